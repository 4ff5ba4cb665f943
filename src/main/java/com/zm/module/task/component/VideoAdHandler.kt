/*
 * Bridge handler that requests a rewarded video ad by a configurable ad name and hands the result
 * to AdInfoObserver. That observer receives this handler, so it can reach its internal rootView,
 * webview and rewardHandlerName. It answers "1" once the request is issued, or "0" if a black
 * config exists or anything throws.
 */
package com.zm.module.task.component

import ad.AdViewFactory
import ad.repository.AdConfigManager
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zm.common.util.ToastUtils
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * js交互
 * 任务--激励视频
 */
class VideoAdHandler(
    private val fragment: Fragment,
    internal val rootView: ViewGroup,
    internal val webview: WVJBWebView,
    private val adName: String = "in_task_video2",
    internal val rewardHandlerName: String = "signInVideoAdCallback"
) : WVJBWebView.WVJBHandler<Any, Any> {
    /**
     * The callback is nullable here, so each reply uses a safe call and a null callback gets no
     * reply.
     */
    override fun handler(
        t: Any?,
        wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>?
    ) {
        try {
            if (AdConfigManager.hasBlackConfig()) {
                wvjbResponseCallback?.onResult("0")
                return
            }
            ToastUtils.toast("正在加载视频")
            //1、请求广告
            AdViewFactory.requestAd(adName)?.observe(fragment, AdInfoObserver(this))

            wvjbResponseCallback?.onResult("1")//激励视频唤起成功
        } catch (e: Throwable) {
            e.printStackTrace()
            wvjbResponseCallback?.onResult("0")//激励视频唤起失败
        }
    }
}
