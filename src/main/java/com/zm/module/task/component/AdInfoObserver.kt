package com.zm.module.task.component

import ad.AdPoolFactory
import ad.repository.AdInfo
import android.view.ViewGroup

import androidx.lifecycle.Observer

/**
 * With an owner, a reward calls the owner's JS handler; without one (the page interstitial), the
 * ad is kept in WVJBWebViewHelper.adView.
 */
internal class AdInfoObserver private constructor(private val container: ViewGroup, private val owner: VideoAdHandler?) : Observer<AdInfo> {

    constructor(owner: VideoAdHandler) : this(owner.rootView, owner)

    constructor(container: ViewGroup) : this(container, null)

    override fun onChanged(adInfo: AdInfo?) {
        // Null or failed results are ignored, so the previous shared adView stays.
        if (adInfo?.success == true) {
            val ad = AdPoolFactory.loadAd(adInfo, container)
            if (owner == null) {
                WVJBWebViewHelper.adView = ad
            } else {
                ad?.onReward {
                    owner.webview.callHandler(owner.rewardHandlerName)
                }
            }
        }
    }
}
