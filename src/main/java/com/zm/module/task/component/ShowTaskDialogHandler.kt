/*
 * Bridge handler that parses the page's JSON payload into a CircleInfo with Gson. It then asks the
 * service at "/main/service" to show a task reward dialog for it.
 */
package com.zm.module.task.component

import com.google.gson.Gson
import com.zm.common.router.KueRouter
import component.BaseRedPacketDialog
import data.CircleInfo
import service.OnBottomNavigationSelected
import wendu.webviewjavascriptbridge.WVJBWebView

object ShowTaskDialogHandler : WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(t: Any?, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any?>?) {
        try {
            val entity = Gson().fromJson(t.toString(), CircleInfo::class.java)
            (KueRouter.service("/main/service") as OnBottomNavigationSelected).showTaskDialog(BaseRedPacketDialog.RewardType.TASK, entity)
            // Reaching this line means parsing, the service lookup and the cast all succeeded; a
            // throw from any of them answers "0".
            wvjbResponseCallback?.onResult("1")
        } catch (e: Throwable) {
            wvjbResponseCallback?.onResult("0")
        }

    }
}
