/*
 * When invoked, hands the two-reward dialog's playAnim the top bar's ivYuanbao and ivRedpacketTop
 * views, both read from MainFragment at call time.
 */
package com.ys.peaswalk.component

import component.ReceivedRewardTwoDialog

class RewardTwoAnim(
    private val dialog: ReceivedRewardTwoDialog,
    private val mainFragment: MainFragment,
    private val isAll: Boolean
) : () -> Unit {
    override fun invoke() {
        val view = mainFragment.mTopViewBinding.ivRedpacketTop
        val ivYuanbao = mainFragment.mTopViewBinding.ivYuanbao
        dialog.playAnim(ivYuanbao, view)
    }
}
