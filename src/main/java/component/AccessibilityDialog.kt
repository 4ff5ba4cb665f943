/*
 * Builds a plain platform alert dialog whose confirm button calls back into whoever set the
 * listener, while cancel only closes it.
 */
package component

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * 开启辅助功能弹窗: asks to turn on the auto-install accessibility service for task taskId; the
 * confirm button runs the positive click listener.
 */
class AccessibilityDialog : DialogFragment() {

    companion object {
        fun newInstance(): AccessibilityDialog {
            return AccessibilityDialog()
        }
    }

    interface PositiveClickListener {
        fun onConfirm()
    }

    var taskId = ""
    /**
     * Null until setPositiveClickListener runs, and confirming then just closes the dialog.
     */
    private var positiveClickListener: PositiveClickListener? = null

    /**
     * The click reads this field when the tap happens, so a listener set after showing still takes
     * effect.
     */
    fun setPositiveClickListener(listener: PositiveClickListener) {
        positiveClickListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle("开启自动安装")
            .setMessage("请在辅助功能中开启自动安装服务，下载完成后自动为您安装应用")
            .setPositiveButton("去开启") { _, _ -> positiveClickListener?.onConfirm() }
            .setNegativeButton("取消", null)
            .create()
    }
}
