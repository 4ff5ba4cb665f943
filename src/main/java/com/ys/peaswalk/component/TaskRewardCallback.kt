/*
 * Invoked with the dialog's choice, it forwards the claim to MainFragment.cirReward with the
 * packet's task_id, the reward type and the caller's block.
 */
package com.ys.peaswalk.component

import component.BaseRedPacketDialog
import data.CircleInfo
import utils.NormalAdDialogUtils

/**
 * @Description:领取循环红包奖励，全部领取时先播放视频广告
 */
class TaskRewardCallback(private val mainFragment: MainFragment,private val cirInfo: CircleInfo,
private val type: BaseRedPacketDialog.RewardType,private val block: (() -> Unit)?) : (Boolean) -> Unit {
    override fun invoke(isAll: Boolean) {
        if (isAll) {
            // The claim runs inside the lambda handed to the ad helper, so when it happens depends
            // entirely on when the helper calls that lambda.
            NormalAdDialogUtils.videoAdCloseCallback(mainFragment,mainFragment.mViewBinding.flMain,
                "in_kspdb_video") {
                mainFragment.cirReward(type,isAll, cirInfo.task_id,block)
            }
        } else {
            mainFragment.cirReward(type,isAll, cirInfo.task_id,block)
        }
    }
}
