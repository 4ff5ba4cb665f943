/*
 * Wires the phone-login form when the page first shows. The send button asks the view model for a
 * code, the login button submits phone and code, and a "login" bus observer closes pages once a
 * member has logged in. The view model is taken from BaseActivity.activity, so its state is shared
 * with other pages that obtain it the same way.
 */
package com.ys.module.mine.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ys.module.mine.R
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment

/**
 * 手机号登录: sends the code, logs in with phone and code; a member login closes this page and the
 * login page under it.
 */
class PhoneLoginFragment : BaseFragment() {

    /**
     * Created on first use, which is the first button tap.
     */
    private val viewModel: UserInfoViewModel by lazy {
        ViewModelProviders.of(BaseActivity.activity).get(UserInfoViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_mine_phone_login, container, false)

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        val view = requireView()
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { router.back() }
        val phone = view.findViewById<EditText>(R.id.edit_phone)
        val code = view.findViewById<EditText>(R.id.edit_code)
        view.findViewById<View>(R.id.btn_send_code).setOnClickListener {
            // Only a blank field is refused; the trimmed text goes to the view model as it is.
            if (phone.text.isBlank()) {
                toast("请输入手机号")
                return@setOnClickListener
            }
            viewModel.sendCode(phone.text.toString().trim())
            // Shown right after sendCode is called; this code reads no answer of the request.
            toast("验证码已发送")
        }
        view.findViewById<View>(R.id.btn_phone_login).setOnClickListener {
            if (phone.text.isBlank() || code.text.isBlank()) {
                toast("请输入手机号和验证码")
                return@setOnClickListener
            }
            // The keyboard is closed before the login request is sent.
            closeSoftInput()
            viewModel.userLogin(phone.text.toString().trim(), code.text.toString().trim())
        }
        // MineService posts "login" before the user reaches LoginFragment's observer, which would
        // only close the top page (this one).
        LiveEventBus.get("login", Boolean::class.java).observe(this, Observer {
            // Acts only while this page is resumed and the value is true, so a false post, or a
            // post while another page is on top, does nothing here.
            if (lifecycle.currentState == Lifecycle.State.RESUMED && it) {
                router.back()
                // The second back runs only when the page now on top is the login page, so
                // reaching this page another way closes just this page.
                if (router.currentLocation == "/module_mine/index/login") router.back()
            }
        })
    }
}
