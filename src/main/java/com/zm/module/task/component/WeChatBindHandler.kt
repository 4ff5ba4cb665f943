/*
 * Bridge handler that fetches the mine service from the router and asks it to bind WeChat. It
 * passes the payload as text, or "1" when the payload is null, and sends no response.
 */
package com.zm.module.task.component

import com.zm.common.router.KueRouter
import service.IMineService
import wendu.webviewjavascriptbridge.WVJBWebView

object WeChatBindHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(
        t: Any?,
        wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>
    ) {
        val mineService = KueRouter.service("/mine/service") as IMineService

        val type = t?.toString() ?: "1"

        mineService.wechatBind(type)
    }
}
