/*
 * Writes report debug messages to Logcat, but only when the libSettings BuildConfig.DEBUG flag is
 * set.
 */
package datareport

import android.util.Log
import com.zm.libSettings.BuildConfig

object BigDataReportV2Log {

    const val Tag = "BigDataReportV2Log"

    fun d(msg: String, tag: String = Tag) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, msg)
        }
    }

}
