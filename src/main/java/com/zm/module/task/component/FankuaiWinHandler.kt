/*
 * Reads a level from the page, asks GameRepository.fankuaiWin for it in a GlobalScope coroutine,
 * and passes the result to the page's callback. Without a level, or on any failure, nothing is
 * sent back and errors are only printed.
 */
package com.zm.module.task.component

import com.zm.module.task.repository.GameRepository

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

object FankuaiWinHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(t: Any?, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>?) {
        GlobalScope.launch {
            try {
                val jsonObject = JSONObject(t.toString())
                if (jsonObject.has("level")) {
                    val level = jsonObject.getInt("level")
                    val result = GameRepository.fankuaiWin(level)
                    wvjbResponseCallback!!.onResult(result)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
