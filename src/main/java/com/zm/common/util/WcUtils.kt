/*
 * Reports whether a package with one fixed package name is installed, by scanning each entry
 * returned by getInstalledPackages.
 */
package com.zm.common.util

import android.content.Context

object WcUtils {
    fun isWeixinAvailable(context: Context): Boolean {
        val pinfo = context.packageManager.getInstalledPackages(0)
        if (pinfo != null) {
            for (i in pinfo.indices) {
                val pn: String = pinfo[i].packageName
                if (pn == "com.tencent.mm") {
                    return true
                }
            }
        }
        return false
    }
}
