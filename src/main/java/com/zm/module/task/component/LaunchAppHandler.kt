/*
 * Launches the external app given by "url" when isInstall reports it as installed, then answers
 * "1". A missing url or an app that is not installed also gets "1"; only an exception yields "0".
 */
package com.zm.module.task.component

import org.json.JSONObject
import utils.webview.isInstall
import utils.webview.launchApp
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 唤起外部应用
 */
internal object LaunchAppHandler : WVJBWebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val jsonObject = JSONObject(data.toString())
            if (jsonObject.has("url")) {
                val linkUrl = jsonObject.getString("url")
                if (isInstall(linkUrl)) {
                    launchApp(linkUrl)
                    // These fields are read only after a launch. getInt throws if "strategy_id" is
                    // not numeric, which makes the answer "0" even though the app was already
                    // launched.
                    if (jsonObject.has("act") && jsonObject.has("name") && jsonObject.has("strategy_id")) {
                        val act = jsonObject.getString("act")
                        val appName = jsonObject.getString("name")
                        val strategyId = jsonObject.getInt("strategy_id")
                    }
                }
            }
            callback.onResult("1")
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
