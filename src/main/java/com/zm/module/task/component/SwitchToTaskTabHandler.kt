/*
 * Lets the page switch the bottom navigation to the task tab. It asks the service registered at
 * /main/service to show the /module_task/index fragment.
 */
package com.zm.module.task.component

import com.zm.common.router.KueRouter

import service.OnBottomNavigationSelected

import wendu.webviewjavascriptbridge.WVJBWebView.WVJBHandler
import wendu.webviewjavascriptbridge.WVJBWebView.WVJBResponseCallback

/**
 * js交互
 * 切换至【任务】
 */
internal object SwitchToTaskTabHandler : WVJBHandler<Any, Any> {
    override fun handler(t: Any?, wvjbResponseCallback: WVJBResponseCallback<Any>?) {
        //切换至【任务】
        val onBottomNavigationSelected: OnBottomNavigationSelected = KueRouter.service("/main/service") as OnBottomNavigationSelected
        onBottomNavigationSelected.switchFragment("/module_task/index")
    }
}
