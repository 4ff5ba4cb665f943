/*
 * Click action for the sign-in double-reward dialog that starts its video ad for the given type
 * and reports the click.
 */
package com.zm.module.task.component

import helpers.BigDataReportHelper

class SignInDoubleAdListener(private val type: Int) : () -> Unit {
    override fun invoke() {
        WVJBWebViewHelper.doubleDialog.videoAd(type)
        BigDataReportHelper.onEvent("user_action", listOf("null", "zz_sign_pop_double_click", "null", "null"))
    }
}
