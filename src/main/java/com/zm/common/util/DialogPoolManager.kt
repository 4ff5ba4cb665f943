package com.zm.common.util

/**
 * Named dialog pools.
 */
object DialogPoolManager {

    private val pools = HashMap<String, DialogPool>()

    /** The pool of that name, created on first use. */
    @Synchronized
    fun create(name: String): DialogPool = pools.getOrPut(name) { DialogPool() }

    /** Stops the pool for good and forgets it, so a later create builds a fresh one. */
    @Synchronized
    fun destroy(name: String) {
        pools.remove(name)?.destroy()
    }
}
