/*
 * Copies every top-level key of the page's JSON into a map and passes it to DataReportHelper with
 * an empty event name. Values keep their JSON types, so nested objects arrive as JSONObject.
 * Failures are printed and answered with "0".
 */
package com.zm.module.task.component

import helpers.DataReportHelper
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 数据上报
 */
internal object ReportEventHandler : WVJBWebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val jsonObject = JSONObject(data.toString())
            val params = mutableMapOf<String, Any>()
            for (key in jsonObject.keys()) {
                val obj = jsonObject.get(key)
                params[key] = obj
            }
            DataReportHelper.onEvent("", params)
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
