/*
 * Reloads the page and clears the WebView's back history, answering "1", or "0" if either call
 * throws an Exception.
 */
package com.zm.module.task.component

import wendu.webviewjavascriptbridge.WVJBWebView

class RefreshAndClearHandler(private val webview: WVJBWebView) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(t: Any?, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>?) {
        try {
            webview.reload()
            webview.clearHistory()
            wvjbResponseCallback?.onResult("1")
        } catch (e: Exception) {
            wvjbResponseCallback?.onResult("0")
        }
    }
}
