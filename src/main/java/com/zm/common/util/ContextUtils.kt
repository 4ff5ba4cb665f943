/*
 * Kotlin extensions on Context for overlay checks, preference reads and starting services.
 */
package com.zm.common.util

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.preference.PreferenceManager
import android.provider.Settings
import kotlin.reflect.KClass

/**
 * Below API 23 there is no runtime overlay grant, so the check returns true.
 */
inline fun Context.hasOverlayPermission() = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)

/**
 * A key that is missing reads as false.
 */
inline fun Context.getBool(key: String) = PreferenceManager.getDefaultSharedPreferences(this)
        .getBoolean(key, false)

@Suppress("UNCHECKED_CAST")
fun <T> Context.getSystemManager(name: String) = getSystemService(name) as T

fun Context.startService(service: KClass<out Service>) {
    startService(Intent(this, service.java))
}

/**
 * From API 26 the started service must call startForeground soon after; older versions fall back
 * to a plain start.
 */
fun Context.startForegroundService(cls: KClass<out Service>) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        startForegroundService(Intent(this, cls.java))
    } else {
        startService(cls)
    }
}
