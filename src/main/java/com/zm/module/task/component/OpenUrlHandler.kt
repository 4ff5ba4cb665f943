/*
 * Opens the page's url with an ACTION_VIEW intent, so a web link goes to a browser and a custom
 * scheme to its app.
 */
package com.zm.module.task.component

import android.content.Intent
import android.net.Uri

import com.zm.common.router.KueRouter

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView.WVJBHandler
import wendu.webviewjavascriptbridge.WVJBWebView.WVJBResponseCallback

/**
 * js交互
 * 跳转指定的uri,浏览器打开或scheme跳转
 */
internal object OpenUrlHandler : WVJBHandler<Any, Any> {
    override fun handler(
        t: Any?,
        wvjbResponseCallback: WVJBResponseCallback<Any>?
    ) {
        try {
            // Bad JSON, a missing url or an intent that no app handles all end in the catch below,
            // and the page gets no reply.
            val jsonObject = JSONObject(t.toString())
            val url = jsonObject.getString("url")// 链接的URL地址，必填字段
            if (url.length > 0 && jsonObject.has("url")) {
                val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                with(KueRouter.context){
                    // Nothing happens when the router holds no context.
                    this?.startActivity(intent)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
