// Stand-in for the device-id SDK (magicx.device), which no registry serves: the SDK's own storage.
// Ids live in SharedPreferences "magicx_device"; the context is the running Application.
package magicx.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper

internal object DeviceStore {

    /** The SDK API takes no context, so the running Application is looked up once. */
    val app: Context by lazy { currentApplication() }

    @SuppressLint("PrivateApi")
    private fun currentApplication(): Context =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context

    val sp: SharedPreferences get() = app.getSharedPreferences("magicx_device", Context.MODE_PRIVATE)

    fun onMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    /** The channel the app is packaged for: manifest meta-data "QID", else "UMENG_CHANNEL", else "". */
    @Suppress("DEPRECATION")
    fun channel(): String {
        val meta = try {
            app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        return meta?.get("QID")?.toString() ?: meta?.get("UMENG_CHANNEL")?.toString() ?: ""
    }
}
