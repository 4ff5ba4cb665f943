package com.zm.module.task.component

import ad.AdPoolFactory
import ad.repository.AdInfo

import androidx.lifecycle.Observer

internal class AdInfoObserver(private val owner: VideoAdHandler) : Observer<AdInfo> {

    override fun onChanged(workInfo: AdInfo?) {
        workInfo?.run {
            if(success){
                AdPoolFactory.loadAd(workInfo, owner.rootView).also {
                    it?.onReward {
                        owner.webview.callHandler("guessAdCallback")
                    }
                }
            }
        }
    }
}
