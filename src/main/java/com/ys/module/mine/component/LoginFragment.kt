/*
 * Presents the login screen: two agreement links, a WeChat login button and a phone-login button,
 * with both login buttons refused until the agreement box is checked. onCreateView obtains the
 * WeChat API handle before initView runs on first visibility and attaches the click handlers and
 * two LiveData observers. The activity-scoped UserInfoViewModel carries the login outcome, and a
 * success for a member closes the screen and reports an analytics event. LoginLiveData only
 * toggles the progress bar, and onResume/onPause bracket page-time tracking under the class name.
 */
package com.ys.module.mine.component

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.umeng.analytics.MobclickAgent
import com.ys.module.mine.R
import com.ys.module.mine.helper.WxPayHelper
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment
import com.zm.common.util.ToastUtils

import configs.Constants
import configs.H5
import data.UserInfoEntity

import helpers.BigDataReportHelper

import livedata.LoginLiveData

class LoginFragment : BaseFragment() {
    /**
     * Fetched lazily from the activity store, so this fragment shares the UserInfoViewModel with
     * everything else using it in that activity instead of owning it.
     */
    private val viewModel: UserInfoViewModel by lazy {
        ViewModelProviders.of(BaseActivity.activity).get(UserInfoViewModel::class.java)
    }

    lateinit var iwxapi: IWXAPI

    var from: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Runs before initView, so iwxapi is assigned by the time the WeChat button can be tapped.
        regToWx()
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        initView()
    }

    private fun initView() {
        view!!.findViewById<TextView>(R.id.show_user).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                // The review flag picks the HW_ or plain variant of the agreement URL; both open
                // the same secrets route with the URL as the only parameter.
                if(Constants.DYNAMIC_REVIEW_STATE){
                    router.push("/module_mine/index/secrets", mapOf("url" to H5.HW_USER_AGREEMENT))
                }else{
                    router.push("/module_mine/index/secrets", mapOf("url" to H5.USER_AGREEMENT))
                }
            }

        })

        view!!.findViewById<TextView>(R.id.show_mis).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                if(Constants.DYNAMIC_REVIEW_STATE){
                    router.push("/module_mine/index/secrets", mapOf("url" to H5.HW_PRIVACY_POLICY))
                }else{
                    router.push("/module_mine/index/secrets", mapOf("url" to H5.PRIVACY_POLICY))
                }
            }

        })

        view!!.findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                router.back()
            }

        })

        view!!.findViewById<TextView>(R.id.login_by_wx).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                // Both login paths stop here with a toast until the agreement box is checked.
                if(!view!!.findViewById<CheckBox>(R.id.check_view).isChecked){
                    ToastUtils.toast("请阅读并同意《用户协议》和《隐私政策》")
                    return
                }
                wechatLogin()
            }

        })


        view!!.findViewById<TextView>(R.id.button_login).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                if(!view!!.findViewById<CheckBox>(R.id.check_view).isChecked){
                    ToastUtils.toast("请阅读并同意《用户协议》和《隐私政策》")
                    return
                }
                router.push("/module_mine/index/phonelogin")
            }

        })


        viewModel.userInfoEntity.observe(this, object : Observer<UserInfoEntity> { override fun onChanged(it: UserInfoEntity) {
           // The shared LiveData can deliver a value while another screen (WeChat) is on top. Such
           // a value is handled once this fragment is resumed again, so it cannot pop the screen
           // under that other screen, and a login that ends there still closes this one.
           if(lifecycle.currentState != Lifecycle.State.RESUMED){
               lifecycle.addObserver(object : DefaultLifecycleObserver {
                   override fun onResume(owner: LifecycleOwner) {
                       // It removes itself before replaying, so each deferred value is delivered
                       // once; every value that arrives while the fragment is not resumed queues
                       // its own observer, and all of them replay on the next resume.
                       lifecycle.removeObserver(this)
                       onChanged(it)
                   }
               })
               return
           }
            view!!.findViewById<ProgressBar>(R.id.progressbar_loading).visibility=View.GONE
            // Code 0 with member equal to 1 closes the screen and, if a from argument was passed,
            // reports a login_success user_action event. Code 0 with any other member value only
            // hides the progress bar. A non-zero code logs a non-empty errorMessage, and only
            // while the router is still on the login route.
            when(it.errorCode){
                0->{
                    if(it.member==1){
                        router.back()
                        arguments?.let { bundle->
                            bundle.getString("from")?.let {from ->
                                BigDataReportHelper.onEvent("user_action",
                                    listOf("login","login_success","null","null",from))
                            }
                        }
                    }
                }

                else->{
                    if(!TextUtils.isEmpty(it.errorMessage))
                        if(router.currentLocation=="/module_mine/index/login")it.errorMessage?.let { message -> Log.d("LoginError", message) }
                }
            }

        }})

        // A value of 0 shows the spinner and any other value hides it; a result on userInfoEntity
        // hides it as well.
        LoginLiveData.observe(this, Observer {
            when(it){
                0->{
                    view!!.findViewById<ProgressBar>(R.id.progressbar_loading).visibility=View.VISIBLE
                }

                else->{
                    view!!.findViewById<ProgressBar>(R.id.progressbar_loading).visibility=View.GONE
                }
            }

        })
    }


    private fun wechatLogin() {
        if (!iwxapi.isWXAppInstalled) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show()
            return
        }

        // Auth request with the snsapi_userinfo scope and a fixed state string; this method hands
        // it to the WeChat client and does not wait for or read the outcome.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "app_yqdsp"
        iwxapi.sendReq(req)
    }


    private fun regToWx() {
        iwxapi = WxPayHelper.getWxapi();
    }

    override fun onDestroyView() {
        super.onDestroyView()
        closeSoftInput()
    }

    override fun onResume() {
        super.onResume()
        // onPageStart and onPageEnd use the same simpleName, so each resume/pause pair brackets
        // one page visit.
        MobclickAgent.onPageStart(javaClass.simpleName);
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName);
    }
}
