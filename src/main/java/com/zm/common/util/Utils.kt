/*
 * Reads process and package information. The current process name is found by matching the pid
 * among the running app processes. The app's version name and version code come from
 * PackageManager. Each result is empty or zero when its lookup fails.
 */
package com.zm.common.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

object Utils {
    /**
     * 获取当前进程号对应的进程名
     *
     * @param application 应用
     * @return 进程名
     */ 
    fun getProcessName(application: Application): String {
        var pid = android.os.Process.myPid()
        var processName = ""
        val manager =
            application.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // If no running process matches the pid, the name stays empty.
        for (process in manager.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
            }
        }
        Log.d("", "application start,processName:$processName")
        return processName
    }

    fun getAppVersion(context: Context): String {
        val packageManager = context.packageManager
        var packInfo: PackageInfo? = null
        try {
            packInfo = packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return packInfo?.versionName ?: ""
    }

    fun getAppVersionCode(context: Context): Long {
        val packageManager: PackageManager = context.packageManager
        var packInfo: PackageInfo? = null
        try {
            packInfo = packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // longVersionCode is available only from API 28 and also includes the major version bits.
        // Older releases read the int versionCode instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packInfo?.longVersionCode ?: 0L
        } else {
            packInfo?.versionCode?.toLong() ?: 0L
        }
    }
}
