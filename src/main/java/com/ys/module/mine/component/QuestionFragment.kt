/*
 * Builds, when the page first shows, a FeedBackListRepository over the activity-scoped
 * FeedBackListViewModel's list LiveData. A successful send therefore reloads the same list that
 * other pages observe. sendLiveData carries each send result back to this page. On errorCode 0 the
 * page closes; otherwise it shows the message.
 */
package com.ys.module.mine.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ys.module.mine.R
import com.ys.module.mine.repository.FeedBackListRepository
import com.ys.module.mine.viewmodel.FeedBackListViewModel
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment
import data.BaseEntity

/**
 * 提交反馈: sends the text; on success the shared feedback list reloads and the page closes.
 */
class QuestionFragment : BaseFragment() {

    /**
     * Receives one BaseEntity per send; the repository's catch posts errorCode -1, so a failed
     * request also reaches the observer.
     */
    private val sendLiveData = MutableLiveData<BaseEntity>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_mine_feedback_send, container, false)

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        val viewModel = ViewModelProviders.of(BaseActivity.activity).get(FeedBackListViewModel::class.java)
        val repository = FeedBackListRepository(viewModel.liveData)
        val content = requireView().findViewById<EditText>(R.id.edit_feedback_content)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { router.back() }
        requireView().findViewById<View>(R.id.btn_feedback_send).setOnClickListener {
            if (content.text.isBlank()) {
                toast("请填写反馈内容")
                return@setOnClickListener
            }
            closeSoftInput()
            // The image url is sent empty, and the text is sent without trimming.
            repository.send(content.text.toString(), "", sendLiveData)
        }
        sendLiveData.observe(this, Observer {
            // Only errorCode 0 counts as success; any other code shows the server's errorMessage.
            if (it.errorCode == 0) {
                toast("提交成功")
                router.back()
            } else {
                toast(it.errorMessage)
            }
        })
    }
}
