/*
 * Bridge handler that answers a page's request for the ad view of a game level. It reads "level"
 * from the JSON payload, asks GameRepository for the view and returns it through the bridge
 * callback.
 */
package com.zm.module.task.component

import com.zm.module.task.repository.GameRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

object FankuaiAdHandler : WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(t: Any?, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any?>?) {
        // GlobalScope runs this off the calling thread and is not tied to any lifecycle.
        GlobalScope.launch {
            try {
                // A null payload becomes the text "null", which fails to parse and is only logged
                // below.
                val gameData = JSONObject(t.toString())
                // Without a "level" key, or with a payload that does not parse, the callback is
                // never invoked.
                if (gameData.has("level")) {
                    val level = gameData.getInt("level")
                    val adView = GameRepository.fankuaiAdView(level)
                    wvjbResponseCallback?.onResult(adView)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

}
