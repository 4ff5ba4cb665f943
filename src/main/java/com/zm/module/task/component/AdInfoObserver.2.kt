package com.zm.module.task.component

import ad.AdPoolFactory
import ad.repository.AdInfo
import android.view.ViewGroup
import androidx.lifecycle.Observer

class AdInfoObserver(private val container: ViewGroup) : Observer<AdInfo> {
    override fun onChanged(workInfo: AdInfo?) {
        // Null or failed results are ignored, so the previous shared adView stays.
        if (workInfo?.success == true) {
            WVJBWebViewHelper.adView = AdPoolFactory.loadAd(workInfo, container)
        }
    }
}
