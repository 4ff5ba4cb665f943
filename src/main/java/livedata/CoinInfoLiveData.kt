/*
 * Holds the latest coin balance, which refreshCoinInfo fetches asynchronously from
 * common/coin/info.
 */
package livedata

import androidx.lifecycle.MutableLiveData
import com.zm.common.Kue
import configs.errorCode
import configs.get
import configs.http
import data.CoinInfo

/**
 * The user's coin (元宝) balance and its cash value.
 */
object CoinInfoLiveData : MutableLiveData<CoinInfo>() {

    fun refreshCoinInfo() {
        Kue.kue.http.post {
            url = "common/coin/info"
            then {
                // A non-zero error_code leaves the old value; postValue is needed because then
                // runs off the main thread.
                if (it.errorCode == 0) {
                    this@CoinInfoLiveData.postValue(it.get(CoinInfo::class.java))
                }
            }
        }
    }
}
