/*
 * Answers the page with a single JSON string of identifiers, all read at call time. They are the
 * platform, app version, token from TokenHelper, device ids including the IMEI from Device, user
 * ids and app id. Only a JSONException is caught, answering "0"; other exceptions from those
 * sources are not caught here.
 */
package com.zm.module.task.component

import com.zm.common.BaseApplication

import configs.Constants
import configs.TokenHelper

import magicx.device.Device

import org.json.JSONException
import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

object DeviceInfoHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(t: Any?, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>?) {
        try {
            val pubParams = JSONObject()
            pubParams.put("platform", "android")
            pubParams.put("version", Constants.VERSION)
            pubParams.put("token", TokenHelper.getToken(BaseApplication.app))
            pubParams.put("android_device_id", Constants.ANDROID_ID)
            pubParams.put("android_imei", Device.getIMEI())
            pubParams.put("android_uuid", Constants.UUID)
            pubParams.put("udi", Constants.UDI)
            pubParams.put("uid", Constants.UID)
            pubParams.put("qid", Constants.QID)
            pubParams.put("app-id", Constants.APPID)
            wvjbResponseCallback?.onResult(pubParams.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
            wvjbResponseCallback?.onResult("0")
        }
    }

}
