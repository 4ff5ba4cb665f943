package utils

import com.pelvivel.detection.utils.InternetUtils
import com.zm.common.Kue

/**
 * Whether a network connection is up.
 */
fun isNetworkReachable(): Boolean = InternetUtils.isNetworkAvailable(Kue.kue.application)
