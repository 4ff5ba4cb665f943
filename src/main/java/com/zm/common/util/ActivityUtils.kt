package com.zm.common.util

import androidx.fragment.app.FragmentActivity

object ActivityUtils {

    /** Not null, not finishing and not destroyed. */
    fun isActivityAlive(activity: FragmentActivity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
