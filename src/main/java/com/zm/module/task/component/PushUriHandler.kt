/*
 * Navigates to the "url" in the page's JSON through the router's URI push. It answers "1" when the
 * key exists, and "0" when the key is missing or routing throws.
 */
package com.zm.module.task.component

import android.net.Uri
import com.zm.common.router.KueRouter
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

internal object PushUriHandler : WVJBWebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val jsonObject = JSONObject(data.toString())
            if (jsonObject.has("url")) {
                val linkUrl = jsonObject.getString("url")
                // Uri.parse does not validate its input, so a malformed string still reaches the
                // router.
                val uri = Uri.parse(linkUrl)
                KueRouter.pushUri(uri.toString())
                callback.onResult("1")
            } else {
                callback.onResult("0")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }

}
