/*
 * When invoked, passes the top bar's ivYuanbao view, looked up at that moment, to the
 * single-reward dialog's playAnim.
 */
package com.ys.peaswalk.component

import component.ReceivedRewardOneDialog

class YuanBaoAnim(
    private val dialog: ReceivedRewardOneDialog,
    private val mainFragment: MainFragment,
    private val amount: Int,
    private val isyuanbao: Boolean
) : () -> Unit {
    override fun invoke() {
        val ivYuanbao = mainFragment.mTopViewBinding.ivYuanbao
        dialog.playAnim(ivYuanbao)
    }
}
