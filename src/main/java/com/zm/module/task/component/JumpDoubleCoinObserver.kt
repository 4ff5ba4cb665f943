/*
 * Ignores the contents of the doubled-coin result and only refreshes the shared coin info.
 */
package com.zm.module.task.component

import androidx.lifecycle.Observer

import com.zm.module.task.data.GameCoinEntity

import livedata.CoinInfoLiveData

object JumpDoubleCoinObserver : Observer<GameCoinEntity?> {
    override fun onChanged(coinEntity: GameCoinEntity?) {
        CoinInfoLiveData.refreshCoinInfo()
    }
}
