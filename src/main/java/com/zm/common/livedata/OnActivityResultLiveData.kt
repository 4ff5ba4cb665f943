package com.zm.common.livedata

import android.content.Intent
import androidx.lifecycle.MutableLiveData

data class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)

/**
 * Every BaseActivity.onActivityResult and BaseFragment.onActivityResult is published here.
 */
object OnActivityResultLiveData : MutableLiveData<ActivityResult>()
