package component

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.zm.libSettings.R
import com.zm.libSettings.databinding.DialogBodyTaskBinding
import data.CircleInfo
import datareport.BigDataReportV2Help

class RewardTaskDialog private constructor(private val type: BaseRedPacketDialog.RewardType) :
    BaseRedPacketDialog() {
    // For re-creation after rotation or process restore only; such a dialog closes itself in
    // onViewCreated, since mInfo and confirmClick are not restored.
    constructor() : this(BaseRedPacketDialog.RewardType.TASK)

    companion object {

        fun getInstance(type: BaseRedPacketDialog.RewardType): RewardTaskDialog {
            return RewardTaskDialog(type)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!::mInfo.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setHeadImgRes(): Int {
        return when (type) {
            BaseRedPacketDialog.RewardType.TASK -> R.drawable.dialog_task_top
            BaseRedPacketDialog.RewardType.AROUND -> R.drawable.dialog_lucky_bag_top
            else -> 0
        }
    }

    override fun setType(): BaseRedPacketDialog.RewardType {
        return type
    }

    override fun setBottomView(view: AppCompatTextView) {
        view.text = "只领${mInfo.coin}元宝"
        view.setOnClickListener {
            dismissAllowingStateLoss()
            // Passes false for the coins-only choice. The "全都要" button passes true. The dialog is
            // dismissed before the callback runs.
            confirmClick?.invoke(false)
            BigDataReportV2Help.reportHomeVideo("zqyb_c")
        }
    }

    override fun setBtnView(btnView: AppCompatButton) {
        btnView.text = "全都要"
        btnView.setOnClickListener {
            dismissAllowingStateLoss()
            confirmClick?.invoke(true)
            BigDataReportV2Help.reportHomeVideo("zqall_c")
        }
    }

    override fun setBodyView(): View {
        DialogBodyTaskBinding.inflate(layoutInflater).apply {
            tvRedCount.text = "+${mInfo.red_packet}"
            tvCount.text = "+${mInfo.max_coin}"
            return root
        }
    }

    /**
     * Must be assigned before the dialog builds its views. setBottomView and setBodyView read it;
     * a dialog whose mInfo is unset (re-created by the framework) is dismissed instead.
     */
    lateinit var mInfo: CircleInfo

    override var confirmClick: ((Boolean) -> Unit)? = null
}
