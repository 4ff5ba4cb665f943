package app

import androidx.fragment.app.Fragment
import com.ys.peaswalk.component.MainService
import com.zm.module.task.component.service.TaskServiceImpl

/**
 * The route table KueRouter reads: page paths to fragment classes, service paths to classes.
 *
 * Paths the code uses (their classes join this table once they compile):
 *   /app/splash_bridge            -> com.ys.peaswalk.component.SplashFragment
 *   /app/splashAd                 -> (no class in the tree)
 *   /sport_zy/zy_index (APP_MAIN) -> com.ys.peaswalk.component.MainFragment (forwards to APP_MAIN
 *                                    as itself), or com.zm.module_king.KingMainFragment in the king flavour
 *   /module_task/page             -> com.zm.module.task.component.WebViewPageFragment
 *   /module_task/index            -> com.zm.module.task.component.TaskFragment
 *   /module_video/index           -> com.ys.peaswalk.component.VideoFragment
 *   /module_mine/index            -> com.ys.module.mine.component.MineFragment
 *   /module_mine/index/login      -> com.ys.module.mine.component.LoginFragment
 *   /module_mine/index/secrets    -> com.ys.module.mine.webview.MineWebViewFragment
 *   /module_mine/index/mycenter   -> com.ys.module.mine.component.MyCenterFragment
 *   /module_mine/index/setting, /module_mine/index/feedback_send, /module_mine/index/phonelogin,
 *   /module_withdraw/index, /module_daka/index -> (no class in the tree)
 * Services: /mine/service -> (IMineService implementation, not in the tree)
 */
object Routes {

    val pages: Map<String, Class<out Fragment>> = mapOf()

    val services: Map<String, Class<*>> = mapOf(
        "/main/service" to MainService::class.java,
        "/task/service" to TaskServiceImpl::class.java
    )
}
