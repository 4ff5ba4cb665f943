/*
 * Splash screen that decides whether the user must sign in with WeChat before moving on. When the
 * fragment first becomes visible, it starts observing the activity-wide user info, sets up push,
 * syncs the device id and checks the stored online user and token. With no member user or no
 * token, it shows a WeChat login dialog that cannot be cancelled. A successful member login, or
 * any value from the token LiveData, calls init(), which routes onward through jumpNext. On a hot
 * start the splash is popped and a queued intent from a HotStartBridge activity is posted on the
 * event bus; otherwise the splash is replaced by the main screen or the splash ad.
 */
package com.ys.peaswalk.component

import ad.repository.AdConfigManager
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.HotStartBridge
import app.SysNotifyReceiver
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.umeng.analytics.MobclickAgent
import com.ys.module.mine.helper.WxPayHelper
import com.ys.module.mine.repository.UserDatabaseHelper
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.ys.peaswalk.R
import com.ys.peaswalk.viewmodule.MainViewModel
import com.zm.common.BaseActivity
import com.zm.common.BaseApplication
import com.zm.common.BaseFragment
import com.zm.common.base.BaseDialogFragment
import com.zm.common.base.DialogCallback
import com.zm.common.router.KueRouter
import com.zm.common.util.LogUtils
import com.zm.libSettings.databinding.DialogWxLoginBinding
import configs.APP_MAIN
import configs.Constants
import configs.H5
import configs.TokenHelper
import data.UserInfoEntity
import datareport.BigDataReportV2Help
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import magicx.device.DeviceRepository

class SplashFragment : BaseFragment() {
    /**
     * Kept so the user-info observer can close the dialog after a successful login; it is assigned
     * only when the dialog's initView runs.
     */
    private var wxLoginDialog: BaseDialogFragment<DialogWxLoginBinding>? = null
    /**
     * Assigned in regToWx, which runs before jumpFragment can show the dialog, so wechatLogin
     * always finds it initialised.
     */
    lateinit var iwxapi: IWXAPI

    /**
     * Set from outside this fragment; when true, jumpNext pops the splash with back() instead of
     * replacing it.
     */
    var isHotstartBack: Boolean = false

    private val viewModel: MainViewModel by lazy {
        ViewModelProviders.of(this).get(MainViewModel::class.java)
    }

    /**
     * Scoped to BaseActivity.activity rather than this fragment, so this observer sees user info
     * posted through the same activity-level instance.
     */
    private val userViewModel: UserInfoViewModel by lazy {
        ViewModelProviders.of(BaseActivity.activity as FragmentActivity).get(UserInfoViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The order matters: regToWx assigns iwxapi and registers the login observer before
        // initView may show the login dialog.
        regToWx()
        initView()
    }

    /**
     * 注册到微信
     */
    private fun regToWx() {
        iwxapi = WxPayHelper.wxapi
        // Login results arrive here. With errorCode 0, only members (member == 1) go on: a login
        // event is reported (the "gs" variant in review state), the dialog is dismissed and init()
        // routes onward. Non-members with errorCode 0 stay on the splash.
        userViewModel.userInfoEntity.observe(this, object : Observer<UserInfoEntity> {
            override fun onChanged(info: UserInfoEntity) {
                when (info.errorCode) {
                    0 -> {
                        if (info.member == 1) {
                            if (Constants.DYNAMIC_REVIEW_STATE) {
                                BigDataReportV2Help.reportXydlEvent("gsdlcg")
                            } else {
                                BigDataReportV2Help.reportXydlEvent("dlcg")
                            }
                            wxLoginDialog?.dismissAllowingStateLoss()
                            init()
                        }
                    }
                    else -> {
                        if (!TextUtils.isEmpty(info.errorMessage)) {
                            info.errorMessage?.let {
                                // Errors are only logged, and only while the current route is the
                                // login page; otherwise they are dropped.
                                if (router.getCurrentLocation() == "/module_mine/index/login") {
                                    Log.d("LoginError", it)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    private fun initView() {
        viewModel.initPush()
        jumpFragment()
    }

    /**
     * 微信登录
     */
    private fun wechatLogin() {
        // Without the WeChat client a toast is shown and no request is sent, so the login dialog
        // stays open.
        if (!iwxapi.isWXAppInstalled) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show()
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "app_yqdsp"
        // The auth result comes back asynchronously through the WeChat SDK; this method does not
        // wait for it.
        iwxapi.sendReq(req)
    }

    private fun jumpFragment() {
        // The device sync is asynchronous. The ad config is refreshed and a qid-change event
        // posted only when the qid is non-empty and update is true. The routing below does not
        // wait for this.
        DeviceRepository.syncDevice(object : DeviceRepository.QIDCall {
            override fun onQIDUpdate(update: Boolean, result: MutableMap<String, String>) {
                val qid = result["qid"]
                LogUtils.tag("DeviceTag").d("result= $result,update=$update}")
                if (!qid.isNullOrEmpty()) {
                    if (update) {
                        GlobalScope.launch {
                            AdConfigManager.config(true)
                        }
                        LiveEventBus.get("key_myapplication_qid_change", Boolean::class.java)
                            .post(true)
                    }
                }
            }
        })
        KueRouter.init("/mine/service")
        AdConfigManager.preLoadSSPConfig("in_kaiping2")
        val userInfoEntity =
            UserDatabaseHelper.instance.userDatabase.userInfoDao().onlineUser
        // Any one of three conditions shows the dialog: no stored online user, a user who is not a
        // member, or an empty token. For example, a stored member with an empty token still has to
        // log in.
        if (userInfoEntity == null || userInfoEntity.member != 1
            || TokenHelper.getToken(BaseApplication.app).isEmpty()
        ) {
            showWxLoginDialog()
        } else {
            // init() runs on every emitted value, true or false, so routing continues once the
            // token request reports back, whatever its result.
            viewModel.tokenLiveData.observe(this, object : Observer<Boolean> {
                override fun onChanged(value: Boolean) {
                    init()
                }
            })
            viewModel.getToken()
        }
    }

    private fun showWxLoginDialog() {
        BaseDialogFragment<DialogWxLoginBinding>().init(activity, object :
            DialogCallback<DialogWxLoginBinding> {
            override fun getViewBinding(
                inflater: LayoutInflater,
                viewGroup: ViewGroup?
            ): DialogWxLoginBinding {
                return DialogWxLoginBinding.inflate(inflater, viewGroup, false)
            }

            override fun initView(dialog: BaseDialogFragment<DialogWxLoginBinding>) {
                if (Constants.DYNAMIC_REVIEW_STATE) {
                    BigDataReportV2Help.reportXydlEvent("gsdl_s")
                } else {
                    BigDataReportV2Help.reportXydlEvent("dl_s")
                }
                // The dialog cannot be cancelled, so back or an outside tap does not dismiss it.
                // In review state the close icon is the only way out, and it routes onward without
                // a login.
                dialog.isCancelable = false
                dialog.mViewBinding.scbAgree.isChecked = true
                wxLoginDialog = dialog
                if (Constants.DYNAMIC_REVIEW_STATE) {
                    dialog.mViewBinding.ivClose.setOnClickListener {
                        dialog.dismissAllowingStateLoss()
                        init()
                    }
                    dialog.mViewBinding.ivClose.visibility = View.VISIBLE
                } else {
                    dialog.mViewBinding.ivClose.visibility = View.GONE
                }
                dialog.mViewBinding.tvSecretAgreement.setOnClickListener {
                    privacyPolicy()
                }
                dialog.mViewBinding.tvUserAgreement.setOnClickListener {
                    userAgreement()
                }
                dialog.mViewBinding.btnWxLogin.setOnClickListener {
                    // Login starts only while the agreement box is checked; it is pre-checked
                    // above.
                    if (dialog.mViewBinding.scbAgree.isChecked) {
                        wechatLogin()
                    } else {
                        toast("请勾选《隐私政策》和《用户协议》")
                    }
                }
            }
        }).show()
    }

    //隐私政策
    private fun privacyPolicy() {
        // Both agreement links open the same route; review state picks the alternate URL.
        ARouter.getInstance().build("/module_mine/index/secrets_hw")
            .withString(
                "url",
                if (Constants.DYNAMIC_REVIEW_STATE) H5.HW_PRIVACY_POLICY else H5.PRIVACY_POLICY
            ).navigation()
    }

    //用户协议
    private fun userAgreement() {
        ARouter.getInstance().build("/module_mine/index/secrets_hw")
            .withString(
                "url", if (Constants.DYNAMIC_REVIEW_STATE) H5.HW_USER_AGREEMENT else H5.USER_AGREEMENT
            ).navigation()
    }

    /**
     * Route out of the splash. pendingRoute is the pending push route; when it is non-empty, or in
     * review state, the splash ad is skipped. On a hot start the splash is popped with back()
     * rather than replaced, so the screen under it stays in place.
     */
    private fun jumpNext(pendingRoute: String) {
        if (isHotstartBack) {
            // Hot start: in review state or with a pending push route, the splash is popped and
            // any queued intent is re-posted. Otherwise the splash is popped and the splash ad is
            // pushed with isHotstartBack set to true.
            if (Constants.DYNAMIC_REVIEW_STATE || pendingRoute.length > 0) {
                router.back()
                postIntentTask()
            } else {
                router.back()
                router.push("/app/splashAd", mapOf("isHotstartBack" to true), null, false, false)
                LogUtils.tag("HotStartTag").d("isnot HW_STATE")
            }
        } else {
            // Cold start: replace() is used so the splash does not remain on the back stack.
            if (Constants.DYNAMIC_REVIEW_STATE || pendingRoute.length > 0) {
                router.replace(APP_MAIN)
            } else {
                router.replace("/app/splashAd")
            }
        }
    }

    private fun init() {
        // The pending push route is read each time init() runs; a non-empty value skips the splash
        // ad.
        jumpNext(SysNotifyReceiver.PUSH_DELAY_ROUTER)
    }

    override fun onResume() {
        super.onResume()
        // Page tracking pairs this start with the end in onPause.
        MobclickAgent.onPageStart("SplashFragment")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("SplashFragment")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The token observer is tied to the fragment's lifecycle, not its view, so it is removed
        // explicitly when the view goes away.
        viewModel.tokenLiveData.removeObservers(this)
    }

    private fun postIntentTask() {
        // Only an activity that implements HotStartBridge supplies a queued intent; a null intent
        // posts nothing to the PUSHGO channel.
        if ((activity != null) && (activity is HotStartBridge)) {
            val intent = (activity as HotStartBridge).consumeIntentTask()
            LogUtils.tag("startTrack").i("SplashFragment postIntentTask intent=${intent == null}")
            intent?.let {
                LiveEventBus.get<Intent>("PUSHGO").post(it)
            }
        }
    }
}
