/*
 * Lottery-miss dialog with a single close action, and coin must be set before show because
 * onViewCreated reads it once.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zm.libSettings.R
import com.zm.libSettings.databinding.DialogLotteryFailBinding

/**
 * 抽奖失败弹窗: shows the coins the draw cost.
 */
class LotteryFailAdDialog : DialogFragment() {

    companion object {
        fun newInstance(): LotteryFailAdDialog {
            return LotteryFailAdDialog()
        }
    }

    private lateinit var mViewBinding: DialogLotteryFailBinding
    var coin = 0

    override fun getTheme(): Int {
        return R.style.CommonDialogFragmentStyle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = DialogLotteryFailBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // coin = 20 gives "本次消耗20金币，再接再厉，下次好运", and a 0 still shows the sentence with 0.
        mViewBinding.txtContent.text = "本次消耗${coin}金币，再接再厉，下次好运"
        mViewBinding.imgDialogDismiss.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }
}
