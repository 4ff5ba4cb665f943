// Stand-in for the ad service layer (ad.*), which no registry serves: the ad configuration. There
// is no ad server, so the configuration holds every slot it is asked for and blocks none.
package ad.repository

import android.util.Log

object AdConfigManager {

    private const val TAG = "AdConfigManager"
    private val preloaded = mutableSetOf<String>()

    /** Loads the ad configuration (again when [refresh]). */
    suspend fun config(refresh: Boolean) {
        Log.d(TAG, "config refresh=$refresh")
    }

    /** Loads one slot's configuration ahead of its use. */
    fun preLoadSSPConfig(name: String) {
        synchronized(preloaded) { preloaded.add(name) }
        Log.d(TAG, "preLoadSSPConfig $name")
    }

    /** True when this device is on the ad black list: never here. */
    fun hasBlackConfig(): Boolean = false

    /** True when the slot has ad scripts to play: every named slot here. */
    fun hasValidScripts(name: String): Boolean = name.isNotEmpty()
}
