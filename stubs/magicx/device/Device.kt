// Stand-in for the device-id SDK (magicx.device), which no registry serves: the device's ids.
package magicx.device

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

object Device {

    fun getAppID(): String = DeviceStore.app.packageName

    /** The IMEI where the system still hands it out, else "" (the usual case since Android 10). */
    @Suppress("DEPRECATION")
    fun getIMEI(): String = try {
        val tm = DeviceStore.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        (if (Build.VERSION.SDK_INT >= 26) tm.imei else tm.deviceId) ?: ""
    } catch (e: Exception) {
        ""
    }

    fun getAndroidId(): String =
        Settings.Secure.getString(DeviceStore.app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The device id created by DeviceRepository.createUDI/syncDevice; "" before that. */
    fun getUDI(): String = DeviceStore.sp.getString("udi", "") ?: ""

    /** The channel id last synced by DeviceRepository.syncDevice/updateChannel; "" before that. */
    fun getQID(): String = DeviceStore.sp.getString("qid", "") ?: ""
}
