/*
 * On each jump coin result, which may be null, shows the jump ad dialog for it using the
 * GameViewModel, which is created on first access here. It then asks CoinInfoLiveData to refresh
 * the coin figures.
 */
package com.zm.module.task.component

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.viewmodel.GameViewModel

import kotlin.Lazy

import livedata.CoinInfoLiveData

import wendu.webviewjavascriptbridge.WVJBWebView

class JumpCoinObserver(private val fragment: Fragment, private val viewModel: Lazy<GameViewModel>, private val webview: WVJBWebView) : Observer<GameCoinEntity?> {
    override fun onChanged(coinEntity: GameCoinEntity?) {
        WVJBWebViewHelper.showJumpAdDialog(fragment, coinEntity, viewModel.value, webview)
        CoinInfoLiveData.refreshCoinInfo()
    }
}
