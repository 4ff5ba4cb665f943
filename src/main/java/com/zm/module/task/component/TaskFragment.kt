/*
 * Hosts a task web page in a WVJBWebView tab and swaps it for a network-error panel when loading
 * fails. On first visibility it sets up the web view, loads `url` through ServerSetting with the
 * fragment arguments, and registers a client whose errors show the panel and whose page-finished
 * callback asks the page to update its tasks. The chrome client hides the progress bar at 100 and
 * brings the web view back only while the panel is hidden. Both bindings are set in onCreateView,
 * and every other method relies on that having run.
 */
package com.zm.module.task.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.umeng.analytics.MobclickAgent
import com.zm.common.TabFragment
import com.zm.module.task.R
import com.zm.module.task.databinding.FragmentTaskBinding
import com.zm.module.task.databinding.LayoutNeterrorBinding
import configs.ServerSetting
import helpers.BigDataReportHelper
import service.ITaskFragment
import utils.isNetworkReachable
import wendu.webviewjavascriptbridge.WVJBWebView

class TaskFragment : TabFragment(), ITaskFragment {

    private lateinit var mViewBinding: FragmentTaskBinding
    private lateinit var mNeterrorBinding: LayoutNeterrorBinding
    /**
     * Resolved through ServerSetting.resolve only when the fragment first becomes visible, so it
     * must be set before then.
     */
    var url = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mViewBinding = FragmentTaskBinding.inflate(inflater, container, false)
        // The error panel lives inside the main layout, so it is bound from the root view by id
        // rather than inflated on its own.
        mNeterrorBinding = LayoutNeterrorBinding.bind(mViewBinding.root.findViewById(R.id.clNetError))
        return mViewBinding.root
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        val bundle = arguments
        // Runs before loadUrl so the chrome client and web settings already apply to the first
        // load.
        initWebView()
        WVJBWebViewHelper.loadUrl(mViewBinding.webviewTask, ServerSetting.resolve(url), bundle)
        WVJBWebViewHelper.registerHandler(
            this,
            mViewBinding.webviewTask,
            mViewBinding.clRoot,
            object : WebViewClient() {
                // ZmWebViewClient passes on only main-frame errors, so a failed image or script
                // leaves the page up.
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?,
                ) {
                    showErrorView()
                }

                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?,
                ) {
                    showErrorView()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    updateTask()
                }
            })
        initClicks()
    }

    private fun initClicks() {
        mNeterrorBinding.clNetError.setOnClickListener {
            BigDataReportHelper.onEvent("user_action",listOf("null", "off_network_page_click", "null", "null") )

            // Evaluates to a Boolean, and apply runs on it with `this` bound to that value:
            // reachable reloads the page, unreachable only shows a toast.
            isNetworkReachable()
                .apply {
                    if (this)
                        refreshWebView()
                    else
                        toast(R.string.tip_net_error)
                }
        }
    }

    private fun showErrorView() {
        BigDataReportHelper.onEvent("user_action",listOf("null", "off_network_page_show", "null", "null") )

        mNeterrorBinding.clNetError.visibility = View.VISIBLE
        // Once hidden, the web view comes back only through the progress client, after
        // refreshWebView has hidden the panel and progress reaches 100.
        mViewBinding.webviewTask.visibility = View.GONE
    }

    fun updateTask() {
        // Sends no data and expects no reply. It runs on page finish, on each onVisible and on
        // refresh, so the page may receive it more than once.
        mViewBinding.webviewTask.callHandler("updateTask")
    }

    override fun onBackPressed(): Boolean {
        // Back is intercepted only on pages under the resolved task host, and the event is then
        // always consumed. The page answers through the callback, and "0" makes the router go back
        // later, outside this call.
        return if (mViewBinding.webviewTask.url.startsWith(ServerSetting.resolve("http://task.example"))) {
            mViewBinding.webviewTask.callHandler("clickBack", null) {
                if (it == "0")
                    router.back()
            }
            true
        } else
            false

    }

    private fun initWebView() {
        WVJBWebViewHelper.registerWebChromeClient(this, mViewBinding.webviewTask,
            MyWebChromeClient())

        mViewBinding.webviewTask.settings.apply {
            allowFileAccess = true
            setAppCacheEnabled(true)
            cacheMode = WebSettings.LOAD_DEFAULT
        }
    }

    fun refreshWebView() {
        mNeterrorBinding.clNetError.visibility = View.GONE
        // The bar was hidden when the last load hit 100, so it is shown again for the reload.
        mViewBinding.pvTask.visibility = View.VISIBLE
        WVJBWebViewHelper.refreshWebView(mViewBinding.webviewTask)
    }

    private inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // For example, a value of 40 moves the bar, while 100 hides it instead of setting it.
            if (newProgress == 100) {
                mViewBinding.pvTask.visibility = View.GONE
            } else {
                mViewBinding.pvTask.setProgress(newProgress)
            }

            if (mViewBinding.webviewTask.visibility == View.GONE) {
                // After a reload that fails again, showErrorView keeps the panel visible, so the
                // web view stays hidden even at 100.
                if (mNeterrorBinding.clNetError.visibility == View.GONE && newProgress == 100) {
                    mViewBinding.webviewTask.visibility = View.VISIBLE //显示WebView
                }
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    override fun onVisible() {
        super.onVisible()
        updateTask()
    }

    override fun getPageName(): String = "zz_page"

    override fun onResume() {
        super.onResume()
        mViewBinding.webviewTask.onResume()
        mViewBinding.webviewTask.resumeTimers()
        MobclickAgent.onPageStart(this.javaClass.simpleName);

    }

    override fun onPause() {
        super.onPause()
        mViewBinding.webviewTask.onPause()
        mViewBinding.webviewTask.pauseTimers()
        MobclickAgent.onPageEnd(this.javaClass.simpleName);

    }


    override fun onDestroy() {
        super.onDestroy()
        // The web view is destroyed with the fragment rather than with its view.
        mViewBinding.webviewTask.destroy()
    }

    /**
     * Only asks the loaded page to update its tasks. Nothing is reloaded.
     */
    override fun refresh() {
        updateTask()
    }
}
