package livedata

import androidx.lifecycle.MutableLiveData

/**
 * WeChat login progress: 0 = logging in, 1 = success, 2 = failure.
 */
object LoginLiveData : MutableLiveData<Int>()
