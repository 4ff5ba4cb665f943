/*
 * Shows a full-screen, borderless dialog whose image Glide loads from a URL that newInstance
 * stores in the fragment arguments. Callers set the three lambda fields to hear when the dialog
 * appears, when the close button is tapped, and when the root view is tapped. Both taps invoke
 * their callback first and then dismiss with state loss allowed. If the host has already saved its
 * state, show falls back to an add transaction committed with state loss allowed, and it then
 * calls RingUtils.startOperate. Window size and immersive system-UI flags are reapplied on the
 * dialog window at several lifecycle steps.
 */
package com.zm.module.walk.kingdialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.zm.module.walk.R

import timber.log.Timber

import utils.RingUtils

class KingDialog : DialogFragment(), DialogInterface.OnShowListener {

    companion object {
        private const val ARGUMENTS_URL_KEY = "arg_url"

        /**
         * Build instances through this so the URL lives in the arguments Bundle, which survives
         * fragment re-creation and is read back in onViewCreated.
         */
        fun newInstance(url: String): KingDialog {
            return KingDialog().apply {
                arguments = Bundle().apply {
                    putString(ARGUMENTS_URL_KEY, url)
                }
            }
        }
    }

    /**
     * Invoked on a tap on the root view before dismissing; it defaults to a no-op, so an unset
     * callback does nothing.
     */
    var onClickRootView: () -> Unit = {}

    var onClickClose: () -> Unit = {}

    /**
     * Fired from onShow, which only runs because onCreateDialog registers this fragment as the
     * dialog's show listener.
     */
    var onDialogShow:() -> Unit = {}

    private val TAG = "KingDialog"

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()

    }

    override fun onShow(dialog: DialogInterface?) {
        onDialogShow.invoke()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            Timber.tag(TAG).e(e)
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }

        // Placed after the try/catch so it runs whether the direct show or the fallback
        // transaction was used.
        RingUtils.startOperate()
        Timber.tag(TAG).d("show")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).d("onViewCreated")
        // The close button invokes onClickClose and then dismisses; its own listener keeps its
        // taps from reaching the root view's listener.
        this@KingDialog.view!!.findViewById<ImageView>(R.id.operate_close).setOnClickListener {
            onClickClose.invoke()
            dismissAllowingStateLoss()
        }

        // With no URL in the arguments, no load is started and the ImageView keeps whatever the
        // layout gives it.
        arguments?.get(ARGUMENTS_URL_KEY)?.let {
            // Glide.with(this) ties the request to this fragment's lifecycle, so the load is
            // stopped along with the fragment.
            Glide.with(this)
                .load(it)
                .into(this@KingDialog.view!!.findViewById<ImageView>(R.id.operate_dialog_image))
        }

        // A tap on the root view outside the close button invokes onClickRootView and then
        // dismisses.
        this@KingDialog.view?.setOnClickListener {
            onClickRootView.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Timber.tag(TAG).d("onActivityCreated")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.tag(TAG).d("onCreate")
        // setStyle takes effect only if called before onCreateDialog builds the dialog, which is
        // why it runs in onCreate.
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        dialog?.window?.decorView?.apply {
            // ORs in fullscreen, hidden navigation, stable layout and immersive flags while
            // keeping any flags already set on the decor view.
            systemUiVisibility =
                (systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE)
        }
    }

    /**
     * The dialog is built with the theme returned here, so it gets this style whatever value was
     * passed to setStyle.
     */
    override fun getTheme(): Int {
        return R.style.NoBackGroundDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.tag(TAG).d("onCreateView")
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        dialog?.window?.decorView?.apply {
            systemUiVisibility =
                (systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE)
        }

        // attachToRoot is false because the DialogFragment itself places the returned view into
        // its dialog.
        return inflater.inflate(R.layout.dialog_king, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.tag(TAG).d("onAttach")
    }

    override fun onStart() {
        super.onStart()
        Timber.tag(TAG).d("onStart")
        // By onStart, onCreateDialog has run, so the dialog window exists and the size and flag
        // changes below are applied to it.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        dialog?.window?.decorView?.apply {
            systemUiVisibility =
                (systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Without this registration, onShow and therefore onDialogShow would never be called.
        dialog.setOnShowListener(this)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).d("onResume")
    }

    override fun onPause() {
        super.onPause()
        Timber.tag(TAG).d("onPause")
    }

    override fun onStop() {
        super.onStop()
        Timber.tag(TAG).d("onStop")
    }

    override fun onDetach() {
        super.onDetach()
        Timber.tag(TAG).d("onDetach")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.tag(TAG).d("onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.tag(TAG).d("onDestroy")
    }
}
