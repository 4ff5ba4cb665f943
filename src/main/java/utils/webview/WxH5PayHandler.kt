package utils.webview

import android.net.Uri

/**
 * WeChat H5 pay in a web view: the pay page (wx.tenpay.com) is loaded by the web view itself, so the
 * merchant page is its referer; the weixin:// link it opens launches WeChat; the page it returns to
 * afterwards is the pay url's redirect_url.
 */
class WxH5PayHandler {
    private var redirectUrl: String? = null

    companion object {
        fun isWXH5Pay(url: String): Boolean = url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")
    }

    /** True when the navigation is handled here; false lets the web view load the pay page. */
    fun pay(url: String): Boolean {
        redirectUrl = Uri.parse(url).getQueryParameter("redirect_url")
        return false
    }

    fun isWXLaunchUrl(url: String): Boolean = url.startsWith("weixin://")

    fun isRedirectUrl(url: String): Boolean = redirectUrl?.let { url.startsWith(it) } ?: false

    /** The page that pay returns to is loaded by the web view. */
    fun redirect(): Boolean = false
}
