/*
 * Bridge handler that asks CoinInfoLiveData to refresh coin info and answers "1" as soon as that
 * call returns.
 */
package com.zm.module.task.component

import livedata.CoinInfoLiveData
import wendu.webviewjavascriptbridge.WVJBWebView

object RefreshCoinInfoHandler : WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(t: Any?, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any?>?) {
        CoinInfoLiveData.refreshCoinInfo()
        wvjbResponseCallback?.onResult("1")
    }
}
