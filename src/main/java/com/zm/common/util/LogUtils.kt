/*
 * Thin wrappers over Timber: tag returns a tagged tree, and debug logs under a tag.
 */
package com.zm.common.util

import timber.log.Timber

/**
 * Logging through Timber.
 */
object LogUtils {

    fun tag(tag: String): Timber.Tree = Timber.tag(tag)

    fun debug(tag: String, msg: String) {
        Timber.tag(tag).d(msg)
    }

    fun i(msg: String) {
        Timber.i(msg)
    }
}
