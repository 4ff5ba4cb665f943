/*
 * Bridge handler that starts the ring through RingUtils and never invokes the response callback.
 */
package com.zm.module.task.component

import utils.RingUtils
import wendu.webviewjavascriptbridge.WVJBWebView

object StartRingHandler : WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(t: Any?, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any?>?) {
        RingUtils.startRing()
    }

}
