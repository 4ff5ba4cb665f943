/*
 * Hosts the home screen: a row of bottom-navigation child fragments plus a top bar that shows the
 * coin (元宝) and red-packet balances and a rotating treasure box with a cooldown countdown.
 * onFragmentFirstVisible wires everything in order: it registers LiveData observers, starts the
 * fetches and animator, and binds clicks. The observers then refresh the labels and send reward
 * results into showRewardDialog or showYuanBao. Every dialog is queued through the shared "main"
 * DialogPool at priority 1, and onDestroy tears that pool down. mFragments and menuIds are read
 * index-for-index with lastIndex, and push or shortcut extras from the launching intent can
 * redirect navigation.
 */
package com.ys.peaswalk.component

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.MyApplication

import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.bugly.beta.Beta
import com.ys.peaswalk.R
import com.ys.peaswalk.databinding.FragmentMainBinding
import com.ys.peaswalk.viewmodule.MainViewModel
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment
import com.zm.common.ImmersiveModeUtil
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import com.zm.common.ui.widget.BadgeRadioButton
import com.zm.common.util.DialogPool
import com.zm.common.util.DialogPoolManager
import com.zm.common.util.LogUtils
import com.zm.common.util.StringUtil
import com.zm.common.util.ZMThreadUtils
import com.zm.libSettings.databinding.IncludeVideoTopBinding

import component.BackDialog
import component.BaseRedPacketDialog
import component.ReceivedRewardOneDialog
import component.ReceivedRewardTwoDialog
import component.RewardTaskDialog
import component.YuanbaoDialog

import configs.Constants
import configs.APP_MAIN
import configs.sp
import configs.pushJumpRouterByUrl

import data.BoxInfoEntity
import data.CircleInfo

import datareport.BigDataReportV2Help

import helpers.BigDataReportHelper

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import livedata.CoinInfoLiveData
import livedata.RedpacketLiveData

import service.ITaskFragment
import service.ITaskService
import service.OnBottomNavigationSelected

import utils.RingUtils

class MainFragment : BaseFragment() {

    /**
     * Lazily resolved on first access and scoped to this fragment, so child dialogs that reach it
     * through the fragment share the same instance.
     */
    val viewModel : MainViewModel by lazy { ViewModelProviders.of(this).get(MainViewModel::class.java) }
    private var coverAnimator : ObjectAnimator? = null
    /**
     * Public so callbacks holding this fragment can reach it; handlerYuanbao keeps at most one
     * running by cancelling the previous timer first.
     */
    public var countDownTimer : CountDownTimer? = null
    private val REQUEST_CODE_LOCATION = 200

    //lastIndex 上一次位置
    var lastIndex = -1
    /**
     * Indexed in step with menuIds entries and with the bottom RadioGroup, so position N here
     * means entry N of menuIds.
     */
    var mFragments = mutableListOf<Fragment>()
    /**
     * mutableMapOf keeps insertion order, which is what lets switchFragment and
     * getBottomNavigationFragment turn an entry's position into an index into mFragments.
     */
    var menuIds = mutableMapOf<Int , String>()
    /**
     * Stays null until boxinfoLiveData delivers, and while it is null a treasure-box click only
     * reports and opens nothing.
     */
    private var yuanbaoinfo : BoxInfoEntity? = null      //元宝宝箱信息
    var taskNumb :Int = 0
    var redpacketMoney :Double = 0.0
    /**
     * Both bindings are assigned in onCreateView and must not be touched before it runs; the top
     * binding is bound onto the same root view.
     */
    lateinit var mViewBinding : FragmentMainBinding
    lateinit var mTopViewBinding : IncludeVideoTopBinding
    val TAG = "MainFragment"
    var name = ""

    //QIDIsChanged 在 onFragmentFirstVisible 中注册的 qid 变化观察者里置为 true
    private var QIDIsChanged = AtomicBoolean(false)


    override fun onCreateView(inflater : LayoutInflater , container : ViewGroup? , savedInstanceState : Bundle?) : View? {
        mViewBinding = FragmentMainBinding.inflate(inflater , container , false)
        mTopViewBinding = IncludeVideoTopBinding.bind(mViewBinding.root)
        return mViewBinding.root
    }

    /**
     * Collects every permission not yet granted and asks for them together under mRequestCode;
     * with no activity nothing is collected and nothing is requested.
     */
    private fun checkAndRequestPermission() {
        mPermissionList.clear()
        for(permission in permissions) {
            activity?.let {
                if(ContextCompat.checkSelfPermission(it , permission)!= PackageManager.PERMISSION_GRANTED) {
                    LogUtils.tag("Tag265").d("checkSelfPermission permission=" + permission)
                    //检查到未授权的加入列表
                    mPermissionList.add(permission)
                }else {
                    if(permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                        LogUtils.tag("Tag265").d("checkSelfPermission同意权限 permission=" + permission)
                    }
                }
            }
        }
        //申请权限
        if(mPermissionList.isNotEmpty()) {
            //开始请求权限
            requestPermissions(mPermissionList.toTypedArray() , mRequestCode)
            LogUtils.tag("Tag265").d("requestPermissions permissions=" + mPermissionList)
            return
        }
    }

    /**
     * Results are only logged; no branch of the code reacts to a denial.
     */
    override fun onRequestPermissionsResult(requestCode : Int , permissions : Array<out String> , grantResults : IntArray) {
        super.onRequestPermissionsResult(requestCode , permissions , grantResults)
        when (requestCode) {
            mRequestCode -> {
                permissions.forEach {
                    LogUtils.tag("Tag265").d("onRequestPermissionsResult permission=" + it)
                }
            }
        }
    }

    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION , Manifest.permission.READ_EXTERNAL_STORAGE , Manifest.permission.WRITE_EXTERNAL_STORAGE ,
            Manifest.permission.READ_PHONE_STATE)
    var mPermissionList : MutableList<String> = mutableListOf()
    private val mRequestCode = 200


    /**
     * Must run after onCreateView because it reads mTopViewBinding; the report prefix is "sp" on
     * tab 0 and "rw" on any other tab.
     */
    private fun initClicks() {
        mTopViewBinding.btnWithdraw.setOnClickListener (RedpacketClickListener(this))
        //开宝箱
        mTopViewBinding.tvGetYuanbao.setOnClickListener { baoXiangClick() }
        mTopViewBinding.ivBaoxiang.setOnClickListener { baoXiangClick() }
        mTopViewBinding.btnYuanbao.setOnClickListener {
            BigDataReportV2Help.report(if (lastIndex==0) "sp" else "rw", "yb_c")
            // The cast throws if the router returns a service that is not an
            // OnBottomNavigationSelected.
            val service = KueRouter.service("/main/service") as OnBottomNavigationSelected
            service.switchFragment("/module_withdraw/index")
        }
    }

    /**
     * Both treasure-box views share this handler; the dialog cannot be cancelled and gets the
     * loaded box info and an ad callback bound to this fragment.
     */
    private fun baoXiangClick() {
        BigDataReportV2Help.report(if (lastIndex==0) "sp" else "rw", "bx_c")
        yuanbaoinfo?.let {
            val yuanbaoDialog = YuanbaoDialog.newInstance()
            yuanbaoDialog.index = lastIndex
            yuanbaoDialog.isCancelable = false
            yuanbaoDialog.boxinfo = it
            yuanbaoDialog.adCallback = BaoXiangAdCallback(it, this)
            DialogPoolManager.create("main")
                    .put(DialogPool.PriorityDialog(yuanbaoDialog , "yuanbaoDialog" , childFragmentManager , 1))
        }
    }

    /**
     * Observers are registered before getNavTabs, getTasks and getDatas are called, so the first
     * results are not missed; the animator is built here, so earlier onPause or onResume calls
     * find it null.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        Beta.checkUpgrade(false , false)
        //监听qid变化
        LiveEventBus
                .get("key_myapplication_qid_change" , Boolean::class.java)
                .observeSticky(this ,
                        Observer {
                            LogUtils.tag("qidChange").i("MainFragment qid changed  OperateManager.loadConfig()")
                            QIDIsChanged.set(true)
                        })
        checkAndRequestPermission()
        //冷启动处理
        if (MyApplication.coldStartState) {
            // On a cold start the report runs on a background thread 3000 ms later.
            ZMThreadUtils.runDelayInSubThread(3000 , ColdStartReportAction)
        }
        activity?.apply {
            BaseActivity.activity.window.decorView.background =
                    ColorDrawable(ContextCompat.getColor(this , R.color.light_white))
            ImmersiveModeUtil.quitFullScreen(activity!!)
            ImmersiveModeUtil.setStatusBarTransparent(activity!!)
            ImmersiveModeUtil.setStatusBarDarkMode(activity!!, true)
        }
        //获取tab数据
        viewModel.getNavTabLiveData().observe(this , NavTabsObserver(this))
        viewModel.getNavTabs()
        viewModel.getTasksLiveData().observe(this , Observer {
            // The count is reset on each emission so repeated task lists do not add up; for
            // example statuses [1, 0, 1] give a badge of 2.
            taskNumb = 0
            it?.forEach {
                if (it.button_status==1) {
                    taskNumb++
                }
            }
            // If badgeRadioButton is still null the badge is skipped until setRedPoint or a later
            // emission.
            badgeRadioButton?.setmNum(taskNumb)
        })
        viewModel.getTasks()
        // Turns the glow 0→360° every 10 s, repeating forever at a constant 36°/s because the
        // interpolator is linear.
        coverAnimator = ObjectAnimator.ofFloat(
                mTopViewBinding.ivBaoxiangBg,
                "rotation",
                0f,
                360f
        ).apply {
            duration = 10000L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
        }
        coverAnimator?.start()
        createObservers()
        getDatas()
        initClicks()
    }

    private fun getDatas() {
        CoinInfoLiveData.refreshCoinInfo()
        RedpacketLiveData.refreshRedpacket()
        // activeDay stays 1 until this callback delivers the server value.
        viewModel.userActiveDay {
            activeDay = it.activeDay
        }
        viewModel.getBoxInfo()
    }

    var activeDay = 1

    /**
     * Each balance update plays the ring sound before changing its label.
     */
    private fun createObservers() {
        CoinInfoLiveData.observe(this, Observer {
            RingUtils.startRing()
            mTopViewBinding.tvYuanbaoAmount.text = it.coin.toString()
        })

        RedpacketLiveData.observe(this, Observer {
            RingUtils.startRing()
            redpacketMoney = it.money
            // The amount is kept in redpacketMoney as well, so other code can read it without a
            // fetch.
            mTopViewBinding.tvRedpacket.text = "${StringUtil.getTwoDigit(redpacketMoney)}元"
        })

        // On a successful withdrawal the emitted amount is shown as a toast and the red-packet
        // balance is fetched again.
        viewModel.withdrawSucLiveData.observe(this, Observer {
            BigDataReportV2Help.report(if (lastIndex==0) "sp" else "rw", "hbtx_succ")
            toast("$it"+"元现金提现已完成")
            RedpacketLiveData.refreshRedpacket()
        })

        // The local today_received_times is bumped so the cached box info matches the claim
        // without a refetch; then tasks refresh, the cooldown restarts from cd_time and the coin
        // dialog is queued.
        viewModel.receiveRewardLiveData.observe(this , Observer {
            yuanbaoinfo?.let {
                it.today_received_times++
            }
            //刷新任务
            (KueRouter.service("/task/service") as ITaskService).refresh(false)
            handlerYuanbao(it.cd_time)
            showYuanBao(it.coin)
        })
        viewModel.boxinfoLiveData.observe(this, Observer {
            yuanbaoinfo = it
            handlerYuanbao(it.cd_time)
        })
    }

    /**
     * Lets outside callers override the task badge count set by the tasks observer.
     */
    public fun setRedPoint(redPointCount :Int) {
        taskNumb = redPointCount
        badgeRadioButton?.setmNum(redPointCount)
    }



    /**
     * The optional block is handed to TaskRewardCallback together with the circle info and reward
     * type.
     */
    fun showTaskDialog(
            type : BaseRedPacketDialog.RewardType ,
            cirInfo : CircleInfo ,
            block : (()->Unit)? = null
    ) {
        val taskDialog = RewardTaskDialog.getInstance(type)
        taskDialog.mInfo = cirInfo
        taskDialog.confirmClick = TaskRewardCallback(this ,cirInfo ,type ,block)
        DialogPoolManager.create("main").put(DialogPool.PriorityDialog(taskDialog , "taskDialog" , childFragmentManager , 1))
    }

    /**
     * For AROUND rewards the block runs before the result is checked, on success or failure; the
     * task branch never calls block and passes taskid, which defaults to 0.
     */
    fun cirReward(type : BaseRedPacketDialog.RewardType , isAll : Boolean , taskid : Int = 0 ,block : (()->Unit)? = null) {
        if (type == BaseRedPacketDialog.RewardType.AROUND) {
            //周遭红包
            viewModel.cirReward(isAll) {
                //重置状态
                block?.invoke()
                // A null result means the claim failed, so only the fail event is reported.
                if (it==null){
                    if (isAll)
                        BigDataReportV2Help.reportHomeVideo("zqqdy_fail")
                    else
                        BigDataReportV2Help.reportHomeVideo("zqyb_fail")
                }else {
                    showRewardDialog(isAll , it)
                    if (isAll)
                        BigDataReportV2Help.reportHomeVideo("zqqdy_succ")
                    else
                        BigDataReportV2Help.reportHomeVideo("zqyb_succ")
                }
            }
        }else {
            //任务 或 新手任务
            viewModel.receiveTaskRewards(isAll, taskid) {
                if (it==null) {
                    BigDataReportV2Help.reportHomeVideo("zqyb_fail")
                }else {
                    (KueRouter.service("/task/service") as ITaskService).refresh(false)
                    showRewardDialog(isAll, it)
                    BigDataReportV2Help.reportHomeVideo("zqyb_succ")
                }
            }
        }
    }

    /**
     * Returns early once the activity is destroyed; a null activity is not treated as destroyed,
     * and a null circleInfo queues nothing.
     */
    private fun showRewardDialog(isAll : Boolean , circleInfo : CircleInfo?) {
        if(activity?.isDestroyed == true) {
            return
        }
        // isAll shows both coin and red-packet amounts and refreshes both balances; otherwise only
        // the coin amount is shown and only coins are refreshed.
        circleInfo?.let {info ->
            if(isAll) {
                //两个
                RedpacketLiveData.refreshRedpacket()
                CoinInfoLiveData.refreshCoinInfo()
                val dialog = ReceivedRewardTwoDialog.newInstance()
                val priorityDialog = DialogPool.PriorityDialog(
                        dialog , "rewardDialog" , childFragmentManager ,
                        1)
                dialog.setAmounts(info.coin , info.red_packet)
                priorityDialog.setDialogShowCallback(RewardTwoAnim(dialog , this , isAll))
                DialogPoolManager.create("main").put(priorityDialog)
            }else {
                //一个
                CoinInfoLiveData.refreshCoinInfo()
                val dialog = ReceivedRewardOneDialog.newInstance()
                dialog.yuanbao = info.coin
                val priorityDialog = DialogPool.PriorityDialog(dialog , "receivedYuanbaoDialog" , childFragmentManager ,
                        1)
                priorityDialog.setDialogShowCallback(RewardOneAnim(dialog , this , isAll))
                DialogPoolManager.create("main").put(priorityDialog)
            }
        }
    }


    /**
     * isyuanbao decides which balance is refreshed and how the single-amount dialog labels it; the
     * amount also goes to the show-animation callback.
     */
    public fun showYuanBao(amount : Int , isyuanbao :Boolean =true) {
        if (isyuanbao)
            CoinInfoLiveData.refreshCoinInfo()
        else
            RedpacketLiveData.refreshRedpacket()
        val dialog = ReceivedRewardOneDialog.newInstance()
        dialog.yuanbao = amount
        dialog.isYuanbao = isyuanbao
        val priorityDialog = DialogPool.PriorityDialog(dialog , "receivedYuanbaoDialog" , childFragmentManager ,
                1)
        priorityDialog.setDialogShowCallback(YuanBaoAnim(dialog , this , amount , isyuanbao))
        DialogPoolManager.create("main").put(priorityDialog)
    }


    //region lifecycle
    override fun onPause() {
        // Paused rather than cancelled so onResume can continue the rotation.
        super.onPause()
        coverAnimator?.pause()
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        // The status-bar setup is posted to the main dispatcher and skipped if the fragment has no
        // activity by then.
        GlobalScope.launch(Dispatchers.Main){
            if (activity != null) {
                ImmersiveModeUtil.quitFullScreen(activity!!)
                ImmersiveModeUtil.setStatusBarTransparent(activity!!)
                ImmersiveModeUtil.setStatusBarDarkMode(activity!! , true)
            }
        }
        pushGO()
    }

    fun pushGO(){
        GlobalScope.launch(Dispatchers.Main) {
            // -1 is the missing-extra default, so only real shortcut launches are reported.
            val shortCutId = activity?.intent?.getIntExtra("shortcutId" , -1)
            if (shortCutId!=-1)
                BigDataReportHelper.onEvent("user_action", listOf("shortcut", "shortcut_click", "null", "null", shortCutId.toString()))
            val push =  activity?.intent?.getStringExtra("push")
            LogUtils.tag("KueRouter").d("main PUSHGO = $push")
            // A non-empty push routes back to APP_MAIN if another fragment is on top, and the main
            // service jumps to it; removing the extra and resetting Constants keeps it from being
            // handled again.
            if (!push.isNullOrEmpty()){
                if (KueRouter.getCurrentFragment() != this@MainFragment)
                    router.forward(APP_MAIN)
                (KueRouter.service("/main/service") as? OnBottomNavigationSelected)?.let {
                    it.pushJumpRouterByUrl(push)
                }
                activity?.intent?.removeExtra("push")
                Constants.intentKey ="none"
                Constants.intentValue =""
            }
            // The login observer is registered only after a 1000 ms delay.
            delay(1000L)
            LiveEventBus.get("login" , Boolean::class.java)
                .observeSticky(this@MainFragment , LoginObserver())
        }
        // Handles intents posted later through the bus; unlike the launch path, it does not
        // forward to APP_MAIN first.
        LiveEventBus.get("PUSHGO" , Intent::class.java).observeSticky(this@MainFragment ,
                Observer {
                    val shortCutId = it.getIntExtra("shortcutId" , -1)
                    if (shortCutId!=-1)
                        BigDataReportHelper.onEvent("user_action", listOf("shortcut", "shortcut_click", "null", "null", shortCutId.toString()))
                    val push =   it.getStringExtra("push")
                    LogUtils.tag("startTrack").d("MainFragment observeSticky SP.PUSHGO = $push")
                    if (!push.isNullOrEmpty()){
                        (KueRouter.service("/main/service") as? OnBottomNavigationSelected)?.let {
                            it.pushJumpRouterByUrl(push)
                        }
                        activity?.intent?.removeExtra("push")
                        Constants.intentKey ="none"
                        Constants.intentValue =""
                    }
                })
    }
    //endregion

    internal fun switchFragment(path : String) : Fragment? {
        // Returns null with no tabs, and mFragments[0] when no entry matches; if several entries
        // match, the last one decides.
        if(mFragments.isEmpty()) return null
        var fragment : Fragment? = mFragments[0]
        menuIds.entries.forEachIndexed {index , item ->
            if(item.value == path) {
                //不在主页面时先回到主页面
                if(KueRouter.getCurrentFragment() != this@MainFragment) {
                    KueRouter.forward(APP_MAIN)
                }
                // RadioGroup.check takes a view id, so this only selects a tab when each button's
                // id equals its index.
                mViewBinding.rgBottom?.check(index)
                fragment = mFragments[index]
            }
        }
        return fragment
    }

    /**
     * Same lookup as switchFragment without navigating or changing the selection; it stops at the
     * first match and falls back to mFragments[0].
     */
    internal fun getBottomNavigationFragment(path : String) : Fragment? {
        if(mFragments.isEmpty()) return null
        var fragment : Fragment? = mFragments[0]
        for ((index , item) in menuIds.entries.withIndex()) {
            if(item.value == path) {
                fragment = mFragments[index]
                break
            }
        }
        return fragment
    }

    /**
     * Adds the fragment to flMain without showing or hiding anything; the remove with commitNow
     * clears any stale state first, and position must be a valid index.
     */
    fun preLoadFragment(position : Int){
        with(childFragmentManager.beginTransaction()) {
            val currentFragment = mFragments[position]
            if (!currentFragment.isAdded) {
                childFragmentManager.beginTransaction()
                    .remove(currentFragment)
                    .commitNow()
                add(R.id.flMain , currentFragment)
            }
            commitAllowingStateLoss()
        }
    }

    /**
     * Positions 0 and 1 show the top bar and report its exposure events, other positions hide it;
     * for example 0→2 hides the bar and fragment 0, then adds and shows fragment 2.
     */
    fun setFragmentPosition(position : Int) {
        try {
            // Selecting the current tab again does nothing, including no ring and no refresh.
            if(lastIndex == position) return
            RingUtils.startBtnRing()
            if(position==0||position==1) {
                mTopViewBinding.groupTop.visibility =View.VISIBLE
                BigDataReportV2Help.report(if (position==0) "sp" else "rw", "bx_s")
                BigDataReportV2Help.report(if (position==0) "sp" else "rw", "hb_s")
                BigDataReportV2Help.report(if (position==0) "sp" else "rw", "yb_s")
            }else {
                mTopViewBinding.groupTop.visibility =View.INVISIBLE
            }
            with(childFragmentManager.beginTransaction()) {
                val currentFragment = mFragments[position]
                var lastFragment : Fragment? = null
                if(lastIndex >= 0) {
                    lastFragment = mFragments[lastIndex]
                }
                //隐藏其他已添加的页面
                mFragments
                        .filter {
                            it != currentFragment && it.isAdded
                        }
                        .forEach {
                            hide(it)
                        }
                // lastIndex changes before the commit; an out-of-range position throws earlier, at
                // mFragments[position], and leaves it unchanged.
                lastIndex = position
                if(lastFragment != null) {
                    hide(lastFragment)
                }
                if(!currentFragment.isAdded) {
                    childFragmentManager.beginTransaction()
                            .remove(currentFragment)
                            .commitNowAllowingStateLoss()
                    add(R.id.flMain , currentFragment)
                }
                show(currentFragment)
                commitAllowingStateLoss()
                // Task tabs reload their data each time they become visible.
                if(currentFragment is ITaskFragment) {
                    currentFragment.refresh()
                }
            }
        }catch (e : IndexOutOfBoundsException) {
            Log.e(TAG , e.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first.
        delayRouterPush()
        coverAnimator?.let {
            if (it.isPaused){
                it.resume()
            }
        }
    }

    private var lastBackPressed : Long = 0
    /**
     * When isShowDialog is true the back-retention dialog is queued instead; otherwise a second
     * press within 5000 ms opens the home screen. It always returns true.
     */
    override fun onBackPressed() : Boolean {
        if(isShowDialog()) {
            showDialog()
            return true
        }
        if(System.currentTimeMillis() - lastBackPressed < 5000) {
            super.onBackPressed()
            val home = Intent(Intent.ACTION_MAIN)
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
        }else {
            Toast.makeText(context , "再按一次退出程序" , Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.BOTTOM , 0 , 300)
                show()
            }
            // The first press only shows the toast and records the time that the next press is
            // compared against.
            lastBackPressed = System.currentTimeMillis()
        }
        return true
    }

    /**
     * The dialog cannot be cancelled and is queued at priority 1 like the other dialogs.
     */
    private fun showDialog() {
        childFragmentManager?.let {
            val backDialog = BackDialog.newInstance()
            backDialog.isCancelable = false
            DialogPoolManager.create("main")
                    .put(DialogPool.PriorityDialog(backDialog , "back" , it , 1))
        }
    }

    /**
     * Destroying the "main" pool also stops the queue shared by every dialog this fragment
     * created.
     */
    override fun onDestroy() {
        super.onDestroy()
        DialogPoolManager.destroy("main")
        coverAnimator?.cancel()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * The timestamp is stored per UID; the default 0 means a user with no stored value always gets
     * the dialog.
     */
    private fun isShowDialog() : Boolean {
        val time = Kue.kue.sp.getLong("onBackPress_${Constants.UID}" , 0)
        return System.currentTimeMillis() > time
    }

    /**
     * A time of 0 means the box can be opened now; otherwise the glow is hidden, the button
     * disabled and a countdown started, e.g. 30 → 31000 ms total with 1000 ms ticks.
     */
    private fun handlerYuanbao(time : Long) {
        if (time==0L){
            mTopViewBinding.tvGetYuanbao.text = resources.getString(R.string.receive)
            mTopViewBinding.ivBaoxiangBg.visibility =  View.VISIBLE
        }else{
            mTopViewBinding.ivBaoxiangBg.visibility =  View.INVISIBLE
            countDownTimer?.cancel()
            mTopViewBinding.tvGetYuanbao.isEnabled = false
            // The previous timer is cancelled first, so two countdowns never update the label at
            // once.
            countDownTimer = YuanbaoCountDownTimer(this , time , time * 1000 +1000 , 1000).start()
        }
    }

    private fun delayRouterPush(){
        // Runs on GlobalScope's default dispatcher, not tied to this fragment's lifecycle.
        GlobalScope.launch {
            pushDelayRouter(this@MainFragment)
        }
    }

    /**
     * Assigned outside the shown code; each use is null-safe until then.
     */
    var badgeRadioButton : BadgeRadioButton? =null

}
