package livedata

import androidx.lifecycle.MutableLiveData
import data.ShoesRewardEntity

/**
 * A shoes reward to show; null once consumed.
 */
object ShoesReawrdLiveData : MutableLiveData<ShoesRewardEntity?>()
