package app

import android.content.Intent

/**
 * Implemented by the host activity: hands over, once, the intent kept from a hot start.
 */
interface HotStartBridge {
    fun consumeIntentTask(): Intent?
}
