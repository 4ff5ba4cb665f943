/*
 * Shows one web page in a WebView under an app bar that can be hidden and whose title follows the
 * page title. A progress bar stays visible until loading reaches 100. Back first steps through the
 * WebView's history and only then leaves, and the WebView is destroyed before the activity's own
 * teardown.
 */
package com.zm.module.task.component

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.zm.module.task.databinding.FragmentWebviewServiceBinding

/**
 * Customer-service web chat (OpenPageHandler starts it with extras "url" and "no_bar").
 */
class CustomerServiceActivity : AppCompatActivity() {

    private lateinit var mViewBinding: FragmentWebviewServiceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = FragmentWebviewServiceBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        if (intent.getBooleanExtra("no_bar", false)) {
            mViewBinding.appBar.visibility = View.GONE
        }
        // Goes through onBackPressed so the arrow also steps back through page history.
        mViewBinding.toolbar.setNavigationOnClickListener { onBackPressed() }
        // DOM storage is off by default in WebView, so pages that rely on localStorage need this.
        mViewBinding.webview.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        mViewBinding.webview.webViewClient = WebViewClient()
        mViewBinding.webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                mViewBinding.progressView.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
                mViewBinding.progressView.setProgress(newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                mViewBinding.textTitle.text = title
            }
        }
        mViewBinding.webview.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onBackPressed() {
        if (mViewBinding.webview.canGoBack()) mViewBinding.webview.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        mViewBinding.webview.destroy()
        super.onDestroy()
    }
}
