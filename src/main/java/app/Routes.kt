package app

import com.ys.module.mine.component.LoginFragment
import com.ys.module.mine.component.MineFragment
import com.ys.module.mine.component.MyCenterFragment
import com.ys.module.mine.component.PhoneLoginFragment
import com.ys.module.mine.component.QuestionFragment
import com.ys.module.mine.component.SettingFragment
import com.ys.module.mine.service.MineService
import com.ys.module.mine.webview.MineWebViewFragment
import com.ys.peaswalk.MainActivity
import com.ys.peaswalk.component.MainFragment
import com.ys.peaswalk.component.MainService
import com.ys.peaswalk.component.SplashAdFragment
import com.ys.peaswalk.component.SplashFragment
import com.ys.peaswalk.component.VideoFragment
import com.zm.module.task.component.TaskFragment
import com.zm.module.task.component.WebViewPageFragment
import com.zm.module.task.component.service.TaskServiceImpl
import com.zm.module_king.KingMainFragment

/**
 * The route table KueRouter reads: page paths to their classes (a fragment, or the host activity that
 * shows its own first page), service paths to classes.
 * /module_withdraw/index and /module_daka/index name tabs that have no class in the app.
 */
object Routes {

    val pages: Map<String, Class<*>> = mapOf(
        // StartActivity hands on to the host activity, which shows the splash page
        "/app/splash_bridge" to MainActivity::class.java,
        "/app/splash" to SplashFragment::class.java,
        "/app/splashAd" to SplashAdFragment::class.java,
        // APP_MAIN: MainFragment by default, KingMainFragment once StartActivity sets the king flavour's home
        "/app/main" to MainFragment::class.java,
        "/sport_zy/zy_index" to KingMainFragment::class.java,
        "/module_video/index" to VideoFragment::class.java,
        "/module_task/index" to TaskFragment::class.java,
        "/module_task/page" to WebViewPageFragment::class.java,
        "/module_mine/index" to MineFragment::class.java,
        "/module_mine/index/login" to LoginFragment::class.java,
        "/module_mine/index/phonelogin" to PhoneLoginFragment::class.java,
        "/module_mine/index/secrets" to MineWebViewFragment::class.java,
        "/module_mine/index/mycenter" to MyCenterFragment::class.java,
        "/module_mine/index/setting" to SettingFragment::class.java,
        "/module_mine/index/feedback_send" to QuestionFragment::class.java
    )

    val services: Map<String, Class<*>> = mapOf(
        "/main/service" to MainService::class.java,
        "/task/service" to TaskServiceImpl::class.java,
        "/mine/service" to MineService::class.java
    )
}
