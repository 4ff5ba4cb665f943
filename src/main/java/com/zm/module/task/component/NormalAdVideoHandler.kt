/*
 * Bridge handler that shows a video ad dialog for a position named by the page. When that video is
 * closed, it calls back into the page using a handler name the page supplied. It answers "1" once
 * the dialog is requested and "0" if parsing or setup throws.
 */
package com.zm.module.task.component

import ad.repository.AdConfigManager
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zm.common.util.LogUtils
import org.json.JSONObject
import utils.NormalAdDialogUtils
import wendu.webviewjavascriptbridge.WVJBWebView

class NormalAdVideoHandler(
    private val fragment: Fragment,
    private val rootView: ViewGroup,
    private val webview: WVJBWebView
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(
        t: Any?,
        wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>
    ) {

        try {
            LogUtils.tag("H5Tag").i("showNormalAdVideo=${t}")
            if (AdConfigManager.hasBlackConfig()) return

            // The payload must be JSON with the string fields callBack and video_pos; a missing
            // field throws and the page gets "0".
            val jsonObject = JSONObject(t.toString())
            val callBackStr = jsonObject.getString("callBack")
            val videoPos = jsonObject.getString("video_pos")

            NormalAdDialogUtils.videoAdCloseCallback(
                fragment,
                rootView,
                videoPos
            ) {
                // 视频播放关闭回调
                webview.callHandler(callBackStr)
            }

            wvjbResponseCallback.onResult("1")


        } catch (e: Throwable) {
            wvjbResponseCallback.onResult("0")
        }
    }
}
