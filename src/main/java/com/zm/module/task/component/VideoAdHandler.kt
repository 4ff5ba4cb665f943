package com.zm.module.task.component

import ad.AdPoolFactory
import ad.AdViewFactory
import ad.repository.AdConfigManager
import ad.repository.AdInfo
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zm.common.util.ToastUtils
import wendu.webviewjavascriptbridge.WVJBWebView

class VideoAdHandler(
    private val fragment: Fragment,
    private val root_view: ViewGroup,
    private val webview: WVJBWebView
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(
        t: Any?,
        wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>
    ) {
        try {
            if (AdConfigManager.hasBlackConfig()) return
            ToastUtils.toast("正在加载视频")
            AdViewFactory.requestAd("in_task_video2")?.observe(fragment, Observer<AdInfo> {
                if (it != null && it.success) AdPoolFactory.loadAd(it, root_view)?.onReward {
                    webview.callHandler("signInVideoAdCallback")
                }
            })

            wvjbResponseCallback.onResult("1")
        } catch (t: Throwable) {
            t.printStackTrace()
            wvjbResponseCallback.onResult("0")
        }
    }
}
