/*
 * Shows the feedback list in a RecyclerView and opens QuestionFragment from the edit icon. On
 * first visibility, it fetches the FeedBackListViewModel scoped to BaseActivity.activity, observes
 * its liveData, then calls getList(). Each emission fills the adapter, reattaches it with a new
 * LinearLayoutManager and scrolls to the last row.
 */
package com.ys.module.mine.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ys.module.mine.R
import com.ys.module.mine.adapter.FeedBackAdapter
import com.ys.module.mine.model.FeedBackListEntity
import com.ys.module.mine.viewmodel.FeedBackListViewModel
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment

class FeedBackFragment : BaseFragment() {

    /**
     * Replaced in onFragmentFirstVisible by the activity-scoped instance, which other fragments of
     * that activity share.
     */
    var viewmodel: FeedBackListViewModel = FeedBackListViewModel()

    val adapter = FeedBackAdapter()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_feedback, container, false)

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        viewmodel = ViewModelProviders.of(BaseActivity.activity).get(FeedBackListViewModel::class.java)
        // With this fragment as lifecycle owner, updates stop once it is destroyed. Because the
        // liveData is activity-scoped, it may also replay a list it already holds.
        viewmodel.liveData.observe(this, Observer<FeedBackListEntity> {
            adapter.setData(it.list)
            requireView().findViewById<RecyclerView>(R.id.recycler_feedback).adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.recycler_feedback).layoutManager =
                LinearLayoutManager(context)
            adapter.notifyDataSetChanged()
            // Index is size - 1, so a list of 5 scrolls to row 4, and an empty list gives -1.
            requireView()!!.findViewById<RecyclerView>(R.id.recycler_feedback)!!.scrollToPosition(it.list.size - 1)
        })
        // Called after observe is registered, so the loaded list reaches the observer above.
        viewmodel.getList()
        requireView().findViewById<ImageView>(R.id.img_edit).setOnClickListener {

            BaseActivity.activity.showAddFragment(QuestionFragment::class.java)
        }
    }

}
