package com.pelvivel.detection

import android.content.Context
import com.zm.common.Kue

/**
 * Entry of the detection utilities: the context they read the system services from.
 */
object DetectionEntry {

    /** The application context of the app. */
    val context: Context
        get() = Kue.kue.application
}
