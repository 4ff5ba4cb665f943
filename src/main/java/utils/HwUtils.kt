/*
 * Holds off device activation and next-day retention reporting until an OAID can be read, and
 * retries that read on the main thread. Both public entry points pass their work through looper,
 * which runs it only once a usable OAID appears. unAgreeConfig makes sure a UDI exists, creating
 * one through DeviceRepository if needed, and then calls startApp and updateChannel. startApp
 * reports at most once per process, using the shared hasStartApp flag. usePrivateInfo combines the
 * dynamic-review switch with the stored agreement flag to decide whether private data may be sent.
 */
package utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.content.edit
import app.MyApplication
import ad.repository.AdConfigManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zm.common.Kue
import com.zm.common.util.LogUtils
import com.zm.common.util.MainLooper
import configs.Constants
import configs.getSp
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import magic.oaid.MagicOAID
import magicx.device.Device
import magicx.device.DeviceRepository
import magicx.device.model.DeviceModel
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 审核统计相关
 */
object HwUtils {

    /**
     * Bound to the main looper, so every delayed OAID retry runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Kept only in memory, so it resets when the process restarts.
     */
    private var hasStartApp = false

    private const val INTERVAL_TIME = 10 * 1000L
    /**
     * looper starts at count 0, so the OAID is checked at most four times, once immediately and
     * then three retries, over about 30 seconds.
     */
    private const val INTERVAL_COUNT = 3

    /**
    动态审核中，需要用户同意隐私协议后才可以拿隐私数据 || 否则
     */
    fun usePrivateInfo(): Boolean {
        // True whenever dynamic review is off; otherwise true only after isShowedUserAgreement has
        // been stored as true.
        return !Constants.DYNAMIC_REVIEW_STATE || Kue.kue.getSp().getBoolean("isShowedUserAgreement", false)
    }

    /**
     * 获取到oaid后进行次留回传
     */
    fun getOaidAndStayApp(context: Context) {
        LogUtils.debug("HwTag", "次留回传相关处理")
        // Passes false, so retention only needs a non-empty OAID and not the other device IDs.
        looper(context, 0) {
            stayApp(context, false)
        }
    }

    /**
     * 不同意隐私协议的处理
     * 1.获取到UDI，前去激活回传
     * 2.没获取到UDI，先去获取UDI,再前去激活回传
     */
    fun unAgreeConfig(context: Context) {
        LogUtils.debug("HwTag", "不同意隐私协议相关处理")
        looper(context, 0) {
            // A UDI is created again when the device model has no create time, even if
            // Constants.UDI is already set.
            if (Constants.UDI.isEmpty() || DeviceModel.getCreateTime(context).isNullOrEmpty()) {
                LogUtils.debug("HwTag", "UDI为空，前去注册UDI")
                DeviceRepository.createUDI(object : DeviceRepository.DeviceCall {
                    override fun onUDIReceive() {
                        //api激活，并且执行渠道号校验
                        if (Constants.UDI.isNotEmpty()) {
                            LogUtils.debug("HwTag", "UDI注册成功，udi=${Constants.UDI}，即将前去激活回传 + 执行渠道回写")
                            startApp(usePrivateInfo())
                            updateChannel()
                        }
                    }
                }, usePrivateInfo())
                LogUtils.debug("Tag100", "usePrivateInfo=${usePrivateInfo()}")
                LogUtils.debug("Tag100", "DYNAMIC_REVIEW_STATE=${Constants.DYNAMIC_REVIEW_STATE}")
            } else {
                startApp(usePrivateInfo())
                updateChannel()
            }
        }
    }

    /**
     * 间隔10s获取3次oaid
     */
    private fun looper(context: Context, looperCount: Int, function: () -> Unit) {
        LogUtils.debug("HwTag", "OAID=${MagicOAID.get(context)}")
        if (MagicOAID.get(context).isNullOrEmpty() || MagicOAID.get(context).equals("00000000-0000-0000-0000-000000000000")) {
            // For example, checks at counts 0, 1, 2 and 3 all fail, and at count 3 nothing more is
            // posted, so function is dropped without being called.
            if (looperCount < INTERVAL_COUNT) {
                handler.postDelayed({
                    LogUtils.debug("HwTag", "间隔10s循环获取oaid次数=${looperCount + 1},oaid=${MagicOAID.get(context)}")
                    //获取不到的情况  10s后继续
                    looper(context, looperCount + 1, function)
                }, INTERVAL_TIME)
            }
        } else {
            function()
        }
    }

    fun startApp(usePrivateInfo: Boolean) {
        if (hasStartApp) {
            LogUtils.debug("HwTag", "已激活回传，不再调用")
            return
        }
        LogUtils.debug("HwTag", "激活回传")
        // The flag is set before the request is made, so this process never reports activation a
        // second time, even if the first report does not succeed.
        hasStartApp = true
        DeviceRepository.startApp(object : DeviceRepository.CallBackImpl {
            override fun getPull(): Int {
                // A TYPE of -1 is sent as 1; any other value is sent unchanged.
                return if (Constants.TYPE == -1) 1 else Constants.TYPE
            }

            override fun getUdi(): String {
                return Constants.UDI
            }

            override fun getFirstTime(): Long {
                return Constants.STARTAPP_DELAY
            }

        }, usePrivateInfo)
    }

    /**
     * @param context 上下文
     * @param isUsePrivateInfo 是否启用私密数据
     */
    fun stayApp(context: Context, isUsePrivateInfo: Boolean) {
        if (isUsePrivateInfo) {
            // With private data allowed, retention is skipped only when the Android ID, OAID and
            // IMEI are all empty.
            if (Device.getAndroidId().isEmpty() && MagicOAID.get(context).isEmpty() && Device.getIMEI().isEmpty()) {
                return
            } else {
                //同一天只打一次点
                if (DateUtils.isTodayFirst("stay_app")) {
                    // Stores today's date under the same stay_app key that isTodayFirst is given,
                    // then reports.
                    Kue.kue.getSp().edit {
                        putString("stay_app", SimpleDateFormat("yyyy-MM-dd").format(Date()))
                    }
                    DeviceRepository.stayApp(isUsePrivateInfo)
                }
            }
        } else {
            // Without private data, only the OAID decides whether retention is reported.
            if (MagicOAID.get(context).isNotEmpty()) {
                //同一天只打一次点
                if (DateUtils.isTodayFirst("stay_app")) {
                    Kue.kue.getSp().edit {
                        putString("stay_app", SimpleDateFormat("yyyy-MM-dd").format(Date()))
                    }
                    DeviceRepository.stayApp(isUsePrivateInfo)
                }
            }

        }

    }


    private fun updateChannel() {
        LogUtils.debug("HwTag", "HwUtils 执行渠道回写")
        DeviceRepository.updateChannel(object : DeviceRepository.QIDCall{
            override fun onQIDUpdate(update: Boolean, result: MutableMap<String, String>) {
                // When update is true, init always runs on the UI thread; if the result also has a
                // non-empty qid, init runs again together with the ad config refresh and the
                // qid-change event.
                if (update) {
                    LogUtils.debug("HwTag", "渠道号改变了，前去初始化sdk + 次留回传")
                    //初始化
                    MainLooper.getInstance().runOnUiThread {
                        MyApplication.instance?.init()
                    }
                    //获取渠道号后执行
                    if (!result["qid"].isNullOrEmpty()) {
                        MainLooper.getInstance().runOnUiThread {
                            GlobalScope.launch {
                                AdConfigManager.config(true)
                            }
                            LiveEventBus.get("key_myapplication_qid_change", Boolean::class.java).post(true)
                            MyApplication.instance?.init()
                        }
                    }
                }
            }
        }, usePrivateInfo())

    }
}
