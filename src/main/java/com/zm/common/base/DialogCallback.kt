/*
 * Supplies BaseDialogFragment's theme, view binding and setup; the theme defaults to the common
 * dialog style, and -1 keeps the fragment's default.
 */
package com.zm.common.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zm.module_common.R

interface DialogCallback<VB : ViewBinding> {

    fun bindTheme() = R.style.CommonDialogFragmentStyle

    fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): VB

    fun initView(dialog: BaseDialogFragment<VB>)
}
