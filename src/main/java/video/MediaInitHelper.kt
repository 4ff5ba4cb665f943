/*
 * Starts the DP SDK from a config file and stores the init listener's result in a shared flag.
 * isDPInited stays false until the SDK calls back, so it is not yet true right after init returns.
 */
package video

import android.app.Application
import android.util.Log

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.zm.libSettings.BuildConfig

object MediaInitHelper {

    var isDPInited = false
    const val TAG = "MediaInitHelper"

    fun init(application: Application) {
        initDp(application)
    }

    fun initDp(application: Application) {
        val config = DPSdkConfig.Builder()
            .debug(BuildConfig.DEBUG)
            .needInitAppLog(false)
            .initListener(object : DPSdkConfig.InitListener {
                override fun onInitComplete(result: Boolean) {
                    isDPInited = result
                    Log.d(TAG, "init result=$result")
                }
            })
            .build()
        DPSdk.init(application, "SDK_Setting_5175152.json", config)
    }
}
