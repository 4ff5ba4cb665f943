/*
 * Receives the WeChat SDK's callbacks for login authorization and sharing, and turns each result
 * into a toast, an analytics event, or a login or bind call. onCreate and onNewIntent pass the
 * incoming intent to the IWXAPI held by ShareUtil, and that API reports back through onReq or
 * onResp on this activity. onResp branches first on the error code and then on the response type,
 * and finishes the activity for every non-null response. A successful login fetches its view model
 * from the most recently created BaseActivity, so one must already exist, and the SendAuth state
 * decides between binding and logging in.
 */
package com.ys.peaswalk.wxapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.zm.common.BaseActivity
import com.zm.module.share.ShareUtil

import configs.Constants

import helpers.BigDataReportHelper

import timber.log.Timber

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * Shared SDK handle taken from ShareUtil. If ShareUtil has no instance it stays null, and
     * onActivityResult and onNewIntent then forward nothing.
     */
    private var iwxAPI: IWXAPI? = null
    lateinit var mContext: Context
    private var viewModel: UserInfoViewModel? = null


    /**
     * Compared with BaseResp.type in onResp to tell a login result from a share result.
     */
    private val type_login = ConstantsAPI.COMMAND_SENDAUTH
    private val type_share = ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        iwxAPI = ShareUtil.iWxApiInstance
        // The intent reaches the SDK only when an instance was found, so no callback can arrive
        // otherwise.
        if (iwxAPI == null) {
            iwxAPI = ShareUtil.iWxApiInstance
        } else {
            iwxAPI!!.handleIntent(intent, this)
        }
    }

    override fun onReq(req: BaseReq?) {
        Timber.tag("LOGIN").d("onReq")
    }

    override fun onResp(resp: BaseResp?) {
        // Null responses return here and never reach the finish() at the end.
        if (resp == null)
            return
        val type = resp.type
        // Error codes other than these three skip every branch and go straight to finish().
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {

                if (type == type_login) {
                    Toast.makeText(mContext, "微信授权被拒绝", Toast.LENGTH_SHORT).show()
                    // Only a refused login is reported to analytics, with literal "null" strings
                    // filling every position except the event name.
                    BigDataReportHelper.onEvent("user_action",
                        listOf("null", "Login_wechat_refuse", "null", "null")
                    )

                } else if (type == type_share) {
                    Toast.makeText(mContext, "微信分享被拒绝", Toast.LENGTH_SHORT).show()
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                if (type == type_login) {
                    Toast.makeText(mContext, "微信授权取消", Toast.LENGTH_SHORT).show()

                } else if (type == type_share) {
                    Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show()
                }

            }
            BaseResp.ErrCode.ERR_OK -> when (type) {
                type_login -> {
                    // An ERR_OK login response is a SendAuth.Resp, so the cast holds, and code is
                    // what the view model sends on.
                    val code = (resp as SendAuth.Resp).code

                    // The view model is scoped to BaseActivity.activity, the weakly held instance
                    // set in BaseActivity.onCreate, because this plain Activity is not a
                    // BaseActivity.
                    viewModel = ViewModelProviders.of(BaseActivity.activity).get(UserInfoViewModel::class.java)
                    val state=resp.state
                    // Binding is chosen when the state starts with wechatBind or when the user is
                    // not a tourist, so only a tourist with another state reaches loginByWechat.
                    if((state?.startsWith("wechatBind")==true)||!Constants.IS_TOURIST){
                        var bindType = "1"
                        if(state!=null){
                            // bindType is the text after the first underscore, e.g. state
                            // "wechatBind_2" gives "2". With no underscore, or one at index 0, it
                            // stays "1", and it also falls back to "1" if extraction throws.
                            bindType = if(state.indexOf("_")>0){
                                runCatching {
                                    state.subSequence(state.indexOf("_") + 1, state.length).toString()
                                }.getOrDefault("1")
                            }else{
                                "1"
                            }
                        }
                        viewModel!!.bindWx(code, bindType)
                    }else {
                        viewModel!!.loginByWechat(code)
                    }
                }
                type_share -> {
                    Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show()

                }
            }
        }
        // Finishing right after dispatch keeps this callback entry off the back stack.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results returned to this activity are also parsed by the SDK, if a handle exists.
        iwxAPI?.handleIntent(data, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        iwxAPI?.handleIntent(intent, this)
        // A new intent for an existing instance is dispatched and the activity finishes at once,
        // in addition to the finish() inside onResp.
        finish()
    }
}
