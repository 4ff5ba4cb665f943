/*
 * No-op Boolean ValueCallback for places where the WebView API requires a callback.
 */
package com.zm.module.task.component

import android.webkit.ValueCallback

object EmptyValueCallback : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) {
        // 忽略
    }
}
