package com.ys.peaswalk.utils

import android.app.Dialog
import android.content.Context
import android.view.View
import com.ys.peaswalk.R

object DialogUtils {

    /**
     * Shows [view] in a plain, non-cancelable dialog and returns it.
     */
    fun initDialog(context: Context, view: View): Dialog {
        val dialog = Dialog(context, R.style.DialogCommon)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }
}
