/*
 * Routes analytics events to BaseReportSDK and logs each one through BigDataReportV2Log first,
 * except in reportOneEvent. Most helpers funnel into report(en, subEn, params) with a fixed event
 * name such as HomeVideo.EN or "pk". Daily-active and one-time events go through separate SDK
 * calls.
 */
package datareport

import com.android.sdk.report.BaseReportSDK

object BigDataReportV2Help {

    fun report(en: String, subEn: String, params: List<String?>) {
        BigDataReportV2Log.d("en=$en,subEn=$subEn,params=${params}")
        BaseReportSDK.onEvent(en, subEn, params)
    }

    /**
     * Unset values stay null, so report("pk", "c") sends the list [null, null].
     */
    fun report(en: String, subEn: String, p1: String? = null, p2: String? = null) {
        report(en, subEn, listOf(p1, p2))
    }

    /** 首页视频页 */
    fun reportHomeVideo(sub_en: String){
        report(HomeVideo.EN,sub_en)
    }

    /** 活跃 */
    fun reportDayAlive(subEn: String, params: List<String>) {
        // The logged en appears only in the message; onBhOneEvent receives no event name.
        BigDataReportV2Log.d("en=${DayAliveEvent.DayAliveEvent_EN},subEn=$subEn,params=${params}")
        BaseReportSDK.onBhOneEvent(subEn, params)
    }

    fun reportOneEvent(en:String, subEn: String, vararg params: String) {
        BaseReportSDK.onOneEvent(en, subEn, params.toList())
    }


    /** 首页/精品 */
    fun reportJingPin(sub_en: String){
        report("pk",sub_en)
    }

    /** 首页/审核状态 */
    fun reportShenHe(sub_en: String, p1: String){
        report("sh",sub_en, p1)
    }

    /** 首页/我的 */
    fun reportMinePage(sub_en: String){
        report("wd_p",sub_en)
    }

    fun reportKingEvent(sub_en: String, p1: String){
        report(KingEvent.KingEvent_EN,sub_en, p1)
    }

    fun reportXydlEvent(sub_en: String){
        report(XydlEvent.EN,sub_en)
    }
}
