package livedata

import androidx.lifecycle.MutableLiveData

/**
 * The stored user changed.
 */
object UserLiveData : MutableLiveData<Int>()
