package service

import com.zm.common.router.KueRouterService

/**
 * Router service of the task tab ("/task/service").
 */
interface ITaskService : KueRouterService {

    fun refresh(isForceRefresh: Boolean)

    fun refresh(fragmentPath: String)
}
