/*
 * Tells the page whether the user is logged in. A non-tourist gets true at once. A tourist is sent
 * to the login screen, a "login_click" event is reported with the page's "from" value, and false
 * is returned. Exceptions answer the string "0" instead of a boolean.
 */
package com.zm.module.task.component

import com.zm.common.router.KueRouter
import configs.Constants
import helpers.BigDataReportHelper
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

internal object LoginHandler : WVJBWebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            if (!Constants.IS_TOURIST) {
                //已经登录了
                callback.onResult(true)
            } else {
                //游客打开登录界面
                val jsonObject = JSONObject(data.toString())
                val from = if (jsonObject.has("from")) {
                    jsonObject.getString("from")
                } else {
                    ""
                }
                // "from" defaults to an empty string, so the login route receives the key in every
                // case.
                KueRouter.push("/module_mine/index/login", mapOf(Pair("from", from)))
                //上报登录点击事件
                from?.let {
                    BigDataReportHelper.onEvent(
                        "user_action",
                        listOf("login", "login_click", "null", "null", it)
                    )
                }
                //未登录
                callback.onResult(false)
            }
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
