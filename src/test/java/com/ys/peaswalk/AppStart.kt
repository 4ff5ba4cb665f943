package com.ys.peaswalk

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start command: boots the app under Robolectric as a phone would and prints what the screen shows.
 * AppTestBase starts the backend stand-in on 127.0.0.1 and points the server setting at it before the Application is created.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart : AppTestBase() {

    companion object {
        /** The visible views under [view] with their ids and texts, one a line. */
        fun screen(view: View, depth: Int = 0, out: StringBuilder = StringBuilder()): String {
            if (view.visibility != View.VISIBLE) return out.toString()
            val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
            if (id != null || text != null) {
                out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
                if (id != null) out.append(" #").append(id)
                if (text != null) out.append(" \"").append(text).append('"')
                out.append('\n')
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) screen(view.getChildAt(i), depth + 1, out)
            return out.toString()
        }

        fun windows(activity: Activity): String {
            val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
            return (listOf(activity.window.decorView) + dialogs)
                .joinToString("\n") { "[window ${it.javaClass.simpleName}]\n" + screen(it) }
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch)
            .setup().get()
        idle(5000)
        println("=== ${app.javaClass.name} / ${activity.javaClass.name}")
        println(windows(activity))
    }
}
