/*
 * Turns a page's calendar request into one of three WVJBWebViewHelper reminder calls, chosen by
 * the kind fixed at construction; every kind other than 0 and 1 takes the red rain path. The page
 * gets "1" after the call, or "0" if parsing, a missing field or the call throws.
 */
package com.zm.module.task.component

import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * js交互
 * 日历提醒: kind 0 签到 (days), 1 转盘 (days), 2 红包雨预约 (day "今日"/"明日", time "HH:mm:ss")
 */
internal class CalendarReminderHandler(private val kind: Int) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(t: Any?, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>?) {
        try {
            val jsonObject = JSONObject(t.toString())
            when (kind) {
                0 -> WVJBWebViewHelper.addCalendarNotify(jsonObject.optInt("days", 1))
                1 -> WVJBWebViewHelper.addCalendarNotify2(jsonObject.optInt("days", 1))
                else -> WVJBWebViewHelper.addCalendarRedRain(jsonObject.getString("day"), jsonObject.getString("time"))
            }
            wvjbResponseCallback?.onResult("1")
        } catch (e: Throwable) {
            e.printStackTrace()
            wvjbResponseCallback?.onResult("0")
        }
    }
}
