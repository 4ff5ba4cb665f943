/*
 * A JS bridge handler that ignores its argument and never answers the callback.
 */
package com.zm.module.task.component

import wendu.webviewjavascriptbridge.WVJBWebView.WVJBHandler
import wendu.webviewjavascriptbridge.WVJBWebView.WVJBResponseCallback

/**
 * js交互
 * 空
 */
internal object EmptyHandler : WVJBHandler<Any, Any> {
    override fun handler(t: Any?, wvjbResponseCallback: WVJBResponseCallback<Any>?) {
    }
}
