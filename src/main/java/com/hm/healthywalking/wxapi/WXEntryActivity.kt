/*
 * Receives the results of WeChat SDK requests that this app started and turns them into app
 * actions. onCreate takes the shared IWXAPI from ShareUtil and passes it the launching intent,
 * which makes the SDK call back onReq or onResp on this activity. onNewIntent and onActivityResult
 * send later intents down the same path. onResp sorts each response first by error code and then
 * by command type. A successful auth passes its code to UserInfoViewModel to bind or log in, a
 * successful share shows a toast, and cancels or denials show toasts. The activity finishes after
 * any non-null response.
 */
package com.hm.healthywalking.wxapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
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
     * Null until onCreate; the later handlers use safe calls, so a missing instance skips
     * dispatch.
     */
    private var iwxAPI: IWXAPI? = null

    /**
     * Set to this in onCreate and used as the context for every toast.
     */
    lateinit var mContext: Context

    /**
     * Compared with resp.type, so it must equal the SDK command type for an auth request, and
     * likewise for sending a message.
     */
    private val type_login = ConstantsAPI.COMMAND_SENDAUTH; //登录类型


    /**
     * Compared with resp.type to pick the share branches in onResp.
     */
    private val type_share = ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX; //分享类型

    /**
     * Assigned only when a login response succeeds, so it must not be read before one arrives.
     */
    private lateinit var viewModel: UserInfoViewModel;



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        iwxAPI = ShareUtil.iWxApiInstance
        if (iwxAPI == null) {
            iwxAPI = ShareUtil.iWxApiInstance
        } else {
            //如果没回调onResp，八成是这行没有执行
            iwxAPI!!.handleIntent(intent, this)
        }
    }

    /**
     * Incoming requests are only logged; no reply is sent.
     */
    override fun onReq(req: BaseReq?) {
        Timber.tag("LOGIN").d("onReq")
    }

    override fun onResp(resp: BaseResp?) {
        if (resp != null) {
            // resp.type is the command this response answers, and it is matched against type_login
            // and type_share.
            var type = resp.type
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    when (type) {
                        type_login -> {
                            // The cast holds because type_login matched, which means the SDK
                            // returned an auth response.
                            var code = (resp as SendAuth.Resp).code
                            // The view model is taken from the activity in BaseActivity.activity,
                            // not from this one, so the result reaches that screen; the cast fails
                            // if the value is not a FragmentActivity.
                            viewModel =
                                ViewModelProviders.of(BaseActivity.activity as FragmentActivity).get(
                                    UserInfoViewModel::class.java
                                )

                            val state = resp.state
                            // Binding runs when the request state starts with "wechatBind" or when
                            // Constants.IS_TOURIST is false; only a tourist without that prefix
                            // logs in.
                            if (state?.startsWith("wechatBind") == true || !Constants.IS_TOURIST) {
                                var bindType = "0"
                                if (state != null) {
                                    runCatching {
                                        // The text after the first underscore becomes the bind
                                        // type, so "wechatBind_2" gives "2". With no underscore,
                                        // or one at index 0, it stays "0". runCatching drops any
                                        // exception and keeps the current value.
                                        if (state.indexOf("_") > 0) {
                                            bindType = state.subSequence(state.indexOf("_")+1, state.length).toString()
                                        }
                                    }
                                }
                                viewModel.bindWx(code, bindType)
                            }else{
                                viewModel.loginByWechat(code)
                            }


                        }
                        type_share -> {
                            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    when (type) {
                        type_login -> {
                            Toast.makeText(mContext, "微信授权取消", Toast.LENGTH_SHORT).show()
                        }
                        type_share -> {
                            Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                    when (type) {
                        type_login -> {
                            Toast.makeText(mContext, "微信授权被拒绝", Toast.LENGTH_SHORT).show()
                            // A denied auth is also reported as a user_action event, with
                            // Login_wechat_refuse in the second slot.
                            BigDataReportHelper.onEvent(
                                "user_action", listOf(
                                    "null",
                                    "Login_wechat_refuse",
                                    "null",
                                    "null"
                                )
                            )
                        }
                        type_share -> {
                            Toast.makeText(mContext, "微信分享被拒绝", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            // Runs for every non-null response, including error codes with no branch, which close
            // without a toast.
            finish()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result data to the SDK so it can dispatch any response it carries.
        iwxAPI?.handleIntent(data, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the new intent before it is handled.
        setIntent(intent)
        iwxAPI?.handleIntent(intent, this)
        finish()
    }
}
