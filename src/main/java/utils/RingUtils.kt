package utils

import timber.log.Timber

/**
 * Sound effects of coins, buttons, operation dialogs and activity clicks. The app bundles no
 * sound files, so each only logs.
 */
object RingUtils {

    private fun ring(name: String) {
        Timber.tag("RingUtils").d(name)
    }

    fun startRing() = ring("coin")

    fun startBtnRing() = ring("button")

    fun startOperate() = ring("operate")

    fun startActivitiesClick() = ring("activities click")
}
