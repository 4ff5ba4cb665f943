/*
 * Shows a short-video feed from the DP SDK inside a tab, with a draggable red-packet widget whose
 * playback follows the video. On first visibility it builds the feed widget, retrying until the
 * SDK reports it is initialised. It then starts a notification worker, subscribes to login and qid
 * events and creates the red-packet manager. Video play and pause callbacks, and the tab becoming
 * visible or hidden, both resume or pause that manager. Resume, pause, hidden-change and destroy
 * are passed on to the embedded feed fragment, and the king dialog is reloaded on activity
 * creation, login change, qid change and hot-start visibility.
 */
package com.ys.peaswalk.component

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.MyApplication
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.analytics.MobclickAgent
import com.ys.peaswalk.R
import com.zm.common.TabFragment
import com.zm.common.util.DialogPoolManager
import com.zm.common.util.LogUtils
import com.zm.module.walk.databinding.FragmentVideoBinding
import com.zm.module.walk.kingdialog.KingDialogManager
import com.zm.module.walk.viewmodel.VideoViewModel
import com.zm.module.walk.worker.SysNotifyWorkerManager
import com.zm.common.router.KueRouter
import component.BaseRedPacketDialog
import datareport.BigDataReportV2Help
import livedata.LoginStateLiveData
import manager.DragRedPacketManage
import service.OnBottomNavigationSelected
import video.DPHolder
import video.MediaServiceImpl

class VideoFragment : TabFragment() {
    companion object {
        const val TAG = "VideoFragment"
    }

    /**
     * Set in onCreateView. createRedPackLayout reads mainDragPacket from it, so the view must
     * exist before onFragmentFirstVisible runs.
     */
    private lateinit var mViewBinding: FragmentVideoBinding
    /**
     * Null until createRedPackLayout runs. Every use goes through ?., so a play or pause event
     * that arrives before then has no effect.
     */
    private var manager: DragRedPacketManage? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewBinding = FragmentVideoBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    /**
     * Created lazily on first access, which happens inside the reward listener in
     * createRedPackLayout.
     */
    private val viewModel: VideoViewModel by lazy {
        ViewModelProviders.of(this)[VideoViewModel::class.java]
    }
    /**
     * Stays null while initDrawWidget is still waiting for the SDK, so the ?. forwards in
     * onResume, onPause and onHiddenChanged do nothing until the widget is built.
     */
    private var dpWidget: IDPWidget? = null
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Runs before createRedPackLayout. If the feed were built synchronously and started
        // playing at once, those first callbacks would find manager still null.
        initDrawWidget()
        context?.apply {
            SysNotifyWorkerManager(this).initWorker()
        }
        createObservers()
        createRedPackLayout()
    }

    private fun createObservers() {
        LoginStateLiveData.observe(this) {
            KingDialogManager.INSTANCE.load(this@VideoFragment)
        }
        // observeSticky also delivers the last value posted before this subscription, so a qid
        // change that happened earlier still triggers one load.
        LiveEventBus.get("key_myapplication_qid_change", Boolean::class.java).observeSticky(this) {
            LogUtils.tag("qidChange").i("WalkFragment qid changed  KingDialog")
            KingDialogManager.INSTANCE.load(this@VideoFragment)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        KingDialogManager.INSTANCE.load(this)
        DialogPoolManager.create("main").start()
    }

    override fun getPageName(): String {
        return "dd_page"
    }

    override fun onVisible() {
        super.onVisible()
        LogUtils.debug("RotationTag", "Videofragment onVisible")
        manager?.resumePlay()
        BigDataReportV2Help.reportHomeVideo("sp_s")
        BigDataReportV2Help.reportHomeVideo("zq_s")
        // hotStartKingConfigFlag is set in onResume and cleared in onStop. After background →
        // onStop (false) → onResume (true) → onVisible, the dialog loads, but only when
        // MyApplication.coldStartState is false.
        if (!MyApplication.coldStartState && hotStartKingConfigFlag) {
            KingDialogManager.INSTANCE.load(this)
        }
    }

    override fun onHidden() {
        super.onHidden()
        manager?.pausePlay()
    }

    private fun createRedPackLayout() {
        // Wraps the drag-packet view. Its play state is driven from onVisible, onHidden and the DP
        // video callbacks.
        manager = DragRedPacketManage(mViewBinding.mainDragPacket).apply {
            // 任务红包打开成功状态
            onRewardListener = { callBack ->
                viewModel.getCirReward {
                    // The as cast throws if the routed service is missing or does not implement
                    // OnBottomNavigationSelected.
                    val mainService = KueRouter.service("/main/service") as OnBottomNavigationSelected
                    mainService.showTaskDialog(BaseRedPacketDialog.RewardType.AROUND, it, callBack)
                }
            }
        }
    }

    private var hotStartKingConfigFlag = false // 热启动场景
    override fun onResume() {
        super.onResume()
        hotStartKingConfigFlag = true
        MobclickAgent.onPageStart(javaClass.simpleName)
        // The feed lives in childFragmentManager, so its resume and pause are forwarded here by
        // hand.
        dpWidget?.fragment?.onResume()
    }

    override fun onStop() {
        super.onStop()
        hotStartKingConfigFlag = false
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        dpWidget?.fragment?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the SDK widget together with this fragment's view.
        dpWidget?.destroy()
    }

    private fun initDrawWidget() {
        if (!MediaServiceImpl.instance.isDPInited()) {
            // Retries every 100 ms for as long as the DP SDK is not initialised. If the view is
            // null, nothing is posted and a queued retry does nothing, so the retry chain stops.
            view?.postDelayed({ if (view != null) initDrawWidget() }, 100)
            return
        }
        // adOffset and drawContentType go to the SDK as they stand. hideClose(true, null) hides
        // the feed's close control.
        val params = DPWidgetDrawParams.obtain()
            .adOffset(0)
            .drawContentType(3)
            .hideClose(true, null)
            .listener(object : IDPDrawListener() {
                override fun onDPPageChange(position: Int) {
                    Log.d("VideoFragment", "onDPPageChange: $position")
                }

                // Play and continue resume the red-packet and pause pauses it. Completion and over
                // leave it as it is.
                override fun onDPVideoPlay(map: Map<String, Any>) {
                    Log.d("VideoFragment", "onDPVideoPlay")
                    LogUtils.debug("RotationTag", "onDPVideoPlay")
                    manager?.resumePlay()
                }

                override fun onDPVideoPause(map: Map<String, Any>) {
                    Log.d("VideoFragment", "onDPVideoPause")
                    manager?.pausePlay()
                }

                override fun onDPVideoContinue(map: Map<String, Any>) {
                    Log.d("VideoFragment", "onDPVideoContinue")
                    LogUtils.debug("RotationTag", "onDPVideoContinue")
                    manager?.resumePlay()
                }

                override fun onDPVideoCompletion(map: Map<String, Any>) {
                    Log.d("VideoFragment", "onDPVideoCompletion: ")
                }

                override fun onDPRequestStart(map: Map<String, Any>?) {
                    Log.d("VideoFragment", "onDPRequestStart")
                }

                override fun onDPRequestSuccess(list: List<Map<String, Any>>) {
                    Log.d("VideoFragment", "onDPRequestSuccess")
                }

                override fun onDPRequestFail(code: Int, msg: String, map: Map<String, Any>?) {
                    Log.d("VideoFragment", "onDPRequestFail")
                }

                override fun onDPVideoOver(map: Map<String, Any>) {
                    Log.d("VideoFragment", "onDPVideoOver")
                }

                override fun onDPClose() {
                    Log.d("VideoFragment", "onDPClose")
                }

                override fun onDPClickAuthorName(param: Map<String, Any>) {
                    Log.d("VideoFragment", "onDPClickAuthorName")
                }

                override fun onDPClickAvatar(param: Map<String, Any>) {
                    Log.d("VideoFragment", "onDPClickAvatar")
                }

                override fun onDPClickLike(isLiked: Boolean, param: Map<String, Any>) {
                    Log.d("VideoFragment", "onDPClickLike")
                }

                override fun onDPClickComment(param: Map<String, Any>) {
                    Log.d("VideoFragment", "onDPClickComment")
                }

                override fun onDPRefreshFinish() {
                    Log.d("VideoFragment", "onDPRefreshFinish")
                }
            })
        // commitNow attaches the feed fragment to flVideo synchronously, so dpWidget.fragment is
        // already added when the lifecycle forwards run.
        dpWidget = DPHolder.getInstance().buildDrawWidget(params)
        dpWidget?.apply {
            childFragmentManager.beginTransaction().replace(R.id.flVideo, this.fragment).commitNow()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 不保存子 Fragment 的状态
        outState.putParcelable("android:support:fragments", null)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hidden changes from tab switching reach the feed fragment only through this forward.
        dpWidget?.fragment?.onHiddenChanged(hidden)
    }
}
