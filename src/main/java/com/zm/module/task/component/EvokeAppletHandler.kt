/*
 * Launches the WeChat mini program named by the page's appId and path through ShareUtil, even when
 * id is empty. A non-empty id is then sent back through the page's openAutoDownloadSuccess
 * handler, and a user_action event carrying appid is reported. Errors are only printed, and the
 * callback is never answered.
 */
package com.zm.module.task.component

import com.zm.module.share.ShareUtil

import helpers.BigDataReportHelper

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

class EvokeAppletHandler(private val webview: WVJBWebView) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(t: Any?, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>?) {
        try {
            val jsonObject = JSONObject(t.toString())
            val taskId = jsonObject.getString("id")
            val appid = jsonObject.getString("appId")
            val path = jsonObject.getString("path")
            ShareUtil.jumpToMini(appid, path)
            if (!taskId.isNullOrEmpty()) {
                webview.callHandler("openAutoDownloadSuccess", taskId)
                BigDataReportHelper.onEvent(
                    "user_action",
                    listOf<String>("null", "huanxing_wechatmini", "null", "null", appid)
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
