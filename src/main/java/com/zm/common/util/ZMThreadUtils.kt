/*
 * Runs delayed tasks one after another on a single lazily created daemon thread. A long task
 * therefore delays later ones, and the thread does not block JVM exit.
 */
package com.zm.common.util

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object ZMThreadUtils {

    private val executor: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor { r ->
            Thread(r, "ZMThreadUtils").apply { isDaemon = true }
        }
    }

    /** Runs task on a background thread after delayMs. */
    fun runDelayInSubThread(delayMs: Long, task: () -> Unit) {
        executor.schedule({ task() }, delayMs, TimeUnit.MILLISECONDS)
    }
}
