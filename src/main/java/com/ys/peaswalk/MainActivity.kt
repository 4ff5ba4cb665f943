package com.ys.peaswalk

import android.content.Intent
import android.os.Bundle
import app.HotStartBridge
import com.zm.common.BaseActivity

/**
 * The host activity (/app/splash_bridge): shows the splash first, and keeps the intent it was started
 * or renewed with until the splash hands it on (HotStartBridge).
 */
class MainActivity : BaseActivity(), HotStartBridge {

    private var intentTask: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intentTask = intent
        mRouter.replace("/app/splash")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intentTask = intent
    }

    override fun consumeIntentTask(): Intent? {
        val task = intentTask
        intentTask = null
        return task
    }
}
