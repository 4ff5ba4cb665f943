package com.zm.common.router

/**
 * A service looked up by path through KueRouter.service(path).
 */
interface KueRouterService : IService
