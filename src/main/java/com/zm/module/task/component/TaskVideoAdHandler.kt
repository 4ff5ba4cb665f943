/*
 * Bridge handler that loads the in_task_video2 rewarded video ad for an H5 task. When the reward
 * fires, it calls the page's videoAdCallback handler with the task id. The ad request result is
 * observed with the fragment as its lifecycle owner.
 */
package com.zm.module.task.component

import ad.AdPoolFactory
import ad.AdViewFactory
import ad.repository.AdConfigManager
import ad.repository.AdInfo
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zm.common.util.ToastUtils
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

class TaskVideoAdHandler(
    private val fragment: Fragment,
    private val rootView: ViewGroup,
    private val webview: WVJBWebView
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(
        t: Any?,
        wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>
    ) {
        try {
            if (AdConfigManager.hasBlackConfig()) {
                wvjbResponseCallback.onResult("0")
                return
            }
            // h5任务 请求视频广告需要taskId字段
            val taskId = JSONObject(t.toString()).getInt("taskId")
            ToastUtils.toast("正在加载视频")
            AdViewFactory.requestAd("in_task_video2")?.observe(fragment, Observer<AdInfo> {
                // Null or unsuccessful ad info is skipped without telling the page.
                if (it != null && it.success) AdPoolFactory.loadAd(it, rootView)?.onReward {
                    webview.callHandler("videoAdCallback", taskId)
                }
            })
            // "1" only means the request was started; the ad may still fail afterwards.
            wvjbResponseCallback.onResult("1")
        } catch (e: Throwable) {
            e.printStackTrace()
            wvjbResponseCallback.onResult("0")
        }
    }
}
