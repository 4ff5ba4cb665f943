/*
 * Holds the latest red-packet balance, which refreshRedpacket fetches asynchronously from
 * common/redpacket/info.
 */
package livedata

import androidx.lifecycle.MutableLiveData
import com.zm.common.Kue
import configs.errorCode
import configs.get
import configs.http
import data.CoinInfo

/**
 * The user's red-packet balance (money, 元).
 */
object RedpacketLiveData : MutableLiveData<CoinInfo>() {

    fun refreshRedpacket() {
        Kue.kue.http.post {
            url = "common/redpacket/info"
            then {
                // A non-zero error_code keeps the old value; postValue is used because then runs
                // off the main thread.
                if (it.errorCode == 0) {
                    this@RedpacketLiveData.postValue(it.get(CoinInfo::class.java))
                }
            }
        }
    }
}
