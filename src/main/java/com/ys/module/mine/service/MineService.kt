package com.ys.module.mine.service

import android.content.Context
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.ys.module.mine.helper.WxPayHelper
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.zm.common.util.ToastUtils
import data.UserInfoEntity
import service.IMineService

/**
 * 我的模块服务 (/mine/service): WeChat login and bind requests, the tourist login, and the login
 * state change that every login path reports through changeStatus.
 */
class MineService : IMineService {

    override fun init(context: Context?) {
    }

    override fun updateUser(user: UserInfoEntity) {
        changeStatus(user)
    }

    /**
     * A tourist's answer logs in; a member's binds, with the type after the "_" (1: to this account).
     */
    override fun wechatLogin() {
        sendAuth("app_1")
    }

    override fun initUserTemp(): Boolean {
        return UserInfoViewModel.repository.initUserTemp()
    }

    /**
     * WXEntryActivity reads the bind type back from the state "wechatBind_<type>".
     */
    override fun wechatBind(type: String) {
        sendAuth("wechatBind_$type")
    }

    private fun sendAuth(state: String) {
        val iwxapi = WxPayHelper.wxapi
        if (!iwxapi.isWXAppInstalled) {
            ToastUtils.toast("您还未安装微信客户端")
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = state
        iwxapi.sendReq(req)
    }

    companion object {
        /**
         * The user's fields (uid, tourist, invite code, sex, token) are read from the online user of
         * the database; this tells the app whether a member is now logged in (bus "login").
         */
        fun changeStatus(user: UserInfoEntity) {
            LiveEventBus.get("login", Boolean::class.java).post(user.member == 1)
        }
    }
}
