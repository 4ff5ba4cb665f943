/*
 * Router service for updating the user, WeChat login and binding, and setting up a temporary user.
 */
package service

import com.zm.common.router.KueRouterService
import data.UserInfoEntity

interface IMineService : KueRouterService {

    fun updateUser(user: UserInfoEntity)

    fun wechatLogin()

    fun initUserTemp(): Boolean

    fun wechatBind(type: String)

}
