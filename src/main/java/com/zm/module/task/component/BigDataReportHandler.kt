/*
 * Bridge handler that parses the page's JSON payload and sends it down two reporting paths: an
 * older event keyed by "act" with an optional comma-separated "data" list, and a newer event that
 * needs "en", "en_sub" and "kv_value" together. The two checks run one after the other, so a
 * single payload can trigger both reports. Any parse or cast failure is printed and answered with
 * "0".
 */
package com.zm.module.task.component

import com.zm.common.util.LogUtils
import datareport.BigDataReportV2Help
import helpers.BigDataReportHelper
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 大数据平台数据上报
 */
internal object BigDataReportHandler : WVJBWebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val jsonObject = JSONObject(data.toString())
            //上报数据
            if (jsonObject.has("act")) {
                // The cast to String throws if the page sends "act" as a number, which lands in
                // the catch and answers "0".
                val act = jsonObject.get("act") as String
                if (jsonObject.has("data")) {
                    val data = jsonObject.get("data") as String
                    //逗号分割字符串为数组
                    val list: List<String> = data.split(",")
                    BigDataReportHelper.onEvent(act, list)
                } else {
                    // Without "data" the event is still reported, with no attributes.
                    val list = listOf<String>()
                    BigDataReportHelper.onEvent(act, list)
                }
            }
            // 新大数据上报接入大数据平台
            if (jsonObject.has("en")) {//一级事件（必传）
                val en = jsonObject.get("en") as String
                if (jsonObject.has("en_sub")) {//二级事件（必传）
                    val enSub = jsonObject.get("en_sub") as String
                    // All three keys must be present; if any one is missing, the newer report is
                    // skipped without an answer.
                    if (jsonObject.has("kv_value")) {//事件对应属性值（必传）
                        val kvValue = jsonObject.get("kv_value") as String
                        LogUtils.tag("H5BigDataReportV2Log").d("en=$en, subEn=$enSub, kvValue=${kvValue.split(",")}")
                        BigDataReportV2Help.report(en, enSub, kvValue.split(","))
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
