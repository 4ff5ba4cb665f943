package com.zm.module.walk.operate.check

/**
 * A show condition for an operate (campaign) dialog: true when it may show now.
 */
interface Checker {
    fun check(): Boolean
}
