/*
 * Plays an in_game_video rewarded ad for the game page, unless AdConfigManager reports a black
 * config, in which case the page gets no answer. The page is answered "1" as soon as the request
 * is made, before the ad loads. The reward reaches the page later as gameReviveCallback for type
 * 1, or as gameSpiritCallback otherwise. Using the fragment as lifecycle owner stops ad updates
 * once the fragment is destroyed.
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

class GameAdVideoHandler(
    private val fragment: Fragment,
    private val rootView: ViewGroup,
    private val webview: WVJBWebView
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(
        t: Any?,
        wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>?
    ) {
        try {
            if (AdConfigManager.hasBlackConfig()) return
            val jsonObject = JSONObject(t.toString())
            // Type defaults to 0, which takes the spirit branch.
            var type = 0
            if (jsonObject.has("type")) {
                type = jsonObject.getInt("type")
            }
            ToastUtils.toast("正在加载视频")
            AdViewFactory.requestAd("in_game_video")?.observe(fragment, object :
                Observer<AdInfo?> {
                override fun onChanged(adInfo: AdInfo?) {
                    if (adInfo != null && adInfo.success) {
                        AdPoolFactory.loadAd(adInfo, rootView)?.onReward {
                            if (type == 1) {
                                webview.callHandler("gameReviveCallback")
                            } else {
                                webview.callHandler("gameSpiritCallback")
                            }
                        }
                    }
                }
            })
            wvjbResponseCallback?.onResult("1")
        } catch (e: Throwable) {
            e.printStackTrace()
            wvjbResponseCallback?.onResult("0")
        }
    }
}
