/*
 * Game reward dialog whose onViewCreated fills the coin and energy texts from fields set before
 * show and wires the video and close buttons, while videoAd later plays a reward video into
 * frameAd.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zm.libSettings.R
import com.zm.libSettings.databinding.DialogGameAdBinding
import utils.NormalAdDialogUtils

/**
 * 游戏首页点击方块弹窗: the level's coins (on success) and energy; "看视频领取" runs doubleCallback,
 * videoAd plays the game video and runs rawCallback on its reward.
 */
class GameAdDialog : DialogFragment() {

    companion object {
        fun newInstance(): GameAdDialog {
            return GameAdDialog()
        }
    }

    /**
     * Bound in onCreateView, and videoAd uses it, so videoAd may run only once the view exists.
     */
    private lateinit var mViewBinding: DialogGameAdBinding
    var coin = 0
    var energy = ""
    var success = false
    var doubleCallback: () -> Unit = {}
    var rawCallback: () -> Unit = {}

    override fun getTheme(): Int {
        return R.style.CommonDialogFragmentStyle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = DialogGameAdBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.tvCoin.text = "+${coin}金币"
        // The coin text is filled even on failure and only hidden, so success = false with coin =
        // 10 shows no coin line, just the energy text.
        mViewBinding.tvCoin.isVisible = success
        mViewBinding.tvEnergy.text = energy
        // The video button only calls doubleCallback, and this dialog starts no ad on its own from
        // here.
        mViewBinding.viewVedio.setOnClickListener { doubleCallback() }
        mViewBinding.imgDialogDismiss.setOnClickListener { dismissAllowingStateLoss() }
    }

    fun videoAd() {
        // Uses the in_game_video slot, and rawCallback runs before the dismiss, while the fragment
        // is still attached.
        NormalAdDialogUtils.videoAd(this, mViewBinding.frameAd, "in_game_video") {
            rawCallback()
            dismissAllowingStateLoss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }
}
