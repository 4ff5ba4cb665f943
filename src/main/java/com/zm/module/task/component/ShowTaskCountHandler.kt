/*
 * Passes the page's count to the red point of the main service found through KueRouter at
 * /main/service; a missing count sends 0. Any failure, including a lookup result that is not an
 * OnBottomNavigationSelected, answers "0".
 */
package com.zm.module.task.component

import com.zm.common.router.KueRouter

import org.json.JSONObject

import service.OnBottomNavigationSelected

import wendu.webviewjavascriptbridge.WVJBWebView

object ShowTaskCountHandler : WVJBWebView.WVJBHandler<Any, Any> {

    override fun handler(t: Any?, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>?) {
        try {
            val jsonObject = JSONObject(t.toString())
            val count = if (jsonObject.has("count")) jsonObject.getInt("count") else 0
            val onBottomNavigationSelected =
                KueRouter.service("/main/service") as OnBottomNavigationSelected
            onBottomNavigationSelected.setRedPoint(count)
            wvjbResponseCallback?.onResult("1")
        } catch (e: Throwable) {
            wvjbResponseCallback?.onResult("0")
        }
    }
}
