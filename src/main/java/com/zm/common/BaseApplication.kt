package com.zm.common

import android.app.Application
import android.content.pm.ApplicationInfo
import timber.log.Timber

/**
 * The framework's Application: it creates Kue first thing and is reachable from anywhere.
 */
open class BaseApplication : Application() {

    companion object {
        private var instance: BaseApplication? = null

        /** The running application. */
        @get:JvmName("app")
        val app: BaseApplication
            get() = instance ?: throw IllegalStateException("BaseApplication is not created yet")

        /** The running application (same value as app). */
        fun getApp(): BaseApplication = app

        /** The package name of the running application. */
        val applicationId: String
            get() = app.packageName
    }

    override fun onCreate() {
        instance = this
        Kue.init(this)
        super.onCreate()
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 && Timber.treeCount() == 0) {
            Timber.plant(Timber.DebugTree())
        }
    }

    /**
     * The framework's part of the start-up that waits for the user's agreement: it sets up nothing
     * of its own; apps add theirs by overriding.
     */
    open fun firstInit() {
    }
}
