/*
 * Waits one second, then reads the pending push route stored in SysNotifyReceiver on the main
 * thread. It strips any coin-doubling query parameters from the route and navigates: routes ending
 * in /index switch the bottom tab through the main service, and all others are pushed through
 * KueRouter. When both the coin and the ad type are positive, it either plays a video ad and
 * requests doubling directly, or shows a doubling dialog whose callback makes the request. The
 * shared route field is cleared afterwards on every path.
 */
package com.ys.peaswalk.component

import android.net.Uri
import app.SysNotifyReceiver
import com.zm.common.router.KueRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import repository.SysNotifyRepository
import service.OnBottomNavigationSelected
import utils.NormalAdDialogUtils

suspend fun pushDelayRouter(fragment: MainFragment) {
    delay(1000)
    // The launch is not awaited, so pushDelayRouter returns right after the delay while the
    // routing runs later on the main dispatcher.
    GlobalScope.launch(Dispatchers.Main) {

        //延迟路由为空时不处理
        var delayRouter= SysNotifyReceiver.PUSH_DELAY_ROUTER
        if(delayRouter.isEmpty()){
            return@launch
        }
        //延迟路由上可拼接翻倍参数来走翻倍功能
        //coin_int={coin}&adtype_int={adtype}&notify_id_int={notifyId}&notify_show_id_int={showId}

        val uri = Uri.parse(delayRouter)
        val coinStr = uri.getQueryParameter("coin_int")//coin
        val adTypeStr = uri.getQueryParameter("adtype_int")//adtype
        val notifyIdStr = uri.getQueryParameter("notify_id_int")//notifyId
        val showIdStr = uri.getQueryParameter("notify_show_id_int")//showId
        var coin = 0
        var adtype = 0
        var notifyId = 0
        var showId = 0

        // Doubling applies only when both coin_int and adtype_int are present. Missing or
        // non-numeric notify and show ids become 0, and a non-numeric coin or adtype also becomes
        // 0, which later skips the dialog.
        if(coinStr!=null && adTypeStr!=null){
            coin = coinStr.toIntOrNull() ?: 0
            adtype = adTypeStr.toIntOrNull() ?: 0
            notifyId = notifyIdStr?.toIntOrNull() ?: 0
            showId = showIdStr?.toIntOrNull() ?: 0
            //如果走翻倍参数， 就把参数切掉,切的是带参数的跳转路由
            val coinIndex = delayRouter.indexOf("coin_int")
            // Cuts from the character before coin_int (the ? or &) to the end. For example,
            // /a/b?x=1&coin_int=5&adtype_int=2 becomes /a/b?x=1, and any parameters placed after
            // coin_int are dropped as well.
            delayRouter = delayRouter.substring(0, coinIndex - 1)
        }

        try {
            //首页路由切换底部导航，其他路由直接跳转
            if(delayRouter.endsWith("/index")){

                val service = KueRouter.service("/main/service")
                if(service is OnBottomNavigationSelected){
                    service.switchFragment(delayRouter)
                }

            } else {
                KueRouter.pushUri(delayRouter)
            }

            //获取到了金币和翻倍类型，需要弹金币翻倍弹窗
            if(coin > 0 && adtype > 0){
                // Maps adtype to a dialog type: 1 gives 0, 2 gives 1, 3 gives -1 for a direct
                // video, and any other positive value falls back to 0.
                val dialogType = when(adtype){
                    1->0 //看小插屏
                    2->1 //看视频
                    3->-1 //直接弹视频广告
                    else->0
                }
                if(dialogType == -1){
                    //直接弹视频广告，再弹展示结果dialog
                    NormalAdDialogUtils.videoAd(fragment,fragment.mViewBinding.flMain,"in_notice_video"){
                        //直接请求
                        // Doubling is requested only after the video callback, and a result dialog
                        // appears only for a positive amount.
                        SysNotifyRepository.addNotifyDoubleCoin(notifyId,showId,0){ num->
                            if(num!=null && num>0){
                                NormalAdDialogUtils.showNormalAdDialog(fragment,num, dialogAdName = "in_notice_dialog")
                            }
                        }
                    }

                    // The route is cleared here because the early return below skips the clear at
                    // the end.
                    SysNotifyReceiver.PUSH_DELAY_ROUTER = ""

                    return@launch
                }
                // Shows the doubling dialog for coin with the mapped type. Its callback requests
                // doubling with the notify and show ids, and a follow-up dialog appears only for a
                // positive result.
                NormalAdDialogUtils.showNormalAdDialog(fragment, coin, dialogType, "", "金币翻倍", "in_notice_video", "in_notice_dialog", callback = {
                    SysNotifyRepository.addNotifyDoubleCoin(notifyId, showId) { num ->
                        if (num != null && num > 0) {
                            NormalAdDialogUtils.showNormalAdDialog(
                                fragment,
                                num,
                                dialogAdName = "in_notice_dialog"
                            )
                        }
                    }
                })
            }
        } catch (e:Exception){
            //跳转异常得设置为空
            SysNotifyReceiver.PUSH_DELAY_ROUTER = ""
        }
        // Runs after both a successful jump and a caught exception, so the route is cleared on
        // either path.
        SysNotifyReceiver.PUSH_DELAY_ROUTER = ""

    }
}
