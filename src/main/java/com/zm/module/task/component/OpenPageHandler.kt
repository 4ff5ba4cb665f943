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

        if (jsonObject.has("url")) {
            // 跳转子页面, 相对地址以根页面url拼接
            val sub_url = jsonObject.getString("url")
            if (sub_url.startsWith("http")) {
                if (sub_url.startsWith("https://ykf-webchat.7moor.com")) {
                    val it = Intent(KueRouter.context as Context, CustomerServiceActivity::class.java)
                    it.putExtra("url", sub_url)
                    it.putExtra("no_bar", false)
                    KueRouter.context?.startActivity(it)
                } else {
                    // 新开页面
                    KueRouter.push("/module_task/page", mapOf("url" to sub_url))
                }
            } else {
                // 新开页面
                KueRouter.push("/module_task/page", mapOf("url" to "http://test-h5.example" + sub_url))
            }
        }
    }
}
