/*
 * Shows the "mine" tab: the user's avatar, name, invite code, coin and money balances, a short
 * menu list and an ad slot. Setup waits until the tab first becomes visible. At that point the
 * menu list is filled, click handlers are bound, and LiveData observers are registered before the
 * first coin refresh and user load. The current user is read from the local database off the main
 * thread and applied to the views on the main thread, both at setup and whenever UserLiveData
 * emits. Each visibility reports a page-show event, and only the first two may request an ad.
 */
package com.ys.module.mine.component

import ad.AdPoolFactory
import ad.AdViewFactory
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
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
import com.ys.module.mine.model.MinelistEntity
import com.ys.module.mine.repository.UserDatabaseHelper
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.zm.common.BaseActivity
import com.zm.common.TabFragment
import com.zm.common.router.KueRouter
import com.zm.common.util.LogUtils
import com.zm.common.util.ScreenUtils
import configs.Constants
import configs.H5
import configs.load
import data.CoinInfo
import data.UserInfoEntity
import datareport.BigDataReportV2Help
import helpers.BigDataReportHelper
import kotlinx.android.synthetic.main.fragment_mine.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.CoinInfoLiveData
import livedata.LoginStateLiveData
import livedata.UserLiveData
import livedata.WxBindStateLiveData
import timber.log.Timber
import kotlin.math.abs

/**
 * 我的界面
 */
class MineFragment : TabFragment() {

    /**
     * 可见次数
     */
    private var showCount = 0
    /**
     * Scoped to BaseActivity.activity, so the instance is shared with other fragments of that
     * activity.
     */
    private val viewModel: UserInfoViewModel by lazy {
        ViewModelProviders.of(BaseActivity.activity).get(UserInfoViewModel::class.java)
    }

    /**
     * Handed to MinelistAdapter by reference, so it must be filled before initView builds the
     * adapter.
     */
    var menuList = ArrayList<MinelistEntity>()

    /**
     * 45dp converted to pixels once and passed as the size argument to both remote avatar loads.
     */
    private val dp_45 = ScreenUtils.dpToPx(45f)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_mine, container, false)


    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()


        btn_login.setOnClickListener {
            router.push("/module_mine/index/setting")
        }
        // Order matters: initData fills menuList before initView passes it to the adapter, and
        // initView binds the views before initUser's observers start writing to them.
        initData()
        initView()
        initUser()
    }


    private fun initData() {
        menuList.add(MinelistEntity(title = "常见问题", router = "/module_mine/index/secrets", url = H5.PROBLEM))
        menuList.add(MinelistEntity(title = "设置", router = "/module_mine/index/setting"))

    }






    private fun initView() {
        recycler_mine.isNestedScrollingEnabled = false
        // Runs here with the current tourist flag and again after each user load in updateUserUI,
        // so the invite code follows the flag once the user is known.
        invitationCodeVisibility()
        recycler_mine.adapter = MinelistAdapter(menuList, router)
        recycler_mine.layoutManager = LinearLayoutManager(context)
        btn_login.setOnClickListener {
            router.push("/module_mine/index/login")

        }

        txt_current_coin.setOnClickListener {
            router.push("/module_task/page", mapOf("url" to H5.REFECT_URL))
            BigDataReportHelper.onEvent(
                "user_action",
                listOf("null", "wd_current_coins_click", "null", "null")
            )
        }
        txt_current_coin_detail.setOnClickListener {
            router.push("/module_task/page", mapOf("url" to H5.REFECT_URL))

        }
        txt_current_money.setOnClickListener {
            router.push("/module_task/page", mapOf("url" to H5.EXTRACT_URL))
            BigDataReportHelper.onEvent(
                "user_action",
                listOf("null", "wd_money_click", "null", "null")
            )

        }


        txt_current_money_detail.setOnClickListener {
            router.push("/module_task/page", mapOf("url" to H5.EXTRACT_URL))
        }
        txt_current_money_tip.setOnClickListener {
            router.push("/module_task/page", mapOf("url" to H5.EXTRACT_URL))
        }
        image_head_image.setOnClickListener {
            // Tourists go to login; any other user opens the personal center.
            if (Constants.IS_TOURIST) {
                router.push("/module_mine/index/login")
            } else {
                router.push("/module_mine/index/mycenter")
            }
        }

        btn_copy.setOnClickListener {
            val cm =
                (BaseActivity.context?.getSystemService(Context.CLIPBOARD_SERVICE)) as ClipboardManager
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText(Constants.PACKAGE_NAME, Constants.INVITE_CODE))
            toast("复制成功")
        }


        mine_msg.setOnClickListener {
            BigDataReportHelper.onEvent(
                "user_action",
                listOf("null", "wd_news_click", "null", "null")
            )
            router.push("/module_task/page", mapOf("url" to H5.NOTIFICATION))
        }
    }


    /**
     * 初始化用户数据
     */
    private fun initUser() {
        // Any emission just triggers a fresh database read; the emitted Int itself is ignored.
        UserLiveData.observe(this, Observer<Int> {
            updateUserUI()
        })
        WxBindStateLiveData.observe(this, Observer<UserInfoEntity> {
            // Head image updates are applied only while the fragment is resumed and only when
            // errorCode is 0; other emissions are dropped without a retry.
            if (this.lifecycle.currentState == Lifecycle.State.RESUMED) {
                if (it.errorCode == 0) {
                    image_head_image.load(it.head_img, null, null, dp_45)
                    image_head_image.invalidate()
                }

            }

        })


        CoinInfoLiveData.observe(this, Observer<CoinInfo> {
            // A null CoinInfo leaves the previous balances on screen.
            it?.run {
                txt_current_coin.text = coin.toString()
                txt_current_money.text = money.toString()
            }
        })

        // Every login state change, true or false, fetches the balances again.
        LoginStateLiveData.observe(this, Observer<Boolean> {
            CoinInfoLiveData.refreshCoinInfo()
        })
        // The first fetch runs after the observers above are registered, so its result reaches the
        // text views.
        CoinInfoLiveData.refreshCoinInfo()
        // 没有在线用户时以游客身份登录
        viewModel.initUser()
        // Reads the database right away rather than waiting for a UserLiveData emission.
        updateUserUI()
    }

    /**
     * 更新用户界面
     */
    private fun updateUserUI() {

        // GlobalScope is not tied to the fragment, which may already be gone when the IO read
        // returns. The activity check and the safe calls on the views below exist for that case.
        GlobalScope.launch(Dispatchers.Main) {
            val nowUser =
                withContext(Dispatchers.IO) {
                    UserDatabaseHelper.instance.userDatabase.userInfoDao().onlineUser
                }

            // With no online user nothing on screen changes.
            nowUser?.run {
                if (activity == null || activity?.isFinishing!!) {
                    return@launch
                }

                if (!nowUser.head_img.isNullOrEmpty()) {
                    image_head_image?.load(nowUser.head_img, null, null, dp_45)
                } else {
                    // Without a remote head image, SEX 1 picks the male placeholder and any other
                    // value, including 0, picks the female one.
                    if (Constants.SEX == 1) {
                        image_head_image?.load(R.drawable.img_head_man)
                    } else {
                        image_head_image?.load(R.drawable.img_head_woman)
                    }
                }

                // member 1 hides the login button; any other value shows it.
                if (nowUser.member == 1) {
                    //首页登陆按钮 会员时隐藏登陆按钮 非会员显示登陆按钮
                    btn_login?.visibility = View.GONE
                } else {
                    btn_login?.visibility = View.VISIBLE
                }
                txt_username?.text = nowUser.user_name
                invitationCodeVisibility()
            }
        }
    }

    /**
     * 非游客显示邀请码和复制按钮，游客隐藏
     */
    private fun invitationCodeVisibility() {
        if (!Constants.IS_TOURIST) {
            Timber.tag("INVITE_CODE_BTT").d("INVITE_CODE : ${Constants.INVITE_CODE}")
            invitation_code?.text = "邀请码：${Constants.INVITE_CODE}"
            btn_copy?.visibility = View.VISIBLE
        } else {
            invitation_code?.text = ""
            btn_copy?.visibility = View.INVISIBLE
        }
    }

    /**
     * 上报页面展示，前两次可见时加载广告
     */
    override fun onVisible() {
        super.onVisible()
        BigDataReportHelper.onEvent("user_action", listOf("null", "wd_show", "null", "null"))
        BigDataReportV2Help.reportMinePage("wd_s")
        // showCount only counts up to 2: the first and second visibilities call createAd, and the
        // third and later skip it. The count rises even if createAd then returns early, so a
        // throttled request still uses up one of the two.
        if (showCount < 2) {
            showCount++
            LogUtils.tag("MineOnVisibleTest").i("shoucount=$showCount")
            createAd()
        }

    }

    /**
     * 加载广告弹窗
     */
    private fun createAd() {
        // Throttle shared through KueRouter.mLastClickTime: if that timestamp was set less than
        // 1000 ms ago, no ad is requested. For example, a value written 400 ms earlier skips this
        // call. abs also covers a timestamp ahead of the current clock.
        if (abs(System.currentTimeMillis() - KueRouter.mLastClickTime) < 1000) {
            return
        }
        val sspName = "in_mine_dialog"
        // Stamped before the request, so any code that checks this field within the next second
        // sees it as recent.
        KueRouter.mLastClickTime = System.currentTimeMillis()

        // A null result means nothing is observed. The observer is bound to this fragment's
        // lifecycle, and only successful results are loaded into frame_ad.
        AdViewFactory.requestAd(sspName)?.observe(this, Observer {

            if (it != null && it.success) {
                AdPoolFactory.loadAd(it, frame_ad)
            }

        })
    }


     override fun onResume() {
         super.onResume()
         // Paired with onPageEnd in onPause under the same class-name key.
         MobclickAgent.onPageStart(javaClass.simpleName)
    }

    override fun getPageName(): String {
        // Fixed page identifier returned to the base class.
        return "wd_page"
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }



}
