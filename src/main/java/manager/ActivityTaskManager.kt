package manager

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The app's open activities, weakly held, in the order they were added.
 */
class ActivityTaskManager private constructor() {

    private val activities = ArrayList<WeakReference<Activity>>()

    @Synchronized
    fun addActivity(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
        activities.add(WeakReference(activity))
    }

    companion object {
        private val manager by lazy { ActivityTaskManager() }

        fun getInstance(): ActivityTaskManager? = manager
    }
}
