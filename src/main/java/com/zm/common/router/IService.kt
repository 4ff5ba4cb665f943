package com.zm.common.router

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * A service: created once, then init(context). Being an ARouter IProvider, a service can also be
 * found by type through ARouter (IQueryBalanceService).
 */
interface IService : IProvider
