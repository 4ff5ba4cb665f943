package livedata

import androidx.lifecycle.MutableLiveData

/**
 * Review (审核) state from the switch call.
 */
object IsHwLiveData : MutableLiveData<Boolean>()
