/*
 * Lets the page ask the task module, looked up through the router, to refresh; the page gets no
 * reply.
 */
package com.zm.module.task.component

import com.zm.common.router.KueRouter

import service.ITaskService

import wendu.webviewjavascriptbridge.WVJBWebView.WVJBHandler
import wendu.webviewjavascriptbridge.WVJBWebView.WVJBResponseCallback

/**
 * js交互
 * 刷新【任务】页
 */
internal object RefreshTaskHandler : WVJBHandler<Any, Any> {
    override fun handler(t: Any?, wvjbResponseCallback: WVJBResponseCallback<Any>?) {
        val taskService = KueRouter.service("/task/service") as ITaskService
        taskService.refresh(false)
    }
}
