package livedata

import androidx.lifecycle.MutableLiveData

/**
 * Login state changed: true = member, false = tourist.
 */
object LoginStateLiveData : MutableLiveData<Boolean>()
