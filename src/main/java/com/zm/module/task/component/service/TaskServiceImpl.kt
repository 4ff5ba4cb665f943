/*
 * Forwards task refresh requests to the task tab's fragment, which it finds through the main
 * service registered with the router. The other two overrides do nothing.
 */
package com.zm.module.task.component.service

import android.content.Context

import com.zm.common.router.KueRouter
import com.zm.module.task.component.TaskFragment

import service.ITaskService
import service.OnBottomNavigationSelected

class TaskServiceImpl : ITaskService{

    override fun refresh(isForceRefresh: Boolean) {
        // Both casts are safe casts, so a missing or mismatched service or fragment leaves
        // fragment null and the refresh silently does nothing.
        val fragment = (KueRouter.service("/main/service") as? OnBottomNavigationSelected)?.getBottomNavigationFragment("/module_task/index") as? TaskFragment
        if (isForceRefresh){
            fragment?.refreshWebView()
        }else{
            fragment?.updateTask()
        }
    }

    override fun refresh(fragmentPath: String) {
    }


    override fun init(context: Context?) {
    }

}
