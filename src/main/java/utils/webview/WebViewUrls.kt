@file:JvmName("WebViewUrls")

package utils.webview

import android.content.Intent
import android.net.Uri
import com.zm.common.Kue
import com.zm.common.util.LogUtils

/**
 * Appends the goindex=true query parameter unless it is already present.
 */
fun goIndexUrl(url: String): String {
    if (url.indexOf("goindex=true") > 0) return url
    return if (url.indexOf("?") > 0) "$url&goindex=true" else "$url?goindex=true"
}

@JvmName("goIndexUrlExt")
fun String.goIndexUrl(): String = goIndexUrl(this)

/**
 * Reports a page the web views open.
 */
fun reportUrl(url: String) {
    LogUtils.tag("reportUrl").d(url)
}

@JvmName("reportUrlExt")
fun String.reportUrl() = reportUrl(this)

/**
 * True when an installed app handles the url (a scheme such as weixin://).
 */
fun isInstall(url: String): Boolean {
    val context = Kue.kue.application
    return Intent(Intent.ACTION_VIEW, Uri.parse(url)).resolveActivity(context.packageManager) != null
}

/**
 * Opens the url in the app that handles it.
 */
fun launchApp(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    Kue.kue.application.startActivity(intent)
}
