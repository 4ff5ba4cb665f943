/*
 * Stores the page's game result in WVJBWebViewHelper.gameJsonObject, where GameAdRawCallback later
 * reads its level. It then shows the game ad dialog when isSuccess is false, or otherwise claims
 * the level's coins through the view model. The page gets "1", or "0" if a field is missing or
 * anything throws.
 */
package com.zm.module.task.component

import androidx.fragment.app.Fragment

import com.zm.module.task.viewmodel.GameViewModel

import kotlin.Lazy

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

class ShowGameAdDialogHandler(private val viewModel: Lazy<GameViewModel>, private val fragment: Fragment, private val webview: WVJBWebView) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(t: Any?, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>?) {
        try {
            WVJBWebViewHelper.gameJsonObject = JSONObject(t.toString())
            if (!WVJBWebViewHelper.gameJsonObject.getBoolean("isSuccess")) {
                //未成功，弹出广告弹窗
                WVJBWebViewHelper.showGameAdDialog(fragment, null, viewModel.value, webview)
            } else {
                //游戏结算
                viewModel.value.winCoin(WVJBWebViewHelper.gameJsonObject.getInt("level"))
            }
            wvjbResponseCallback?.onResult("1")
        } catch (e: Throwable) {
            wvjbResponseCallback?.onResult("0")
        }
    }
}
