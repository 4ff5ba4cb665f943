/*
 * Starts WeChat in-app payments. A single IWXAPI instance is created and registered on first use,
 * under synchronized lazy initialisation. launchPay posts the chosen money_type to the server and,
 * on error code 0, copies the signed fields from data.app_response into a PayReq that it sends
 * through that instance. Any other error code is ignored, and a parse failure is printed and
 * dropped, so in both cases no request goes to WeChat.
 */
package com.ys.module.mine.helper

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zm.common.BaseApplication
import com.zm.common.Kue
import configs.getErrorCode
import configs.getHttp
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject

class WxPayHelper {
    companion object {
        /**
         * Renames the JVM getter so that it does not clash with the explicit getWxapi() function
         * below, which would otherwise have the same JVM signature.
         */
        @get:JvmName("wxapi")
        val wxapi: IWXAPI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WXAPIFactory.createWXAPI(BaseApplication.app, "YOUR_WX_APP_ID", true).apply {
                registerApp("YOUR_WX_APP_ID")
            }
        }

        fun getWxapi(): IWXAPI = wxapi

        fun launchPay(type:String){
            Kue.kue.getHttp().post {
                url = "/user/pay"
                data = mapOf(
                    "money_type" to type
                )
                then {
                    if (it.getErrorCode() == 0) {
                        try{
                            // Expects a body shaped like data.app_response; a missing key or a
                            // non-string field throws and is caught below.
                            val jsonObject = JSONObject(it.data)
                                .getJSONObject("data")
                                .getJSONObject("app_response")
                            val wxPayReq = PayReq()
                            wxPayReq.appId = jsonObject.getString("appid")
                            wxPayReq.partnerId = jsonObject.getString("partnerid")
                            wxPayReq.prepayId = jsonObject.getString("prepayid")
                            wxPayReq.nonceStr= jsonObject.getString("noncestr")
                            wxPayReq.timeStamp= jsonObject.getString("timestamp")
                            wxPayReq.sign= jsonObject.getString("sign")
                            wxPayReq.packageValue= jsonObject.getString("package")
                            wxPayReq.extData = "qiha"
                            wxapi.sendReq(wxPayReq)
                        }catch (t: Throwable){
                            t.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
