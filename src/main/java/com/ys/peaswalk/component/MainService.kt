/*
 * Forwards bottom-navigation requests from the service interface to the MainFragment currently
 * held by the activity's fragment manager. Each method reads the fragments of
 * BaseActivity.context, stops at the first MainFragment and delegates the call to it. When there
 * is no context or no MainFragment, nothing happens and the two lookups return null.
 * switchFragment also handles tabs that are not built yet by watching the nav tab LiveData once
 * and repeating the switch.
 */
package com.ys.peaswalk.component

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.ys.peaswalk.data.NavTabEntity
import com.zm.common.BaseActivity
import component.BaseRedPacketDialog
import data.CircleInfo
import service.OnBottomNavigationSelected

/**
 * @Description:主模块服务
 */
class MainService : OnBottomNavigationSelected {
    override fun init(context: Context?) {

    }

    override fun switchFragment(path: String): Fragment? {
        // map is used only for its non-local return, so the first MainFragment in the list wins
        // and later ones are never touched.
        val fragments = BaseActivity.context?.supportFragmentManager?.fragments
        fragments?.map {
            if (it is MainFragment) {
                // No tabs yet (a push at a cold start): the switch waits for the nav list to build them.
                if (it.mFragments.isEmpty()) switchWhenTabsBuilt(it, path)
                // The immediate call still runs and its result is what the caller gets. The
                // deferred switch's result is discarded.
                return it.switchFragment(path)
            }
        }
        return null
    }

    /**
     * The observer is bound to main's lifecycle, so LiveData delivers only while main is started
     * and drops the observer when main is destroyed. A value that was already set is delivered on
     * registration.
     */
    private fun switchWhenTabsBuilt(main: MainFragment, path: String) {
        val tabs = main.viewModel.getNavTabLiveData()
        tabs.observe(main, object : Observer<List<NavTabEntity>?> {
            override fun onChanged(items: List<NavTabEntity>?) {
                // Removing itself before switching makes this a one-shot, so later rebuilds of the
                // tab list do not force the same path again.
                tabs.removeObserver(this)
                main.switchFragment(path)
            }
        })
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
