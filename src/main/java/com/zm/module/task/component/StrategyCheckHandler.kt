/*
 * Reads "act", "name" and the integer "strategy_id" from the page's JSON. It answers "1" when all
 * three are present and readable, gives no answer when a key is missing, and prints a parse error
 * and answers "0".
 */
package com.zm.module.task.component

import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 唤端策略
 */
internal object StrategyCheckHandler : WVJBWebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val jsonObject = JSONObject(data.toString())
            if (jsonObject.has("act") && jsonObject.has("name") && jsonObject.has("strategy_id")) {
                val act = jsonObject.getString("act")
                val appName = jsonObject.getString("name")
                val strategyId = jsonObject.getInt("strategy_id")
                callback.onResult("1")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
