/*
 * Hosts a vertical video feed widget from an SDK inside the flVideo container. On first visibility
 * it polls until the media service reports the SDK ready, builds the widget through DPHolder with
 * fixed parameters and a listener that only logs, and commits the widget's fragment as a child.
 * Hidden, pause and resume events are forwarded to that child fragment, and pause and resume also
 * report page end and start to MobclickAgent. The widget is destroyed with the view. Saved child
 * fragment state is discarded, so a new widget is built after recreation instead of restoring the
 * old one.
 */
package com.zm.module_king

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.umeng.analytics.MobclickAgent
import com.zm.common.BaseFragment
import com.zm.module_king.databinding.FragmentKingVideoBinding

import video.DPHolder
import video.MediaServiceImpl

class KingVideoFragment : BaseFragment() {

    companion object {
        const val TAG = "KingVideoFragment"
    }

    /**
     * Stays null until initDrawWidget gets a non-null widget from buildDrawWidget. Every
     * forwarding call uses ?., so lifecycle events that arrive before then do nothing.
     */
    private var dpWidget: IDPWidget? = null
    private lateinit var mViewBinding: FragmentKingVideoBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentKingVideoBinding.inflate(inflater, container, false).also {
            mViewBinding = it;
        }.root;
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        initDrawWidget();
    }

    private fun initDrawWidget() {
        // Polls every 100 ms with no retry limit until the SDK reports it is initialized. Once the
        // view is gone, view?. skips scheduling and a queued retry does nothing, so the retry
        // chain just stops.
        if (!MediaServiceImpl.getInstance().isDPInited()) {
            //100毫秒后重试
            view?.postDelayed({
                if (view != null) initDrawWidget();
            }, 100L)
            return;
        }
        // Only adOffset, drawContentType, hideClose and the listener are set here. Every listener
        // callback only writes a debug log under TAG and changes no state, so feed events have no
        // effect on this fragment.
        val params: DPWidgetDrawParams = DPWidgetDrawParams.obtain()
            .adOffset(0)
            .drawContentType(3)
            .hideClose(true, null)//不显示右上角的关闭图标
            .listener(object : IDPDrawListener() {

                override fun onDPRefreshFinish() {
                    Log.d(TAG, "onDPRefreshFinish");
                }

                override fun onDPPageChange(position: Int) {
                    Log.d(TAG, "onDPPageChange: ${position}");
                }

                override fun onDPVideoPlay(map: Map<String, Any>) {
                    Log.d(TAG, "onDPVideoPlay");
                }

                override fun onDPVideoCompletion(map: Map<String, Any>) {
                    Log.d(TAG, "onDPVideoCompletion: ");
                }

                override fun onDPVideoOver(map: Map<String, Any>) {
                    Log.d(TAG, "onDPVideoOver");
                }

                override fun onDPClose() {
                    Log.d(TAG, "onDPClose");
                }

                override fun onDPRequestStart(map: Map<String, Any>?) {
                    Log.d(TAG, "onDPRequestStart");
                }

                override fun onDPRequestSuccess(list: List<Map<String, Any>>) {
                    Log.d(TAG, "onDPRequestSuccess");
                }

                override fun onDPRequestFail(
                    code: Int,
                    msg: String,
                    map: Map<String, Any>?
                ) {
                    Log.d(TAG, "onDPRequestFail");
                }

                override fun onDPClickAuthorName(map: Map<String, Any>) {
                    Log.d(TAG, "onDPClickAuthorName");
                }

                override fun onDPClickAvatar(map: Map<String, Any>) {
                    Log.d(TAG, "onDPClickAvatar");
                }

                override fun onDPClickComment(map: Map<String, Any>) {
                    Log.d(TAG, "onDPClickComment");
                }

                override fun onDPClickLike(isLike: Boolean, map: Map<String, Any>) {
                    Log.d(TAG, "onDPClickLike");
                }

                override fun onDPVideoPause(map: Map<String, Any>) {
                    Log.d(TAG, "onDPVideoPause");
                }

                override fun onDPVideoContinue(map: Map<String, Any>) {
                    Log.d(TAG, "onDPVideoContinue");
                }

            }
            )

        // If buildDrawWidget returns null, dpWidget stays null, nothing is placed in flVideo and
        // no retry is scheduled. The feed area stays empty.
        val widget = DPHolder.getInstance().buildDrawWidget(params);
        dpWidget = widget;
        if (widget != null) {
            childFragmentManager.beginTransaction().apply {
                replace(R.id.flVideo, widget.fragment);
                // commitNow runs the transaction synchronously, so the widget fragment is attached
                // before this method returns. replace first removes any fragment already in
                // flVideo.
                commitNow();
            };
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The child fragment state is written under this key after onSaveInstanceState returns,
        // so it is dropped here, before super.onCreate restores the child fragments.
        savedInstanceState?.remove("android:support:fragments");
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState);
        // The child fragment state is written under this key after this returns; onCreate drops
        // it, so the SDK widget fragment is not restored on recreation. initDrawWidget builds a
        // new one instead.
        outState.putParcelable("android:support:fragments", null);
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Passes the hidden flag to the widget fragment as well, so the feed follows this fragment
        // being shown or hidden.
        dpWidget?.fragment?.onHiddenChanged(hidden);
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onPageStart in onResume. Both use the class's simple name, so the analytics
        // page start and end match.
        MobclickAgent.onPageEnd(this.javaClass.simpleName)
        dpWidget?.fragment?.onPause();
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the SDK widget when the view holding its container is torn down.
        dpWidget?.destroy();
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this.javaClass.simpleName)
        dpWidget?.fragment?.onResume();
    }

}
