/*
 * Shows a centered toast from any thread. Calls made on the main looper display it immediately,
 * while calls from other threads first launch a coroutine on the main dispatcher. The context
 * defaults to the current activity context, or to the application if that is null.
 */
package com.zm.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.widget.Toast

import com.zm.common.BaseActivity
import com.zm.common.BaseApplication

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ToastUtils {
    fun toast(message: String? = "", duration: Int = Toast.LENGTH_SHORT, activity: Context? = BaseActivity.getContext() ?: BaseApplication.getApp()) {
        // Only null is skipped; an empty string still produces a toast.
        if (message == null) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doToast(message, duration, activity)
        } else
            GlobalScope.launch(Dispatchers.Main) {
                doToast(message, duration, activity)
            }
    }

    @SuppressLint("ShowToast")
    private fun doToast(message: String = "", duration: Int = Toast.LENGTH_SHORT, activity: Context? = BaseActivity.getContext() ?: BaseApplication.getApp()) {
        // A null context shows nothing.
        if (activity != null) {
            val toastView = Toast.makeText(activity, "", duration)
            toastView.setText(message)
            toastView.setGravity(Gravity.CENTER, 0, 0)
            toastView.show()
        }
    }
}
