/*
 * Builds a shared red-packet dialog and lets each subclass fill in the head image, the body view,
 * the action button and the bottom tip. onViewCreated sets up the head first, then the title,
 * button and tip, then adds the body view into flRule, so every abstract hook runs once while the
 * view is being built. A background image behind the head spins without end. The lifecycle
 * callbacks pause it, resume it and cancel it, and show() falls back to a state-loss commit.
 */
package component

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zm.libSettings.R
import com.zm.libSettings.databinding.DialogBaseRedPacketBinding

/**
 * 红包对话框基类
 * 子类提供头图、正文、按钮和底部提示
 */
abstract class BaseRedPacketDialog : DialogFragment() {
    private lateinit var mViewBinding: DialogBaseRedPacketBinding
    private var coverAnimator: ObjectAnimator? = null
    abstract var confirmClick: ((skip: Boolean) -> Unit)?
    enum class RewardType {
        INGOTS,
        AROUND,
        TASK
    }

    override fun getTheme() = R.style.CommonDialogFragmentStyle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = DialogBaseRedPacketBinding.inflate(inflater)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHeadBg()
        initText()
        mViewBinding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        mViewBinding.flRule.addView(setBodyView())
    }

    private fun initText() {
        // The title follows setType(): AROUND and TASK get their own text, and INGOTS takes the
        // else branch.
        val tvTitle = when (setType()) {
            RewardType.AROUND -> "转圈奖励"
            RewardType.TASK -> "任务奖励"
            else -> "看视频得元宝"
        }
        if (tvTitle.isNotEmpty()) mViewBinding.tvTitle.text = tvTitle
        setBtnView(mViewBinding.btnAction)
        setBottomView(mViewBinding.tvCountTip)
    }

    private fun initHeadBg() {
        // A return of 0 means no image, and the layout's own head image is left in place.
        val resID = setHeadImgRes()
        if (resID != 0) mViewBinding.ivHead.setImageResource(resID)
        // 头部背景无限匀速旋转
        coverAnimator = ObjectAnimator.ofFloat(mViewBinding.ivHeadBg, "rotation", 0F, 360F).apply {
            // One full 360-degree turn takes 10000 ms, about 36 degrees per second. The linear
            // interpolator keeps that speed even, and RESTART jumps from 360 back to 0, which
            // looks the same on screen.
            duration = 10000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
        }
        coverAnimator?.start()
    }

    abstract fun setBodyView(): View
    abstract fun setBtnView(btnView: AppCompatButton)
    abstract fun setBottomView(view: AppCompatTextView)
    abstract fun setHeadImgRes(): Int
    abstract fun setType(): RewardType

    override fun onResume() {
        super.onResume()
        // Resume only an animator that onPause paused, so one that is already running or cancelled
        // is left as it is.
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
        // Cancelling here stops the endless animator from going on driving a view that has been
        // destroyed.
        coverAnimator?.cancel()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // super.show commits normally, and that throws IllegalStateException once the manager
            // has saved its state. The fallback adds the dialog anyway, and the addition may be
            // lost if the activity is restored.
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            //状态异常时改用允许状态丢失的提交
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }
}
