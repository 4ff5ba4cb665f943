/*
 * Bridge handler that stores a string key/value pair from the page's JSON in the sp preferences.
 * It answers "1" after queuing the write and "0" on any error.
 */
package com.zm.module.task.component

import com.zm.common.Kue
import configs.sp
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

object StorageSaveHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(
        t: Any?,
        wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>
    ) {
        try {
            val jsonObject = JSONObject(t.toString())
            Kue.kue.sp.edit().apply {
                putString(
                    jsonObject.getString("key"),
                    jsonObject.getString("value")
                )
                // apply() writes asynchronously, so "1" does not mean the value has reached disk.
                apply()
            }

            wvjbResponseCallback.onResult("1")
        } catch (e: Throwable) {
            e.printStackTrace()
            wvjbResponseCallback.onResult("0")
        }
    }
}
