package utils

import android.media.SoundPool
import com.ys.peaswalk.R
import com.zm.common.BaseApplication

/**
 * Sound effects of coins, buttons, operation dialogs and activity clicks (res/raw/ring_*). A
 * sound's first ring loads it and plays it once loaded; later rings play it at once.
 */
object RingUtils {

    private val sounds = HashMap<Int, Int>()

    internal val soundPool: SoundPool by lazy {
        SoundPool.Builder().setMaxStreams(4).build().apply {
            setOnLoadCompleteListener { pool, soundId, status -> if (status == 0) play(pool, soundId) }
        }
    }

    private fun play(pool: SoundPool, soundId: Int) {
        pool.play(soundId, 1f, 1f, 1, 0, 1f)
    }

    private fun ring(resId: Int) {
        val soundId = sounds[resId]
        if (soundId == null) {
            sounds[resId] = soundPool.load(BaseApplication.app, resId, 1)
        } else {
            play(soundPool, soundId)
        }
    }

    fun startRing() = ring(R.raw.ring_coin)

    fun startBtnRing() = ring(R.raw.ring_button)

    fun startOperate() = ring(R.raw.ring_operate)

    fun startActivitiesClick() = ring(R.raw.ring_activities_click)
}
