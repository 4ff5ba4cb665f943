/*
 * A single-button, full-screen notice dialog. It shows caller-set tips text, and tv_know closes
 * it. Set tips before the view is created, because onViewCreated copies it into tv_tips once.
 * dismissAllowingStateLoss clears tips, so one instance can be reused for different messages. show
 * falls back to a state-loss commit, and the window is made match-parent and immersive from
 * onCreate, onCreateView and onStart. Every lifecycle step is logged through Timber under TAG.
 */
package com.ys.module.mine.component

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ys.module.mine.R
import timber.log.Timber

class DeleteTipsDialog : DialogFragment() {

    private val TAG = "ShoesTipsDialog"

    /**
     * Message for tv_tips; it is read only in onViewCreated and reset to empty by
     * dismissAllowingStateLoss.
     */
    var tips = ""

    override fun dismissAllowingStateLoss() {
        // Clearing tips here means that reusing this instance without setting tips again shows an
        // empty message.
        tips = ""
        super.dismissAllowingStateLoss()
        Timber.tag(TAG).d("dismissAllowingStateLoss")
    }

    /**
     * If super.show throws IllegalStateException, the dialog is still added with
     * commitAllowingStateLoss. So this call does not throw for that case, though the add may be
     * lost on host restore.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            Timber.tag(TAG).e(e)
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
        Timber.tag(TAG).d("show")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).d("onViewCreated")
        requireView().findViewById<TextView>(R.id.tv_tips).text = tips
        // Dismissal is the only effect of the button; no callback is invoked.
        requireView().findViewById<TextView>(R.id.tv_know).setOnClickListener {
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
        // Matches the style returned by getTheme, so both sources of the dialog theme agree.
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
        // The dialog is normally created after onCreate, so this block runs only when a dialog
        // already exists.
        if (dialog != null) {
            dialog!!.window!!.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog!!.window!!.decorView.apply {
                // Flags are OR-ed onto the current value, which keeps existing bits while hiding
                // the status and navigation bars in immersive mode.
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.NoBackGroundDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.tag(TAG).d("onCreateView")
        if (dialog != null) {
            dialog!!.window!!.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog!!.window!!.decorView.apply {
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE
            }
        }
        return inflater.inflate(R.layout.dialog_delete_tips, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.tag(TAG).d("onAttach")
    }

    override fun onStart() {
        super.onStart()
        Timber.tag(TAG).d("onStart")
        // Reapplied after the dialog is shown, so these size and flag values are the last ones set
        // before display.
        if (dialog != null) {
            dialog!!.window!!.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog!!.window!!.decorView.apply {
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE
            }
        }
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

    companion object{
        /**
         * Plain constructor wrapper; assign tips before calling show.
         */
        fun newInstance(): DeleteTipsDialog {
            return DeleteTipsDialog()
        }

    }
}
