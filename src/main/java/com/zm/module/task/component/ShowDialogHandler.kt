/*
 * Shows reward feedback requested by the page, chosen by the integer "type" (default 0) with the
 * integer "coin" amount (default 0). Type 0 asks the main service to show the coin gain. Type 1
 * refreshes the red-packet data and shows the receive dialog with the amount. Types 2 and 3 show
 * the same dialog class with a fixed message. The callback gets 1 when the router has a context
 * and 0 otherwise; any other type value does nothing but still answers 1.
 */
package com.zm.module.task.component

import androidx.fragment.app.Fragment
import com.zm.common.router.KueRouter
import com.zm.common.util.LogUtils
import component.ReceiveRedpacketDialog
import livedata.RedpacketLiveData
import org.json.JSONObject
import service.OnBottomNavigationSelected
import wendu.webviewjavascriptbridge.WVJBWebView

internal class ShowDialogHandler(private val fragment: Fragment) : WVJBWebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        KueRouter.context?.run {
            LogUtils.tag("H5Tag").i("showDialog=$data")
            val jsonObject = JSONObject(data.toString())
            val money = if (jsonObject.has("coin")) {
                jsonObject.getInt("coin")
            } else {
                0
            }
            val type = if (jsonObject.has("type")) {
                // getInt also accepts numeric strings, so "type":"1" selects case 1; a non-numeric
                // value throws out of the handler, since there is no catch.
                jsonObject.getInt("type")
            } else {
                0
            }
            when (type) {
                0 -> { //金币增加
                    val service = KueRouter.service("/main/service") as OnBottomNavigationSelected
                    service.showYuanBao(money)
                }
                1 -> { //领取红包成功
                    //显示获取红包成功的对话框
                    //刷新已获取红包金额
                    RedpacketLiveData.refreshRedpacket()
                    val receivedialog = ReceiveRedpacketDialog.newInstance().apply {
                        // dialogtype passes the case value into the dialog, which lets one dialog
                        // class serve types 1 to 3.
                        dialogtype = type
                        this.money = money
                    }
                    fragment.fragmentManager?.let {
                        receivedialog.show(it, "receiveRedpacketDialog")
                    }
                }
                2 -> { //领取过了现金红包
                    LogUtils.tag("H5Tag").i("showReceivedDialog=$data")
                    //显示已领取过的对话框
                    val receivedialog = ReceiveRedpacketDialog.newInstance().apply {
                        dialogtype = type
                        dialogMsg = "您已领取过了现金红包"
                    }
                    fragment.fragmentManager?.let {
                        receivedialog.show(it, "receiveRedpacketDialog")
                    }
                }
                3 -> { //现金红包领取成功
                    LogUtils.tag("H5Tag").i("showReceivedDialog=$data")
                    //显示获取现金成功的对话框
                    val cashdialog = ReceiveRedpacketDialog.newInstance().apply {
                        dialogtype = type
                        dialogMsg = "提现成功"
                    }
                    fragment.fragmentManager?.let {
                        cashdialog.show(it, "receiveRedpacketDialog")
                    }
                }
            }
            callback.onResult(1)
        } ?: run {
            callback.onResult(0)
        }
    }
}
