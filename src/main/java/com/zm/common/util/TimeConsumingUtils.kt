/*
 * Measures the elapsed time between paired calls in debug builds. The first time(key) call stores
 * a start timestamp. The second call stores another timestamp, logs the difference and removes
 * both entries, so the key can be reused.
 */
package com.zm.common.util

import android.util.Log

import com.zm.module_common.BuildConfig

private val timemap: MutableMap<String, Long> = mutableMapOf()
fun time(key: String) {
    if (BuildConfig.DEBUG) {
        if (!timemap.containsKey(key)) {
            timemap[key] = System.currentTimeMillis()
        } else {
            timemap["{$key}_next"] = System.currentTimeMillis()
            computeTime(key)
        }
    }
}

private fun computeTime(key: String) {
    if (timemap.containsKey(key) && timemap.containsKey("{$key}_next")) {
        val time: Long = timemap["{$key}_next"]!! - timemap[key]!!
        Log.d("${key}_TimeConsumingUtils", "${key}耗时:$time")
        timemap.remove(key)
        timemap.remove("{$key}_next")
    }

}
