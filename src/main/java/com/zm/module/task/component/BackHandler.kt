/*
 * Bridge handler that makes the router go back when the page calls it, ignoring the payload.
 */
package com.zm.module.task.component

import com.zm.common.router.KueRouter
import wendu.webviewjavascriptbridge.WVJBWebView

object BackHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(
        t: Any?,
        wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>
    ) {
        KueRouter.back()
    }
}
