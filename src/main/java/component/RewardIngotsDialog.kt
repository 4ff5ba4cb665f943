/*
 * Provides the ingot-reward variant of BaseRedPacketDialog. It fills the base dialog's button,
 * bottom text and body with fixed content, and reports type INGOTS with head image resource 0.
 * Because the constructor is private, instances come only from getInstance.
 */
package component

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.zm.libSettings.databinding.DialogBodyIngotsBinding

/**
 * @Description: 弹出是否领取元宝的弹框
 */
class RewardIngotsDialog private constructor() : BaseRedPacketDialog() {

    companion object {
        fun getInstance(): RewardIngotsDialog {
            return RewardIngotsDialog()
        }
    }

    override var confirmClick: ((isSure: Boolean) -> Unit)? = null

    override fun setType(): RewardType {
        return RewardType.INGOTS
    }

    override fun setHeadImgRes() = 0

    override fun setBottomView(view: AppCompatTextView) {
        view.text = "今日剩余20次"
    }

    override fun setBtnView(btnView: AppCompatButton) {
        btnView.text = "立即得元宝"
        // The button passes false to confirmClick before dismissing, and dismisses with state loss
        // allowed.
        btnView.setOnClickListener {
            confirmClick?.invoke(false)
            dismissAllowingStateLoss()
        }
    }

    override fun setBodyView(): View {
        // Inflated with the fragment's layoutInflater and no parent; the base dialog decides where
        // the returned root goes.
        val bodyLayout = DialogBodyIngotsBinding.inflate(layoutInflater)
        bodyLayout.tvCount.text = "+99999"
        bodyLayout.tvHighest.setVisibility(View.VISIBLE)
        return bodyLayout.root
    }

}
