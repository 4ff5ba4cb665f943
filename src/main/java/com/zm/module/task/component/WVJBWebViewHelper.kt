/*
 * Connects a JavaScript-bridge WebView to native features: loading and reporting URLs, registering
 * bridge handlers by name, answering the page's file inputs with a picked image, showing
 * interstitial ads, and showing dialogs filled from JSON the page sends. Each dialog is one
 * instance held in this object and reused; every show method dismisses that instance if it is
 * still added, resets its fields and callbacks, then shows it through the fragment's manager. The
 * webHandler flag set by loadUrl is read when registerHandler builds the WebViewClient, so loadUrl
 * has to run first for the flag to count. An image pick goes from openImageChooserActivity through
 * the activity-result observer in registerWebChromeClient to the callback stored in uploadMessage.
 */
package com.zm.module.task.component

import ad.AdView
import ad.AdViewFactory

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.zm.common.livedata.ActivityResult
import com.zm.common.livedata.OnActivityResultLiveData
import com.zm.common.router.KueRouter
import com.zm.common.util.LogUtils
import com.zm.module.task.R
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.viewmodel.GameViewModel

import component.CheckInDialog
import component.ExchangeDialog
import component.GameAdDialog
import component.JumpDialog
import component.LotteryFailAdDialog
import component.NormalAdDialog

import helpers.BigDataReportHelper
import helpers.CalendarReminderHelper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

import kotlin.math.abs

import org.json.JSONException
import org.json.JSONObject

import utils.webview.goIndexUrl
import utils.webview.reportUrl
import utils.webview.ZmWebViewClient

import wendu.webviewjavascriptbridge.WVJBWebView

object WVJBWebViewHelper {
    /**
     * Used only for the debug log in showAd.
     */
    private const val TAG = "WVJBWebViewHelper"
    // 游戏首页点击方块弹窗
    internal var gameAdDialog: GameAdDialog = GameAdDialog.newInstance()
    /**
     * Read by showGameAdDialog for "energy" and "isSuccess"; it has to be assigned before that
     * call, or the read throws UninitializedPropertyAccessException.
     */
    internal lateinit var gameJsonObject: JSONObject // 游戏首页点击方块得到的数据
    /**
     * Read by showJumpAdDialog, which treats each key as optional; it still has to be assigned
     * before that call, or the read throws.
     */
    internal lateinit var jumpJsonObject: JSONObject // 点击跳转活动弹窗
    var adView: AdView? = null // 插入广告
    // 跳转活动弹窗
    internal var jumpDialog: JumpDialog = JumpDialog.newInstance()
    /**
     * Shared by openImageChooserActivity and the activity-result observer in
     * registerWebChromeClient; results that carry any other request code are ignored by that
     * observer.
     */
    private const val FILE_CHOOSER_RESULT_CODE = 10000
    /**
     * Set back to null after each delivered result, so a stored callback is answered at most once.
     */
    internal var uploadMessage: ValueCallback<Array<Uri>>? = null // 上传图片使用
    var lotteryFailAdDialog: LotteryFailAdDialog = LotteryFailAdDialog.newInstance() // 抽奖失败弹窗
    /**
     * A listener that does nothing, given to doubleDialog by both sign-in dialog methods.
     */
    private var dismissListener: ExchangeDialog.DismissListener =
        object : ExchangeDialog.DismissListener {
            override fun onDismiss() {
            }
        }
    var exchangeDialog: ExchangeDialog = ExchangeDialog.newInstance() // 兑换弹窗
    internal var doubleDialog: CheckInDialog =
        CheckInDialog.newInstance() // 签到领取成功弹窗
    internal var normalAdDialog: NormalAdDialog = NormalAdDialog.newInstance() // 通用广告弹窗
    /**
     * True only when the last non-empty URL given to loadUrl held the marker; passed by value into
     * ZmWebViewClient when registerHandler runs.
     */
    private var webHandler = false

    // 加载url
    fun loadUrl(webView: WVJBWebView, h5Url: String, bundle: Bundle?, reload: Boolean = true) {
        // An empty h5Url falls back to the bundle's "url" entry; if both are missing or empty,
        // nothing is loaded, reported or changed.
        var loadUrl = if (TextUtils.isEmpty(h5Url)) bundle?.getString("url") else h5Url
        if (!loadUrl.isNullOrEmpty()) {
            // The marker is removed whether "&" or "?" comes before it. For example,
            // "p?a=1&jumpyket6=2" loads as "p?a=1", and "p?jumpyket6=2&a=1" as "p?a=1". The flag is
            // only changed when a URL is present; an empty URL leaves it as it was.
            if (loadUrl.contains("jumpyket6=2")) {
                webHandler = true
                // A URL whose only query item is the marker, such as "p?jumpyket6=2", matches no
                // plain replace and becomes "p" through the regex.
                loadUrl = loadUrl.replace("?jumpyket6=2&", "?").replace(Regex("&jumpyket6=2|\\?jumpyket6=2"), "")
            } else {
                webHandler = false
            }
            // With reload false the flag is still updated and the URL still reported; only the
            // page load is skipped.
            if (reload) {
                webView.loadUrl(loadUrl.goIndexUrl())
            }
            // 上报
            loadUrl.reportUrl()
        }
    }

    fun registerWebChromeClient(
        fragment: Fragment,
        webview: WVJBWebView,
        webChromeClient: WebChromeClient
    ) {
        // The caller's chrome client is wrapped rather than replaced, so its own behaviour stays
        // behind the file-chooser support.
        webview.webChromeClient = FileChooserChromeClient(fragment, webChromeClient)
        // The chooser's result answers the page's file input: the picked image, or null.
        OnActivityResultLiveData.observe(fragment, object : Observer<ActivityResult> {
            override fun onChanged(result: ActivityResult?) {
                // A null result gives a null request code, which differs from the constant, so it
                // is ignored just like another screen's result.
                if (result?.requestCode != FILE_CHOOSER_RESULT_CODE) return
                // A cancelled or failed pick yields null here, so the page's callback gets null
                // and its file input is released with nothing chosen.
                val uri = result.data?.data.takeIf { result.resultCode == Activity.RESULT_OK }
                uploadMessage?.onReceiveValue(uri?.let { arrayOf(it) })
                uploadMessage = null
            }
        })
    }

    /**
     * 显示插屏广告
     */
    fun showAd(loadUrl: String, fragment: Fragment, container: ViewGroup) {
        // getQueryParameter only works on hierarchical URIs; an opaque one such as "mailto:x"
        // skips the ad request instead of throwing.
        val uri = Uri.parse(loadUrl)
        if (uri?.isHierarchical == true) {
            val adName = uri.getQueryParameter("adname") ?: ""
            LogUtils.tag(TAG).d("adname= \"$adName\", loadUrl = \"$loadUrl\"")
            if (adName.isNotEmpty()) {
                // requestAd may return null, and then no ad is shown. The observer follows the
                // fragment's lifecycle, so it lets go of the container when the fragment is destroyed.
                AdViewFactory.requestAd(adName)
                    ?.observe(fragment, AdInfoObserver(container))
            }
        }
        // This observer is added on every call, whether or not an ad was requested.
        fragment.lifecycle.addObserver(AdLifecycleObserver(fragment))
    }

    // 注册方法
    fun registerHandler(
        fragment: Fragment,
        webview: WVJBWebView,
        rootView: ViewGroup,
        webViewClient: WebViewClient? = null
    ) {
        // Lazy, so the view model is created on first use; the observe call further down forces
        // that during registration anyway.
        val viewModel: Lazy<GameViewModel> = lazy { ViewModelProvider(fragment).get(GameViewModel::class.java) }
        val settings = webview.settings
        // Lets page media start playing without a user tap.
        settings.mediaPlaybackRequiresUserGesture = false
        webview.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // webHandler is copied here as it stands, so a later loadUrl call does not change this
        // client's flag.
        webview.webViewClient = ZmWebViewClient(webViewClient, webHandler, ShowAdHandler(fragment, rootView))

        webview.registerHandler("showNormalAdVideo", NormalAdVideoHandler(fragment, rootView, webview))
        webview.registerHandler("showDialog", ShowDialogHandler(fragment))
        webview.registerHandler("showHomeVideo", SwitchToVideoTabHandler)
        webview.registerHandler("showTaskCount", ShowTaskCountHandler)
        webview.registerHandler("showTwoDialog", ShowTaskDialogHandler)
        // 保存h5更新金币数
        webview.registerHandler("updateCoin", RefreshCoinInfoHandler)
        // 通用广告弹窗
        webview.registerHandler("showNormalAdDialog", ShowNormalAdDialogHandler(fragment, viewModel, webview))
        webview.registerHandler("soundEffect", StartRingHandler)
        webview.registerHandler("goBack", BackHandler)
        webview.registerHandler("goWebViewPage", OpenPageHandler)
        // safeBrowsingEnabled exists only from API 26, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.safeBrowsingEnabled = false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // The allowlist call exists only from API 27; its result goes to a callback that
            // ignores it.
            WebView.setSafeBrowsingWhitelist(listOf("h5-portal.example"), EmptyValueCallback)
        }

        // 绑定微信
        webview.registerHandler("bindWx", WeChatBindHandler)
        webview.registerHandler("setValue", StorageSaveHandler)
        webview.registerHandler("signInShowDialog", SignInDialogHandler(fragment, webview))
        webview.registerHandler("signInShowDialog2", SignInDialog2Handler(fragment, webview))
        // 签到视频点击
        webview.registerHandler("signInVideoAd", VideoAdHandler(fragment, rootView, webview))
        // 视频广告
        webview.registerHandler("videoAd", TaskVideoAdHandler(fragment, rootView, webview))
        // 获取本地缓存
        webview.registerHandler("valueGet", StorageReadHandler)
        viewModel.value.shareQrcodeLiveData.observe(fragment, ShareQrcodeObserver(webview))
        // 新的分享到微信api
        webview.registerHandler("newShareTextToWx", ShareLinkHandler)
        // 刷新任务页面
        webview.registerHandler("refreshTaskPage", RefreshTaskHandler)
        //更新余额
        webview.registerHandler("updateBalance", EmptyHandler)
        // Same handler class as "signInVideoAd", but given an explicit ad name and the name of the
        // page callback to invoke.
        webview.registerHandler("showGuessDialog", VideoAdHandler(fragment, rootView, webview, "in_jingcai_video2", "guessAdCallback"))
        // 跳转到任务tab页
        webview.registerHandler("showTaskTab", SwitchToTaskTabHandler)
        // 调用系统浏览器
        webview.registerHandler("jumpBrowser", OpenUrlHandler)
        // 显示辅助功能权限弹窗
        webview.registerHandler("showAccessibilityDialog", OpenAccessibilityHandler(fragment, webview))
        // 下载apk
        webview.registerHandler("downloadAPK", DownloadApkHandler)
        // 跳转webview
        webview.registerHandler("jumpWebView", LaunchAppHandler)
        webview.registerHandler("onEvent", ReportEventHandler)
        webview.registerHandler("bigDataOnEvent", BigDataReportHandler)

        webview.registerHandler("sspEvent", StrategyCheckHandler)
        // 页面跳转
        webview.registerHandler("pushUrl", PushUrlHandler)
        webview.registerHandler("pushUri", PushUriHandler)
        // 拷贝
        webview.registerHandler("copyText", CopyTextHandler)
        webview.registerHandler("checkLogin", TouristCheckHandler)
        webview.registerHandler("checkLoginForLogin", LoginHandler)

        webview.registerHandler("refreshAndClear", RefreshAndClearHandler(webview))

        webview.registerHandler("getEquipmentInformation", DeviceInfoHandler)
        // 游戏首页点击方块看广告
        webview.registerHandler("showGameAdVedio", GameAdVideoHandler(fragment, rootView, webview))
        // 游戏首页点击方块弹窗diaog
        webview.registerHandler("showGameAdDialog", ShowGameAdDialogHandler(viewModel, fragment, webview))
        // 游戏首页点击跳转弹窗diaog
        webview.registerHandler("showJumpAdDialog", ShowJumpAdDialogHandler(viewModel))
        // Like every observer here, it is bound to the fragment's lifecycle and stops when the
        // fragment is destroyed.
        viewModel.value.jumpCoinLiveData.observe(fragment, JumpCoinObserver(fragment, viewModel, webview))
        // 跳转翻倍领取
        viewModel.value.jumpDoubleCoinLiveData.observe(fragment, JumpDoubleCoinObserver)
        viewModel.value.winCoinLiveData.observe(fragment, WinCoinObserver(fragment, viewModel, webview))
        // 游戏首页翻倍得到的金币
        viewModel.value.winDoubleCoinLiveData.observe(fragment, WinDoubleCoinObserver)
        // 唤起微信小程序
        webview.registerHandler("evokeApplet", EvokeAppletHandler(webview))
        // 显示弹窗
        webview.registerHandler("showLotteryFailDialog", ShowLotteryFailDialogHandler(fragment))
        webview.registerHandler("fankuaiWin", FankuaiWinHandler)
        // 显示广告
        webview.registerHandler("fankuaiAdView", FankuaiAdHandler)
        // 日历提醒
        webview.registerHandler("addCalendarNotify", CalendarReminderHandler(0))
        webview.registerHandler("addCalendarNotify2", CalendarReminderHandler(1))
        webview.registerHandler("addCalendarRedRain", CalendarReminderHandler(2))
    }

    // 抽奖失败弹窗
    internal fun showLotteryFailDialog(fragment: Fragment, coin: Int) {
        // A DialogFragment instance cannot be shown again while it is still added, so the reused
        // instance is dismissed first.
        if (lotteryFailAdDialog.isAdded) {
            lotteryFailAdDialog.dismissAllowingStateLoss()
        }
        // The absolute value is shown, so a coin value of -20 from the page is displayed as 20.
        lotteryFailAdDialog.coin = abs(coin)
        // With no fragment manager (for example a detached fragment) the dialog is not shown and
        // no error is raised.
        fragment.fragmentManager?.let { lotteryFailAdDialog.show(it, "shoesGame") }
    }

    /**
     * 显示砸金蛋弹窗
     */
    internal fun showGameAdDialog(
        fragment: Fragment,
        coinEntity: GameCoinEntity?,
        viewModel: GameViewModel,
        webview: WVJBWebView
    ) {
        if (gameAdDialog.isAdded) {
            gameAdDialog.dismissAllowingStateLoss()
        }
        gameAdDialog.doubleCallback = GameAdDoubleCallback()
        gameAdDialog.rawCallback = GameAdRawCallback(viewModel, webview)
        // A null entity shows 0 coins.
        gameAdDialog.coin = coinEntity?.coin ?: 0
        // Unlike the jump dialog, these keys are required: a missing "energy" or "isSuccess"
        // throws JSONException to the caller, before the dialog is shown.
        val energy = gameJsonObject.getString("energy")
        gameAdDialog.energy = energy
        val success: Boolean = gameJsonObject.getBoolean("isSuccess")
        gameAdDialog.success = success
        fragment.fragmentManager?.let { gameAdDialog.show(it, "shoesGame") }
    }

    /**
     * 显示跳转活动弹窗
     */
    internal fun showJumpAdDialog(
        fragment: Fragment,
        coinEntity: GameCoinEntity?,
        viewModel: GameViewModel,
        webview: WVJBWebView,
    ) {
        if (jumpDialog.isAdded) {
            jumpDialog.dismissAllowingStateLoss()
        }
        jumpDialog.doubleCallback = JumpAdDoubleCallback()
        jumpDialog.rawCallback = JumpAdRawCallback(viewModel, webview)
        jumpDialog.coin = coinEntity?.coin ?: 0
        // Each missing key falls back to 0 or an empty string instead of throwing.
        val type = if (jumpJsonObject.has("type")) jumpJsonObject.getInt("type") else 0
        jumpDialog.type = type
        // h5传递的id
        val activityId = if (jumpJsonObject.has("activityId")) jumpJsonObject.getString("activityId") else ""
        jumpDialog.activityId = activityId
        // 按钮文字
        val buttonText = if (jumpJsonObject.has("buttonText")) jumpJsonObject.getString("buttonText") else ""
        jumpDialog.buttonText = buttonText
        // 视频名称
        val vedioAdName = if (jumpJsonObject.has("vedioAdName")) jumpJsonObject.getString("vedioAdName") else ""
        jumpDialog.vedioAdName = vedioAdName
        // 弹窗广告名称
        val dialogAdName = if (jumpJsonObject.has("dialogAdName")) jumpJsonObject.getString("dialogAdName") else ""
        jumpDialog.dialogAdName = dialogAdName
        fragment.fragmentManager?.let { jumpDialog.show(it, "showJump") }
    }

    /**
     * 签到小弹窗
     */
    internal fun signInShowDialog(
        fragment: Fragment,
        data: String,
        wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>,
        webview: WVJBWebView
    ) {
        // Any failure while parsing or showing answers the page with "0"; success answers "1" only
        // after the dialog was shown and the event reported.
        try {
            val jb = JSONObject(data)
            val coin = jb.getInt("coin")
            // Required: a missing "coin" or "type" jumps to the catch, so no dialog appears; type
            // is later handed to the double-reward listener.
            val type = jb.getInt("type")
            if (exchangeDialog.isAdded) {
                // The exchange dialog is closed too, so it is never left on screen under the
                // sign-in dialog.
                exchangeDialog.dismissAllowingStateLoss()
            }
            if (doubleDialog.isAdded) {
                doubleDialog.dismissAllowingStateLoss()
            }
            doubleDialog.dismissListener = dismissListener
            doubleDialog.coin = coin
            doubleDialog.buttonText = "金币翻倍"
            doubleDialog.doubleCallback = SignInDoubleAdListener(type)
            doubleDialog.rawCallback = SignInRawCallback(webview)
            // Back press and outside taps cannot close it; only the dialog's own buttons can.
            doubleDialog.isCancelable = false
            fragment.fragmentManager?.let { doubleDialog.show(it, "checkIn") }
            // The event name is the second of four fields; the others are the literal string
            // "null".
            listOf("null", "zz_sign_pop_show", "null", "null").apply { BigDataReportHelper.onEvent("user_action", this) }
            wvjbResponseCallback.onResult("1")
        } catch (e: Throwable) {
            wvjbResponseCallback.onResult("0")
        }
    }

    /**
     * 签到推广弹窗
     */
    internal fun signInShowDialog2(
        fragment: Fragment,
        data: String,
        wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>,
        webview: WVJBWebView,
    ) {
        try {
            val jb = JSONObject(data)
            // Only "coin" is required here; a missing key answers "0" through the catch.
            val coin = jb.getInt("coin")
            if (exchangeDialog.isAdded) {
                exchangeDialog.dismissAllowingStateLoss()
            }
            if (doubleDialog.isAdded) {
                doubleDialog.dismissAllowingStateLoss()
            }
            doubleDialog.dismissListener = dismissListener
            doubleDialog.coin = coin
            // An empty button text is set, while the first sign-in dialog sets a visible doubling
            // label.
            doubleDialog.buttonText = ""
            doubleDialog.isCancelable = false
            fragment.fragmentManager?.let { doubleDialog.show(it, "checkIn") }
            listOf("null", "zz_sign_getdouble_pop_show", "null", "null").apply { BigDataReportHelper.onEvent("user_action", this) }
            wvjbResponseCallback.onResult("1")
        } catch (e: Throwable) {
            wvjbResponseCallback.onResult("0")
        }
    }

    /**
     * 显示通用广告弹窗
     */
    @Throws(JSONException::class)
    internal fun showNormalAdDialog(
        fragment: Fragment,
        data: String,
        viewModel: GameViewModel,
        wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any?>?,
        webview: WVJBWebView,
    ) {
        // With no app context nothing is parsed or shown and the page gets 0; a malformed data
        // string throws JSONException to the caller instead.
        if (KueRouter.getContext() != null) {
            val jb = JSONObject(data)
            // Every key is optional: missing numbers become 0 and missing strings become empty.
            val coin = if (jb.has("coin")) jb.getInt("coin") else 0
            val type = if (jb.has("type")) jb.getInt("type") else 0
            val buttonText = if (jb.has("buttonText")) jb.getString("buttonText") else ""
            val dialogAdName = if (jb.has("dialogAdName")) jb.getString("dialogAdName") else ""
            val vedioAdName = if (jb.has("vedioAdName")) jb.getString("vedioAdName") else ""
            val activityId = if (jb.has("activityId")) jb.getString("activityId") else ""
            val callBack = if (jb.has("callBack")) jb.getString("callBack") else ""
            val closeCallBack = if (jb.has("closeCallBack")) jb.getString("closeCallBack") else ""
            val starNum = if (jb.has("starNum")) jb.getInt("starNum") else 0
            // The reused instance is dismissed before its fields are overwritten, so the new
            // values apply to a fresh show.
            if (normalAdDialog.isAdded) {
                normalAdDialog.dismissAllowingStateLoss()
            }
            normalAdDialog.coin = coin
            normalAdDialog.type = type
            normalAdDialog.activityId = activityId
            normalAdDialog.buttonText = buttonText
            normalAdDialog.vedioAdName = vedioAdName
            normalAdDialog.dialogAdName = dialogAdName
            normalAdDialog.starNum = starNum
            normalAdDialog.doubleCallback = NormalAdDoubleCallback()
            normalAdDialog.rawCallback = NormalAdRawCallback(webview, callBack)
            // This report carries a fifth field, the coin count as text, unlike the four-field
            // reports elsewhere.
            if (activityId == "fangkuai_clear") {
                BigDataReportHelper.onEvent("user_action", listOf("clear", "GoldShowDlg", "null", "null", coin.toString()))
            }
            // 红包雨关闭回调
            normalAdDialog.redRainCloseCallback =
                NormalAdCloseListener(webview, closeCallBack, type, activityId)
            // 按弹窗类型打点
            when (type) {
                // Types 3 to 6 each report activityId plus a suffix; for example activityId "abc"
                // with type 4 reports "abc_show_4". Any other type reports nothing.
                3 -> {
                    listOf("null", "${activityId}_show_3", "null", "null").apply { BigDataReportHelper.onEvent("user_action", this) }
                }
                4 -> {
                    listOf("null", "${activityId}_show_4", "null", "null").apply { BigDataReportHelper.onEvent("user_action", this) }
                }
                5 -> {
                    listOf("null", "${activityId}_show_5", "null", "null").apply { BigDataReportHelper.onEvent("user_action", this) }
                }
                6 -> {
                    listOf("null", "${activityId}_show_6", "null", "null").apply { BigDataReportHelper.onEvent("user_action", this) }
                }
            }
            normalAdDialog.redRainBtnCallback =
                NormalAdClickListener(type, activityId, webview, callBack, viewModel)
            normalAdDialog.isCancelable = false
            fragment.fragmentManager?.let { normalAdDialog.show(it, "normalad") }
            // The result is sent as the number 1, while the sign-in methods send the string "1".
            wvjbResponseCallback?.onResult(1)
        } else {
            wvjbResponseCallback?.onResult(0)
        }
    }

    // 刷新特定的webview
    fun refreshWebView(webview: WVJBWebView?) {
        // History is cleared before the reload, so the back stack does not lead to earlier pages.
        webview?.clearHistory()
        webview?.reload()
    }

    // 添加签到日历提醒
    internal fun addCalendarNotify(days: Int) {
        // Starts from the current date and time.
        val currentTime = GregorianCalendar()
        currentTime.time = Date()
        // The day offset is applied first, then the time is fixed at 08:30:00; called at 22:00
        // with days 1, the reminder falls on the next day at 08:30. Milliseconds are kept from the
        // current time.
        currentTime.add(Calendar.DAY_OF_MONTH, days)
        currentTime.set(Calendar.HOUR_OF_DAY, 8)
        currentTime.set(Calendar.MINUTE, 30)
        currentTime.set(Calendar.SECOND, 0)
        val date = currentTime.time
        // Throws NullPointerException from the non-null assertion if the router has no context.
        CalendarReminderHelper.addCalendarEvent(KueRouter.getContext(),
                "【${KueRouter.getContext()!!.getString(R.string.project_name)}】手指点一点，奖励轻松得，勤签到快提现", "【${KueRouter.getContext()!!.getString(R.string.project_name)}】签到啦，大把金币等你来拿，还能翻倍哦",
                date.time, 10
        )
    }

    // 添加转盘活动日历提醒
    internal fun addCalendarNotify2(days: Int) {
        val currentTime = GregorianCalendar()
        currentTime.time = Date()
        currentTime.add(Calendar.DAY_OF_MONTH, days)
        // Same steps as the sign-in reminder, but the time is fixed at 15:30:00 on the shifted
        // day.
        currentTime.set(Calendar.HOUR_OF_DAY, 15)
        currentTime.set(Calendar.MINUTE, 30)
        currentTime.set(Calendar.SECOND, 0)
        val date = currentTime.time
        CalendarReminderHelper.addCalendarEvent(KueRouter.getContext(),
                "【${KueRouter.getContext()!!.getString(R.string.project_name)}】幸运大转盘，看图猜答案，动手动脑赢金币", "【${KueRouter.getContext()!!.getString(R.string.project_name)}】赚金币活动火热进行中，赶快来参加~~",
                date.time, 10
        )
    }

    // 添加红包雨预约
    @Throws(ParseException::class)
    internal fun addCalendarRedRain(day: String, time: String) {
        val currentTime = GregorianCalendar()
        currentTime.time = Date()
        // Only "明日" moves the date forward one day; "今日" and any other value keep today.
        when (day) {
            "今日" ->
                currentTime.add(Calendar.DAY_OF_MONTH, 0)
            "明日" ->
                currentTime.add(Calendar.DAY_OF_MONTH, 1)
            else ->
                currentTime.add(Calendar.DAY_OF_MONTH, 0)
        }
        // The time must parse as HH:mm:ss; a value such as "20:00" fails on the missing seconds
        // and throws ParseException to the caller.
        val sd = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val calendar = Calendar.getInstance()
        val date = sd.parse(time)
        // The parsed Date lies on the epoch day, so only its hour, minute and second are copied
        // onto the chosen day; "20:00:00" gives 20:00:00 on that day.
        val calendarTime = calendar.apply { this.time = date }
        currentTime.set(Calendar.HOUR_OF_DAY, calendarTime.get(Calendar.HOUR_OF_DAY))
        currentTime.set(Calendar.MINUTE, calendarTime.get(Calendar.MINUTE))
        currentTime.set(Calendar.SECOND, calendarTime.get(Calendar.SECOND))
        val date2 = currentTime.time
        // Like the other reminder methods, this throws NullPointerException if the router has no
        // context.
        CalendarReminderHelper.addCalendarEvent(KueRouter.getContext(), "【${KueRouter.getContext()!!.getString(R.string.project_name)}】超级红包雨，瓜分100万，每天整点不间断！",
                "超级红包雨，瓜分100万，每天整点不间断！", date2.time, 10
        )
    }

    /**
     * A null intent falls back to picking any openable image; the result returns with
     * FILE_CHOOSER_RESULT_CODE to the observer set up in registerWebChromeClient.
     */
    internal fun openImageChooserActivity(fragment: Fragment, intent: Intent?) {
        fragment.startActivityForResult(
            Intent.createChooser(
                intent ?: Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "image/*"
                },
                "Image Chooser"
            ), FILE_CHOOSER_RESULT_CODE
        )
    }
}
