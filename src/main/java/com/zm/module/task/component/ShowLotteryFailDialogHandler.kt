/*
 * Shows the lottery fail dialog with the page's coin value and answers "1". A missing or
 * non-numeric coin, or any other throw, answers "0" instead.
 */
package com.zm.module.task.component

import androidx.fragment.app.Fragment

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

class ShowLotteryFailDialogHandler(private val fragment: Fragment) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(t: Any?, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>?) {
        try {
            WVJBWebViewHelper.showLotteryFailDialog(fragment, JSONObject(t.toString()).getInt("coin"))
            wvjbResponseCallback?.onResult("1")
        } catch (e: Throwable) {
            wvjbResponseCallback?.onResult("0")
        }
    }
}
