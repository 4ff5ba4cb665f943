/*
 * Builds the menu once when the page first shows and hands it to MinelistAdapter with itself as
 * the click listener. Taps are therefore matched by title here, not by row routes. The contact row
 * is then filled from the view model's QQStr, and userInfoEntity is watched so the page leaves
 * when the user is a tourist again. Titles are matched in onItemClick and in the QQStr observer,
 * so renaming a row needs the same change in both places.
 */
package com.ys.module.mine.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ys.module.mine.R
import com.ys.module.mine.adapter.MinelistAdapter
import com.ys.module.mine.helper.DataCleanHelper
import com.ys.module.mine.model.MinelistEntity
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment
import com.zm.common.adapter.OnItemClickListener
import configs.Constants

/**
 * 设置: about, help and feedback, contact QQ, cache size and clearing; members also log out or
 * delete the account, and the page closes once the user is a tourist again.
 */
class SettingFragment : BaseFragment(), OnItemClickListener<MinelistEntity> {

    private val viewModel: UserInfoViewModel by lazy {
        ViewModelProviders.of(BaseActivity.activity).get(UserInfoViewModel::class.java)
    }

    /**
     * Filled once, in onFragmentFirstVisible. The adapter holds this same list, so edits to its
     * items show after a notify.
     */
    private val menuList = ArrayList<MinelistEntity>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_mine_setting, container, false)

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { router.back() }
        menuList.add(MinelistEntity(title = "关于我们"))
        menuList.add(MinelistEntity(title = "帮助与反馈"))
        // Has no arrow and no branch in onItemClick, so tapping it does nothing.
        menuList.add(MinelistEntity(title = "联系客服", showImgArrow = false))
        // The size is measured once when the list is built and measured again only after clearing.
        menuList.add(MinelistEntity(title = "清除缓存", rightText = DataCleanHelper.getCacheSize(requireContext().cacheDir)))
        // IS_TOURIST is read only here, so the two member rows follow the state at first show.
        if (!Constants.IS_TOURIST) {
            menuList.add(MinelistEntity(title = "退出登录"))
            menuList.add(MinelistEntity(title = "注销账号"))
        }
        val adapter = MinelistAdapter(menuList, router)
        // With the listener replaced, MinelistAdapter's own routing and login check never run on
        // this page.
        adapter.setOnItemClickListener(this)
        val recycler = requireView().findViewById<RecyclerView>(R.id.recycler_setting)
        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(context)

        viewModel.QQStr.observe(this, Observer {
            // Each QQStr value replaces the contact row's right text. The whole list is redrawn
            // because the row's position is not kept.
            menuList.find { item -> item.title == "联系客服" }?.rightText = it
            recycler.adapter?.notifyDataSetChanged()
        })
        // The request goes out after the observer is registered; its answer arrives through QQStr.
        viewModel.getContactQQ()
        // 退出登录或注销后回到游客身份时关闭
        viewModel.userInfoEntity.observe(this, Observer {
            // Closes only when member is 0 and need_bind_phone is false; otherwise the page stays
            // open.
            if (it.member == 0 && !it.need_bind_phone) {
                router.back()
            }
        })
    }

    override fun onItemClick(item: MinelistEntity?, view: View, position: Int) {
        // A null item or any title not listed below falls through with nothing done.
        when (item?.title) {
            "关于我们" -> router.push(AboutFragment::class.java)
            "帮助与反馈" -> router.push(HelpFragment::class.java)
            "清除缓存" -> {
                DataCleanHelper.deleteFilesByDirectory(requireContext().cacheDir)
                // Deleting first and then measuring again makes the row show the size that is
                // left; only that row is redrawn.
                item.rightText = DataCleanHelper.getCacheSize(requireContext().cacheDir)
                requireView().findViewById<RecyclerView>(R.id.recycler_setting).adapter?.notifyItemChanged(position)
                toast("清除成功")
            }
            "退出登录" -> viewModel.logOut()
            "注销账号" -> {
                val dialog = DeleteBeforeDialog.newInstance()
                dialog.tips = "注销后账号的所有数据将被清除且无法恢复，确定注销吗？"
                // userDelete runs only from the dialog's delete action. This method does not close
                // the page; closing is left to the userInfoEntity observer.
                dialog.deleteClick = { viewModel.userDelete() }
                dialog.show(parentFragmentManager, "deleteBefore")
            }
        }
    }
}
