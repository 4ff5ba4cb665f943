/*
 * Bridge handler that reads a value from the sp preferences for the web page, or the auth token
 * when the key is SAVE_TOKEN. A type suffix on the key selects a typed lookup. Every result goes
 * back as a string, and any failure yields "-1".
 */
package com.zm.module.task.component

import com.zm.common.BaseApplication
import com.zm.common.Kue
import configs.TokenHelper
import configs.sp
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

object StorageReadHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(t: Any?, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val jsonObject = JSONObject(t.toString())

            val key = jsonObject.getString("key")

            // The suffix is stripped to get the stored key: "coins_int" reads "coins" and gives
            // "0" if it is absent. A key with no suffix uses getString with the default "-1".
            val result = if(key == "SAVE_TOKEN") TokenHelper.getTokenWithoutBearer(
                BaseApplication.app
            ) else if (key.endsWith("_int")) (Kue.kue.sp.all[key.substring(0, key.length - "_int".length)] ?: 0).toString()
            else if (key.endsWith("_long")) (Kue.kue.sp.all[key.substring(0, key.length - "_long".length)] ?: 0L).toString()
            else if (key.endsWith("_boolean")) (Kue.kue.sp.all[key.substring(0, key.length - "_boolean".length)] ?: false).toString()
            else if (key.endsWith("_float")) (Kue.kue.sp.all[key.substring(0, key.length - "_float".length)] ?: 0f).toString()
            else Kue.kue.sp.getString(key, "-1")!!

            wvjbResponseCallback.onResult(result)
        } catch (e: Throwable) {
            e.printStackTrace()
            wvjbResponseCallback.onResult("-1")
        }
    }
}
