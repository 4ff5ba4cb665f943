/*
 * Holds one compile-time string constant in a companion object.
 */
package com.zm.common.util

class ConstantsUtil {
    companion object {
        const val WebHandlerType = "jumpyket6=2"
    }
}
