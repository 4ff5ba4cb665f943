// Stand-in for the ad service layer (ad.*), which no registry serves: an ad request answers loaded.
package ad

import ad.repository.AdInfo
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object AdViewFactory {

    fun requestAd(name: String): LiveData<AdInfo>? {
        val data = MutableLiveData<AdInfo>()
        val info = AdInfo(name, true)
        if (Looper.myLooper() == Looper.getMainLooper()) data.value = info else data.postValue(info)
        return data
    }
}
