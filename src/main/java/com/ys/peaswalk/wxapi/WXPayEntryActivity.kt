/*
 * Receives WeChat payment results. onCreate and onNewIntent pass the intent to the IWXAPI from
 * WxPayHelper, which reports back through onResp. onResp shows a toast for cancel, success or a
 * general error and then finishes. On success it also asks the IQueryBalanceService found through
 * ARouter to query the balance after a delay.
 */
package com.ys.peaswalk.wxapi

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

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import service.IQueryBalanceService

/**
 * 微信支付回调
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * Assigned in onCreate, which runs before any onNewIntent, so the later handleIntent call sees
     * it set.
     */
    lateinit var iwxapi:IWXAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iwxapi =  WxPayHelper.getWxapi()
        iwxapi.handleIntent(intent,this)

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        iwxapi.handleIntent(intent,this)
        finish()
    }

    override fun onReq(req: BaseReq?) {

    }

    override fun onResp(resp: BaseResp?) {
        Log.d("WxPay", "resp")
        // Codes other than cancel, success and ERR_COMM show nothing and only finish.
        when(resp!!.errCode){
            BaseResp.ErrCode.ERR_USER_CANCEL->{
                Toast.makeText(this,"取消支付",Toast.LENGTH_SHORT).show()
            }
            BaseResp.ErrCode.ERR_OK->{
                Toast.makeText(this,"支付成功",Toast.LENGTH_SHORT).show()
                // Running in GlobalScope lets the query proceed after finish() below ends this
                // activity. It waits 1500 ms first, and if ARouter finds no service the ?. call
                // does nothing.
                GlobalScope.launch {
                    delay(1500)
                    val api= ARouter.getInstance().navigation(IQueryBalanceService::class.java)
                    api?.queryBalance()
                }
            }
            BaseResp.ErrCode.ERR_COMM  ->{
                Toast.makeText(this,"支付错误",Toast.LENGTH_SHORT).show()
            }
        }
        finish()
    }

}
