/*
 * Puts the "text" field of the page's JSON into the system clipboard and answers "1". A missing
 * key answers "0", and so does any exception, including a failed cast when the router has no
 * context.
 */
package com.zm.module.task.component

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.zm.common.router.KueRouter
import configs.Constants
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 复制文字
 */
internal object CopyTextHandler : WVJBWebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val jsonObject = JSONObject(data.toString())
            if (jsonObject.has("text")) {
                val text = jsonObject.getString("text")
                //获取剪贴板管理器
                val cm = KueRouter.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 创建普通字符型ClipData
                val mClipData = ClipData.newPlainText(Constants.PACKAGE_NAME, text)
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData)
                callback.onResult("1")
            } else {
                callback.onResult("0")
            }
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
