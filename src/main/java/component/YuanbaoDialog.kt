/*
 * Shows a reward dialog that fills its remaining-count and coin texts from boxinfo, spins the
 * header background without end, and on the claim button goes through NormalAdDialogUtils'
 * video-ad flow before running adCallback and closing. Callers set boxinfo, plus index and
 * adCallback if needed, before showing. index picks the report category for both the show and the
 * click event. The rotation animator is built in onViewCreated, paused and resumed with the
 * fragment, and cancelled when the view is destroyed.
 */
package component

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zm.libSettings.R
import com.zm.libSettings.databinding.DialogYuanbaoBinding
import data.BoxInfoEntity
import datareport.BigDataReportV2Help
import utils.NormalAdDialogUtils

class YuanbaoDialog : DialogFragment() {
    private var coverAnimator: ObjectAnimator? = null
    companion object {
        fun newInstance(): YuanbaoDialog{
            return YuanbaoDialog()
        }
    }

    override fun getTheme(): Int {
        return R.style.CommonDialogFragmentStyle
    }

    /**
     * Report category switch: 0 reports under "sp", any other value under "rw".
     */
    var index = 0
    private lateinit var mViewBinding: DialogYuanbaoBinding
    /**
     * Defaults to a no-op; it runs inside the ad-close lambda, just before the dialog dismisses
     * itself.
     */
    var adCallback: () -> Unit = {}
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = DialogYuanbaoBinding.inflate(
            inflater,
            container, false
        )
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created after rotation or process restore: boxinfo and adCallback are not restored,
        // so the dialog closes instead of showing.
        if (!::boxinfo.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        BigDataReportV2Help.report(
            if (index == 0) "sp" else "rw",
            "bxk_s"
        )
        // Remaining count is allowed minus received. For example, 5 allowed and 2 received shows
        // "今日剩余3次". Nothing clamps the result, so 5 and 7 would show -2.
        mViewBinding.tvRestCount.text =
            "今日剩余${boxinfo.can_receive_times - boxinfo.today_received_times}次"
        mViewBinding.tvYuanbao.text = "+${boxinfo.max_coin}"
        // One full turn every 10 s, restarting at 0° with linear timing, so the spin speed stays
        // constant across repeats.
        coverAnimator = ObjectAnimator.ofFloat(
            mViewBinding.ivHeadBg,
            "rotation",
            0F,
            360F
        ).apply {
            duration = 10000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
        }
        coverAnimator?.start()
        mViewBinding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        mViewBinding.btnYuanbao.setOnClickListener { 
            BigDataReportV2Help.report(
                if (index == 0) "sp" else "rw",
                "bxk_c"
            )
            // The lambda handed over here calls the caller's adCallback first and only then
            // dismisses.
            NormalAdDialogUtils.videoAdCloseCallback(this, mViewBinding.clRoot, "in_kspdb_video") {
                adCallback()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // coverAnimator stays null when onViewCreated returned early, so these lifecycle calls do
        // nothing in that case. The isPaused check resumes only an animator that onPause paused.
        coverAnimator?.apply {
            if (isPaused) {
                resume()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        coverAnimator?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops the infinite animation from keeping the destroyed view's ImageView in
        // motion.
        coverAnimator?.cancel()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (exception : IllegalStateException) {
            // State already saved: add the dialog without the state check
            manager.beginTransaction().apply {
                add(this@YuanbaoDialog, tag)
            }.commitAllowingStateLoss()
        }
    }

    /**
     * Must be set before onViewCreated, which reads it to fill the count and coin texts; a dialog
     * without it (re-created by the framework) is dismissed there.
     */
    lateinit var boxinfo: BoxInfoEntity
}
