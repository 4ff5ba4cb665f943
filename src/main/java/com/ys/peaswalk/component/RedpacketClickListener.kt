/*
 * Handles clicks on the red-packet entry by reporting a click tagged sp or rw, depending on
 * whether lastIndex is 0, and then showing an interstitial ad. The ad's callback builds a
 * non-cancelable withdraw dialog that carries the fragment's amount, active-day and index values.
 * The dialog is queued in the "main" dialog pool at priority 1 rather than shown directly.
 */
package com.ys.peaswalk.component

import android.view.View
import com.zm.common.util.DialogPool
import com.zm.common.util.DialogPoolManager
import component.RedpacketWithdrawDialog
import datareport.BigDataReportV2Help
import utils.NormalAdDialogUtils

class RedpacketClickListener(private val fragment:MainFragment):View.OnClickListener{


    override fun onClick(v: View?) {
        BigDataReportV2Help.report(if (fragment.lastIndex == 0) "sp" else "rw", "hb_c")
        NormalAdDialogUtils.chapingAdWithoutClickCheck(fragment,fragment.mViewBinding.clRoot,"in_hbtx_chaping"){

            val mRedpacketWithdrawDialog = RedpacketWithdrawDialog.newInstance()
            mRedpacketWithdrawDialog.index = fragment.lastIndex
            mRedpacketWithdrawDialog.setCancelable(false)
            mRedpacketWithdrawDialog.redpacketAmount = fragment. redpacketMoney
            mRedpacketWithdrawDialog.activityDay = fragment. activeDay
            mRedpacketWithdrawDialog.withDrawCallback = {
                fragment.viewModel.redCoinWithdraw(mRedpacketWithdrawDialog.activity!!,it)
            }

            val dialogPool =
                DialogPoolManager.create("main")
            dialogPool.put(DialogPool.PriorityDialog(mRedpacketWithdrawDialog,
                "redpacketWithdrawDialog",
                fragment.childFragmentManager,
                1
            ))
        }

    }

}
