package com.zm.module.task.component

import android.webkit.ValueCallback

object EmptyValueCallback : ValueCallback<Boolean> {
    override fun onReceiveValue(it: Boolean?) {
        // 忽略
    }
}
