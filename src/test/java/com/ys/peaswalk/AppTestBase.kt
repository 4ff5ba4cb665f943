package com.ys.peaswalk

import android.os.Looper
import backend.BackendServer
import com.alibaba.android.arouter.launcher.ARouter
import configs.ServerSetting
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Base of the app's Robolectric tests: the backend stand-in runs on 127.0.0.1 and the server setting points at
 * it before the Application is created; ARouter's static state is reset after each test.
 */
abstract class AppTestBase {

    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.start()
            ServerSetting.address = server.baseUrl()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @After
    fun resetARouter() {
        ARouter.openDebug()
        ARouter.getInstance().destroy()
    }

    /** Runs the main looper (and its delayed tasks) until [done] holds, letting background threads answer. */
    fun waitFor(timeoutMs: Long = 5000, stepMs: Long = 50, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            if (done()) return true
            Thread.sleep(stepMs)
        }
        return done()
    }

    /** Runs the main looper for [ms] of its clock, with short pauses for background threads. */
    fun idle(ms: Long = 500) {
        waitFor(ms, 50) { false }
    }
}
