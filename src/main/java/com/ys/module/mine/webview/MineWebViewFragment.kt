/*
 * Hosts a web page inside a WVJBWebView and bridges it to native features through named JavaScript
 * handlers. onActivityCreated sets things up in order: it looks up the balance service through
 * ARouter, configures the WebView, loads either the url field or the "url" argument with
 * goindex=true added, may hide the app bar, and then registers every bridge handler. Most handlers
 * answer the page through the callback with "1" or "0", or with a JSON string. When the current
 * page is on the configured server host, the back key is passed to the page. The fragment's
 * resume, pause and view destruction are forwarded to the WebView.
 */
package com.ys.module.mine.webview

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.content.edit
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.ys.module.mine.R
import com.ys.module.mine.component.ProgressView
import com.zm.common.BaseApplication
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.module.task.component.PushUriHandler
import com.zm.module.task.component.StorageReadHandler
import com.zm.module.task.component.StorageSaveHandler
import com.zm.module.task.component.TouristCheckHandler
import com.ys.module.mine.helper.WxPayHelper
import component.ExchangeDialog
import configs.Constants
import configs.ServerSetting
import configs.TokenHelper
import configs.sp
import magicx.device.Device
import org.json.JSONException
import org.json.JSONObject
import service.IQueryBalanceService
import wendu.webviewjavascriptbridge.WVJBWebView

class MineWebViewFragment : BaseFragment() {

    /**
     * Assigned only when ARouter returns a service; if it returns null, the updateBalance
     * handler's access throws, and that handler's catch answers "0".
     */
    lateinit var queryBalanceService: IQueryBalanceService

    /**
     * A non-empty value set before onActivityCreated takes priority over the "url" argument.
     */
    var url = ""
    var st = "555"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mine_webview, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val bundle = arguments
        ARouter.getInstance().navigation(IQueryBalanceService::class.java)?.let { queryBalanceService = it }
        initWebView()
        // The field wins: url = "a" loads "a?goindex=true" whatever the argument says; with both
        // empty, nothing is loaded.
        if (TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(bundle?.getString("url"))) {
                requireView().findViewById<WVJBWebView>(R.id.webview).loadUrl(goIndexUrl(bundle?.getString("url") ?: ""))
            }
        } else {
            requireView().findViewById<WVJBWebView>(R.id.webview).loadUrl(goIndexUrl(url))
        }
        // The "no_bar" argument defaults to false, so the app bar stays visible unless a caller
        // sets it to true.
        if (bundle?.getBoolean("no_bar", false) == true) {
            val toolBar = requireView().findViewById<AppBarLayout>(R.id.app_bar)
            toolBar.visibility = View.GONE
        }
        // Registration happens after loadUrl is called; loadUrl only starts the load, so the page
        // normally finds the handlers once its scripts run.
        registerHandler()
    }

    // Appends the goindex=true query parameter unless it is already present
    private fun goIndexUrl(url: String): String {
        var newUrl = url
        // Worked examples: "page?id=3" becomes "page?id=3&goindex=true", "page" becomes
        // "page?goindex=true", and "page?goindex=true" is returned unchanged.
        if (url.indexOf("goindex=true") > 0) return newUrl
        if (url.indexOf("?") > 0) {
            newUrl += "&goindex=true"
        } else {
            newUrl += "?goindex=true"
        }
        return newUrl
    }

    /**
     * Returns true to consume the back key while the page URL starts with the host resolved by
     * ServerSetting; false lets the caller handle back normally.
     */
    override fun onBackPressed(): Boolean {
        val url = requireView().findViewById<WVJBWebView>(R.id.webview).url
        return if (url?.startsWith(ServerSetting.resolve("http://web.example")) == true) {
            requireView().findViewById<WVJBWebView>(R.id.webview)
                .callHandler("clickBack", null, object : WVJBWebView.WVJBResponseCallback<Any> {
                override fun onResult(result: Any) {
                    Log.d("back", result.toString())
                    // The page decides. Only a reply equal to the string "0" pops the router, so
                    // any other reply keeps the user on the page.
                    if (result.equals("0")) router.back()
                }
            })
            true
        } else false
    }

    private fun initWebView() {
        // Skips setup when the fragment is not attached, and the page then loads with default
        // settings.
        if (context == null) {
            return
        }
        // The chrome client only drives the progress bar; progress events are not otherwise
        // handled.
        requireView().findViewById<WVJBWebView>(R.id.webview).webChromeClient = MyWebChromeClient()
        val settings = requireView().findViewById<WVJBWebView>(R.id.webview).settings
        settings.allowFileAccess = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
    }


    private fun registerHandler() {
        // Expects {"type": ...}. It never answers the callback, and parse failures are only
        // printed.
        requireView().findViewById<WVJBWebView>(R.id.webview).registerHandler("payByWX", object : WVJBWebView.WVJBHandler<Any, Any> {
            override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
                try {
                    val type = JSONObject(data.toString()).getString("type")
                    if (!TextUtils.isEmpty(type)) WxPayHelper.launchPay(type)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        })
        requireView().findViewById<WVJBWebView>(R.id.webview).registerHandler("goBack", object : WVJBWebView.WVJBHandler<Any, Any> {
            override fun handler(data: Any, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>) {
                // Ignores its data and never answers the callback.
                router.back()
            }
        })
        requireView().findViewById<WVJBWebView>(R.id.webview).registerHandler("setValue", setValueHandler)
        requireView().findViewById<WVJBWebView>(R.id.webview).registerHandler("getValue", getValueHandler)
        // Answers 1 after showing the dialog and 0 when detached; with no activity fragment
        // manager it sends no answer. The JSON parse here is not inside a try.
        requireView().findViewById<WVJBWebView>(R.id.webview).registerHandler("showDialog", object : WVJBWebView.WVJBHandler<Any, Any> {
            override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
                if (context != null) {
                    val json = JSONObject(data.toString())
                    var headerHtml = ""
                    if (json.has("headerHtml")) {
                        headerHtml = json.getString("headerHtml")
                    }
                    var footerHtml = ""
                    if (json.has("footerHtml")) {
                        footerHtml = json.getString("footerHtml")
                    }
                    // The null check is on the activity's manager, but the dialog is shown with
                    // the fragment's own fragmentManager.
                    if (activity?.supportFragmentManager != null) {
                        val exchangeDialog = ExchangeDialog.newInstance()

                        // Only headerHtml is passed to the dialog; footerHtml is read but not used
                        // further.
                        exchangeDialog.setHeaderHtml(headerHtml)
                        fragmentManager?.let { manager ->
                            exchangeDialog.show(manager, "exchange")
                        }
                        callback.onResult(1)
                    }
                } else {
                    callback.onResult(0)
                }
            }
        })

        requireView().findViewById<WVJBWebView>(R.id.webview).registerHandler("saveFreeAdTicketTimestamp", saveFreeAdTicketTimestampHandler)
        requireView().findViewById<WVJBWebView>(R.id.webview).registerHandler("pushUri", pushUriHandler)
        // Only whether the key "balance" is present matters, not its value; the service is then
        // asked to query the balance again.
        requireView().findViewById<WVJBWebView>(R.id.webview).registerHandler("updateBalance", object : WVJBWebView.WVJBHandler<Any, Any> {
            override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
                try{
                    val json = JSONObject(data.toString())

                    if(json.has("balance")){
                        queryBalanceService.queryBalance();
                        callback.onResult("1")
                    }else{
                        callback.onResult("0")
                    }
                }catch (t:Throwable){
                    t.printStackTrace()
                    callback.onResult("0")
                }

            }
        })
        // Expects {"text": ...}. It places the text on the clipboard as plain text labelled with
        // the package name and shows a toast. A missing key or any exception answers "0".
        requireView().findViewById<WVJBWebView>(R.id.webview).registerHandler("copyText", object : WVJBWebView.WVJBHandler<Any, Any> {
            override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
                try {
                    val json = JSONObject(data.toString())
                    if (json.has("text")) {
                        val text = json.getString("text")
                        val cm = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText(Constants.PACKAGE_NAME, text)
                        cm.setPrimaryClip(clip)
                        toast("复制成功")
                        callback.onResult("1")
                    } else {
                        callback.onResult("0")
                    }
                } catch (e: Exception) {
                    callback.onResult("0")
                }
            }
        })
        // The shared handler objects declared below are registered as they are, so their behavior
        // is defined outside this fragment.
        requireView().findViewById<WVJBWebView>(R.id.webview).registerHandler("checkLogin", checkLoginHandler)

        // Reloads first and then clears the back history, so after the refresh the page cannot
        // navigate back to earlier entries.
        requireView().findViewById<WVJBWebView>(R.id.webview).registerHandler("refreshAndClear", object : WVJBWebView.WVJBHandler<Any, Any> {
            override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
                try {
                    requireView().findViewById<WVJBWebView>(R.id.webview).reload()
                    requireView().findViewById<WVJBWebView>(R.id.webview).clearHistory()
                    callback.onResult("1")
                } catch (e: Exception) {
                    callback.onResult("0")
                }
            }
        })

        // Answers with a JSON string, not an object, holding platform, version, token and device
        // identifiers; only a JSONException leads to "0".
        requireView().findViewById<WVJBWebView>(R.id.webview).registerHandler("getEquipmentInformation",
                object : WVJBWebView.WVJBHandler<Any, Any> {
                    override fun handler(
                        data: Any,
                        wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>
                    ) {
                        try {
                            val json = JSONObject()
                            json.put("platform", "android")
                            json.put("version", Constants.VERSION)
                            json.put("token", TokenHelper.getToken(BaseApplication.getApp()))
                            json.put("android_device_id", Constants.ANDROID_ID)
                            json.put("android_imei", Device.getIMEI())
                            json.put("android_uuid", Constants.UUID)
                            json.put("udi", Constants.UDI)
                            json.put("uid", Constants.UID)
                            json.put("app-id", Constants.APPID)
                            wvjbResponseCallback.onResult(json.toString())
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            wvjbResponseCallback.onResult("0")
                        }

                    }
                })

    }

    /**
     * These four fields refer to handler objects from the task component, so the same instances
     * are shared with any other bridge that registers them.
     */
    private val setValueHandler = StorageSaveHandler
    private val getValueHandler = StorageReadHandler
    private val pushUriHandler = PushUriHandler
    private val checkLoginHandler = TouristCheckHandler

    /**
     * Keeps the time the page gives (or now) under "freeAdTicketTimestamp"; getValue reads it back
     * with the key "freeAdTicketTimestamp_long".
     */
    private val saveFreeAdTicketTimestampHandler = object : WVJBWebView.WVJBHandler<Any, Any> {
        // data may be null; then data.toString() gives "null", the parse fails and the current
        // time is used. The same fallback covers a missing key or a non-numeric value. For
        // example, {"timestamp":42} stores 42.
        override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>) {
            val timestamp = runCatching { JSONObject(data.toString()).getLong("timestamp") }
                .getOrDefault(System.currentTimeMillis())
            // The KTX edit defaults to apply(), so the write is persisted asynchronously and the
            // callback does not wait for the disk.
            Kue.kue.sp.edit { putLong("freeAdTicketTimestamp", timestamp) }
            callback.onResult("1")
        }
    }

    /**
     * Inner, so it can reach the fragment's view. The progress view is hidden at 100, and nothing
     * here makes it visible again on later loads.
     */
    private inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (newProgress == 100) {
                requireView().findViewById<ProgressView>(R.id.progressView)?.visibility = View.GONE
            } else {
                requireView().findViewById<ProgressView>(R.id.progressView)?.setProgress(newProgress)
            }
            super.onProgressChanged(view, newProgress)
        }

    }

    /**
     * Forwarding the lifecycle lets the WebView resume timers and media together with the
     * fragment.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<WVJBWebView>(R.id.webview).onResume()
    }

    /**
     * Pauses the WebView's processing while the fragment is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<WVJBWebView>(R.id.webview).onPause()
    }

    /**
     * Destroys the WebView when the view goes away, so this fragment does not use it again after
     * this point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<WVJBWebView>(R.id.webview).destroy()
    }

}
