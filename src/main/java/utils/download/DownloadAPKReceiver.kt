/*
 * Checks whether a package is installed and opens it. It prefers a VIEW intent for the wake URI,
 * limited to that package, and falls back to the package's launcher intent.
 */
package utils.download

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Opens a downloaded app: through its wake URI when there is one, else its launcher activity.
 */
object DownloadAPKReceiver {

    fun checkInstall(context: Context, wake: String, packageName: String, installed: (Context) -> Unit, missing: () -> Unit) {
        val isInstalled = try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that picks missing().
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        if (isInstalled) installed(context) else missing()
    }

    fun open(wake: String, context: Context, packageName: String, newTask: Boolean) {
        val intent = if (wake.isNotEmpty()) {
            Intent(Intent.ACTION_VIEW, Uri.parse(wake)).setPackage(packageName)
        } else {
            // With no launcher intent the method returns without starting anything.
            context.packageManager.getLaunchIntentForPackage(packageName) ?: return
        }
        // newTask is needed when context is not an Activity, since such a context cannot start an
        // activity without FLAG_ACTIVITY_NEW_TASK.
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
