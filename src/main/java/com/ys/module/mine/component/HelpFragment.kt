/*
 * Shows a help screen built around a ViewPager whose pages are switched by two tab headers, with
 * the active header's indicator and text colour following the selected page. onViewCreated runs
 * initView, which wires the toolbar, pager and tabs and fetches FeedBackListViewModel from the
 * activity-wide store. onHiddenChanged reuses that model to call getList whenever the fragment is
 * shown again, so initView must already have run. Navigation goes through the inherited router.
 */
package com.ys.module.mine.component

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.ys.module.mine.R
import com.ys.module.mine.adapter.HelpViewpagerAdapter
import com.ys.module.mine.viewmodel.FeedBackListViewModel
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment

class HelpFragment : BaseFragment(){
    /**
     * Assigned in initView, which must run before onHiddenChanged reads it.
     */
    lateinit var viewModel: FeedBackListViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_help, container, false)
    }

    /**
     * Only the change back to visible calls getList, so each reshow after a hide/show transaction
     * refreshes the shared model; hiding does nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            viewModel.getList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    private fun initView(){

        // The toolbar title doubles as the entry to the send-feedback route through the click
        // listener below.
        view!!.findViewById<TextView>(R.id.name_toolbar).text = "帮助与反馈"
        view!!.findViewById<TextView>(R.id.name_toolbar).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                router.push("/module_mine/index/feedback_send")
            }
        })

        view!!.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                router.back()
            }
        })

        // Scoped to BaseActivity.activity rather than to this fragment, so every caller using that
        // activity gets the same FeedBackListViewModel instance, which outlives this fragment's
        // view.
        viewModel = ViewModelProviders.of(BaseActivity.activity).get(FeedBackListViewModel::class.java)
        // Pages are hosted through childFragmentManager, so their fragments are nested under this
        // one.
        view!!.findViewById<ViewPager>(R.id.viewpager_content).adapter = HelpViewpagerAdapter(childFragmentManager!!)

        view!!.findViewById<ViewPager>(R.id.viewpager_content).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Position 0 highlights the help tab and every other position highlights the problem
            // tab: the active block becomes VISIBLE and the other INVISIBLE (which keeps its
            // space, so the headers don't shift), and the two text colours swap between
            // colorPrimary and feedback_title_normal.
            override fun onPageSelected(position: Int) {
                if(position==0){
                    view!!.findViewById<TextView>(R.id.help_block).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.problem_block).visibility = View.INVISIBLE
                    // Context.getColor exists only from API 23 (M), so older devices fall back to
                    // the deprecated Resources.getColor.
                    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
                        view!!.findViewById<TextView>(R.id.help_text).setTextColor(resources.getColor(R.color.colorPrimary))
                        view!!.findViewById<TextView>(R.id.problem_text).setTextColor(resources.getColor(R.color.feedback_title_normal))
                    }else{
                        view!!.findViewById<TextView>(R.id.help_text).setTextColor(context!!.getColor(R.color.colorPrimary))
                        view!!.findViewById<TextView>(R.id.problem_text).setTextColor(context!!.getColor(R.color.feedback_title_normal))
                    }
                }else{
                    view!!.findViewById<TextView>(R.id.problem_block).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.help_block).visibility = View.INVISIBLE
                    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
                        view!!.findViewById<TextView>(R.id.problem_text).setTextColor(resources.getColor(R.color.colorPrimary))
                        view!!.findViewById<TextView>(R.id.help_text).setTextColor(resources.getColor(R.color.feedback_title_normal))
                    }else{
                        view!!.findViewById<TextView>(R.id.problem_text).setTextColor(context!!.getColor(R.color.colorPrimary))
                        view!!.findViewById<TextView>(R.id.help_text).setTextColor(context!!.getColor(R.color.feedback_title_normal))
                    }
                }
            }

        })

        // The tab headers only move the pager; onPageSelected then restyles them, so a tab tap and
        // a swipe end in the same state.
        view!!.findViewById<LinearLayout>(R.id.layout_helper).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                view!!.findViewById<ViewPager>(R.id.viewpager_content).setCurrentItem(0)
            }

        })

        view!!.findViewById<LinearLayout>(R.id.layout_problem).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                view!!.findViewById<ViewPager>(R.id.viewpager_content).setCurrentItem(1)
            }

        })


    }
}
