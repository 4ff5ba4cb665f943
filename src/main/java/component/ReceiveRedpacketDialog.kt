/*
 * Shows a full dialog whose header background keeps spinning while it displays either a cash
 * amount or a message. Callers set money, dialogtype and dialogMsg after newInstance and before
 * the view is created, because onViewCreated reads them once to pick the layout. The rotation
 * animator is built in onViewCreated, paused in onPause, resumed in onResume and cancelled in
 * onDestroyView, so it spins only while the dialog is in the foreground.
 */
package component

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zm.libSettings.R
import com.zm.libSettings.databinding.DialogReceiveRedpacketBinding

/**
 *领取现金红包dialog
 */
class ReceiveRedpacketDialog : DialogFragment() {


    companion object {
        fun newInstance(): ReceiveRedpacketDialog {
            return ReceiveRedpacketDialog()
        }
    }

    private lateinit var mViewBinding: DialogReceiveRedpacketBinding
    /**
     * Shown as "<money>元" when dialogtype is 1; it is read only in onViewCreated, so changing it
     * later does not update the text.
     */
    var money:Int = 0
    /**
     * 1 selects the amount layout; any other value hides the title and image and shows dialogMsg
     * instead.
     */
    var dialogtype:Int = 1
    var dialogMsg:String ="您已领取过了现金红包"

    override fun getTheme(): Int {
        return R.style.CommonDialogFragmentStyle
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = DialogReceiveRedpacketBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One full turn every 10 seconds, restarted from 0 degrees with a linear interpolator, so
        // the spin runs at a steady speed without stopping between repeats.
        coverAnimator = ObjectAnimator.ofFloat(
            mViewBinding.ivHeadBg,
            "rotation",
            0f,
            360f
        ).apply {
            duration = 10 * 1000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
            start()
        }

        mViewBinding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // For example, money = 5 with dialogtype 1 shows "5元"; with dialogtype 2, tvTitle keeps
        // its layout space (INVISIBLE) while ivRedpacket is removed (GONE).
        if(dialogtype == 1){
            mViewBinding.tvTitle.visibility = View.VISIBLE
            mViewBinding.ivRedpacket.visibility = View.VISIBLE
            mViewBinding.tvMoney.text = "${money}元"
        }else{
            mViewBinding.tvTitle.visibility = View.INVISIBLE
            mViewBinding.ivRedpacket.visibility = View.GONE
            mViewBinding.tvMoney.text = dialogMsg
        }

    }

    private var coverAnimator : ObjectAnimator? = null

    override fun onResume() {
        super.onResume()
        // onPause pauses the animator, so this resumes the spin when the dialog returns to the
        // foreground.
        if (null != coverAnimator && coverAnimator!!.isPaused) {
            coverAnimator?.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (null != coverAnimator) {
            coverAnimator!!.pause()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The animator repeats forever, so it is cancelled here to stop it driving ivHeadBg after
        // the view is destroyed.
        coverAnimator?.cancel()
    }



    /**
     * super.show commits normally and throws IllegalStateException once the FragmentManager has
     * saved its state; the fallback adds the fragment with commitAllowingStateLoss, so the dialog
     * still appears but may be lost if state is restored.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }
}
