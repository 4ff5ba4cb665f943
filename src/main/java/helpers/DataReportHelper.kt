package helpers

import datareport.BigDataReportV2Help

object DataReportHelper {

    /**
     * An event with named values (the H5 page's report): "en"/"en_sub" name the event when
     * [event] is empty; the other values go along as "key=value".
     */
    fun onEvent(event: String, params: MutableMap<String, Any>) {
        val en = event.ifEmpty { params["en"]?.toString() ?: "" }
        val subEn = params["en_sub"]?.toString() ?: ""
        BigDataReportV2Help.report(en, subEn, params.filterKeys { it != "en" && it != "en_sub" }
            .map { "${it.key}=${it.value}" })
    }
}
