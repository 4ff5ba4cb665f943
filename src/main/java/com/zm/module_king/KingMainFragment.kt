/*
 * Hosts two child fragments as tabs, a video tab and a user-center tab, in the flMainKing
 * container, and keeps the user-center tab for logged-in members only. onFragmentFirstVisible
 * wires the tab clicks, shows tab 0 and calls regToWx, which watches the activity-shared user
 * info. A non-member who taps the mine tab gets a WeChat login dialog. When user info arrives with
 * errorCode 0 and member 1, the dialog is dismissed and tab 1 is shown. switchFragment uses
 * lastIndex to hide the previous tab and show the new one.
 */
package com.zm.module_king

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.ys.module.mine.helper.WxPayHelper
import com.ys.module.mine.repository.UserDatabaseHelper
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.zm.common.BaseActivity
import com.zm.common.BaseApplication
import com.zm.common.BaseFragment
import com.zm.common.ImmersiveModeUtil
import com.zm.common.base.BaseDialogFragment
import com.zm.common.base.DialogCallback
import com.zm.libSettings.databinding.DialogWxLoginBinding
import com.zm.module_king.databinding.FragmentMainKingBinding

import configs.Constants
import configs.H5
import configs.TokenHelper

import data.UserInfoEntity
import datareport.BigDataReportV2Help

import utils.RingUtils

class KingMainFragment : BaseFragment() {
    private lateinit var mViewBinding: FragmentMainKingBinding
    private val userViewModel: UserInfoViewModel by lazy {
        // Scoped to the activity held in BaseActivity.activity, so every caller that asks that
        // activity for UserInfoViewModel gets this same instance and sees the same userInfoEntity
        // updates.
        ViewModelProviders.of(BaseActivity.activity as FragmentActivity)[UserInfoViewModel::class.java]
    }

    /**
     * Index 0 is the video tab and index 1 is the user-center tab; switchFragment and the click
     * handlers rely on this order. Both fragments are created once, with this fragment.
     */
    val fragmentList: List<Fragment> = listOf<Fragment>(KingVideoFragment(), KingUserCenterFragment())
    /**
     * -1 means no tab has been shown yet, so the first switchFragment call has no previous
     * fragment to hide.
     */
    var lastIndex = -1
    /**
     * Assigned only in regToWx, so wechatLogin must not run before onFragmentFirstVisible has
     * completed.
     */
    lateinit var iwxapi: IWXAPI

    /**
     * Set from the dialog's initView so the user-info observer can close the dialog once
     * membership is confirmed.
     */
    var wxLoginDialog: BaseDialogFragment<DialogWxLoginBinding>? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = FragmentMainKingBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The daily-alive report is delayed by 3000 ms after the fragment first becomes visible.
        Handler().postDelayed({
            // 数据上报
            BigDataReportV2Help.reportDayAlive("o", listOf("2"))
        }, 3000L)
        activity?.let {
            ImmersiveModeUtil.quitFullScreen(it)
            ImmersiveModeUtil.setStatusBarTransparent(it)
            ImmersiveModeUtil.setStatusBarDarkMode(it, true)
        }
        mViewBinding.tvVideo.setOnClickListener {
            RingUtils.startBtnRing()
            switchFragment(0)
        }
        mViewBinding.tvMine.setOnClickListener {
            RingUtils.startBtnRing()
            val onlineUser = UserDatabaseHelper.getInstance().userDatabase.userInfoDao().onlineUser
            // The mine tab opens only when there is an online user, that user's member equals 1
            // and a non-empty token is stored; if any one of these fails, the login dialog is
            // shown.
            if (onlineUser == null || onlineUser.member !=1 || TokenHelper.getToken(BaseApplication.app).isEmpty()) {
                showWxLoginDialog()
            }else{
                switchFragment(1)
            }
        }
        // Tab 0 is selected first. regToWx then sets iwxapi and starts observing user info.
        switchFragment(0)
        regToWx()
    }

    private fun regToWx() {
        iwxapi = WxPayHelper.wxapi
        // The observer is bound to this fragment's lifecycle, so updates stop once the fragment is
        // destroyed.
        userViewModel.userInfoEntity.observe(this, object : Observer<UserInfoEntity> { override fun onChanged(it: UserInfoEntity) {
            // A user-info update that arrives while this fragment is in the background (WeChat on
            // top) is handled once it is resumed again, so the tab switch and the dialog's
            // dismissal happen on screen.
            if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                // Adds a one-shot observer that removes itself on the next resume and replays
                // onChanged with the same entity. Each update that arrives while the fragment is
                // not resumed queues its own replay.
                lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onResume(owner: LifecycleOwner) {
                        lifecycle.removeObserver(this)
                        onChanged(it)
                    }
                })
                return
            }
            when (it.errorCode) {
                0 -> {
                    //正常获取用户信息, 会员进入个人中心
                    if (it.member == 1) {
                        // dismissAllowingStateLoss lets the dialog close even if the activity's
                        // state has already been saved.
                        wxLoginDialog?.dismissAllowingStateLoss()
                        switchFragment(1)
                    }
                }
                else -> {
                    // A non-zero errorCode with a non-empty message is only logged, and only while
                    // router.currentLocation equals the login route.
                    if (!TextUtils.isEmpty(it.errorMessage)) {
                        val errorMessage = it.errorMessage
                        if (errorMessage != null && router.currentLocation == "/module_mine/index/login") {
                            Log.d("LoginError", errorMessage)
                        }
                    }
                }
            }
        }})
    }


    private fun showWxLoginDialog() {
        BaseDialogFragment<DialogWxLoginBinding>().init(activity, object :DialogCallback<DialogWxLoginBinding>{
            override fun initView(baseDialogFragment: BaseDialogFragment<DialogWxLoginBinding>) {
                // With isCancelable false, back and outside taps do not close the dialog, so
                // ivClose is the only way out, and only when DYNAMIC_REVIEW_STATE is true.
                baseDialogFragment.isCancelable = false
                val scbAgree = baseDialogFragment.mViewBinding.scbAgree
                // The agreement box starts checked, so login proceeds unless the user unticks it.
                scbAgree.isChecked = true
                wxLoginDialog = baseDialogFragment
                if (Constants.DYNAMIC_REVIEW_STATE) {
                    baseDialogFragment.mViewBinding.ivClose.setOnClickListener {
                        baseDialogFragment.dismissAllowingStateLoss()
                    }
                    baseDialogFragment.mViewBinding.ivClose.visibility = View.VISIBLE
                }else{
                    baseDialogFragment.mViewBinding.ivClose.visibility = View.GONE
                }
                baseDialogFragment.mViewBinding.tvSecretAgreement.setOnClickListener {
                    privacyPolicy()
                }
                baseDialogFragment.mViewBinding.tvUserAgreement.setOnClickListener {
                    userAgreement()
                }
                baseDialogFragment.mViewBinding.btnWxLogin.setOnClickListener {
                    // The checkbox is read at click time, so unticking it blocks login and shows
                    // the prompt instead.
                    if (scbAgree.isChecked) {
                        wechatLogin()
                    } else {
                        toast("请勾选《隐私政策》和《用户协议》")

                    }
                }
            }

            override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DialogWxLoginBinding {
                return DialogWxLoginBinding.inflate(inflater,viewGroup,false)
            }
        }).show()
    }


    /**
     * 调用微信登录
     */
    fun wechatLogin() {
        // Without the WeChat client no auth request is sent; only a toast is shown.
        if (!iwxapi.isWXAppInstalled) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show()
            return
        }
        val req = SendAuth.Req()
        // snsapi_userinfo requests permission to read the user's profile, and state is echoed back
        // in the WeChat auth response.
        req.scope = "snsapi_userinfo"
        req.state = "app_yqdsp"
        iwxapi.sendReq(req)
    }


    fun privacyPolicy() {
        // privacyPolicy and userAgreement open the same route and differ only in the url extra;
        // DYNAMIC_REVIEW_STATE picks the HW_ page variant.
        ARouter.getInstance()
            .build("/module_mine/index/secrets_hw")
            .withString("url", if (Constants.DYNAMIC_REVIEW_STATE) H5.HW_PRIVACY_POLICY else H5.PRIVACY_POLICY)
            .navigation()
    }

    fun userAgreement() {
        ARouter.getInstance()
            .build("/module_mine/index/secrets_hw")
            .withString("url", if (Constants.DYNAMIC_REVIEW_STATE) H5.HW_USER_AGREEMENT else H5.USER_AGREEMENT)
            .navigation()
    }

    /**
     * Always returns true, so the back press is consumed here. A faked press only clears
     * isPressBackFaked. When canClick() returns false, the home screen is launched, which moves
     * the app to the background without finishing it. Otherwise a toast asks for a second press.
     */
    override fun onBackPressed(): Boolean {
        when{
            isPressBackFaked->{
                isPressBackFaked = false
                return true
            }
            !canClick() -> {
                super.onBackPressed()
                val home = Intent(Intent.ACTION_MAIN)
                home.addCategory(Intent.CATEGORY_HOME)
                startActivity(home)
            }else ->{
                val toast: Toast = Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.BOTTOM, 0, 300)
                toast.show()
            }
        }
        return true
    }


    private fun switchFragment(position: Int) {
        // Any exception thrown during the switch is caught and discarded.
        try {
            // Tab highlighting is updated before the lastIndex check, so tapping the current tab
            // still refreshes the selected state.
            when(position){
                0->{

                    mViewBinding.tvVideo.isSelected  = true
                    mViewBinding.tvMine.isSelected = false
                }
                else->{

                    mViewBinding.tvVideo.isSelected  = false
                    mViewBinding.tvMine.isSelected = true
                }
            }

            // Re-selecting the shown tab stops here, so no transaction is built.
            if (lastIndex == position) return
            val ft = childFragmentManager.beginTransaction()
            val currentFragment = fragmentList[position]
            var lastFragment: Fragment? = null
            if (lastIndex >= 0) {
                lastFragment = fragmentList[lastIndex]
            }
            // Hides every already-added fragment except the target. This also covers the case
            // where lastIndex does not match what is actually visible.
            fragmentList.filter {
                it != currentFragment && it.isAdded
            }.forEach {
                ft.hide(it)
            }

            lastIndex = position
            if (lastFragment != null) {
                ft.hide(lastFragment)
            }
            // The remove runs in its own transaction, committed now, separate from the add in ft, so
            // the fragment is cleared from the manager before being added to flMainKing again.
            if (!currentFragment.isAdded){
                childFragmentManager.beginTransaction().remove(currentFragment).commitNowAllowingStateLoss()
                // Only a fragment that is not yet added is attached to flMainKing; an
                // already-added one is just shown again.
                ft.add(R.id.flMainKing, currentFragment)
            }
            // The commit is asynchronous and allows state loss, so the switch can still be applied
            // after the activity has saved its state.
            ft.show(currentFragment).commitAllowingStateLoss()
        }catch (e:Exception){
        }

    }

}
