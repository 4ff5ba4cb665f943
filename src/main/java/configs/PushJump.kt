package configs

import com.zm.common.router.KueRouter
import service.OnBottomNavigationSelected

/**
 * Opens a push target: a tab path ("…/index") switches the bottom tab, a web url opens the H5
 * page, any other route is pushed with its query parameters.
 */
fun OnBottomNavigationSelected.pushJumpRouterByUrl(url: String) {
    if (url.endsWith("/index")) {
        switchFragment(url)
    } else if (url.startsWith("http")) {
        KueRouter.push("/module_task/page", mapOf("url" to url))
    } else {
        KueRouter.pushUri(url)
    }
}
