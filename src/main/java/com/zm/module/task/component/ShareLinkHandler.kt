/*
 * Builds a link share from the page's JSON fields title, summary, url and imgUrl and hands it to
 * ShareUtil.shareLinkToWx. It answers the page "1" when it shared or "0" when url was empty.
 */
package com.zm.module.task.component

import com.zm.module.share.ShareUtil

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView.WVJBHandler
import wendu.webviewjavascriptbridge.WVJBWebView.WVJBResponseCallback

/**
 * js交互
 * 任务--分享图文
 */
internal object ShareLinkHandler : WVJBHandler<Any, Any> {
    override fun handler(t: Any?, wvjbResponseCallback: WVJBResponseCallback<Any>?) {
        val jsonObject = JSONObject(t.toString())

        //分享的标题
        val title = if (jsonObject.has("title")) {
            // Each absent key becomes an empty string. Only an absent or empty url leads to the
            // "0" reply; a missing title, summary or image still shares.
            jsonObject.getString("title")
        } else ""

        //分享的摘要这部分是非必填项
        val summary = if (jsonObject.has("summary")) {
            jsonObject.getString("summary")
        } else ""

        //分享的链接，必填
        val url = if (jsonObject.has("url")) {
            jsonObject.getString("url")
        } else ""

        //分享的缩略图链接，非必填
        val imgUrl = if (jsonObject.has("imgUrl")) {
            jsonObject.getString("imgUrl")
        } else ""

        if (url.isNotEmpty()) {
            ShareUtil.shareLinkToWx(url, title, summary, imgUrl)
            wvjbResponseCallback?.onResult("1")//分享页唤起成功
        } else {
            wvjbResponseCallback?.onResult("0")//分享链接不存在唤起失败
        }
    }
}
