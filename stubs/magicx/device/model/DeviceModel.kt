// Stand-in for the device-id SDK (magicx.device), which no registry serves: the stored registration.
package magicx.device.model

import android.content.Context

object DeviceModel {

    /** When the device id was created ("yyyy-MM-dd HH:mm:ss"), or null before that. */
    fun getCreateTime(context: Context): String? =
        context.getSharedPreferences("magicx_device", Context.MODE_PRIVATE).getString("create_time", null)
}
