/*
 * A plain Dialog asking for consent to the user agreement and privacy policy, reporting each
 * choice to the host through one coded callback. onCreate sets the layout and makes the dialog
 * cancelable, and the root view counts as consent, only outside review state; it then wires the
 * buttons in initViews. The agree row never calls back itself: it ticks the SmoothCheckBox, and
 * the box's check listener sends the agree code, so both routes to agreement meet in one place.
 * Analytics events are reported when the views are set up, on decline and on taps of the agree
 * row.
 */
package com.zm.module.walk.component

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zm.common.util.LogUtils
import com.zm.module.walk.R
import component.SmoothCheckBox
import configs.Constants
import datareport.BigDataReportV2Help

/**
 * 用户协议/隐私协议
 **/
class UserAgreementDialogNew(context: Context, themeResId: Int) : Dialog(context, themeResId) {


    private val TAG = "UserAgreementDialogNew"

    /**
     * Codes: 1 user agreement, 2 privacy policy, 3 agree (the box ticked, or a tap on the root view
     * outside review state), 4 decline.
     */
    var dialogCallback: (type: Int) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_user_agreement_new)
        findViewById<RelativeLayout>(R.id.root_view)
            .setOnClickListener {
                if (!Constants.DYNAMIC_REVIEW_STATE) {
                    dialogCallback.invoke(3)
                }
            }

        LogUtils.tag("reviewState").d(" DYNAMIC_REVIEW_STATE=${Constants.DYNAMIC_REVIEW_STATE}")
        // In review state neither a touch outside nor the back key closes the dialog, so the user
        // must decide with the buttons.
        setCanceledOnTouchOutside(!Constants.DYNAMIC_REVIEW_STATE)
        setCancelable(!Constants.DYNAMIC_REVIEW_STATE)

        initViews()

        findViewById<SmoothCheckBox>(R.id.scbAgree).setOnCheckedChangeListener { _, isChecked ->
            // Ticking the box is how the user agrees (in review state it is the only way).
            if (isChecked) dialogCallback.invoke(3)
            // The agree row is disabled for 1000 ms after every change of the box, so quick
            // repeated taps cannot tick it again at once. Unticking also disables the row but
            // sends no code.
            val clAgree = findViewById<ConstraintLayout>(R.id.clAgree)
            clAgree.isEnabled = false

            val handler = Handler()
            handler.postDelayed(
                {
                    findViewById<ConstraintLayout>(R.id.clAgree).isEnabled = true
                },
                1000
            )
        }
    }

    private fun initViews() {
        // xy_s is reported each time the dialog is built in onCreate.
        BigDataReportV2Help.reportXydlEvent("xy_s")
        findViewById<TextView>(R.id.tv_not_agree)
            .setOnClickListener {
                BigDataReportV2Help.reportXydlEvent("jj_s")
                dialogCallback.invoke(4)
            }
        findViewById<ConstraintLayout>(R.id.clAgree)
            .setOnClickListener {
                BigDataReportV2Help.reportXydlEvent("ty_c")
                // Agreement is reported by the box's check listener in onCreate, not by this click
                // handler.
                findViewById<SmoothCheckBox>(R.id.scbAgree).setChecked(
                    true,
                    true
                )
            }
        findViewById<TextView>(R.id.tv_user_agreement)
            .setOnClickListener {
                dialogCallback.invoke(1)
            }
        findViewById<TextView>(R.id.tv_privacy_policy)
            .setOnClickListener {
                dialogCallback.invoke(2)
            }
    }



}
