/*
 * Shows the signed-in user's profile rows in a list and keeps them in step with three LiveData
 * sources. In onFragmentFirstVisible it observes the shared user-info data, which rebuilds
 * menuList and a fresh adapter on each emission, then starts the fetch with getUserInfo. A second
 * observer leaves the screen for some account states, and a third applies WeChat-bind results to
 * menuList in place. Row taps either start WeChat login or show a toast, and resume and pause
 * report page start and end to analytics.
 */
package com.ys.module.mine.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.umeng.analytics.MobclickAgent
import com.ys.module.mine.R
import com.ys.module.mine.adapter.MinelistAdapter
import com.ys.module.mine.helper.initMyCenterListData
import com.ys.module.mine.model.MinelistEntity
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment
import com.zm.common.adapter.OnItemClickListener
import com.zm.common.router.KueRouter
import data.UserInfoEntity
import kotlinx.android.synthetic.main.fragment_my_center.view.*
import livedata.WxBindStateLiveData
import service.IMineService

class MyCenterFragment : BaseFragment(), OnItemClickListener<MinelistEntity> {
    /**
     * Scoped to BaseActivity.activity rather than this fragment, so the same UserInfoViewModel
     * instance and its LiveData are shared with other screens in that activity.
     */
    private val viewModel: UserInfoViewModel by lazy {
        ViewModelProviders.of(BaseActivity.activity)[UserInfoViewModel::class.java]
    }

    var menuList: List<MinelistEntity> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_center, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        view!!.toolbar?.setNavigationOnClickListener { router.back() }

        viewModel.getUserInfoLiveData().observe(this, Observer {
            // A null emission keeps the previous menuList, so the adapter below is rebuilt from
            // old rows instead of being cleared.
            it?.let { menuList = initMyCenterListData(it) }
            val adapter = MinelistAdapter(menuList, router)
            adapter.setOnItemClickListener(this)
            view!!.recycler_mine.adapter = adapter
            view!!.recycler_mine.layoutManager = LinearLayoutManager(context)
        })

        // Called after the observer is registered so that the result reaching the LiveData is
        // delivered to it.
        viewModel.getUserInfo()

        viewModel.userInfoEntity.observe(this, Observer { userInfoEntity->
            if(userInfoEntity.member == 0 && !userInfoEntity.need_bind_phone){
                router.back()
            }
        })

        WxBindStateLiveData.observe(this, Observer {
            // Bind results that arrive while the fragment is not resumed are ignored rather than
            // queued.
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                val errorCode = it.errorCode
                // A missing errorCode counts as failure, the same as any non-zero code.
                if(errorCode == null || errorCode != 0){
                    snackbar(rootView, it.errorMessage)
                }else{
                    // Index 0 is the avatar row because initMyCenterListData always adds it first;
                    // the list is changed in place, so the adapter holding it only needs
                    // notifyDataSetChanged.
                    it.head_img?.let { entity -> menuList[0].rightImg = entity }
                    menuList.find { item -> item.title == "微信" }?.rightText = "已绑定"
                    view!!.recycler_mine.adapter?.notifyDataSetChanged()
                    toast("绑定微信成功！")
                }
            }
        })
    }

    override fun onItemClick(item: MinelistEntity?, view: View, position: Int) {
        // Only an unbound WeChat row starts login; a row already marked bound does nothing.
        if (item?.title == "微信" && item?.rightText == "未绑定") {
            val service = KueRouter.service("/mine/service") as IMineService
            service.wechatLogin()
        } else if (item?.title == "头像") {
            toast("暂不支持修改~")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        closeSoftInput()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

}
