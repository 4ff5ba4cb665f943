/*
 * Drives DownloadEntrance.downloadAPK against the base class's local server and checks what
 * follows: toasts, the install or open intent, the saved file, and source markers stored in the
 * Kue preferences under keys prefixed by the package name. Each test gets a fresh BaseActivity,
 * used as the context and, through its shadow, to read started activities. The last test sets the
 * secure accessibility settings by hand and gives AutoInstallService a small node tree to click
 * through.
 */
package utils.download

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Environment
import android.provider.Settings
import android.view.accessibility.AccessibilityNodeInfo
import com.ys.peaswalk.AppTestBase
import com.zm.common.BaseActivity
import com.zm.common.Kue
import configs.getSp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import utils.download.install.AccessibilityUtil
import utils.download.install.AutoInstallService
import java.io.File
import java.net.URL
import java.net.URLEncoder

/** APK download from the server, install, opening an installed app, and the auto-install service. */
@RunWith(RobolectricTestRunner::class)
class DownloadEntranceTest : AppTestBase() {

    private lateinit var activity: BaseActivity
    private val pkg = "com.example.standin"

    @Before
    fun host() {
        activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
    }

    /**
     * The campaignId 7 given here is read back from the preferences as "7".
     */
    private fun apk(name: String) = server.baseUrl() + "files/$name?type=1&package=$pkg&campaignId=7"

    @Test
    fun downloadsTheServedApkAndAsksToInstallIt() {
        DownloadEntrance().downloadAPK(activity, 1, apk("app.apk"), "", "", 0)
        // The start toast appears at once, but the install intent comes only after the download,
        // so the test polls for it.
        assertEquals("已开始下载", ShadowToast.getTextOfLatestToast())
        var install: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in install once
        // found.
        assertTrue(waitFor { shadowOf(activity).nextStartedActivity?.also { install = it } != null })
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The APK goes out as a content URI under this FileProvider authority; Android 7 and later
        // reject file URIs shared with other apps.
        assertEquals("com.ys.peaswalk.fileprovider", install!!.data!!.authority)
        val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk")
        // The file is named after the URL's last path segment and must match the server's bytes
        // for that path.
        assertArrayEquals(URL(server.baseUrl() + "files/app.apk").readBytes(), file.readBytes())
        val sp = getSp(Kue.kue)
        assertEquals("lele", sp.getString("$pkg|DOWNLOAD_APK_FROM", null))
        assertEquals("7", sp.getString("$pkg|DOWNLOAD_APK_CAMPAIGN_ID", null))
    }

    @Test
    fun failedDownloadRetriesThenSaysSo() {
        // The server has no such file: only the failure toast appears and no install starts.
        DownloadEntrance().downloadAPK(activity, 1, apk("missing.bin"), "", "", 0)
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "下载失败" })
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun installedAppIsOpenedByItsWakeUri() {
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = pkg })
        // Encoding keeps the inner ? and = from splitting the outer query; the started intent must
        // carry the decoded URI.
        val wake = URLEncoder.encode("standin://open?from=peas", "UTF-8")
        // The package is installed, so nothing is downloaded and the app is opened at once, which
        // is why the intent is read without waiting.
        DownloadEntrance().downloadAPK(activity, 5, apk("app.apk") + "&a=$wake", "", "", 0)
        val open = shadowOf(activity).nextStartedActivity
        assertEquals("standin://open?from=peas", open.dataString)
        assertEquals(pkg, open.`package`)
        assertEquals("dongdong", getSp(Kue.kue).getString("$pkg|ACTIVITY_APK_FROM", null))
    }

    @Test
    fun autoInstallServiceIsFoundInSettingsAndClicksTheInstallButton() {
        val resolver = activity.contentResolver
        assertFalse(AccessibilityUtil.isAccessOpened(AutoInstallService::class.java, activity))
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        // The list is colon-separated, as Android stores it. The first entry uses the short form,
        // so the check must go past it and match this app's entry written with the full class
        // name.
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "other.app/.Reader:${activity.packageName}/utils.download.install.AutoInstallService")
        assertTrue(AccessibilityUtil.isAccessOpened(AutoInstallService::class.java, activity))

        fun node(text: String) = AccessibilityNodeInfo.obtain().apply { this.text = text; isEnabled = true }
        // The install node sits two levels below the root, next to the cancel node, so the search
        // must walk into children.
        val root = node("")
        val cancel = node("取消")
        val install = node("安装")
        val bar = node("")
        shadowOf(bar).addChild(cancel)
        shadowOf(bar).addChild(install)
        shadowOf(root).addChild(bar)
        val service = Robolectric.setupService(AutoInstallService::class.java)
        // Only the node labelled 安装 gets one ACTION_CLICK, and its sibling gets none.
        assertTrue(service.clickButton(root))
        assertEquals(listOf(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(install).performedActions)
        assertTrue(shadowOf(cancel).performedActions.isEmpty())
    }
}
