/*
 * Chrome client that sends a page's file-upload request through WVJBWebViewHelper. It stores the
 * page's callback there and has the helper open a chooser from the fragment. Progress updates go
 * to the wrapped client.
 */
package com.zm.module.task.component

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.Fragment

class FileChooserChromeClient(private val fragment: Fragment, private val webChromeClient: WebChromeClient) : WebChromeClient() {
    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
        WVJBWebViewHelper.uploadMessage = filePathCallback
        val intent: Intent? = fileChooserParams?.createIntent()
        WVJBWebViewHelper.openImageChooserActivity(fragment, intent)
        // Returning true tells the WebView that the stored callback will answer the request.
        return true
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        webChromeClient.onProgressChanged(view, newProgress)
    }
}
