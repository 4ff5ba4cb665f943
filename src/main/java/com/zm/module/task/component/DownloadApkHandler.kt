/*
 * Starts an APK download through DownloadEntrance for the "url" in the page's JSON, using the
 * router's context. An empty url or a null context does nothing.
 */
package com.zm.module.task.component

import com.zm.common.router.KueRouter
import org.json.JSONObject
import utils.download.DownloadEntrance
import wendu.webviewjavascriptbridge.WVJBWebView

internal object DownloadApkHandler : WVJBWebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        val jsonObject = JSONObject(data.toString())
        // getString throws JSONException when "url" is absent, and no catch here handles it.
        val url = jsonObject.getString("url")
        if (url.isNotEmpty()) {
            //下载APK
            KueRouter.context?.let { ctx ->
                DownloadEntrance().downloadAPK(
                    ctx, 1,
                    url, "", "", 0
                )
            }
        }
    }
}
