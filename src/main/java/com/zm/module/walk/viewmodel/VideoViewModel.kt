/*
 * Loads circle reward info in the ViewModel's coroutine scope and passes the data to the callback
 * only when the call succeeds with error code zero; otherwise a toast shows the server's message
 * or a generic network error.
 */
package com.zm.module.walk.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.agile.frame.network.NetworkApi
import com.zm.common.util.ToastUtils
import com.zm.module.walk.http.VideoApiService
import data.CircleInfo
import kotlinx.coroutines.launch

class VideoViewModel : ViewModel() {

    /**
     * Built on first use under a lock, so concurrent first callers share one service instance.
     */
    private val apiService: VideoApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        NetworkApi.INSTANCE.getApi(VideoApiService::class.java, "http://test-api.example/")
    }

    fun getCirReward( block: (CircleInfo) -> Unit) {
        viewModelScope.launch {
            // A thrown request is caught: block does not run, and an error toast is shown.
            val response = runCatching {
                apiService.cirRewardInfo()
            }
            if(response.isSuccess){
                val ret = response.getOrThrow()
                if(ret.error_code == 0){
                    block(ret.data)
                }else{
                    ToastUtils.toast(ret.error_message)
                }
            }else{
                ToastUtils.toast("网络请求错误，请稍后重试")
            }
        }
    }
}
