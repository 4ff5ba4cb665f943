package configs

import androidx.core.content.edit
import com.ys.module.mine.repository.UserDatabaseHelper
import com.ys.peaswalk.BuildConfig
import com.zm.common.Kue
import data.UserInfoEntity
import magicx.device.Device

/**
 * Route of the home page (MainFragment); StartActivity switches it to the review home.
 */
var APP_MAIN: String = "/app/main"

object Constants {

    private const val SP_REVIEW_STATE = "DYNAMIC_REVIEW_STATE"
    private const val SP_UUID = "UUID"

    /** The "king" variant (com.zm.module_king main screen). */
    val FLAVOR_IS_KING: Boolean = BuildConfig.FLAVOR_resource == "king"

    val VERSION: String = BuildConfig.VERSION_NAME

    val PACKAGE_NAME: String = BuildConfig.APPLICATION_ID

    /**
     * Review (审核) state, kept in the SharedPreferences store so the cached switch state of
     * MainApplication survives a restart.
     */
    val DYNAMIC_REVIEW_STATE: Boolean
        get() = getSp(Kue.kue).getBoolean(SP_REVIEW_STATE, false)

    fun saveReviewState(state: Boolean) {
        getSp(Kue.kue).edit { putBoolean(SP_REVIEW_STATE, state) }
    }

    // Device: ids of the device SDK.
    val UDI: String get() = Device.getUDI()
    val QID: String get() = Device.getQID()
    val ANDROID_ID: String get() = Device.getAndroidId()
    val APPID: String get() = Device.getAppID()

    /** An id made once per install. */
    val UUID: String
        get() = getSp(Kue.kue).getString(SP_UUID, null)
            ?: java.util.UUID.randomUUID().toString().also { id -> getSp(Kue.kue).edit { putString(SP_UUID, id) } }

    /** Pull type reported on activation; -1 = not given. */
    var TYPE: Int = -1

    /** First-start delay reported on activation. */
    var STARTAPP_DELAY: Long = 0L

    // User: the online user that the login stores in the user database.
    private val onlineUser: UserInfoEntity?
        get() = UserDatabaseHelper.getInstance().userDatabase.userInfoDao().onlineUser

    val UID: Long get() = onlineUser?.id ?: 0L
    val IS_TOURIST: Boolean get() = onlineUser?.member != 1
    val INVITE_CODE: String get() = onlineUser?.inviteCode ?: ""
    val SEX: Int get() = onlineUser?.sex ?: 0

    var BIND_PHONE: String = ""
    var BIND_WX: String = ""
    var WX_OPENID: String = ""
    var WX_ACCESS_TOKEN: String = ""

    var intentKey: String = "none"
    var intentValue: String = ""

    /** Built-in bottom tabs, used when neither the server nor the cache gives three or more. */
    const val SP_NAV_CONFIG: String =
        """{"data":[{"name":"视频","path":"/module_video/index"},{"name":"赚钱","path":"/module_task/index"},{"name":"我的","path":"/module_mine/index"}]}"""
}
