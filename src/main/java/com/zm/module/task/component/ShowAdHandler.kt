/*
 * Function object that takes a URL and shows an ad through WVJBWebViewHelper in the held fragment
 * and root view, then logs the call.
 */
package com.zm.module.task.component

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zm.common.util.LogUtils

class ShowAdHandler(
    private val fragment: Fragment,
    private val rootView: ViewGroup
) : (String) -> Unit {
    override fun invoke(url: String) {
        WVJBWebViewHelper.showAd(url, fragment, rootView)

        LogUtils.tag("WebAdTag").d("showAd")
    }
}
