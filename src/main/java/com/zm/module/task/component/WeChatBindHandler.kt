package com.zm.module.task.component

import com.zm.common.router.KueRouter
import service.IMineService
import wendu.webviewjavascriptbridge.WVJBWebView

object WeChatBindHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(
        t: Any?,
        wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>
    ) {
        val mine_service = KueRouter.service("/mine/service") as IMineService

        val t_str = t?.toString() ?: "1"

        mine_service.wechatBind(t_str)
    }
}
