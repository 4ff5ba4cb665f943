// Stand-in for the device-id SDK (magicx.device), which no registry serves: device registration
// and the activation/retention reports. Nothing leaves the device: ids are made and kept locally
// (DeviceStore), reports are logged, and callbacks come on the main looper.
package magicx.device

import android.util.Log
import androidx.core.content.edit
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

object DeviceRepository {

    private const val TAG = "DeviceRepository"

    interface QIDCall {
        fun onQIDUpdate(update: Boolean, result: MutableMap<String, String>)
    }

    interface DeviceCall {
        fun onUDIReceive()
    }

    interface CallBackImpl {
        fun getPull(): Int
        fun getUdi(): String
        fun getFirstTime(): Long
    }

    /** Makes sure the device has its id, then checks the channel. */
    fun syncDevice(call: QIDCall) {
        ensureUdi(true)
        updateChannel(call, true)
    }

    /** Creates the device id if there is none; with [usePrivateInfo] it is derived from the Android ID. */
    fun createUDI(call: DeviceCall, usePrivateInfo: Boolean) {
        ensureUdi(usePrivateInfo)
        DeviceStore.onMain { call.onUDIReceive() }
    }

    /** Compares the packaged channel with the stored one; update = it changed. */
    fun updateChannel(call: QIDCall, usePrivateInfo: Boolean) {
        val qid = DeviceStore.channel()
        val old = DeviceStore.sp.getString("qid", "")
        val update = qid.isNotEmpty() && qid != old
        if (update) DeviceStore.sp.edit { putString("qid", qid) }
        val result = mutableMapOf("qid" to qid, "udi" to Device.getUDI())
        Log.d(TAG, "updateChannel usePrivateInfo=$usePrivateInfo update=$update $result")
        DeviceStore.onMain { call.onQIDUpdate(update, result) }
    }

    /** Registers the device for the logged-in user. */
    fun registerApp() {
        DeviceStore.sp.edit { putLong("register_time", System.currentTimeMillis()) }
        Log.d(TAG, "registerApp udi=${Device.getUDI()}")
    }

    /** Activation report. */
    fun startApp(callBack: CallBackImpl, usePrivateInfo: Boolean) {
        DeviceStore.sp.edit { putLong("start_app_time", System.currentTimeMillis()) }
        Log.d(TAG, "startApp pull=${callBack.getPull()} udi=${callBack.getUdi()} firstTime=${callBack.getFirstTime()} usePrivateInfo=$usePrivateInfo")
    }

    /** Next-day retention report. */
    fun stayApp(usePrivateInfo: Boolean) {
        DeviceStore.sp.edit { putLong("stay_app_time", System.currentTimeMillis()) }
        Log.d(TAG, "stayApp udi=${Device.getUDI()} usePrivateInfo=$usePrivateInfo")
    }

    private fun ensureUdi(usePrivateInfo: Boolean) = synchronized(this) {
        if (Device.getUDI().isNotEmpty()) return@synchronized
        val androidId = if (usePrivateInfo) Device.getAndroidId() else ""
        val udi = if (androidId.isNotEmpty()) {
            UUID.nameUUIDFromBytes((androidId + Device.getAppID()).toByteArray()).toString()
        } else {
            UUID.randomUUID().toString()
        }
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        DeviceStore.sp.edit(commit = true) { putString("udi", udi).putString("create_time", now) }
        Log.d(TAG, "created udi=$udi")
    }
}
