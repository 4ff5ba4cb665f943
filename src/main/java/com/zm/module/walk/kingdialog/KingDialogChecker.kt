/*
 * Answers both checker interfaces with one test: the fragment is attached to an activity, the
 * fragment and its activity are both at least RESUMED, and the fragment and its parent are both
 * visible.
 */
package com.zm.module.walk.kingdialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.zm.common.util.DialogChecker
import com.zm.module.walk.operate.check.Checker

class KingDialogChecker(private val fragment: Fragment) : Checker, DialogChecker {

    override fun check(): Boolean {
        // A fragment with no parent fails this check, since the safe call yields null and null ==
        // true is false.
        return fragment.activity != null &&
                fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                fragment.activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true &&
                fragment.isVisible &&
                fragment.parentFragment?.isVisible == true
    }
}
