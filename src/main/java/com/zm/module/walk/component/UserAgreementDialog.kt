/*
 * A DialogFragment that shows the user and privacy agreement and records that it was shown by
 * writing isShowedUserAgreement to shared preferences. Tapping the root view or the agree button
 * dismisses it through the overridden dismissAllowingStateLoss, which writes that flag and then
 * runs dismissCallback. The two link texts only forward to their callbacks. Declining depends on
 * Constants.DYNAMIC_REVIEW_STATE: in review state it runs onNotAgreeAndInKingChannel, otherwise it
 * writes the flag but leaves the dialog open. onStop and onStart together keep a hidden window
 * hidden across a stop and restart.
 */
package com.zm.module.walk.component

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import com.zm.common.Kue.Companion.kue
import com.zm.common.util.LogUtils
import com.zm.module.walk.R
import configs.Constants
import configs.getSp
import timber.log.Timber

/**
 * 用户协议/隐私协议
 **/
class UserAgreementDialog : DialogFragment() {

    private val TAG = "ShoesTipsDialog"

    /**
     * Callers assign these after newInstance. They are plain fields, so a fragment recreated by
     * the system starts again with the empty defaults.
     */
    var userAgreementCallback: () -> Unit = {}
    var privacyPolicyCallback: () -> Unit = {}
    var dismissCallback: () -> Unit = {}
    var onNotAgreeAndInKingChannel: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).d("onViewCreated")
        view.setOnClickListener {
            dismissAllowingStateLoss()
        }
        setCancelable(true)

        requireView().findViewById<TextView>(R.id.tv_agree)
            .setOnClickListener {
                // Agreeing writes the flag here and again in dismissAllowingStateLoss; both writes
                // store the same value.
                kue.getSp().edit {
                    putBoolean("isShowedUserAgreement", true)
                }
                dismissAllowingStateLoss()
            }

        requireView().findViewById<TextView>(R.id.tv_not_agree)
            .setOnClickListener {
                if (Constants.DYNAMIC_REVIEW_STATE) {
                    onNotAgreeAndInKingChannel.invoke()
                } else {
                    kue.getSp().edit {
                        putBoolean("isShowedUserAgreement", true)
                    }
                }
            }

        requireView().findViewById<TextView>(R.id.tv_user_agreement)
            .setOnClickListener {
                if (userAgreementCallback != {}) {
                    userAgreementCallback.invoke()
                }
            }
        requireView().findViewById<TextView>(R.id.tv_privacy_policy)
            .setOnClickListener {
                if (privacyPolicyCallback != {}) {
                    privacyPolicyCallback.invoke()
                }
            }
    }

    companion object {
        fun newInstance(): UserAgreementDialog {
            return UserAgreementDialog()
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is applied here because setStyle only takes effect before the dialog itself is
        // created.
        setStyle(
            STYLE_NORMAL,
            R.style.NoBackGroundDialog
        )
    }

    /**
     * Both dismiss calls in this class come through here, so tapping the background also marks the
     * agreement as shown. The flag is written before dismissCallback runs, so the callback can
     * read it.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        kue.getSp().edit {
            putBoolean(
                "isShowedUserAgreement",
                true
            )
        }
        LogUtils.tag("dialog-lifecycle")
            .i("${this@UserAgreementDialog.javaClass.simpleName}:dismissAllowingStateLoss")
        if (dismissCallback != {}) {
            dismissCallback.invoke()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LogUtils.tag("dialog-lifecycle")
            .i("${this@UserAgreementDialog.javaClass.simpleName} onDismiss")
    }

    private var gone = false
    override fun onStop() {
        // DialogFragment.onStart shows the dialog again. The window's GONE state is therefore
        // recorded here and re-applied in onStart.
        gone = dialog?.window?.decorView?.visibility == View.GONE
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        if (gone) {
            dialog?.hide()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_user_agreement, container, false)
    }

}
