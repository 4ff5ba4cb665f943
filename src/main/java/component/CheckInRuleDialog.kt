/*
 * Shows a rules message whose text and gravity come from public fields. The caller must set them
 * before the view is created, because onViewCreated reads them only once. The close and confirm
 * buttons both dismiss the dialog, and confirm first reports an event keyed by pageIndex. show()
 * keeps the same state-loss fallback as the red-packet dialog.
 */
package component

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zm.libSettings.R
import com.zm.libSettings.databinding.DialogCheckinRuleBinding
import datareport.BigDataReportV2Help

/** 签到规则 */
class CheckInRuleDialog : DialogFragment() {
    private lateinit var mViewBinding: DialogCheckinRuleBinding
    var pageIndex = 0
    var msgText = ""
    var gravity = Gravity.CENTER

    override fun getTheme() = R.style.CommonDialogFragmentStyle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing container with false lets the root's layout params resolve against the parent
        // without attaching it. The fragment attaches the view itself.
        mViewBinding = DialogCheckinRuleBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.tvRuleMsg.gravity = gravity
        mViewBinding.tvRuleMsg.text = msgText
        mViewBinding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        mViewBinding.btnConfirm.setOnClickListener {
            // pageIndex 0 reports "sp", and any other value, negative ones included, reports "rw".
            BigDataReportV2Help.report(if (pageIndex == 0) "sp" else "rw", "hbjx_c")
            dismissAllowingStateLoss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            //状态异常时改用允许状态丢失的提交
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance() = CheckInRuleDialog()
    }
}
