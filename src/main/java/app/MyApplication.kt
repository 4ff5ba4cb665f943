package app

import ad.repository.AdConfigManager
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.bugly.Bugly
import com.umeng.commonsdk.UMConfigure
import com.ys.peaswalk.BuildConfig
import com.agile.frame.network.NetworkApi
import configs.Constants
import configs.TokenHelper
import okhttp3.Interceptor
import com.zm.common.BaseApplication
import com.zm.common.util.Utils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import utils.HwUtils
import video.MediaServiceImpl

/**
 * The app's Application base: ARouter at creation, the SDKs in init(), which runs again when the
 * channel changes, and the device activation once the user has agreed (agreeInit()).
 */
open class MyApplication : BaseApplication() {

    companion object {
        private var myInstance: MyApplication? = null

        @get:JvmName("instance")
        val instance: MyApplication?
            get() = myInstance

        fun getInstance(): MyApplication? = myInstance

        /** True from process start until the first screen has reported the cold start. */
        var coldStartState = true
            private set

        fun consumeColdStartState() {
            coldStartState = false
        }
    }

    override fun onCreate() {
        super.onCreate()
        myInstance = this
        // StartActivity injects through ARouter in its onCreate.
        ARouter.init(this)
        // Retrofit calls carry the same headers as the HTTP layer's
        NetworkApi.INSTANCE.interceptor = Interceptor { chain ->
            chain.proceed(
                chain.request().newBuilder()
                    .header("Authorization", TokenHelper.getToken(this))
                    .header("ver", Constants.VERSION)
                    .header("qid", Constants.QID)
                    .build()
            )
        }
    }

    fun isMainProcess(): Boolean = Utils.getProcessName(this) == packageName

    /**
     * SDK set-up: statistics (Umeng), crash reports and upgrades (Bugly), the ad configuration and
     * the video SDK.
     */
    open fun init() {
        UMConfigure.init(this, BuildConfig.UMENG_APP_KEY, Constants.QID, UMConfigure.DEVICE_TYPE_PHONE, "")
        Bugly.init(this, BuildConfig.BUGLY_APP_ID, BuildConfig.DEBUG)
        GlobalScope.launch {
            AdConfigManager.config(false)
        }
        MediaServiceImpl.getInstance().init(this)
    }

    /**
     * Set-up that may use private data, so only after the agreement: the device activation report.
     */
    open fun agreeInit() {
        HwUtils.startApp(HwUtils.usePrivateInfo())
    }
}
