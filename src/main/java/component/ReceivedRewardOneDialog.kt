/*
 * Shows a full-screen reward dialog that cannot be cancelled, with one image and a "+amount"
 * label, and then closes itself on a timer. Callers set yuanbao and isYuanbao before the view is
 * created, because onViewCreated picks the image and text from them once. After showing the
 * dialog, the caller invokes playAnim with a target view. That passes the view's size and position
 * to ivYuanbao's startAnim and schedules the dismissal.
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
import com.zm.libSettings.databinding.DialogReceiveRewardOneBinding

class ReceivedRewardOneDialog : DialogFragment() {


    companion object {
        fun newInstance(): ReceivedRewardOneDialog {
            return ReceivedRewardOneDialog()
        }
    }

    private lateinit var mViewBinding: DialogReceiveRewardOneBinding
    var yuanbao = 0
    var isYuanbao = true
    var bgRes = R.drawable.yuanbao

    override fun getTheme(): Int {
        return R.style.CommonDialogFragmentStyle
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = DialogReceiveRewardOneBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // true shows R.drawable.yuanbao, false shows R.drawable.redpacket_top; in both cases the
        // label reads "+<yuanbao>", for example "+30".
        if(isYuanbao) {
            mViewBinding.ivYuanbao.setImageResource(R.drawable.yuanbao)
        }else{
            mViewBinding.ivYuanbao.setImageResource(R.drawable.redpacket_top)
        }
        mViewBinding.tvYuanbao.text = "+$yuanbao"
        // Both calls are needed: setCanceledOnTouchOutside blocks taps outside, and isCancelable
        // also blocks the back key, so the dialog closes only through code such as playAnim's
        // timed dismiss.
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = false
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }

    /**
     * Call only after onViewCreated, because the delayed action reads mViewBinding. At 200 ms
     * startAnim gets ingotsView's width, height, x and y (x and y are relative to its parent); at
     * 1500 ms the dialog dismisses. When isYuanbao is false, no animation runs and the dialog
     * simply closes after 1500 ms.
     */
    fun playAnim(ingotsView: View) {
        // 1500ms后执行退场动画
        ingotsView.postDelayed({
            dismissAllowingStateLoss()
        }, 1500)
        // 执行元宝退场动画
        if (isYuanbao) {
            ingotsView.postDelayed({
                mViewBinding.ivYuanbao.startAnim(
                    ingotsView.width.toFloat(),
                    ingotsView.height.toFloat(), ingotsView.x, ingotsView.y
                )
            }, 200)
        }
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the dialog's window exists, so the window fills the screen with
        // its content centred.
        dialog?.window?.let { window ->
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            window.attributes = params
        }

    }

    override fun dismiss() {
        super.dismiss()
        mViewBinding.ivYuanbao.release()
    }

}
