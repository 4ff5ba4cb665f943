/*
 * Supplies a two-page pager. Position 0 is a new FeedBackFragment. Every other position gets a
 * MineWebViewFragment whose arguments hold H5.PROBLEM under "url" and true under "no_bar".
 */
package com.ys.module.mine.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ys.module.mine.component.FeedBackFragment
import com.ys.module.mine.webview.MineWebViewFragment
import configs.H5

class HelpViewpagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    lateinit var fragment: Fragment

    override fun getItem(position: Int): Fragment {
        // FragmentPagerAdapter calls getItem only when it has no cached fragment for a position.
        // Because getCount returns 2, the else branch serves only position 1.
        when (position) {
            0 -> {
                return FeedBackFragment()
            }
            else -> {
                val webViewFragment = MineWebViewFragment()
                val bundle = Bundle()
                bundle.putString("url", H5.PROBLEM)
                bundle.putBoolean("no_bar", true)
                webViewFragment.arguments = bundle
                return webViewFragment
            }

        }
    }

    override fun getCount(): Int {
        return 2
    }
}
