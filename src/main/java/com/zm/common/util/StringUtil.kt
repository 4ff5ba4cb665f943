/*
 * Formats any number with DecimalFormat to exactly two decimal places.
 */
package com.zm.common.util

import java.text.DecimalFormat

object StringUtil {

    //保留两位小数
    fun getTwoDigit(number: Any): String {
        return DecimalFormat("0.00").format(number)
    }
}
