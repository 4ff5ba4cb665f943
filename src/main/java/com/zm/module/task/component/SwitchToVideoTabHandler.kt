/*
 * Asks the main service found through KueRouter to switch to /module_video/index, answering "1",
 * or "0" if the lookup, the cast or the switch throws.
 */
package com.zm.module.task.component

import com.zm.common.router.KueRouter

import service.OnBottomNavigationSelected

import wendu.webviewjavascriptbridge.WVJBWebView

object SwitchToVideoTabHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(t: Any?, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>?) {
        try {
            val onBottomNavigationSelected = KueRouter.service("/main/service") as OnBottomNavigationSelected
            onBottomNavigationSelected.switchFragment("/module_video/index")
            wvjbResponseCallback?.onResult("1")
        } catch (e: Throwable) {
            wvjbResponseCallback?.onResult("0")
        }
    }
}
