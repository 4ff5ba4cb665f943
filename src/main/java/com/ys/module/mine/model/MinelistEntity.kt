package com.ys.module.mine.model

import java.io.Serializable

/**
 *
 * @ClassName:      MinelistEntity
 * @Description:    个人中心类
 */
data class MinelistEntity(
    var title: String = "菜单标题", // 标题
    var icon: Int = 0, // 图标
    var rightImg: String = "", // 图标
    var rightImgResId: Int = 0, // 图标,本地
    var rightText: String = "", // 描述
    var showImgArrow: Boolean = true, // 是否显示箭头
    var router: String = "", // 路由
    var url: String = "", // H5url
    var money: String = "",
    var messageCount: Int = 0, // 角标
    var map: Map<String, Any>? = null, // 额外处理的信息
    var needLogin: Boolean = false//是否需要登陆
) : Serializable
