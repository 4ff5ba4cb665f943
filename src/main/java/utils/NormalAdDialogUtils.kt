/*
 * Shows a single reused reward dialog and requests video or interstitial ads, calling the caller
 * back on reward or close. The object holds one dialog instance, so each call overwrites its
 * fields and dismisses any shown copy before showing it again. Each ad method first checks
 * AdConfigManager, then observes the result of AdViewFactory.requestAd with the fragment as
 * lifecycle owner, and loads a successful result into the given container via AdPoolFactory. The
 * ad methods force-unwrap the fragment once the config check passes, so callers must supply one.
 */
package utils

import ad.AdPoolFactory
import ad.AdViewFactory
import ad.repository.AdConfigManager
import ad.repository.AdInfo
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zm.common.router.KueRouter
import com.zm.common.util.ToastUtils
import component.NormalAdDialog

object NormalAdDialogUtils {

    /**
     * Created once and reused, so values from an earlier call stay until the next call overwrites
     * them.
     */
    private var normalAdDialog: NormalAdDialog = NormalAdDialog.newInstance()

    /**
     *
     * @param coin 弹框金币
     * @param type 激励类型
     * @param dialogAdName 插屏广告位代码
     * @param vedioAdName 激励视频广告位代码
     * @param starNum 星级
     */
    fun showNormalAdDialog(
        fragment: Fragment?,
        coin: Int,
        type: Int = 0,
        activityId: String = "",
        buttonText: String = "",
        vedioAdName: String = "",
        dialogAdName: String,
        starNum: Int = 0,
        callback: () -> Unit = {}
    ) {
        // Showing an already added fragment again is rejected by the FragmentManager, so any
        // visible copy is dismissed before reconfiguring.
        if (normalAdDialog.isAdded) {
            normalAdDialog.dismissAllowingStateLoss()
        }
        normalAdDialog.coin = coin
        normalAdDialog.type = type
        normalAdDialog.activityId = activityId
        normalAdDialog.buttonText = buttonText
        normalAdDialog.vedioAdName = vedioAdName
        normalAdDialog.dialogAdName = dialogAdName
        normalAdDialog.starNum = starNum
        // Clears a doubleCallback that an earlier caller may have left on the shared dialog.
        normalAdDialog.doubleCallback = {}
        normalAdDialog.rawCallback = { callback.invoke() }
        normalAdDialog.isCancelable = false
        // With a null fragment or fragmentManager the fields are still set, but nothing is shown
        // and the callback never runs.
        fragment?.fragmentManager?.let { normalAdDialog.show(it, "normalad") }
    }

    /**
     * 激励视频
     */
    fun videoAd(
        fragment: Fragment?,
        view: ViewGroup,
        videoAdName: String,
        rawCallback: () -> Unit = {}
    ) {
        // No ad is requested when a black config exists or the slot has no valid scripts; the
        // callback then never runs.
        if (!AdConfigManager.hasBlackConfig() && AdConfigManager.hasValidScripts(videoAdName)) {
            ToastUtils.toast("正在加载视频")
            AdViewFactory.requestAd(videoAdName)?.observe(fragment!!, Observer { workInfo: AdInfo? ->
                workInfo?.apply {
                    if (workInfo.success) {
                        val adView = AdPoolFactory.loadAd(workInfo, view)
                        // Fires on reward alone, whether or not the ad is later closed.
                        adView?.onReward {
                            rawCallback.invoke()
                        }
                    }
                }
            })
        }
    }

    /**
     * 激励视频（获得奖励并关闭后才回调）
     */
    fun videoAdCloseCallback(
        fragment: Fragment?,
        view: ViewGroup,
        videoAdName: String,
        rawCallback: () -> Unit = {}
    ) {
        if (!AdConfigManager.hasBlackConfig() && AdConfigManager.hasValidScripts(videoAdName)) {
            ToastUtils.toast("观看完整视频获得大量元宝")
            AdViewFactory.requestAd(videoAdName)?.observe(fragment!!, Observer { workInfo: AdInfo? ->
                workInfo?.apply {
                    if (workInfo.success) {
                        val adView = AdPoolFactory.loadAd(workInfo, view)

                        // 融合看完回调
                        var state = 0
                        // Bit 0 marks reward, bit 1 marks close; the callback runs only on close
                        // with both set. Reward then close gives 0b0011 and fires; close without
                        // reward gives 0b0010 and does nothing.
                        adView?.onReward { state = state or 0b0001 }
                        adView?.onAdClose {
                            state = state or 0b0010
                            if (state == 0b0011) {
                                rawCallback.invoke()
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * 插屏视频
     */
    fun chapingAdWithoutClickCheck(
        fragment: Fragment?,
        view: ViewGroup,
        videoAdName: String,
        rawCallback: () -> Unit = {}
    ) {
        if (!AdConfigManager.hasBlackConfig() && AdConfigManager.hasValidScripts(videoAdName)) {
            AdViewFactory.requestAd(videoAdName)?.observe(fragment!!, Observer { workInfo: AdInfo? ->
                workInfo?.apply {
                    if (workInfo.success) {
                        val adView = AdPoolFactory.loadAd(workInfo, view)
                        // Runs on close whether or not a reward occurred, and with no click-time
                        // check, unlike chapingAd.
                        adView?.onAdClose {
                            rawCallback.invoke()
                        }
                    }
                }
            })
        }
    }

    /**
     * 插屏视频
     */
    fun chapingAd(
        fragment: Fragment?,
        view: ViewGroup,
        videoAdName: String,
        rawCallback: () -> Unit = {}
    ) {
        if (!AdConfigManager.hasBlackConfig() && AdConfigManager.hasValidScripts(videoAdName)) {
            // Skips the request when the router's last click is within 500 ms either way. Example:
            // now 10300, last click 10000, difference 300 < 500, so it returns.
            if (Math.abs(System.currentTimeMillis() - KueRouter.mLastClickTime) < 500) {
                return
            }
            AdViewFactory.requestAd(videoAdName)?.observe(fragment!!) { workInfo: AdInfo? ->
                workInfo?.apply {
                    if (workInfo.success) {
                        val adView = AdPoolFactory.loadAd(workInfo, view)
                        adView?.onAdClose {
                            rawCallback.invoke()
                        }
                    }
                }
            }
        }
    }

}
