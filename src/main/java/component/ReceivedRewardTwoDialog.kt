/*
 * Shows a two-count reward dialog that is full-screen and cannot be cancelled, with
 * "+ingotsAmount" and "+redBagAmount" labels. Call setAmounts before the view is created, because
 * onViewCreated formats both labels only once. playAnim then starts both image animations toward
 * two target views at 500 ms and dismisses the dialog at 3000 ms, and dismiss calls release on
 * both image views.
 */
package component

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zm.libSettings.R
import com.zm.libSettings.databinding.DialogReceiveRewardTwoBinding

class ReceivedRewardTwoDialog : DialogFragment() {


    companion object {
        fun newInstance(): ReceivedRewardTwoDialog {
            return ReceivedRewardTwoDialog()
        }
    }

    private lateinit var mViewBinding: DialogReceiveRewardTwoBinding
    /**
     * Both amounts start at 0, so the labels show "+0" unless setAmounts is called first.
     */
    private var ingotsAmount = 0
    private var redBagAmount = 0

    override fun getTheme(): Int {
        return R.style.CommonDialogFragmentStyle
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = DialogReceiveRewardTwoBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.tvIngotsCount.text = "+$ingotsAmount"
        mViewBinding.tvRedBagCount.text = "+$redBagAmount"
        isCancelable = false
        // Together with isCancelable = false, this leaves no user action that closes the dialog;
        // it closes only when playAnim's timed dismiss runs.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            window.attributes = params
        }

    }

    /**
     * Only stores the values; calling it after onViewCreated does not change the labels.
     */
    fun setAmounts(ingotsAmount:Int,redBagAmount:Int) {
        this.ingotsAmount = ingotsAmount
        this.redBagAmount = redBagAmount

    }

    /**
     * Call only after onViewCreated, because the delayed action reads mViewBinding. Both
     * animations start together at 500 ms, and the dialog closes at 3000 ms, giving them about 2.5
     * s to run.
     */
    fun playAnim(ingotsView:View, redBagView:View) {
        // 3s后执行退场动画
        ingotsView.postDelayed({
            dismissAllowingStateLoss()
        }, 3000)
        // 500ms后执行元宝动画
        ingotsView.postDelayed({
            // Each image gets its own target's width, height, x and y, and x and y are relative to
            // that target's parent.
            mViewBinding.ivIngots.startAnim(
                ingotsView.width.toFloat(), ingotsView.height.toFloat(),
                ingotsView.x, ingotsView.y
            )
            mViewBinding.ivRedBag.startAnim(
                redBagView.width.toFloat(), redBagView.height.toFloat(),
                redBagView.x, redBagView.y
            )
        }, 500)
    }

    override fun dismiss() {
        super.dismiss()
        mViewBinding.ivIngots.release()
        mViewBinding.ivRedBag.release()
    }

    /**
     * Same fallback as the other dialogs: if commit throws because state is saved, the fragment is
     * added with commitAllowingStateLoss.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }
}
