/*
 * Builds MainFragment's bottom bar from the nav tab list each time the list changes. For every
 * entry it adds a radio button to rgBottom whose id is the entry's index. It then resolves that
 * entry's fragment through the router and records index→path in menuIds and the fragment in
 * mFragments. The task tab gets a BadgeRadioButton kept on the fragment so its count can be
 * updated later. Finally it connects checks to setFragmentPosition and checks tab 0.
 */
package com.ys.peaswalk.component

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.ys.peaswalk.R
import com.ys.peaswalk.data.NavTabEntity
import com.zm.common.ui.widget.BadgeRadioButton
import com.zm.common.util.LogUtils
import service.ITaskFragment

internal class NavTabsObserver(private val mainFragment: MainFragment) : Observer<List<NavTabEntity>?> {
    override fun onChanged(items: List<NavTabEntity>?) {
        // MainService treats an empty mFragments as "tabs not built". A null list leaves it empty.
        mainFragment.mFragments.clear()
        if (items != null) {
            for ((i, navTabEntity) in items.withIndex()) {
                navTabEntity.run {
                    // Parameters are parsed from the full uri, while the routing path below drops
                    // the query. For example, "/module_task/index?a=1" routes to
                    // "/module_task/index".
                    val params = mainFragment.router.getMapByUri(this.path)
                    val path = this.path.split("?")[0]
                    if (path == "/module_task/index") {
                        mainFragment.badgeRadioButton = BadgeRadioButton(mainFragment.activity as Context)
                        mainFragment.badgeRadioButton?.text = this.name
                        // Using the list index as the view id lets the group's checkedId be passed
                        // straight to setFragmentPosition as a position.
                        mainFragment.badgeRadioButton?.id = i
                        mainFragment.badgeRadioButton?.gravity = Gravity.CENTER
                        mainFragment.badgeRadioButton?.textSize = 14F
                        mainFragment.badgeRadioButton?.setTextColor(ContextCompat.getColorStateList(mainFragment.activity!!, R.color.navigation_color))
                        mainFragment.badgeRadioButton?.buttonDrawable = null
                        val paint = mainFragment.badgeRadioButton?.paint
                        paint?.isFakeBoldText = true
                        mainFragment.badgeRadioButton?.layoutParams = RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1F)
                        // A radio button that is already checked does not fire the group's change
                        // listener when tapped again. This click listener still calls
                        // setFragmentPosition in that case.
                        mainFragment.badgeRadioButton?.setOnClickListener {
                            mainFragment.setFragmentPosition(i)
                        }
                        mainFragment.mViewBinding.rgBottom.addView(mainFragment.badgeRadioButton)
                        // The badge starts from taskNumb as it stands when the tabs are built.
                        mainFragment.badgeRadioButton?.setmNum(mainFragment.taskNumb)
                    } else {
                        val rb = AppCompatRadioButton(mainFragment.activity as Context)
                        rb.text = this.name
                        rb.id = i
                        rb.gravity = Gravity.CENTER
                        rb.textSize = 14F
                        rb.setTextColor(ContextCompat.getColorStateList(mainFragment.activity!!, R.color.navigation_color))
                        rb.buttonDrawable = null
                        val paint = rb.paint
                        paint.isFakeBoldText = true
                        rb.layoutParams = RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1F)
                        mainFragment.mViewBinding.rgBottom.addView(rb)
                    }
                    val fragment = mainFragment.router.getFragment(
                        path, params
                    )
                    // An entry the router cannot resolve still gets a button, but it gets no
                    // menuIds or mFragments entry.
                    fragment?.let {
                        mainFragment.menuIds.put(i, path)
                        mainFragment.mFragments.add(it)

                        // Task fragments are preloaded at their index as soon as they are created.
                        if (it is ITaskFragment) {
                            mainFragment.preLoadFragment(i)
                        }
                    }

                }
            }
        }
        mainFragment.mViewBinding.rgBottom.setOnCheckedChangeListener { group, checkedId ->
            LogUtils.debug(
                "RgTag",
                "group id=" + group.id + ",checkedId=" + checkedId
            )
            mainFragment.setFragmentPosition(checkedId)
        }

        // Selects the first entry; RadioGroup only calls the listener above when id 0 is not
        // already checked.
        mainFragment.mViewBinding.rgBottom.check(0)
    }
}
