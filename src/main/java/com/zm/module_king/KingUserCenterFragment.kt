/*
 * Shows the signed-in user's avatar and name, plus a settings entry. When the fragment first
 * becomes visible, it wires the settings click to the router and reads the online user from the
 * local user database once. The binding inflated in onCreateView must already exist by then,
 * because both steps write to its views.
 */
package com.zm.module_king

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ys.module.mine.R as RModule
import com.ys.module.mine.repository.UserDatabaseHelper
import com.zm.common.BaseFragment
import com.zm.common.extensions.loadCircle
import com.zm.module_king.databinding.FragmentKingUsercenterBinding

import configs.Constants

class KingUserCenterFragment : BaseFragment() {

    private lateinit var mViewBinding: FragmentKingUsercenterBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentKingUsercenterBinding.inflate(inflater, container, false).also {
            mViewBinding = it;
        }.root;
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        mViewBinding.tvSetting.setOnClickListener {
            router.push("/module_mine/index/setting");
        }

        updateUserUI();
    }

    private fun updateUserUI() {
        // If there is no online user (a null result), the avatar and name keep whatever the layout
        // sets. Nothing else in this class refreshes them later.
        val currentUser =
            UserDatabaseHelper.getInstance().getUserDatabase().userInfoDao().onlineUser;
        if (currentUser != null) {
            // A null or empty head_img falls back to a bundled avatar. A Constants.SEX of 1 picks
            // the man image; any other value picks the woman image.
            if (currentUser.head_img.isNullOrEmpty()) {
                if (Constants.SEX == 1) {
                    //男
                    mViewBinding.ivUserIcon.loadCircle(RModule.drawable.img_head_man)
                } else {
                    mViewBinding.ivUserIcon.loadCircle(RModule.drawable.img_head_woman)
                }
            } else {
                mViewBinding.ivUserIcon.loadCircle(currentUser.head_img)
            }

            mViewBinding.tvUsername.text = currentUser.user_name
        }
    }
}
