/*
 * Shows a dialog whose theme, view binding and setup all come from a DialogCallback passed to
 * init, which must be called before the fragment is created. show and dismiss hand their work to
 * MainLooper's runOnUiThread and skip it when ActivityUtils does not report the stored activity as
 * alive. Each show uses the class's simple name as the fragment tag.
 */
package com.zm.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.zm.common.util.ActivityUtils
import com.zm.common.util.LogUtils
import com.zm.common.util.MainLooper

/**
 * 弹窗基类
 */
open class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    private var mActivity: FragmentActivity? = null

    private lateinit var mDialogCallback: DialogCallback<VB>

    lateinit var mViewBinding: VB

    /**
     * Returns this so the call can chain straight into show().
     */
    fun init(context: FragmentActivity?, dialogCallback: DialogCallback<VB>): BaseDialogFragment<VB> {
        mActivity = context
        mDialogCallback = dialogCallback
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore), init never ran: with no callback to
        // build it from, this copy shows no dialog and is removed.
        if (!this::mDialogCallback.isInitialized) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun getTheme(): Int {
        // A bindTheme result of -1 falls back to DialogFragment's default theme; any other id is
        // logged and used.
        mDialogCallback.bindTheme()
            .takeIf { it != -1 }
            ?.let {
                LogUtils.tag(javaClass.simpleName).d("themeId=${it}")
                return it
            }
        return super.getTheme()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns no view when init never ran, matching the re-created case handled in onCreate.
        if (!this::mDialogCallback.isInitialized) return null
        mViewBinding = mDialogCallback.getViewBinding(inflater, container)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogUtils.tag(javaClass.simpleName).d("onViewCreated")
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        mDialogCallback.initView(this@BaseDialogFragment)
    }

    fun show() {
        show(javaClass.simpleName)
    }

    private fun show(tag: String) {
        MainLooper.getInstance().runOnUiThread {
            if (ActivityUtils.isActivityAlive(mActivity)) {
                val fm = mActivity?.supportFragmentManager ?: return@runOnUiThread
                // Removing any fragment already under this tag keeps a repeated show from stacking
                // two copies of the dialog.
                fm.findFragmentByTag(tag)?.also { fragment ->
                    fm.beginTransaction().remove(fragment).commit()
                }
                show(fm, tag)
            }
        }
    }

    override fun dismiss() {
        MainLooper.getInstance().runOnUiThread {
            if (ActivityUtils.isActivityAlive(mActivity)) {
                // Allowing state loss lets the dismiss go through even after the activity has
                // saved its state.
                dismissAllowingStateLoss()
            }
        }
    }
}
