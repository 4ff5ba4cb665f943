/*
 * Close action for the normal ad dialog. It hands the close code to the page's named callback and
 * dismisses the shared dialog if it is still attached. It then reports a close event for types 3
 * to 6 only.
 */
package com.zm.module.task.component

import helpers.BigDataReportHelper
import wendu.webviewjavascriptbridge.WVJBWebView

class NormalAdCloseListener(private val webview: WVJBWebView, private val closeCallBack: String, private val type: Int, private val activityId: String) : (Int) -> Unit {
    override fun invoke(code: Int) {
        webview.callHandler(closeCallBack, code)
        // The isAdded check skips a detached dialog. dismissAllowingStateLoss avoids an exception
        // if state was already saved.
        if (WVJBWebViewHelper.normalAdDialog.isAdded) WVJBWebViewHelper.normalAdDialog.dismissAllowingStateLoss()
        // Each dialog type reports its own close event
        when (type) {
            3 -> BigDataReportHelper.onEvent("user_action", listOf("null", "${activityId}_close_3", "null", "null"))
            4 -> BigDataReportHelper.onEvent("user_action", listOf("null", "${activityId}_close_4", "null", "null"))
            5 -> BigDataReportHelper.onEvent("user_action", listOf("null", "${activityId}_close_5", "null", "null"))
            6 -> BigDataReportHelper.onEvent("user_action", listOf("null", "${activityId}_close_6", "null", "null"))
        }
    }
}
