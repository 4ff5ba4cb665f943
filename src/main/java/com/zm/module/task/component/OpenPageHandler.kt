/*
 * Bridge handler that opens a page the web content asks for. Absolute URLs on one chat host go to
 * CustomerServiceActivity. Any other absolute URL, or a relative path, is pushed as the task web
 * page route.
 */
package com.zm.module.task.component

import android.content.Context
import android.content.Intent
import com.zm.common.router.KueRouter
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

object OpenPageHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(
        t: Any?,
        wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>
    ) {
        val jsonObject = JSONObject(t.toString())

        // A payload without a url field does nothing and gets no response.
        if (jsonObject.has("url")) {
            // 跳转子页面, 相对地址以根页面url拼接
            val subUrl = jsonObject.getString("url")
            // Any string starting with "http" counts as absolute, so "https" does too. Anything
            // else is appended to a fixed base host, so "/a" becomes base + "/a".
            if (subUrl.startsWith("http")) {
                if (subUrl.startsWith("https://ykf-webchat.7moor.com")) {
                    val intent = Intent(KueRouter.context as Context, CustomerServiceActivity::class.java)
                    intent.putExtra("url", subUrl)
                    intent.putExtra("no_bar", false)
                    KueRouter.context?.startActivity(intent)
                } else {
                    // 新开页面
                    KueRouter.push("/module_task/page", mapOf("url" to subUrl))
                }
            } else {
                // 新开页面
                KueRouter.push("/module_task/page", mapOf("url" to "http://test-h5.example" + subUrl))
            }
        }
    }
}
