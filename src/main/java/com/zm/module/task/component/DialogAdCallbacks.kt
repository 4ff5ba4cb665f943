package com.zm.module.task.component

import com.zm.module.task.viewmodel.GameViewModel
import wendu.webviewjavascriptbridge.WVJBWebView

// The shared dialogs' two hooks: *DoubleCallback runs on the double button and plays the dialog's
// video; *RawCallback runs once that video has rewarded.

/**
 * 签到翻倍视频看完: tells the page, like the signInVideoAd handler does.
 */
class SignInRawCallback(private val webview: WVJBWebView) : () -> Unit {
    override fun invoke() {
        webview.callHandler("signInVideoAdCallback")
    }
}

class GameAdDoubleCallback : () -> Unit {
    override fun invoke() {
        WVJBWebViewHelper.gameAdDialog.videoAd()
    }
}

/**
 * 游戏翻倍: claims the doubled coins of the level the page reported (WinDoubleCoinObserver then
 * refreshes the coin figures).
 */
class GameAdRawCallback(private val viewModel: GameViewModel, private val webview: WVJBWebView) : () -> Unit {
    override fun invoke() {
        viewModel.winDoubleCoin(WVJBWebViewHelper.gameJsonObject.getInt("level"))
    }
}

class JumpAdDoubleCallback : () -> Unit {
    override fun invoke() {
        WVJBWebViewHelper.jumpDialog.videoAd()
    }
}

class JumpAdRawCallback(private val viewModel: GameViewModel, private val webview: WVJBWebView) : () -> Unit {
    override fun invoke() {
        viewModel.jumpDoubleCoin(WVJBWebViewHelper.jumpJsonObject.getInt("level"))
    }
}

class NormalAdDoubleCallback : () -> Unit {
    override fun invoke() {
        WVJBWebViewHelper.normalAdDialog.videoAd()
    }
}

/**
 * 通用广告弹窗视频看完: calls the page's callBack.
 */
class NormalAdRawCallback(private val webview: WVJBWebView, private val callBack: String) : () -> Unit {
    override fun invoke() {
        webview.callHandler(callBack)
    }
}
