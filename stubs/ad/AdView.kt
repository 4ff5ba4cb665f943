// Stand-in for the ad service layer (ad.*), which no registry serves: a shown ad. Its placeholder
// view reports reward and close when clicked, or by itself after a short time on the main looper.
package ad

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

class AdView internal constructor(private val container: ViewGroup, name: String) {

    companion object {
        /** How long the placeholder "plays" before it rewards and closes by itself. */
        const val PLAY_MILLIS = 1000L
    }

    private val handler = Handler(Looper.getMainLooper())
    private val rewardListeners = mutableListOf<() -> Unit>()
    private val closeListeners = mutableListOf<() -> Unit>()
    private var rewarded = false
    private var closed = false
    private var destroyed = false

    val view = TextView(container.context).apply {
        text = "AD\n$name"
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.rgb(0x44, 0x88, 0xCC))
        setOnClickListener { finish() }
    }

    init {
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        handler.postDelayed({ finish() }, PLAY_MILLIS)
    }

    fun onReward(listener: () -> Unit) {
        if (destroyed) return
        if (rewarded) listener() else rewardListeners.add(listener)
    }

    fun onAdClose(listener: () -> Unit) {
        if (destroyed) return
        if (closed) listener() else closeListeners.add(listener)
    }

    /** Removes the placeholder without reward or close. */
    fun destroy() {
        handler.removeCallbacksAndMessages(null)
        destroyed = true
        container.removeView(view)
    }

    private fun finish() {
        if (closed || destroyed) return
        handler.removeCallbacksAndMessages(null)
        rewarded = true
        rewardListeners.forEach { it() }
        closed = true
        container.removeView(view)
        closeListeners.forEach { it() }
    }
}
