package com.zm.common

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.zm.common.livedata.ActivityResult
import com.zm.common.livedata.OnActivityResultLiveData
import com.zm.common.router.KueRouter
import com.zm.common.util.ToastUtils

/**
 * A router page: lazy set-up in onFragmentFirstVisible, back and key handling for BaseActivity.
 */
open class BaseFragment : Fragment() {

    val router = KueRouter

    /** A synthetic back press is pending: the page consumes the next one. */
    var isPressBackFaked = false

    private var firstVisibleDone = false

    private var lastClickTime = 0L

    /** The page's root view. */
    val rootView: View?
        get() = view

    /**
     * Runs once per view, after the view exists, when the page is first resumed, shown and (in a
     * ViewPager) the current item.
     */
    open fun onFragmentFirstVisible() {
    }

    /**
     * BaseActivity asks the current page first. true: handled here. false: the router goes back.
     */
    open fun onBackPressed(): Boolean = false

    /** true: BaseActivity goes back through the router and consumes the key. */
    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false

    /** This page is the current one again after a page above it was popped. */
    open fun onBackStackChanged() {
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A page's own results are published like BaseActivity's, under the page's request code.
        OnActivityResultLiveData.value = ActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        dispatchFirstVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) dispatchFirstVisible()
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) dispatchFirstVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        firstVisibleDone = false
    }

    @Suppress("DEPRECATION")
    private fun dispatchFirstVisible() {
        if (firstVisibleDone || view == null || !isResumed || isHidden || !userVisibleHint) return
        firstVisibleDone = true
        onFragmentFirstVisible()
    }

    fun toast(msg: String?) {
        ToastUtils.toast(msg)
    }

    fun toast(@StringRes resId: Int) {
        context?.let { ToastUtils.toast(it.getString(resId)) }
    }

    fun snackbar(view: View?, msg: String?) {
        if (view == null || msg == null) return
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show()
    }

    fun closeSoftInput() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        val token = activity?.currentFocus?.windowToken ?: view?.windowToken ?: return
        imm.hideSoftInputFromWindow(token, 0)
    }

    /** false for a second call within CLICK_INTERVAL ms of the previous one. */
    fun canClick(): Boolean {
        val now = System.currentTimeMillis()
        val can = now - lastClickTime > CLICK_INTERVAL
        lastClickTime = now
        return can
    }

    companion object {
        private const val CLICK_INTERVAL = 2000L
    }
}
