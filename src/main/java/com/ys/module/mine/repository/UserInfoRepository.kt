/*
 * Drives the app's account lifecycle: phone, WeChat and tourist logins, phone and WeChat binding,
 * account deletion and a few lookups against the app server. Once the server accepts a login, each
 * path follows the same order: set the member and online flags, tell MineService, mark stored
 * users offline or clear the table, insert the new user, then post to the constructor's observable
 * and the global LiveData objects. WeChat login has two stages: loginByWechat exchanges the
 * authorization code for an openid and access token, then sendToServer logs in with them and may
 * chain into sendToServerForBind. initTourist and userDelete share a follow-up that submits a
 * stored invitation code once.
 */
package com.ys.module.mine.repository

import android.text.TextUtils
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.core.Observable
import com.umeng.analytics.MobclickAgent
import com.ys.module.mine.component.DeleteTipsDialog
import com.ys.module.mine.livadata.PhoneLoginFailLiveData
import com.ys.module.mine.service.MineService
import com.zm.common.BaseActivity
import com.zm.common.Kue
import com.zm.common.util.ToastUtils
import configs.Constants
import configs.errorCode
import configs.errorMessage
import configs.get
import configs.http
import configs.sp
import data.BaseEntity
import data.UserInfoEntity
import helpers.BigDataReportHelper
import java.io.IOException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import livedata.CoinInfoLiveData
import livedata.LoginLiveData
import livedata.LoginStateLiveData
import livedata.UserLiveData
import livedata.WxBindStateLiveData
import magicx.device.DeviceRepository
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import service.IQueryBalanceService
import timber.log.Timber

/**
 * The liveData passed in receives every UserInfoEntity that a login, bind, tourist or delete path
 * settles on, including empty entities that carry only error fields.
 */
class UserInfoRepository(
    internal val liveData: Observable<UserInfoEntity>
) {
    private val queryBalanceService: IQueryBalanceService? =
        ARouter.getInstance()
            .navigation(IQueryBalanceService::class.java)

    /**
     * Resolved on first access, so constructing the repository does not touch the database until a
     * login, bind or tourist path needs the user DAO.
     */
    val database: UserDatabase by lazy {
        UserDatabaseHelper.getInstance().getUserDatabase()
    }

    /**
     * One dialog instance serves the whole repository; showDeleteDialog reuses it rather than
     * creating a new one per deleted-account login.
     */
    private val deleteDialog = DeleteTipsDialog.newInstance()

    /**
     * Sends the phone number and verification code together with Constants.UDI, and reports the
     * outcome through three channels. The constructor's observable gets a user entity carrying
     * errorCode and errorMessage. UserLiveData gets 0. LoginStateLiveData gets true only on
     * success.
     */
    fun phoneLogin(phoneNumber: String, safeCode: String) {
        Kue.kue.http
            .post {
                baseURL = "https://test-api.example/"
                url = "common/login/phone"
                data = mapOf(
                    "phone" to phoneNumber,
                    "code" to safeCode,
                    "udi" to Constants.UDI
                )
                then {
                    try {
                        val userInfoEntity =
                            if (it.errorCode == 0) {
                                val userInfoEntity = it.get(UserInfoEntity::class.java)
                                // A deleted account leaves through return@then before anything is
                                // stored or posted to liveData, so observers see only
                                // PhoneLoginFailLiveData and the dialog.
                                if (userInfoEntity.deleted == 1) {
                                    PhoneLoginFailLiveData.postValue(true)
                                    showDeleteDialog()
                                    return@then
                                }
                                // 登录成功,注册设备
                                DeviceRepository.registerApp()
                                // member 1 marks a real account, as opposed to the member 0 that
                                // initTourist and userDelete write, and online 1 marks the row
                                // that getOnlineUser is expected to return.
                                userInfoEntity.member = 1
                                userInfoEntity.online = 1
                                // 把以前的下线
                                database.userInfoDao().setAllUserOffline()
                                // 插入数据库, 并且上线
                                database.userInfoDao().insert(userInfoEntity)
                                // 通知服务登录状态已变化
                                MineService.changeStatus(userInfoEntity)
                                // 把uid 随着本次统计数据发出去
                                MobclickAgent.onProfileSignIn(userInfoEntity.id.toString())
                                BigDataReportHelper.onEvent("user_action", listOf("null", "Login_phone_success", "null", "null"))
                                ToastUtils.toast("登录成功")
                                userInfoEntity
                            } else {
                                BigDataReportHelper.onEvent("user_action", listOf("null", "Login_phone_fail", "null", "null"))
                                val userInfoEntity = UserInfoEntity()
                                ToastUtils.toast("登录失败，" + it.errorMessage)
                                userInfoEntity
                            }
                        // Runs for both branches. For example, errorCode 1000 with message "x"
                        // reaches the observer as an empty entity with errorCode 1000 and
                        // errorMessage "x".
                        userInfoEntity.errorCode = it.errorCode
                        userInfoEntity.errorMessage = it.errorMessage
                        liveData.post(userInfoEntity)
                        UserLiveData.postValue(0)
                        // Checked again here because the shared tail above runs for failures too.
                        if (it.errorCode == 0) LoginStateLiveData.postValue(true)

                    } catch (e: Exception) {
                        Log.e("----------->", "--------->error = $e")
                        e.printStackTrace()
                        ToastUtils.toast("登录失败，数据解析失败")
                        PhoneLoginFailLiveData.postValue(true)
                    }
                }
                catch {
                    it.printStackTrace()
                    ToastUtils.toast("登录失败，网络错误")
                }
            }
    }

    /**
     * With synch set, the post call's return value is parsed directly, so the caller receives the
     * BaseEntity, or null when the request gives nothing back. Constants.BIND_PHONE is updated
     * only when errorCode is 0.
     */
    fun bindPhoneNumber(phoneNumber: String, code: String): BaseEntity? {
        return Kue.kue.http
            .post {
                baseURL = "https://test-api.example/"
                url = "common/bind/phone"
                data = mapOf(
                    "udi" to Constants.UDI,
                    "phone" to phoneNumber,
                    "code" to code
                )
                synch = true
            }?.get(BaseEntity::class.java)?.apply {
                if (this.errorCode == 0) {
                    //绑定成功
                    Constants.BIND_PHONE = phoneNumber
                }
            }
    }

    /**
     * Each call creates and returns a fresh LiveData that receives at most one value. A failed
     * request posts null, so observers must handle a null user.
     */
    fun getUserInfo(): LiveData<UserInfoEntity> {
        val liveData = MutableLiveData<UserInfoEntity>()
        Kue.kue.http
            .post {
                baseURL = "https://test-api.example/"
                url = "common/user"
                then {
                    liveData.postValue(it.get(UserInfoEntity::class.java))
                }
                catch {
                    liveData.postValue(null)
                }
            }
        return liveData
    }

    // 发送验证码
    fun sendCode(phoneNumber: String) {
        Kue.kue.http
            .post {
                baseURL = "https://test-api.example/"
                url = "common/send_code_check"
                data = mapOf("phone" to phoneNumber)
            }
    }

    // login by wechat
    fun loginByWechat(code: String) {
        val requestUrl =
            configs.ServerSetting.resolve("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=$code&grant_type=authorization_code")
        // The !! means a URL that ServerSetting.resolve returns in an unparsable form throws here,
        // before any LiveData is posted.
        val httpBuilder = HttpUrl.parse(requestUrl)!!.newBuilder()
        val httpClient = OkHttpClient()
        val httpGet = Request.Builder().url(httpBuilder.build()).get().build()
        val call: okhttp3.Call = httpClient.newCall(httpGet)
        LoginLiveData.postValue(0)
        call.enqueue(object : Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                Log.d("loginByWechat", e.message)
                ToastUtils.toast("登录失败，请求微信错误")
                LoginLiveData.postValue(2)
            }

            override fun onResponse(call: okhttp3.Call, response: Response) {
                try {
                    if (response.body() != null) {
                        // getString throws when openid or access_token is absent, for example on a
                        // WeChat error reply, and the catch below turns that into a toast and
                        // state 2.
                        val json = JSONObject(response.body()?.string())
                        val openId = json.getString("openid")
                        val accessToken = json.getString("access_token")
                        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
                            //openId 和 accessToken 传递给服务器进行登录
                            sendToServer(openId, accessToken)
                            Constants.WX_OPENID = openId
                            Constants.WX_ACCESS_TOKEN = accessToken
                        } else {
                            ToastUtils.toast("登录失败，微信openId或accessToken为null")
                            LoginLiveData.postValue(2)
                        }
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    ToastUtils.toast("登录失败，微信数据解析失败")
                    LoginLiveData.postValue(2)
                }
            }
        })
    }

    // bind wechat
    fun bindWechat(code: String, type: String) {
        val requestUrl =
            configs.ServerSetting.resolve("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=$code&grant_type=authorization_code")
        val httpBuilder = HttpUrl.parse(requestUrl)!!.newBuilder()
        val httpClient = OkHttpClient()
        val httpGet = Request.Builder().url(httpBuilder.build()).get().build()
        val call: okhttp3.Call = httpClient.newCall(httpGet)
        call.enqueue(object : Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
            }

            override fun onResponse(call: okhttp3.Call, response: Response) {
                try {
                    if (response.body() != null) {
                        val json = JSONObject(response.body()?.string())
                        val openId = json.getString("openid")
                        val accessToken = json.getString("access_token")
                        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
                            Constants.WX_OPENID = openId
                            Constants.WX_ACCESS_TOKEN = accessToken
                            // Runs on the OkHttp callback thread. The DAO call and the synch
                            // request inside sendToServerForBind both happen there, not on the
                            // caller's thread.
                            sendToServerForBind(database.userInfoDao().getOnlineUser() ?: UserInfoEntity(), openId, accessToken, type)
                        }
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        })
    }

    /**
     * Sends the WeChat tokens to the bind endpoint and parses the reply as UserInfoEntity, but on
     * success it stores and publishes the userInfoEntity argument, not the reply. type.toInt()
     * throws NumberFormatException for a non-numeric type. WxBindStateLiveData receives the result
     * whether it succeeded, failed or was null.
     */
    fun sendToServerForBind(
        userInfoEntity: UserInfoEntity,
        openId: String,
        accessToken: String,
        type: String
    ): BaseEntity? {
        return Kue.kue.http
            .post {
                baseURL = "https://test-api.example/"
                url = "common/bind/wx"
                data = mapOf(
                    "open_id" to openId,
                    "access_token" to accessToken,
                    "type" to type.toInt()
                )
                synch = true
            }?.get(UserInfoEntity::class.java)
            ?.apply {
                // Only a zero errorCode marks the local user as a logged-in member. Any other
                // code, or a null reply, leaves the database untouched and posts no login state.
                if (this.errorCode == 0) {
                    Constants.BIND_WX = openId
                    userInfoEntity?.apply {
                        online = 1
                        member = 1
                        // 通知服务登录状态已变化
                        MineService.changeStatus(this)
                        // Cleared so that observers reading the posted entity do not route the
                        // user to phone binding.
                        need_bind_phone = false
                        // 把以前的下线
                        database.userInfoDao().setAllUserOffline()
                        // 插入数据库, 并且上线
                        database.userInfoDao().insert(userInfoEntity)

                        LoginStateLiveData.postValue(true)
                        liveData.post(userInfoEntity)
                        UserLiveData.postValue(0)
                        LoginLiveData.postValue(1)
                    }

                    ToastUtils.toast("登录成功")
                }
            }
            .also {
                //绑定微信上报微信绑定状态
                WxBindStateLiveData.postValue(it)
            }
    }

    /**
     * Handles the server-side WeChat login in three cases. Code 0 logs in or chains into a bind.
     * Code 1000 asks the UI for phone binding. Any other code fails with the server message. Every
     * failure posts LoginLiveData 2.
     */
    fun sendToServer(openId: String, accessToken: String) {
        Kue.kue.http
            .post {
                baseURL = "https://test-api.example/"
                url = "common/login/wx"
                data = mapOf(
                    "open_id" to openId,
                    "access_token" to accessToken,
                    "udi" to Constants.UDI
                )
                then {

                    when (it.errorCode) {
                        0 -> {
                            try {
                                val userInfoEntity = it.get(UserInfoEntity::class.java)
                                if (userInfoEntity.deleted == 1) {
                                    LoginLiveData.postValue(2)
                                    showDeleteDialog()
                                    return@then
                                }
                                // 登录成功,注册设备
                                DeviceRepository.registerApp()
                                var withdraw = userInfoEntity.withdraw_headimgurl
                                // With no withdraw_headimgurl, the login is completed by binding
                                // with type "2". The result is checked against 0, so a null reply
                                // also counts as failure and posts 2. On success,
                                // sendToServerForBind itself posts state 1.
                                if (withdraw.isNullOrEmpty()) {
                                    // 没有提现头像时先绑定微信
                                    if (sendToServerForBind(userInfoEntity, openId, accessToken, "2")?.errorCode != 0) LoginLiveData.postValue(2)
                                } else {
                                    userInfoEntity?.apply {
                                        online = 1
                                        member = 1
                                        // 通知服务登录状态已变化
                                        MineService.changeStatus(userInfoEntity)
                                        need_bind_phone = false
                                        // 把以前的下线
                                        database.userInfoDao().setAllUserOffline()
                                        // 插入数据库, 并且上线
                                        database.userInfoDao().insert(userInfoEntity)

                                        LoginStateLiveData.postValue(true)
                                        liveData.post(userInfoEntity)
                                        UserLiveData.postValue(0)
                                        LoginLiveData.postValue(1)
                                    }

                                    ToastUtils.toast("登录成功")
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                                ToastUtils.toast("登录失败，数据解析失败")
                                LoginLiveData.postValue(2)
                            }
                        }
                        // 需要先绑定手机号
                        1000 -> {
                            // A placeholder user with need_bind_phone set tells observers of the
                            // constructor's observable to ask for a phone number. Nothing is
                            // saved, and LoginStateLiveData is set to false.
                            val userInfoEntity = UserInfoEntity("", "", "")
                            userInfoEntity.need_bind_phone = true
                            liveData.post(userInfoEntity)
                            LoginStateLiveData.postValue(false)
                            ToastUtils.toast("登录失败，" + it.errorMessage)
                            LoginLiveData.postValue(2)
                        }
                        else -> {
                            ToastUtils.toast("登录失败，" + it.errorMessage)
                            LoginLiveData.postValue(2)
                        }
                    }

                }
                catch {
                    ToastUtils.toast("登录失败，服务器异常")
                    LoginLiveData.postValue(2)
                }
            }
    }

    /**
     * Dismissing first, when the fragment is already added, lets the same instance be shown again
     * without an add conflict. Any Throwable from dismissing or showing is discarded, so callers
     * never receive an exception from here.
     */
    internal fun showDeleteDialog() {
        try {
            if (deleteDialog.isAdded) {
                deleteDialog.dismissAllowingStateLoss()
            }
            deleteDialog.tips = "该账号已注销，如有疑问请联系在线客服"
            deleteDialog.show(
                BaseActivity.activity.supportFragmentManager,
                "shoesAddition"
            )
        } catch (e: Throwable) {
        }

    }

    /**
     * Forces a fresh tourist login whatever user is stored. It returns true only when the server
     * returned a parsable tourist user.
     */
    fun initUserTemp(): Boolean {
        return initTourist()
    }

    fun initUser() {
        try {
            // 没有在线用户时以游客身份登录
            database.userInfoDao().getOnlineUser() ?: initTourist()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Runs on GlobalScope, so the caller returns before the database work or the tourist request
     * finishes. Only an online user with member 1 is logged out; a tourist (member 0) is left as
     * is.
     */
    fun logOutToTourist() {
        GlobalScope.launch {
            try {
                database.userInfoDao().getOnlineUser()?.apply {
                    if (member == 1) {
                        //删除
                        database.userInfoDao().deleteByUid(Constants.UID)
                        //重新刷新游客登录
                        initTourist()
                    }
                }
            }catch (t: Throwable){
                t.printStackTrace()
            }

        }
    }

    /**
     * Asks the server to delete the account and stores the user it returns as a non-member online
     * row flagged with delete = true. The table is cleared first, so this row becomes the only
     * user. Afterwards it runs the same pending invitation-code submission as initTourist.
     */
    fun userDelete() {

        Kue.kue.http
            .post {
                baseURL = "https://test-api.example/"
                url = "common/user/delete"
                then {
                    val userInfoEntity = it.get(UserInfoEntity::class.java)
                    userInfoEntity.member = 0
                    userInfoEntity.online = 1
                    userInfoEntity.delete = true
                    // 通知服务登录状态已变化
                    MineService.changeStatus(userInfoEntity)
                    // 删除以前的用户
                    database.userInfoDao().deleteAll()
                    // 插入数据库, 并且上线
                    database.userInfoDao().insert(userInfoEntity)

                    LoginStateLiveData.postValue(false)
                    liveData.post(userInfoEntity)
                    UserLiveData.postValue(0)
                    val refreshRewardWXInvitation =
                        Kue.kue.sp.getBoolean("refreshRWXI", false)
                    // 获取当前的邀请码
                    var strRewardWXInvitation =
                        Kue.kue.sp.getString("invitationCode", "")
                    // An empty or missing invitationCode entry resets refreshRWXI to false, so a
                    // refresh request without a stored code is dropped instead of being left
                    // pending.
                    if (!strRewardWXInvitation.isNullOrEmpty()) {
                        var rewardWxIn = JSONObject(strRewardWXInvitation)
                        if (refreshRewardWXInvitation) {
                            // 需要刷新时先重置刷新标记
                            Kue.kue.sp.edit {
                                putBoolean("refreshRWXI", false)
                            }
                            // 提交服务器,完成这个任务
                            GlobalScope.launch {
                                val baseEntity = postRewardWXInvitation(rewardWxIn)
                                baseEntity?.also { be ->
                                    be.errorCode?.also { code ->
                                        if (code == 0) {
                                            // 成功以后刷新金币信息
                                            CoinInfoLiveData.refreshCoinInfo()
                                            Kue.kue.sp.edit {
                                                putBoolean("refreshFlags", true)
                                            }
                                        }
                                    }
                                    Timber.tag("OpenInstall")
                                        .d("获取返回参数:${be.errorCode} & ${be.errorMessage}")
                                }
                            }
                        }
                    } else {
                        Kue.kue.sp.edit {
                            putBoolean("refreshRWXI", false)
                        }
                    }
                }
            }
    }

    /**
     * Logs in as a tourist by making a synch request and, on a non-null reply, replaces every
     * stored user with it as member 0, online 1. It then submits a pending invitation code when
     * one is stored and refreshRWXI is true. It returns true after a reply has been handled and
     * false when the request or parse gave null.
     */
    private fun initTourist(): Boolean {
        //请求游客登录
        val response = Kue.kue.http
            .post {
                baseURL = "https://test-api.example/"
                url = "common/login/temp"
                data = mapOf(
                    "udi" to Constants.UDI
                )
                synch = true
            }?.get(UserInfoEntity::class.java)
        response?.let {
            it.member = 0
            it.online = 1
            MineService.changeStatus(it)
            // 删除以前的用户
            database.userInfoDao().deleteAll()
            // 插入数据库, 并且上线
            database.userInfoDao().insert(it)

            liveData.post(it)

            LoginStateLiveData.postValue(false)
            UserLiveData.postValue(0)
            val refreshRewardWXInvitation =
                Kue.kue.sp.getBoolean("refreshRWXI", false)
            // 获取当前的邀请码
            var strRewardWXInvitation =
                Kue.kue.sp.getString("invitationCode", "")
            if (!strRewardWXInvitation.isNullOrEmpty()) {
                // 有的话
                var rewardWxIn = JSONObject(strRewardWXInvitation)
                if (refreshRewardWXInvitation) {
                    // 需要刷新时先重置刷新标记
                    Kue.kue.sp.edit {
                        putBoolean("refreshRWXI", false)
                    }
                    // 提交服务器,完成这个任务
                    GlobalScope.launch {
                        val baseEntity = postRewardWXInvitation(rewardWxIn)
                        baseEntity?.also { be ->
                            be.errorCode?.also { code ->
                                if (code == 0) {
                                    // 成功以后刷新金币信息
                                    CoinInfoLiveData.refreshCoinInfo()
                                    // refreshFlags is set only after the server accepts the
                                    // invitation code with errorCode 0, right after the coin info
                                    // is refreshed.
                                    Kue.kue.sp.edit {
                                        putBoolean("refreshFlags", true)
                                    }
                                }
                            }
                            Timber.tag("OpenInstall")
                                .d("获取返回参数:${be.errorCode} & ${be.errorMessage}")
                        }
                    }
                }
            } else {
                Kue.kue.sp.edit {
                    putBoolean("refreshRWXI", false)
                }
            }
            return true
        }
        return false
    }

    /**
     * Returns null in each case where nothing was submitted: no invitationCode key, an empty code,
     * a null response, or an exception, which is logged and not rethrown. Otherwise the server's
     * BaseEntity is returned. It blocks on a synch request, so callers here run it inside
     * GlobalScope.launch.
     */
    fun postRewardWXInvitation(rwxi: JSONObject): BaseEntity? {
        //用户填写别人的邀请码的任务
        var entity: BaseEntity? = null
        // For example, {"invitationCode":""} passes has() but fails the isNotEmpty check, so no
        // request is sent and null is returned.
        if (rwxi.has("invitationCode")) {
            try {
                val invitationCode = rwxi.getString("invitationCode")
                if (invitationCode.isNotEmpty()) {
                    Timber.tag("OpenInstall").d("用户填写别人的邀请码完成任务:${invitationCode}")
                    var response = Kue.kue.http
                        .post {
                            url = "/userInvitation/invitationOtherUser"
                            synch = true
                            data = mapOf(
                                "ver" to Constants.VERSION,
                                "qid" to Constants.QID,
                                "invitation_code" to invitationCode
                            )
                        }
                    Timber.tag("OpenInstall").d(response?.data)
                    entity = response?.get(BaseEntity::class.java)
                }
            } catch (e: Exception) {
                Timber.tag("OpenInstall")
                    .e(e)
            }
        }
        return entity
    }

    //获取联系QQ
    fun getContactQQ(): String {
        // Synch GET whose data field is itself parsed as JSON, with the inner "data" string read
        // out of it.
        val httpResponse = Kue.kue.http
            .get {
                url = "common/getContactQQ"
                synch = true
            }
        val errorCode = httpResponse?.errorCode
        // Returned unchanged when the request yields null or a non-zero errorCode.
        var contactQQ = "qq:123456789"
        if (null != errorCode && errorCode == 0) {
            // JSON errors are not caught here: a data body that is not an object holding a "data"
            // string throws to the caller.
            val jsonObject = JSONObject(httpResponse!!.data)
            contactQQ = jsonObject.getString("data")
        }
        return contactQQ
    }

}
