package configs

import com.agile.frame.network.NetworkApi

/**
 * The server address. Null keeps the addresses the code names; when set (e.g.
 * "http://127.0.0.1:8080/") it replaces scheme, host and port of every server URL the app builds.
 */
object ServerSetting {

    private val ORIGIN = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*")

    @JvmStatic
    @Volatile
    var address: String? = null
        set(value) {
            field = value
            NetworkApi.INSTANCE.baseUrlOverride = value
        }

    @JvmStatic
    fun resolve(url: String): String {
        val origin = address?.trimEnd('/') ?: return url
        return ORIGIN.replaceFirst(url, Regex.escapeReplacement(origin))
    }
}
