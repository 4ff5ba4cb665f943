/*
 * Bridge handler that passes the raw payload as a string to WVJBWebViewHelper's sign-in dialog
 * routine, together with the fragment, response callback and web view. The handler itself sends no
 * response.
 */
package com.zm.module.task.component

import androidx.fragment.app.Fragment
import wendu.webviewjavascriptbridge.WVJBWebView

class SignInDialogHandler(
    private val fragment: Fragment,
    private val webview: WVJBWebView
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(
        t: Any?,
        wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>
    ) {
        // 签到弹框
        WVJBWebViewHelper.signInShowDialog(fragment, t.toString(), wvjbResponseCallback, webview)
    }
}
