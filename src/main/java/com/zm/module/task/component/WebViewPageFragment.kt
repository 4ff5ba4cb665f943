/*
 * Hosts a bridged web page in a fragment and ties login, WeChat-binding and shoe-reward LiveData
 * to page reloads, toasts and a reward dialog. On first visibility it sets up the optional
 * toolbar, configures the WebView, loads the resolved url with the fragment arguments through
 * WVJBWebViewHelper, registers bridge handlers with an error-reporting WebViewClient, and may show
 * an ad. A load error swaps the WebView for the network-error panel. A retry refreshes the page,
 * and MyWebChromeClient shows the WebView again at 100% progress once the panel is hidden. Back
 * presses go to the error state, the page's clickBack handler or the caller.
 */
package com.zm.module.task.component

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.google.android.material.appbar.AppBarLayout
import com.umeng.analytics.MobclickAgent
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment
import com.zm.module.task.R
import component.ShoesAdditionDialog
import configs.ServerSetting
import data.ShoesRewardEntity
import data.UserInfoEntity
import helpers.BigDataReportHelper
import livedata.CoinInfoLiveData
import livedata.LoginStateLiveData
import livedata.ShoesRewardLiveData
import livedata.WxBindStateLiveData
import utils.isNetworkReachable
import wendu.webviewjavascriptbridge.WVJBWebView

class WebViewPageFragment : BaseFragment() {
    /**
     * show_toolbar, url and title are only read in onFragmentFirstVisible, so they must be set
     * before the fragment first becomes visible.
     */
    var show_toolbar: Boolean = false
    var url: String = ""
    var title: String = ""
    private val PERMISSIONS_REQUEST_CODE = 1

    /**
     * A single dialog instance is reused for every reward and is dismissed before it is shown
     * again.
     */
    var shoesAdditionDialog: ShoesAdditionDialog = ShoesAdditionDialog.newInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_webview_common, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Every login-state emission reloads the page, whatever the new value is.
        LoginStateLiveData.observe(this, Observer {
            refreshWebView()
        })
        if (show_toolbar) {
            requireView().findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
                router.back()
            }
            requireView().findViewById<Toolbar>(R.id.toolbar)?.isVisible = true
            if (title.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.name_toolbar).text = title
            } else {
                requireView().findViewById<TextView>(R.id.name_toolbar).text = "提示"
            }
        }

        WxBindStateLiveData.observe(this, Observer {
            // It only reacts while this fragment is resumed, so a page in the background neither
            // reloads nor toasts.
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                if (it.errorCode == 0) {
                    refreshWebView()
                    toast("绑定微信成功！")
                } else {
                    // A failure message is toasted only when the router is at this exact location.
                    if (router.currentLocation == "/module_task/page") {
                        toast(it.errorMessage)
                    }
                }
            }
        })

        ShoesRewardLiveData.observe(this, Observer {
            if (it?.success == true) {
                showShoesAddition(it)
                CoinInfoLiveData.refreshCoinInfo()
            }
            // Posting null consumes the event, and the null emission that follows passes through
            // both checks without looping. Example: a failed reward is not shown, but it is still
            // cleared.
            if (it != null) ShoesRewardLiveData.postValue(null)
        })

        val bundle = arguments
        // initWebView runs before loadUrl, so the chrome client and settings are in place for the
        // first load.
        initWebView()
        WVJBWebViewHelper.loadUrl(requireView().findViewById<WVJBWebView>(R.id.webview), ServerSetting.resolve(url), bundle)

        // The "no_bar" argument hides the whole app bar, even when show_toolbar made the toolbar
        // visible.
        if (bundle != null && bundle.getBoolean("no_bar", false)) {
            requireView().findViewById<AppBarLayout>(R.id.app_bar).visibility = View.GONE
        }
        // Both onReceivedError overloads, the request form and the older errorCode form, route to
        // showErrorView.
        WVJBWebViewHelper.registerHandler(this,requireView().findViewById<WVJBWebView>(R.id.webview),requireView().findViewById<CoordinatorLayout>(R.id.root_view), object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                showErrorView()
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                showErrorView()
            }
        })
        // The url field wins over the argument. Example: url "" with argument url "x" gives "x",
        // and a null or empty result skips the ad.
        var adUrl: String? = if (TextUtils.isEmpty(url)) {
            bundle?.getString("url")
        } else {
            url
        }

        if (!adUrl.isNullOrEmpty()) {
            WVJBWebViewHelper.showAd(adUrl, this,requireView().findViewById<CoordinatorLayout>(R.id.root_view))
        }

        initClicks()
    }

    private fun initClicks() {
        // The retry tap is always reported, but it refreshes only when the network is reachable.
        requireView().findViewById<ConstraintLayout>(R.id.clNetError)!!.setOnClickListener {
            BigDataReportHelper.onEvent(
                "user_action",
                listOf("null", "off_network_page_click", "null", "null")
            )
            if (isNetworkReachable()) {
                refreshWebView()
            } else {
                toast(R.string.tip_net_error)
            }
        }
    }

    private fun showErrorView() {
        BigDataReportHelper.onEvent(
            "user_action",
            listOf("null", "off_network_page_show", "null", "null")
        )
        // Hiding the WebView here is undone only by MyWebChromeClient, after refreshWebView hides
        // this panel and a reload reaches 100%.
        requireView().findViewById<ConstraintLayout>(R.id.clNetError).visibility = View.VISIBLE
        requireView().findViewById<WVJBWebView>(R.id.webview).visibility =
            View.GONE
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled, and it toasts the number of permissions returned.
        if (requestCode != PERMISSIONS_REQUEST_CODE) return
        toast(permissions.size.toString())
    }

    override fun onBackPressed(): Boolean {
        // When the error panel is showing, back leaves the page directly instead of asking the web
        // page.
        if (requireView().findViewById<ConstraintLayout>(R.id.clNetError).visibility == View.VISIBLE) {
            router.back()
            return true
        }
        // 交给 H5 页面处理返回，返回 "0" 时才关闭页面
        if (requireView().findViewById<WVJBWebView>(R.id.webview)?.url?.startsWith(ServerSetting.resolve("http://web-staging.example")) == true) {
            requireView().findViewById<WVJBWebView>(R.id.webview)
                .callHandler("clickBack", null, object : WVJBWebView.WVJBResponseCallback<Any> {
                    override fun onResult(it: Any) {
                        Log.d("back", it.toString())
                        if (it == "0") {
                            router.back()
                        }
                    }
                })
            return true
        }
        // Returning false lets the caller apply its default back handling.
        return false
    }

    private fun initWebView() {
        // Nothing is configured when the fragment has no context.
        context ?: return
        WVJBWebViewHelper.registerWebChromeClient(
            this,
            requireView().findViewById<WVJBWebView>(R.id.webview),
            MyWebChromeClient()
        )

        val webSettings: WebSettings = requireView().findViewById<WVJBWebView>(R.id.webview).settings
        webSettings.setAllowFileAccess(true)
        webSettings.setAppCacheEnabled(true)
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
    }

    /**
     * 显示鞋子奖励弹窗
     */
    private fun showShoesAddition(shoesReward: ShoesRewardEntity) {
        // runCatching swallows any exception from dismissing or showing, so a failed show is
        // silent.
        kotlin.runCatching {
            // An already added dialog is dismissed first so that show is not called on an added
            // fragment.
            if (shoesAdditionDialog.isAdded) {
                shoesAdditionDialog.dismissAllowingStateLoss()
            }
            shoesAdditionDialog.coin = shoesReward.amount
            shoesAdditionDialog.level = shoesReward.level
            shoesAdditionDialog.imgUrl = shoesReward.img
            // The dialog uses the shared BaseActivity.activity fragment manager, not this
            // fragment's child manager.
            shoesAdditionDialog.show(BaseActivity.activity.supportFragmentManager, "shoesAddition")

        }
    }


    private fun refreshWebView() {
        // The WebView itself stays hidden after an error until the reload reaches 100%.
        requireView().findViewById<ConstraintLayout>(R.id.clNetError).visibility = View.GONE
        requireView().findViewById<ProgressView>(R.id.progressView)?.visibility = View.VISIBLE
        WVJBWebViewHelper.refreshWebView(requireView().findViewById<WVJBWebView>(R.id.webview))
    }


    override fun onResume() {
        super.onResume()
        // The WebView is resumed and paused along with the fragment, and the analytics page start
        // and end are keyed by the simple class name.
        requireView().findViewById<WVJBWebView>(R.id.webview)?.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        kotlin.runCatching {
            val uri = Uri.parse(url)
            var scene = uri.lastPathSegment
            if (scene.isNullOrEmpty()) uri.getQueryParameter("game")
        }
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<WVJBWebView>(R.id.webview)?.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        kotlin.runCatching {
            val uri = Uri.parse(url)
            var scene = uri.lastPathSegment
            if (scene.isNullOrEmpty()) uri.getQueryParameter("game")
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        val webview = requireView().findViewById<WVJBWebView>(R.id.webview)
        if (webview != null) {
            // The WebView is removed from its parent before its history and cache are cleared and
            // it is destroyed.
            if (webview.parent != null) {
                (webview.parent as ViewGroup).removeView(
                    webview
                )
            }
            webview.clearHistory()
            webview.clearCache(true)
            webview.destroy()
        }

    }


    /**
     * It is an inner class so it can reach requireView of the enclosing fragment.
     */
    private inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Example: progress 40 sets the bar to 40, and 100 hides the bar.
            if (newProgress == 100) {
                requireView().findViewById<ProgressView>(R.id.progressView)?.visibility = View.GONE

            } else {
                requireView().findViewById<ProgressView>(R.id.progressView)
                    ?.setProgress(newProgress)
            }

            if (requireView().findViewById<WVJBWebView>(R.id.webview) != null) {
                // The WebView is shown again only when it was hidden, the error panel is also
                // hidden, and loading is complete.
                if (requireView().findViewById<WVJBWebView>(R.id.webview).visibility == View.GONE && requireView().findViewById<ConstraintLayout>(
                        R.id.clNetError
                    ).visibility == View.GONE && newProgress == 100
                ) {
                    requireView().findViewById<WVJBWebView>(R.id.webview).visibility =
                        View.VISIBLE
                }
            }
            super.onProgressChanged(view, newProgress)
        }
    }

}
