/*
 * A single shared, observable Boolean flag for phone-login failure that any code can post to or
 * observe.
 */
package com.ys.module.mine.livadata

import androidx.lifecycle.MutableLiveData

object PhoneLoginFailLiveData : MutableLiveData<Boolean>()
