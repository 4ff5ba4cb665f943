/*
 * Bridge handler that passes the page's payload, as text, to WVJBWebViewHelper to show the normal
 * ad dialog. It answers "1" if that call returns and "0" if it throws.
 */
package com.zm.module.task.component

import androidx.fragment.app.Fragment
import com.zm.module.task.viewmodel.GameViewModel
import wendu.webviewjavascriptbridge.WVJBWebView

class ShowNormalAdDialogHandler(private val fragment: Fragment, private val viewModel: Lazy<GameViewModel>, private val webview: WVJBWebView) : WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(t: Any?, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any?>?) {
        try {
            // Reading viewModel.value creates the view model on first use.
            WVJBWebViewHelper.showNormalAdDialog(fragment, t.toString(), viewModel.value, wvjbResponseCallback, webview)
            wvjbResponseCallback?.onResult("1")
        } catch (e: Throwable) {
            wvjbResponseCallback?.onResult("0")
        }
    }
}
