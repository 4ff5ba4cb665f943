/*
 * Answers the page with true when the user is not a tourist, meaning logged in, and false for a
 * tourist, reading the flag from Constants on each call.
 */
package com.zm.module.task.component

import configs.Constants
import wendu.webviewjavascriptbridge.WVJBWebView

internal object TouristCheckHandler : WVJBWebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            callback.onResult(!Constants.IS_TOURIST)
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
