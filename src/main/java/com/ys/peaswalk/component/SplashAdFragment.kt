/*
 * Requests the in_kaiping2 ad once the page is first visible and shows it in the container if the
 * answer succeeded. Every outcome ends in next(): no live data, a failed or null answer, or an ad
 * that loadAd cannot build each move on at once.
 */
package com.ys.peaswalk.component

import ad.AdPoolFactory
import ad.AdViewFactory
import ad.repository.AdInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.ys.peaswalk.databinding.FragmentSplashAdBinding
import com.zm.common.BaseFragment
import configs.APP_MAIN

/**
 * The opening ad (in_kaiping2), then the main screen; on a hot start (isHotstartBack) it goes back to
 * the screen below instead.
 */
class SplashAdFragment : BaseFragment() {

    /**
     * KueRouter writes a push param of this name onto this field, converting a "true" string. If
     * true, next() pops back instead of opening APP_MAIN.
     */
    var isHotstartBack: Boolean = false

    private lateinit var binding: FragmentSplashAdBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSplashAdBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        AdViewFactory.requestAd("in_kaiping2")?.observe(this, Observer<AdInfo?> {
            val ad = if (it != null && it.success) AdPoolFactory.loadAd(it, binding.containerSplashAd) else null
            // Once an ad is shown, navigation waits for its close callback.
            if (ad == null) next() else ad.onAdClose { next() }
        }) ?: next()
    }

    private fun next() {
        if (isHotstartBack) router.back() else router.replace(APP_MAIN)
    }
}
