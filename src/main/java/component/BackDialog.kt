/*
 * Writes the next local midnight to the shared preferences each time its view is created, then
 * wires the stay and exit buttons, and show() falls back to a state-loss commit.
 */
package component

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zm.common.Kue
import com.zm.libSettings.R
import configs.Constants
import configs.sp
import java.util.Calendar

/**
 * 退出挽留弹窗: shown at most once a day (it stores the next midnight under onBackPress_<UID>, which
 * MainFragment reads); "继续赚钱" closes it, "残忍退出" goes to the home screen.
 */
class BackDialog : DialogFragment() {

    companion object {
        fun newInstance(): BackDialog {
            return BackDialog()
        }
    }

    override fun getTheme(): Int {
        return R.style.CommonDialogFragmentStyle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.main_dialog_back, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Start from now, move one day ahead, then clear the time fields: opened at 21:30, this
        // gives 00:00:00.000 of the next day in the device's time zone.
        val nextDay = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // The key holds the online user's UID, 0 when no user is stored, so each account keeps its
        // own time, and the value is rewritten whenever the view is recreated.
        Kue.kue.sp.edit { putLong("onBackPress_${Constants.UID}", nextDay.timeInMillis) }
        view.findViewById<View>(R.id.btnBackStay).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<View>(R.id.tvBackExit).setOnClickListener {
            dismissAllowingStateLoss()
            // Dismiss first, then send a home intent, so the app goes to the background rather
            // than being finished.
            startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }
}
