package com.zm.common.util

/**
 * Show condition of a pooled dialog: the pool retries until check() passes.
 */
interface DialogChecker {
    fun check(): Boolean
}
