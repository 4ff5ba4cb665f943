/*
 * Handles WeChat SDK payment results. onCreate and onNewIntent pass the intent to the IWXAPI held
 * by WxPayHelper, which calls back onResp. onResp shows a toast for success, error or cancel,
 * schedules a balance refresh after success, and closes the activity.
 */
package com.hm.healthywalking.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.ys.module.mine.helper.WxPayHelper

import service.IQueryBalanceService

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * Assigned in onCreate, which must run before onNewIntent uses it.
     */
    lateinit var iwxapi: IWXAPI;


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iwxapi = WxPayHelper.wxapi
        iwxapi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        iwxapi.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {

    }

    override fun onResp(resp: BaseResp?) {

        Log.d("WxPay", "resp");
        // Other error codes show no toast but still reach finish.
        when (resp!!.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show()
                // GlobalScope keeps the coroutine running after finish below. After 1500 ms it
                // looks up IQueryBalanceService through ARouter and calls queryBalance if a
                // service is found.
                GlobalScope.launch {
                    delay(1500)
                    var queryBalanceService = ARouter.getInstance()
                        .navigation(IQueryBalanceService::class.java)
                    queryBalanceService?.queryBalance()
                }

            };
            BaseResp.ErrCode.ERR_COMM -> Toast.makeText(this, "支付错误", Toast.LENGTH_SHORT).show();
            BaseResp.ErrCode.ERR_USER_CANCEL -> Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
        }
        finish()
    }
}
