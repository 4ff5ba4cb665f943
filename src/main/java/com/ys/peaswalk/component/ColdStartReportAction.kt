/*
 * Reports the online event through ReportUtils and then calls the application's cold-start consume
 * step, in that order.
 */
package com.ys.peaswalk.component

import app.MyApplication
import com.zm.common.util.LogUtils
import datareport.ReportUtils

object ColdStartReportAction: () -> Unit {
    override fun invoke() {
        //界面显示最后做上报onLine
        LogUtils.tag("report online").d("MainFragment 冷启动 onLine 上报 ")
        ReportUtils.reportOnline()
        MyApplication.consumeColdStartState()
    }
}
