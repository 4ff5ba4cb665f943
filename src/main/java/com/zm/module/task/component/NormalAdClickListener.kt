/*
 * Click action for the normal ad dialog, chosen by type. Types 3 and 5 start the shared dialog's
 * video ad. Type 6 passes the type to the page's named callback and requests a share QR code. Each
 * of these types reports its own click event.
 */
package com.zm.module.task.component

import com.zm.module.task.viewmodel.GameViewModel
import helpers.BigDataReportHelper
import wendu.webviewjavascriptbridge.WVJBWebView

class NormalAdClickListener(private val type: Int, private val activityId: String, private val webview: WVJBWebView, private val callBack: String, private val viewModel: GameViewModel?) : () -> Unit {
    override fun invoke() {
        // Any other type, such as 4, does nothing and reports nothing.
        when (type) {
            3, 5 -> {
                WVJBWebViewHelper.normalAdDialog.videoAd()
                if (type == 3) {
                    BigDataReportHelper.onEvent("user_action", listOf("null", "${activityId}_click_3", "null", "null"))
                } else {
                    BigDataReportHelper.onEvent("user_action", listOf("null", "${activityId}_click_5", "null", "null"))
                }
            }
            6 -> {
                webview.callHandler(callBack, type)
                viewModel?.getShareQrcode()
                BigDataReportHelper.onEvent("user_action", listOf("null", "${activityId}_click_6", "null", "null"))
            }
        }
    }
}
