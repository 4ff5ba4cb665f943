/*
 * Keeps the page's JSON in WVJBWebViewHelper.jumpJsonObject for JumpAdRawCallback, then requests
 * the jump coins for its level. The answer is "1", or "0" on any throw.
 */
package com.zm.module.task.component

import com.zm.module.task.viewmodel.GameViewModel

import kotlin.Lazy

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

class ShowJumpAdDialogHandler(private val viewModel: Lazy<GameViewModel>) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(t: Any?, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>?) {
        try {
            WVJBWebViewHelper.jumpJsonObject = JSONObject(t.toString())
            viewModel.value.jumpCoin(WVJBWebViewHelper.jumpJsonObject.getInt("level"))
            wvjbResponseCallback?.onResult("1")
        } catch (e: Throwable) {
            wvjbResponseCallback?.onResult("0")
        }
    }
}
