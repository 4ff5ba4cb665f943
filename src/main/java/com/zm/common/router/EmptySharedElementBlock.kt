/*
 * A callback for a SharedElement that ignores its argument and does nothing.
 */
package com.zm.common.router

internal object EmptySharedElementBlock : (SharedElement) -> Unit {
    override fun invoke(element: SharedElement) {}
}
