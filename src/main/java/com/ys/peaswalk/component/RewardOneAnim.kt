/*
 * When invoked, passes the top bar's ivYuanbao view, read at that moment, to the single-reward
 * dialog's playAnim.
 */
package com.ys.peaswalk.component

import component.ReceivedRewardOneDialog

class RewardOneAnim(
    private val dialog: ReceivedRewardOneDialog,
    private val mainFragment: MainFragment,
    private val isAll: Boolean
) : () -> Unit {
    override fun invoke() {
        val ivYuanbao = mainFragment.mTopViewBinding.ivYuanbao
        dialog.playAnim(ivYuanbao)
    }
}
