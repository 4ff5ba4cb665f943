package utils.webview

import android.net.Uri
import android.os.Build
import android.util.Log

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.URLUtil
import android.webkit.WebViewClient
import com.zm.common.util.ToastUtils

class ZmWebViewClient constructor(
    private val webViewClient: WebViewClient? = null,
    private val webHandler: Boolean,
    var adCallBack: (String) -> Unit
) : WebViewClient() {
    private var mWxH5PayHandler: WxH5PayHandler? = null

    override fun onReceivedSslError(
        view: android.webkit.WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        run {
            handler?.cancel()
        }
    }

    override fun onReceivedError(
        view: android.webkit.WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // Only main-frame errors reach the wrapped client; failed subresources such as images or
        // scripts are not passed on.
        if (request?.isForMainFrame == true) {
            webViewClient?.onReceivedError(view, request, error)
        }
    }

    override fun onReceivedError(
        view: android.webkit.WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        // On M and later the request-based overload forwards errors, so returning here keeps them
        // from being forwarded twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return
        }
        webViewClient?.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onPageFinished(
        view: android.webkit.WebView?,
        url: String?
    ) {
        super.onPageFinished(view, url)
        webViewClient?.onPageFinished(view, url)
    }

    override fun shouldOverrideUrlLoading(
        view: android.webkit.WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val url = request?.url?.toString()
        Log.e("wvjbtest", "shouldOverrideUrlLoading-WebResourceRequest-url:${url}")
        return handlerShouldOverrideUrlLoading(url, view)
    }

    override fun shouldOverrideUrlLoading(
        view: android.webkit.WebView?,
        url: String?
    ): Boolean {
        Log.e("wvjbtest", "shouldOverrideUrlLoading-url:${url}")
        return handlerShouldOverrideUrlLoading(url, view)
    }

    override fun shouldInterceptRequest(
        view: android.webkit.WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // The wrapped client gets the first chance; the default response is used only when it
        // returns null.
        var res = webViewClient?.shouldInterceptRequest(view, request)
        if (res != null)
            return res
        res = super.shouldInterceptRequest(view, request)
        return res
    }

    private fun handlerShouldOverrideUrlLoading(
        url: String?, web: android.webkit.WebView?
    ): Boolean {
        // Empty or unparsable URLs return true, so the navigation is dropped without loading
        // anything.
        if (url.isNullOrEmpty())
            return true
        val uri = try {
            Uri.parse(url)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (uri == null)
            return true
        // Non-network schemes are never loaded in the WebView; every path returns true, and
        // failures to launch are ignored.
        if (!URLUtil.isNetworkUrl(url)) {
            // 网页中js调用系统程序/应用
            mWxH5PayHandler?.also {
                if (it.isWXLaunchUrl(url)) {
                    if (isInstall(url)) {
                        launchApp(url)
                        return true
                    } else {
                        ToastUtils.toast("您未安装微信，请先安装微信~")
                        return true
                    }
                }
            }
            try {
                if (isInstall(url))
                    launchApp(url)
            } catch (e: Exception) {
            }
            return true
        }
        // http网站
        if (WxH5PayHandler.isWXH5Pay(url)) {
            // A fresh handler is made for each pay URL, and the next network navigation uses it
            // once and then clears it.
            mWxH5PayHandler = WxH5PayHandler()
            return mWxH5PayHandler!!.pay(url)
        }
        mWxH5PayHandler?.also {
            if (it.isRedirectUrl(url)) {
                val isWX = it.redirect()
                mWxH5PayHandler = null
                return isWX
            } else
                mWxH5PayHandler = null
        }
        // When webHandler is true, returning false lets the WebView load the URL itself.
        if (webHandler)
            return false
        // 原生处理
        val newUrl = goIndexUrl(url)
        reportUrl(newUrl)
        adCallBack.invoke(newUrl)
        web?.loadUrl(newUrl)
        return true
    }
}
