/*
 * Treats null and zero-length strings as empty; whitespace is not empty.
 */
package com.zm.common.util

object StringUtils {

    fun isEmpty(str: String?): Boolean = str == null || str.isEmpty()
}
