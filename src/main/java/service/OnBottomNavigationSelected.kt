/*
 * Router contract for the bottom navigation host: finds or switches fragments by path, sets the
 * red-point count, and shows task reward dialogs or an amount display.
 */
package service

import androidx.fragment.app.Fragment
import com.zm.common.router.KueRouterService
import component.BaseRedPacketDialog
import data.CircleInfo

interface OnBottomNavigationSelected : KueRouterService {
    fun getBottomNavigationFragment(path: String): Fragment?
    fun showTaskDialog(type: BaseRedPacketDialog.RewardType, circleInfo: CircleInfo, block: (() -> Unit)? = null)
    fun setRedPoint(redPointCount: Int)
    fun switchFragment(path: String): Fragment?
    fun showYuanBao(amount: Int, isyuanbao: Boolean = true)
}
