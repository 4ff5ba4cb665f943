package com.zm.common

import android.app.Application

/**
 * The app-wide handle that the configs accessors (sp, http, getYkDialog) take: it holds the Application.
 * BaseApplication creates it first thing in onCreate.
 */
class Kue private constructor(val application: Application) {

    companion object {
        private var instance: Kue? = null

        @get:JvmName("kue")
        val kue: Kue
            get() = instance ?: throw IllegalStateException("Kue is not initialised: BaseApplication.onCreate creates it")

        fun getKue(): Kue = kue

        fun init(application: Application): Kue = Kue(application).also { instance = it }
    }
}
