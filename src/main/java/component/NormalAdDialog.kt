package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zm.libSettings.R
import com.zm.libSettings.databinding.DialogExchangeBinding
import utils.NormalAdDialogUtils

/**
 * 通用广告弹窗: "+coin金币" with a button (hidden when buttonText is empty). The button plays the
 * interstitial dialogAdName for type 0, the video vedioAdName for type 1, and runs doubleCallback
 * for any other type; the ad's end runs rawCallback. Types 3-6 show the red-rain card instead,
 * whose button runs redRainBtnCallback and whose close runs redRainCloseCallback(type).
 */
class NormalAdDialog : DialogFragment() {

    companion object {
        fun newInstance(): NormalAdDialog {
            return NormalAdDialog()
        }
    }

    private lateinit var mViewBinding: DialogExchangeBinding
    var coin = 0
    var type = 0
    var activityId = ""
    var buttonText = ""
    var vedioAdName = ""
    var dialogAdName = ""
    var starNum = 0
    var doubleCallback: () -> Unit = {}
    var rawCallback: () -> Unit = {}
    var redRainCloseCallback: (Int) -> Unit = {}
    var redRainBtnCallback: () -> Unit = {}

    override fun getTheme(): Int {
        return R.style.CommonDialogFragmentStyle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = DialogExchangeBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val redRain = type in 3..6
        mViewBinding.bodyDialog.isVisible = !redRain
        mViewBinding.imgDialogDismiss.isVisible = !redRain
        mViewBinding.body2Dialog.root.isVisible = redRain
        mViewBinding.redRainImgClose.isVisible = redRain
        mViewBinding.txtTips1.text = "+${coin}金币"
        mViewBinding.btnDoubleGlod.text = buttonText
        mViewBinding.btnDoubleGlod.isVisible = buttonText.isNotEmpty()
        mViewBinding.btnDoubleGlod.setOnClickListener {
            when (type) {
                0 -> NormalAdDialogUtils.chapingAdWithoutClickCheck(this, mViewBinding.frameAd, dialogAdName) { finish() }
                1 -> videoAd()
                else -> doubleCallback()
            }
        }
        mViewBinding.imgDialogDismiss.setOnClickListener { dismissAllowingStateLoss() }
        mViewBinding.body2Dialog.txtContent3.text = "+${coin}金币"
        mViewBinding.body2Dialog.txtRedRainBtn.setOnClickListener { redRainBtnCallback() }
        mViewBinding.redRainImgClose.setOnClickListener { redRainCloseCallback(type) }
    }

    /** Plays the video vedioAdName; its reward runs rawCallback and closes the dialog. */
    fun videoAd() {
        NormalAdDialogUtils.videoAd(this, mViewBinding.frameAd, vedioAdName) { finish() }
    }

    private fun finish() {
        rawCallback()
        dismissAllowingStateLoss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }
}
