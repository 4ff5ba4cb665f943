/*
 * Carries out the action for a dialog configuration, chosen by dialog_type: credit coins at once,
 * credit them after an interstitial or rewarded video ad, open a page, or start an APK download.
 * Crediting posts dialog_id, coin and coin_id to the server. It then uses the main-thread handler
 * either to toast an error or to queue an ExchangeDialog in the "main" dialog pool. One lazily
 * created INSTANCE is shared by callers.
 */
package com.zm.module.walk.kingdialog

import android.os.Handler
import android.os.Looper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import com.zm.common.util.DialogPool
import com.zm.common.util.DialogPoolManager
import com.zm.common.util.LogUtils
import com.zm.common.util.ToastUtils
import com.zm.module.walk.R
import com.zm.module.walk.data.KingDialogEntity
import component.ExchangeDialog
import configs.getErrorCode
import configs.getErrorMessage
import configs.getHttp
import service.OnBottomNavigationSelected
import utils.NormalAdDialogUtils
import utils.download.DownloadEntrance
import utils.download.DownloadEntrance.DownloadEntranceType.Companion.CLAZZ_NAME_ActivityAdapter

class YunDialogActionDispatcher {
    /**
     * Bound to the main looper, so HTTP results are moved onto the main thread before they touch
     * toasts or fragment managers.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun clear() {
        // A null token removes every pending post, so toasts or dialogs not yet run are dropped.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        val INSTANCE: YunDialogActionDispatcher by lazy { YunDialogActionDispatcher() }
    }

    fun dispatcher(
        fragment: BaseFragment,
        config: KingDialogEntity
    ) {
        LogUtils.tag("KingDialog ").i("dispatcher ：type=${config.dialog_type} url=${config.page_url}")
        // A dialog_type outside 1 to 5 does nothing.
        when(config.dialog_type) {
            1 -> {
                // 1 直接加币
                addCoinAndShowAdDialog(fragment, config)
            }
            // Coins are credited only from the ad helper's completion callback. fragment.view!!
            // throws if the fragment has no view, so dispatch only while the view exists.
            2 -> {
                // 2 插屏广告奖励弹窗
                NormalAdDialogUtils.chapingAd(
                    fragment,
                    fragment.view!!.findViewById<ConstraintLayout>(R.id.clContainer),
                    videoAdName = "in_kpop_chaping"
                ) {
                    addCoinAndShowAdDialog(fragment, config)
                }
            }
            3 -> {
                // 3 激励广告奖励弹窗
                NormalAdDialogUtils.videoAd(
                    fragment,
                    fragment.view!!.findViewById<ConstraintLayout>(R.id.clContainer),
                    videoAdName = "in_kpop_video"
                ) {
                    addCoinAndShowAdDialog(fragment, config)
                }
            }
            4 -> {
                // 4 跳转
                val pageUrl = config.page_url
                // This check comes first, so an http URL ending in "/index" switches the bottom
                // tab instead of opening a web page. If the service is not
                // OnBottomNavigationSelected, nothing happens.
                if(pageUrl.endsWith("/index")) {
                    val service = KueRouter.service("/main/service")
                    if(service is OnBottomNavigationSelected) {
                        service.switchFragment(pageUrl)
                    }
                } else if(pageUrl.startsWith("http")) {
                    // Other http URLs open in the task module page, passed as "url". Any other
                    // value is routed as a URI.
                    KueRouter.push("/module_task/page",
                        mapOf(
                            "url" to pageUrl
                        )
                    )
                } else {
                    KueRouter.pushUri(pageUrl)
                }
            }
            5 -> {
                // 5 下载跳转
                fragment.context?.let {
                    val entrance = DownloadEntrance()
                    entrance.downloadAPK(it, CLAZZ_NAME_ActivityAdapter, config.page_url, "", "", 0)
                }
            }
        }
    }

    /**
     * Returns the text before the first '?', for example "/a/b?x=1" gives "/a/b". A URI without
     * '?' is returned unchanged.
     */
    private fun getRouterByUri(uri: String) : String {
        if(uri.contains("?")) {
            return uri.substring(
                0,
                uri.indexOf("?")
            )
        }
        return uri
    }

    private fun addCoinAndShowAdDialog(fragment: Fragment, operateEntity: KingDialogEntity) {
        Kue.kue.getHttp().post {
            url = "walk/strategy_dialog/send_ci"
            data = mapOf(
                "dialog_id" to operateEntity.id,
                "coin" to operateEntity.coin,
                "coin_id" to operateEntity.coin_id
            )

            then {
                // A nonzero code shows the server's message, or a fallback text when the message
                // is null.
                if(it.getErrorCode() != 0) {
                    handler.post {
                        ToastUtils.toast(it.getErrorMessage() ?: "未知的错误原因，请稍后重试")
                    }
                } else {
                    handler.post {
                        val adDialog = ExchangeDialog.newInstance().also { dialog ->
                            dialog.coin = operateEntity.coin
                            dialog.type = 101
                            dialog.isCancelable = false
                        }
                        // With no fragment manager the coins are still credited, but no dialog is
                        // queued. The dialog goes to the pool with tag "NormalAdDialog" and
                        // priority 1.
                        fragment.fragmentManager?.let { fm ->
                            DialogPoolManager.create("main")
                                .put(DialogPool.PriorityDialog(adDialog, "NormalAdDialog", fm, 1))
                        }
                    }
                }
            }

            catch {
                // Request failures show a generic network-error toast.
                handler.post {
                    ToastUtils.toast("网络请求错误，请稍后重试")
                }
            }
        }
    }
}
