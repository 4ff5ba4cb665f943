/*
 * Shows a dialog where the user picks one of three withdrawal tiers and then tries to withdraw.
 * Each tier pairs a required login-day count with a minimum balance. The caller sets
 * redpacketAmount, activityDay, index and withDrawCallback before the view is created, because
 * onViewCreated reads them to fill the amount text and to select tier 0. Tier taps call
 * chooseTier, which rewrites allDay and withdrawLimit, and the withdraw button reads those fields
 * to choose between a rule dialog, a toast and the callback. A rotation animator on the header
 * background starts with the view, pauses and resumes with the lifecycle, and is cancelled in
 * onDestroyView.
 */
package component

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.zm.common.util.StringUtil
import com.zm.common.util.ToastUtils
import com.zm.libSettings.R
import com.zm.libSettings.databinding.DialogRedpacketWithdrawBinding
import datareport.BigDataReportV2Help

class RedpacketWithdrawDialog : DialogFragment() {

    /**
     * Receives the current tier's withdrawLimit, and only after both the balance and the login-day
     * checks pass; the default does nothing.
     */
    var withDrawCallback: ((Int) -> Unit) = {}

    /**
     * Used only for the report tag ("sp" when 0, otherwise "rw") and as the pageIndex passed to
     * the rule dialog.
     */
    var index = 0

    var redpacketAmount: Double = 0.00

    var activityDay: Int = 1

    /**
     * Login days the current tier needs; 15 matches tier 0, which onViewCreated selects.
     */
    private var allDay: Int = 15

    /**
     * Balance the current tier needs, compared directly with redpacketAmount.
     */
    private var withdrawLimit: Int = 1000

    private lateinit var mViewBinding: DialogRedpacketWithdrawBinding

    private var coverAnimator: ObjectAnimator? = null

    override fun getTheme(): Int {
        return R.style.CommonDialogFragmentStyle
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = DialogRedpacketWithdrawBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns a full circle every 10 seconds at constant speed and restarts from 0 each cycle,
        // so the image spins continuously until cancelled.
        coverAnimator = ObjectAnimator.ofFloat(mViewBinding.ivHeadBg, "rotation", 0f, 360f).apply {
            duration = 10000
            repeatCount = ValueAnimator.INFINITE // 无限重复
            repeatMode = ValueAnimator.RESTART // 重复模式
            interpolator = LinearInterpolator()
        }
        coverAnimator?.start()
        mViewBinding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        mViewBinding.tvRule1.setOnClickListener {
            chooseTier(0)
        }
        mViewBinding.tvRule2.setOnClickListener {
            chooseTier(1)
        }
        mViewBinding.tvRule3.setOnClickListener {
            chooseTier(2)
        }
        mViewBinding.btnWithdraw.setOnClickListener {
            BigDataReportV2Help.report(
                if (index == 0) {
                    "sp"
                } else {
                    "rw"
                }, "hblj_c"
            )
            // withdrawLimit follows the tier last picked in chooseTier. The balance check runs before
            // the login-day check, so a short balance shows the rule dialog even when days are
            // also short.
            if (redpacketAmount < withdrawLimit) {
                // When fragmentManager is null, the tap does nothing after the report call.
                fragmentManager?.let {
                    val dialog = CheckInRuleDialog.newInstance().apply {
                        pageIndex = index
                        setCancelable(false)
                        // Both numbers go through StringUtil.getTwoDigit before being placed in
                        // the message.
                        msgText = (
                            "您的余额不足，提现需要${StringUtil.getTwoDigit(withdrawLimit)}元\n" +
                                    "当前已有${
                                        StringUtil.getTwoDigit(
                                            redpacketAmount
                                        )
                                    }元"
                        )
                        gravity = Gravity.CENTER
                    }
                    dialog.show(it, "checkInRuleDialog")
                }
            } else {
                // For example, tier 1 with activityDay 18 gives 18 < 20, so the toast shows even
                // though the balance is enough.
                if (activityDay < allDay) {
                    ToastUtils.toast("累计登陆天数不够哦")
                } else {
                    withDrawCallback.invoke(withdrawLimit)
                }
            }
        }
        // Set only once here, so later changes to redpacketAmount do not update the text; the raw
        // Double string is used, so 12.5 shows as "12.5".
        mViewBinding.tvWithdrawYuan.text = "${redpacketAmount}元"
        // Runs after the binding exists, so it can mark tier 0 selected and fill the tip, counter
        // and progress bar with tier 0 values.
        chooseTier(0)
    }

    /**
     * Only indices 0 to 2 change the tier; any other value keeps the previous allDay and withdrawLimit
     * but still refreshes the texts and progress bar.
     */
    private fun chooseTier(radioIndex: Int) {
        when (radioIndex) {
            0 -> {
                mViewBinding.tvRule1.isSelected = true
                mViewBinding.tvRule2.isSelected = false
                mViewBinding.tvRule3.isSelected = false
                allDay = 15
                withdrawLimit = 1000
            }

            1 -> {
                mViewBinding.tvRule1.isSelected = false
                mViewBinding.tvRule2.isSelected = true
                mViewBinding.tvRule3.isSelected = false
                allDay = 20
                withdrawLimit = 1500
            }

            2 -> {
                mViewBinding.tvRule1.isSelected = false
                mViewBinding.tvRule2.isSelected = false
                mViewBinding.tvRule3.isSelected = true
                allDay = 40
                withdrawLimit = 3000
            }
        }
        mViewBinding.tvWithdrawTip.text = "提现条件：需要累计登录" + allDay + "天，当前已登录" + activityDay + "天"
        mViewBinding.tvLoginDay.text = "${activityDay}/${allDay}"
        // For example, tier 2 with activityDay 10 shows "10/40" and a quarter-filled bar.
        mViewBinding.pbLogin.max = allDay
        mViewBinding.pbLogin.progress = activityDay
    }

    override fun onResume() {
        super.onResume()
        // Resumes only an animator that onPause paused; after the cancel in onDestroyView,
        // isPaused is false, so nothing restarts.
        if (coverAnimator?.isPaused == true) {
            coverAnimator?.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        coverAnimator?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        coverAnimator?.cancel()
    }

    /**
     * If super.show throws IllegalStateException, for example after state has been saved, the
     * dialog is added with commitAllowingStateLoss, so it still shows but may be lost on state
     * restore.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            val fragmentTransaction: FragmentTransaction = manager.beginTransaction()
            fragmentTransaction.add(this, tag)
            fragmentTransaction.commitAllowingStateLoss()
        }

    }

    companion object {
        fun newInstance() = RedpacketWithdrawDialog()
    }


}
