package com.zm.common.util

import android.os.Handler
import android.os.Looper

/**
 * The main thread's handler.
 */
class MainLooper private constructor() : Handler(Looper.getMainLooper()) {

    /** Runs task now when already on the main thread, else posts it there. */
    fun runOnUiThread(task: () -> Unit) {
        if (Looper.myLooper() == looper) task() else post { task() }
    }

    companion object {
        private val mainLooper by lazy { MainLooper() }

        @JvmStatic
        fun getInstance(): MainLooper = mainLooper
    }
}
