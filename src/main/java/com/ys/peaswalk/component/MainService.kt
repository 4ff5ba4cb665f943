package com.ys.peaswalk.component

import android.content.Context
import androidx.fragment.app.Fragment
import com.zm.common.BaseActivity
import component.BaseRedPacketDialog
import data.CircleInfo
import service.OnBottomNavigationSelected

/**
 * @Description:主模块服务
 */
class MainService : OnBottomNavigationSelected {
    /**
     * Nothing to set up, because every call looks up MainFragment when it is made.
     */
    override fun init(context: Context?) {

    }

    /**
     * Delegates to the first MainFragment of the current activity. It returns null with no
     * activity or no such fragment. The return inside map exits the whole method.
     */
    override fun switchFragment(path: String): Fragment? {
        val fragments = BaseActivity.context?.supportFragmentManager?.fragments
        fragments?.map {
            if (it is MainFragment) {
                return it.switchFragment(path)
            }
        }
        return null
    }

    override fun getBottomNavigationFragment(path: String): Fragment? {
        val fragments = BaseActivity.context?.supportFragmentManager?.fragments
        fragments?.map {
            if (it is MainFragment) {
                return it.getBottomNavigationFragment(path)
            }
        }
        return null
    }

    /**
     * Only the first MainFragment gets the count. Without one the call does nothing.
     */
    override fun setRedPoint(redPointCount: Int) {
        val fragments = BaseActivity.context?.supportFragmentManager?.fragments
        fragments?.map {
            if (it is MainFragment) {
                it.setRedPoint(redPointCount)
                return
            }
        }
    }

    override fun showYuanBao(amount: Int,isyuanbao: Boolean) {
        val fragments = BaseActivity.context?.supportFragmentManager?.fragments
        fragments?.map {
            if (it is MainFragment) {
                it.showYuanBao(amount,isyuanbao)
                return
            }
        }
    }


    /**
     * The dialog is not shown when no MainFragment is attached.
     */
    override fun showTaskDialog(type: BaseRedPacketDialog.RewardType, circleInfo: CircleInfo, block: (() -> Unit)?) {
        val fragments = BaseActivity.context?.supportFragmentManager?.fragments
        fragments?.map {
            if (it is MainFragment) {
                it.showTaskDialog(type, circleInfo, block)
                return
            }
        }
    }


}
