package com.ys.peaswalk

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.core.content.edit
import com.tencent.bugly.CrashModule
import com.umeng.commonsdk.UMConfigure
import com.zm.common.Kue
import com.zm.module.walk.component.UserAgreementDialogNew
import configs.H5
import configs.getSp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The first-start agreement, through StartActivity as the manifest starts it. */
@RunWith(RobolectricTestRunner::class)
class StartActivityTest : AppTestBase() {

    companion object {
        /** The review switch answers "in review" (MainApplication.initKing asks it as the app starts). */
        @BeforeClass @JvmStatic
        fun inReview() {
            server.state.hwState = 1
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun launch(): StartActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(StartActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
    }

    private fun Dialog.click(id: Int) = assertTrue(findViewById<View>(id).performClick())

    @Test
    fun firstStartAgreementLinksDeclineAndAgree() {
        val activity = launch()
        val dialog = ShadowDialog.getLatestDialog() as UserAgreementDialogNew
        assertTrue(dialog.isShowing)

        // the links open the agreement page (ARouter activity route) with the review-state urls
        dialog.click(R.id.tv_user_agreement)
        var page = shadowOf(app).nextStartedActivity
        assertEquals("com.ys.module.mine.webview.SecretsActivity", page.component!!.className)
        assertEquals(H5.HW_USER_AGREEMENT, page.getStringExtra("url"))
        dialog.click(R.id.tv_privacy_policy)
        page = shadowOf(app).nextStartedActivity
        assertEquals(H5.HW_PRIVACY_POLICY, page.getStringExtra("url"))

        // decline in review state: the unagree dialog; "read again" shows the agreement again
        dialog.click(R.id.tv_not_agree)
        assertFalse(dialog.isShowing)
        var unagree = ShadowDialog.getLatestDialog()
        unagree.click(R.id.tvCheck)
        assertFalse(unagree.isShowing)
        assertTrue(dialog.isShowing)
        // decline again and exit: the home screen, the agreement stays for the next visit
        dialog.click(R.id.tv_not_agree)
        unagree = ShadowDialog.getLatestDialog()
        unagree.click(R.id.tvUnAgree)
        assertTrue(shadowOf(activity).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        assertTrue(dialog.isShowing)

        // agree: the box is ticked, the flag is stored, the host opens and the start screen closes
        dialog.click(R.id.clAgree)
        assertFalse(dialog.isShowing)
        assertTrue(getSp(Kue.kue).getBoolean("isShowedUserAgreement", false))
        // the SDKs set up after the agreement: statistics (Umeng), crash reports and upgrades (Bugly)
        assertTrue(UMConfigure.getInitStatus() && CrashModule.getInstance().hasInitialized())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun laterStartSkipsTheAgreement() {
        getSp(Kue.kue).edit { putBoolean("isShowedUserAgreement", true) }
        val activity = launch()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
