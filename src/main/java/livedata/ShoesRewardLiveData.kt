package livedata

import androidx.lifecycle.MutableLiveData
import data.ShoesRewardEntity

/**
 * A shoes reward to show; null once consumed.
 */
object ShoesRewardLiveData : MutableLiveData<ShoesRewardEntity?>()
