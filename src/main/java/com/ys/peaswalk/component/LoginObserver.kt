package com.ys.peaswalk.component

import androidx.lifecycle.Observer
import livedata.CoinInfoLiveData
import livedata.RedpacketLiveData

/**
 * Bus "login": after a login the top bar's coin and red-packet figures are those of the new user.
 */
class LoginObserver : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            CoinInfoLiveData.refreshCoinInfo()
            RedpacketLiveData.refreshRedpacket()
        }
    }
}
