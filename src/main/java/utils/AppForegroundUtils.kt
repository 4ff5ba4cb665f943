/*
 * Reports whether the app is in the foreground. On API 20 and below it compares the top running
 * task's package with the app's package. On newer versions it looks up the process named after the
 * package and checks that its importance is foreground.
 */
package utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.text.TextUtils

object AppForegroundUtils {

    /**
     * 判断应用是否运行在前台
     */
    fun isAppForeground(context: Context): Boolean {
        var isForeground = true
        try {
            // getRunningTasks is restricted from API 21, so newer versions read the running
            // process list instead.
            if (Build.VERSION.SDK_INT <= 20) {
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val taskInfo = am.getRunningTasks(1)
                val topActivity = taskInfo[0].topActivity
                val currentPackageName = topActivity!!.packageName
                return (if (!TextUtils.isEmpty(currentPackageName)) {
                    currentPackageName == context.packageName
                } else false)
            } else {
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // A null process list returns false, unlike the fallback below, which returns
                // true.
                val appProcessInfoList = am.runningAppProcesses ?: return false
                for (appProcessInfo in appProcessInfoList) {
                    // Matches on the process name equal to the package name, so only the app's
                    // main process is checked.
                    if (appProcessInfo.processName == context.packageName) {
                        return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    }
                }
            }
        } catch (e: Exception) {
        }

        // Reached when the process list holds no entry for the app's process or a lookup throws;
        // the app then counts as foreground.
        return isForeground
    }
}
