package com.ys.peaswalk

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.edit
import app.MyApplication
import com.alibaba.android.arouter.launcher.ARouter
import com.ys.peaswalk.utils.DialogUtils
import com.zm.common.BaseActivity
import com.zm.common.BaseApplication
import com.zm.common.Kue.Companion.kue
import com.zm.common.util.LogUtils
import com.zm.module.walk.component.UserAgreementDialogNew
import configs.APP_MAIN
import configs.Constants
import configs.H5
import configs.getSp
import datareport.BigDataReportV2Help
import manager.ActivityTaskManager

// 启动页
class StartActivity : BaseActivity() {

    var unAgreeDialog: Dialog? = null
    private lateinit var userProtocolDialog: UserAgreementDialogNew


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityTaskManager.getInstance()?.addActivity(this)

        ARouter.getInstance().inject(this)
        Constants.saveReviewState(true)
        APP_MAIN = "/sport_zy/zy_index"
        showUserAgreementDialog()
    }

    private fun startMainActivity() {
        Log.e("-------->", "---------->startMainActivity")
        mRouter.replace("/app/splash_bridge")
    }

    private fun showUserAgreementDialog() {
        if (getSp(kue).getBoolean("isShowedUserAgreement", false)) {
            startMainActivity()
        } else {
            try {
                userProtocolDialog = UserAgreementDialogNew(this, R.style.DialogCommon)
                userProtocolDialog.dialogCallback = {
                    when (it) {
                        3 -> {
                            agree()
                        }

                        4 -> {
                            if (Constants.DYNAMIC_REVIEW_STATE) {
                                notAgree()
                            } else {
                                agree()
                            }
                        }

                        1 -> {
                            userAgreement()
                        }

                        2 -> {
                            privacyPolicy()
                        }
                    }
                }
                userProtocolDialog.show()
            } catch (t: Throwable) {
                LogUtils.tag("MainFragment")
                    .d(" 用户权限展示 err=${t.javaClass.simpleName} msg=${t.message}")
            }
        }
    }

    private fun notAgree() {
        userProtocolDialog.dismiss()
        showUnAgreeDialog()
    }

    private fun showUnAgreeDialog() {
        val view = View.inflate(this, R.layout.dialog_unagreement_new, null)
        unAgreeDialog = DialogUtils.initDialog(this, view)
        val tvUnAgree = view.findViewById<TextView>(R.id.tvUnAgree)
        tvUnAgree.setOnClickListener {
            BigDataReportV2Help.reportXydlEvent("qxtc_c")
            unAgreeDialog?.dismiss()
            userProtocolDialog.show()
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
        }
        val tvCheck = view.findViewById<TextView>(R.id.tvCheck)
        tvCheck.setOnClickListener {
            BigDataReportV2Help.reportXydlEvent("ckxy_c")
            unAgreeDialog?.dismiss()
            userProtocolDialog.show()
        }
    }

    private fun agree() {
        getSp(kue).edit {
            putBoolean("isShowedUserAgreement", true)
        }
        userProtocolDialog.dismiss()
        BaseApplication.getApp()?.firstInit()
        MyApplication.getInstance()?.agreeInit()
        MyApplication.getInstance()?.init()
        startMainActivity()
        finish()
    }

    private fun privacyPolicy() {
        ARouter.getInstance().build("/module_mine/index/secrets_hw").withString(
            "url",
            if (Constants.DYNAMIC_REVIEW_STATE) H5.HW_PRIVACY_POLICY else H5.PRIVACY_POLICY
        ).navigation()
    }

    private fun userAgreement() {
        ARouter.getInstance().build("/module_mine/index/secrets_hw").withString(
            "url",
            if (Constants.DYNAMIC_REVIEW_STATE) H5.HW_USER_AGREEMENT else H5.USER_AGREEMENT
        ).navigation()

    }
}
