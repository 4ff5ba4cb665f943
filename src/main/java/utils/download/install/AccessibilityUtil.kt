package utils.download.install

import android.accessibilityservice.AccessibilityService
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings

object AccessibilityUtil {

    /** True when the accessibility service of that class is switched on in the system settings. */
    fun isAccessOpened(clazz: Class<out AccessibilityService>, context: Context): Boolean {
        val resolver = context.contentResolver
        if (Settings.Secure.getInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) return false
        val enabled = Settings.Secure.getString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES) ?: return false
        val service = ComponentName(context, clazz)
        return enabled.split(':').any { ComponentName.unflattenFromString(it) == service }
    }

    /** Opens the system accessibility settings, where the user switches the service on. */
    fun jumpToAccessSetting(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
    }
}
