package com.ys.module.mine.helper

import com.ys.module.mine.R
import com.ys.module.mine.model.MinelistEntity
import configs.Constants
import data.UserInfoEntity

fun initMyCenterListData(userInfoEntity: UserInfoEntity): ArrayList<MinelistEntity> {
    val menuList = ArrayList<MinelistEntity>()
    val item0 = MinelistEntity()
    val item1 = MinelistEntity()
    val item2 = MinelistEntity()
    val item4 = MinelistEntity()
    // A null or empty head_img falls back to the bundled avatar: man when Constants.SEX is 1,
    // woman otherwise.
    if (userInfoEntity?.head_img != null) {
        if (userInfoEntity.head_img!!.isEmpty())
            item0.rightImgResId = if (Constants.SEX == 1) R.drawable.img_head_man else R.drawable.img_head_woman
        else
            item0.rightImg = userInfoEntity.head_img!!
    } else {
        item0.rightImgResId = if (Constants.SEX == 1) R.drawable.img_head_man else R.drawable.img_head_woman
    }
    item0.title = "头像"
    item0.showImgArrow = false
    menuList.add(item0)
    item1.title = "用户名"
    item1.rightText = userInfoEntity?.user_name ?: ""
    item1.showImgArrow = false
    menuList.add(item1)
    item2.title = "我的邀请码"
    // inviteCode must be non-null, because !! throws even when the row is then left out.
    item2.rightText = userInfoEntity.inviteCode!!
    item2.showImgArrow = false
    // Omitted while DYNAMIC_REVIEW_STATE is set, which shifts the WeChat row up one index.
    if (!Constants.DYNAMIC_REVIEW_STATE) {
        menuList.add(item2)
    }
    item4.title = "微信"
    if (userInfoEntity?.bingWx != null) {
        if (userInfoEntity.bingWx!!.length > 0) {
            item4.rightText = "已绑定"
        } else {
            item4.rightText = "未绑定"
        }
    } else {
        item4.rightText = "未绑定"
    }
    menuList.add(item4)
    return menuList
}
