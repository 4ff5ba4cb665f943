/*
 * Provides game coin rewards and a share QR code to the UI through five LiveData streams. Each
 * public method starts a coroutine in GlobalScope, awaits the matching GameRepository call and
 * posts the result to its own LiveData. Results therefore arrive asynchronously, in the order the
 * calls finish rather than the order they were made. The coroutines run off the main thread, which
 * is why postValue is used instead of setting the value directly.
 */
package com.zm.module.task.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.data.ShareQrcodeEntity
import com.zm.module.task.repository.GameRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GameViewModel : ViewModel() {
    /**
     * Win and jump results each have a plain stream and a doubled stream, so an observer can tell
     * which request a value answers.
     */
    val winCoinLiveData = MutableLiveData<GameCoinEntity>()
    val winDoubleCoinLiveData = MutableLiveData<GameCoinEntity>()
    val jumpCoinLiveData = MutableLiveData<GameCoinEntity>()
    val jumpDoubleCoinLiveData = MutableLiveData<GameCoinEntity>()
    val shareQrcodeLiveData = MutableLiveData<ShareQrcodeEntity>()

    //正常赢得金币
    fun winCoin(level: Int) {
        // postValue hands the value to the main thread later. If two results for the same stream
        // arrive before that happens, observers receive only the last one.
        GlobalScope.launch {
            val resultData = GameRepository.winCoin(level)
            winCoinLiveData.postValue(resultData)
        }
    }

    //正常赢得金币-翻倍
    fun winDoubleCoin(level: Int) {
        GlobalScope.launch {
            val resultData = GameRepository.winDoubleCoin(level)
            winDoubleCoinLiveData.postValue(resultData)
        }
    }

    fun jumpCoin(level: Int) {
        GlobalScope.launch {
            val resultData = GameRepository.jumpCoin(level)
            jumpCoinLiveData.postValue(resultData)
        }
    }

    fun jumpDoubleCoin(level: Int) {
        GlobalScope.launch {
            val resultData = GameRepository.jumpDoubleCoin(level)
            jumpDoubleCoinLiveData.postValue(resultData)
        }
    }


    fun getShareQrcode() {
        GlobalScope.launch {
            // A null result ends the coroutine without posting, so shareQrcodeLiveData keeps its
            // previous value and observers are not notified.
            val resultData = GameRepository.getShareQrcode() ?: return@launch
            shareQrcodeLiveData.postValue(resultData)
        }
    }

}
