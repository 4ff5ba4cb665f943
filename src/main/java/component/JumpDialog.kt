/*
 * Activity-jump reward dialog whose fields, set before show, drive the coin text, the button label
 * and two ad names, so an interstitial may load into frameAd as soon as the view is made, and
 * videoAd later plays a video into the same frame.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zm.libSettings.R
import com.zm.libSettings.databinding.DialogJumpBinding
import utils.NormalAdDialogUtils

/**
 * 跳转活动弹窗: the coins won; the button (buttonText, else the layout's) runs doubleCallback,
 * videoAd plays vedioAdName and runs rawCallback on its reward; dialogAdName's ad fills frameAd.
 */
class JumpDialog : DialogFragment() {

    companion object {
        fun newInstance(): JumpDialog {
            return JumpDialog()
        }
    }

    private lateinit var mViewBinding: DialogJumpBinding
    var coin = 0
    var type = 0
    var activityId = ""
    var buttonText = ""
    var vedioAdName = ""
    var dialogAdName = ""
    var doubleCallback: () -> Unit = {}
    var rawCallback: () -> Unit = {}

    override fun getTheme(): Int {
        return R.style.CommonDialogFragmentStyle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = DialogJumpBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.txtTips.text = "+${coin}金币"
        // An empty buttonText keeps whatever text the layout gives the button.
        if (buttonText.isNotEmpty()) mViewBinding.btnDoubleGlod.text = buttonText
        mViewBinding.btnDoubleGlod.setOnClickListener { doubleCallback() }
        mViewBinding.imgDialogDismiss.setOnClickListener { dismissAllowingStateLoss() }
        // No interstitial is requested when dialogAdName is empty, and this call is given no end
        // callback.
        if (dialogAdName.isNotEmpty()) NormalAdDialogUtils.chapingAdWithoutClickCheck(this, mViewBinding.frameAd, dialogAdName)
    }

    fun videoAd() {
        // On reward rawCallback runs first, while the dialog is still attached, and only then does
        // the dialog close.
        NormalAdDialogUtils.videoAd(this, mViewBinding.frameAd, vedioAdName) {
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
