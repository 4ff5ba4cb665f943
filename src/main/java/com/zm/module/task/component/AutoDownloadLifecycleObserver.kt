/*
 * Watches an activity's lifecycle while the user is away turning on accessibility. On every resume
 * it checks whether AutoInstallService is enabled. Once it is, it calls the page's
 * openAutoDownloadSuccess JS handler with the task id and detaches itself.
 */
package com.zm.module.task.component

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import utils.download.install.AccessibilityUtil
import utils.download.install.AutoInstallService

import wendu.webviewjavascriptbridge.WVJBWebView.WVJBResponseCallback

internal class AutoDownloadLifecycleObserver(
    private val activity: AppCompatActivity,
    private val taskId: String,
    private val owner: OpenAccessibilityHandler,
    private val data: Any?,
    private val wvjbResponseCallback: WVJBResponseCallback<Any>?
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(source: LifecycleOwner) {
        //检查辅助功能是否开启
        val isOpened = AccessibilityUtil.isAccessOpened(AutoInstallService::class.java, activity)
        if (isOpened) {
            // 辅助功能已开启
            if(!taskId.isNullOrEmpty()){
                owner.webview.callHandler("openAutoDownloadSuccess",taskId)
                // Removing itself stops later resumes from reporting success again; with an empty
                // taskId it stays attached.
                source.lifecycle.removeObserver(this)
            }
        }
    }
}
