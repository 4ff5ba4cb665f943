/*
 * Checks whether the auto-install accessibility service is on, for the task "id" sent by the page.
 * If it is off, a dialog asks the user to turn it on, and an observer is added to the fragment's
 * lifecycle; the observer gets this handler, the raw data and the callback. If it is already on,
 * the page's "openAutoDownloadSuccess" handler is called with the task id. The callback gets "1"
 * whenever the router has a context and "0" when it does not.
 */
package com.zm.module.task.component

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zm.common.router.KueRouter
import component.AccessibilityDialog
import org.json.JSONObject
import utils.download.install.AccessibilityUtil
import utils.download.install.AutoInstallService
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 打开系统自动化应用
 */
internal class OpenAccessibilityHandler(
    private val fragment: Fragment,
    internal val webview: WVJBWebView
) : WVJBWebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        KueRouter.context?.let { ctx ->
            val jsonObject = JSONObject(data.toString())
            // getString throws when "id" is missing, and this method has no catch.
            val taskId = jsonObject.getString("id")
            //判断无障碍服务是否开启
            val opened =
                AccessibilityUtil.isAccessOpened(AutoInstallService::class.java, ctx)
            if (!opened) {
                //提示用户开启
                val accessibilityDialog = AccessibilityDialog.newInstance()
                accessibilityDialog.taskId = taskId
                // The context is cast to AppCompatActivity, so this path needs the router's
                // context to be an activity; any other context type throws here.
                accessibilityDialog.setPositiveClickListener(AccessibilityConfirmListener(ctx as AppCompatActivity))
                // With no fragment manager, for example when the fragment is not attached, the
                // dialog is skipped but the lifecycle observer below is still added.
                fragment.fragmentManager?.let {
                    accessibilityDialog.show(
                        it,
                        "accessibilityDialog"
                    )
                }
                //监听Fragment生命周期
                fragment.lifecycle.addObserver(
                    AutoDownloadLifecycleObserver(
                        activity = ctx as AppCompatActivity,
                        taskId = taskId,
                        owner = this,
                        data = data,
                        wvjbResponseCallback = callback
                    )
                )
            } else {
                //已经开启了自动安装以及自动化服务

                //通知页面自动下载已开启
                webview.callHandler("openAutoDownloadSuccess", taskId)
            }
            callback.onResult("1")
        } ?: run {
            callback.onResult("0")
        }
    }
}
