/*
 * Routes the page's "url". Five known tab paths bring up the main screen and switch its
 * bottom-navigation fragment through the "/main/service" service; any other value goes to the
 * router's URI push. Each success answers "1", and a missing key or any exception answers "0".
 */
package com.zm.module.task.component

import com.zm.common.router.KueRouter
import configs.APP_MAIN
import org.json.JSONObject
import service.OnBottomNavigationSelected
import wendu.webviewjavascriptbridge.WVJBWebView

internal object PushUrlHandler : WVJBWebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val jsonObject = JSONObject(data.toString())
            if (jsonObject.has("url")) {
                val linkUrl = jsonObject.getString("url")
                // The service is looked up before the url is matched, so a failed lookup or cast
                // answers "0" even for urls that would only have been pushed.
                val service = KueRouter.service("/main/service") as OnBottomNavigationSelected
                // The match is exact string equality, so "/module_video/index?x=1" falls through
                // to pushUri instead of switching tabs.
                when (linkUrl) {
                    "/module_video/index" -> {
                        KueRouter.forward(APP_MAIN)
                        service.switchFragment(
                            "/module_video/index"
                        )
                        callback.onResult("1")
                        // Returning here keeps the fallback pushUri below from also running for a
                        // matched tab.
                        return
                    }
                    "/module_withdraw/index" -> {
                        KueRouter.forward(APP_MAIN)
                        service.switchFragment(
                            "/module_withdraw/index"
                        )
                        callback.onResult("1")
                        return
                    }
                    "/module_daka/index" -> {
                        KueRouter.forward(APP_MAIN)
                        service.switchFragment(
                            "/module_daka/index"
                        )
                        callback.onResult("1")
                        return
                    }
                    "/module_mine/index" -> {
                        KueRouter.forward(APP_MAIN)
                        service.switchFragment(
                            "/module_mine/index"
                        )
                        callback.onResult("1")
                        return
                    }
                    "/module_task/index" -> {
                        KueRouter.forward(APP_MAIN)
                        service.switchFragment(
                            "/module_task/index"
                        )
                        callback.onResult("1")
                        return
                    }
                }
                KueRouter.pushUri(linkUrl)
                callback.onResult("1")
            } else {
                callback.onResult("0")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }

}
