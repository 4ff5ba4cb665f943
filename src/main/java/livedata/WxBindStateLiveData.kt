package livedata

import androidx.lifecycle.MutableLiveData
import data.UserInfoEntity

/**
 * Result of binding WeChat (errorCode 0 = bound).
 */
object WxBindStateLiveData : MutableLiveData<UserInfoEntity>()
