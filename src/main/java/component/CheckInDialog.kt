/*
 * Sign-in reward dialog whose fields are read once in onViewCreated, so they must be set before
 * show, and a dismiss from any path notifies the optional listener afterwards.
 */
package component

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zm.libSettings.R
import com.zm.libSettings.databinding.DialogCheckinBinding
import utils.NormalAdDialogUtils

/**
 * 签到领取成功弹窗: the coins got, and a button (hidden when buttonText is empty) that runs
 * doubleCallback; videoAd plays the sign-in video and runs rawCallback on its reward.
 */
class CheckInDialog : DialogFragment() {

    companion object {
        fun newInstance(): CheckInDialog {
            return CheckInDialog()
        }
    }

    /**
     * Set in onCreateView, and videoAd reads it too, so call videoAd only after the view exists,
     * otherwise the lateinit access throws.
     */
    private lateinit var mViewBinding: DialogCheckinBinding
    var coin = 0
    var buttonText = ""
    var dismissListener: ExchangeDialog.DismissListener? = null
    var doubleCallback: () -> Unit = {}
    var rawCallback: () -> Unit = {}

    override fun getTheme(): Int {
        return R.style.CommonDialogFragmentStyle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = DialogCheckinBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With coin = 30 this reads "+30金币".
        mViewBinding.txtTips1.text = "+${coin}金币"
        mViewBinding.btnDoubleGlod.text = buttonText
        // An empty buttonText hides the button, so doubleCallback can then not be reached from
        // this dialog.
        mViewBinding.btnDoubleGlod.isVisible = buttonText.isNotEmpty()
        mViewBinding.btnDoubleGlod.setOnClickListener { doubleCallback() }
        mViewBinding.imgDialogDismiss.setOnClickListener { dismissAllowingStateLoss() }
    }

    /**
     * 签到翻倍视频 (type: the page's sign-in type).
     */
    fun videoAd(type: Int) {
        // The ad goes into frameAd under the in_task_video2 slot, and on its reward rawCallback
        // runs first, while the dialog is still attached, and only then does the dialog close.
        NormalAdDialogUtils.videoAd(this, mViewBinding.frameAd, "in_task_video2") {
            rawCallback()
            dismissAllowingStateLoss()
        }
    }

    /**
     * Runs for the close button, the reward path and back presses alike, since all of them end in
     * a dismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }
}
