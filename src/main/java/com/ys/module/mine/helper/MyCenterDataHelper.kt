/*
 * Builds the rows of the profile list from a UserInfoEntity, in a fixed order: avatar, user name,
 * invite code, and WeChat binding state. The avatar row shows the user's image URL, or a default
 * drawable chosen by Constants.SEX when head_img is null or empty. The invite-code row is left out
 * while Constants.DYNAMIC_REVIEW_STATE is true.
 */
package com.ys.module.mine.helper

import com.ys.module.mine.R
import com.ys.module.mine.model.MinelistEntity
import configs.Constants
import data.UserInfoEntity

fun initMyCenterListData(userInfoEntity: UserInfoEntity): ArrayList<MinelistEntity> {
    val menuList = ArrayList<MinelistEntity>()
    val avatarItem = MinelistEntity()
    val userNameItem = MinelistEntity()
    val inviteCodeItem = MinelistEntity()
    val wechatItem = MinelistEntity()
    if (userInfoEntity?.head_img != null) {
        if (userInfoEntity.head_img!!.isEmpty())
            // SEX equal to 1 picks the male default; any other value picks the female one.
            avatarItem.rightImgResId = if (Constants.SEX == 1) R.drawable.img_head_man else R.drawable.img_head_woman
        else
            avatarItem.rightImg = userInfoEntity.head_img!!
    } else {
        avatarItem.rightImgResId = if (Constants.SEX == 1) R.drawable.img_head_man else R.drawable.img_head_woman
    }
    avatarItem.title = "头像"
    avatarItem.showImgArrow = false
    menuList.add(avatarItem)
    userNameItem.title = "用户名"
    userNameItem.rightText = userInfoEntity?.user_name ?: ""
    userNameItem.showImgArrow = false
    menuList.add(userNameItem)
    inviteCodeItem.title = "我的邀请码"
    // inviteCode must be non-null here, because the !! throws even when the row is later left out.
    inviteCodeItem.rightText = userInfoEntity.inviteCode!!
    inviteCodeItem.showImgArrow = false
    if (!Constants.DYNAMIC_REVIEW_STATE) {
        menuList.add(inviteCodeItem)
    }
    wechatItem.title = "微信"
    // A null or empty bingWx both show as unbound; any non-empty value shows as bound.
    if (userInfoEntity?.bingWx != null) {
        if (userInfoEntity.bingWx!!.length > 0) {
            wechatItem.rightText = "已绑定"
        } else {
            wechatItem.rightText = "未绑定"
        }
    } else {
        wechatItem.rightText = "未绑定"
    }
    menuList.add(wechatItem)
    return menuList
}
