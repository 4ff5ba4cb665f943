package com.ys.peaswalk

import android.text.TextUtils
import android.util.Log
import androidx.core.content.edit
import app.MyApplication
import com.agile.frame.utils.GsonUtils
import com.ys.peaswalk.data.HwStateEntity
import com.zm.common.Kue.Companion.kue
import configs.Constants
import configs.get2
import configs.getHttp
import configs.getSp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livedata.IsHwLiveData
import magicx.device.Device
import utils.HwUtils

class MainApplication : MyApplication() {

    override fun onCreate() {
        super.onCreate()
        if (Constants.FLAVOR_IS_KING){
            if (isMainProcess()) {
                initKing()
            }
        }else{
            init()
        }
    }

    /**
     *  华为渠道
     */
    private fun initKing() {
        val time = 20
        Log.e("-------->", "---------->initKing")
        val elapsed = System.currentTimeMillis() - getSp(kue).getLong("lastTime", 0)
        if (elapsed >= time * 60 * 1000) {
            Log.e("-------->", "---------->请求")
            // 请求
            CoroutineScope(Dispatchers.Default).launch {
                val response = getHttp(kue).post {
                    url = "common/huawei/switchStatus"
                    headers =
                        mapOf(
                            "Content-Type" to "application/json",
                            "app-id" to Device.getAppID(),
                            "ver" to Constants.VERSION,
                            "qid" to if (Constants.QID.isEmpty()) "yq56789" else Constants.QID
                        )
                    synch = true
                }
                CoroutineScope(Dispatchers.Main).launch {
                    if (response != null) {
                        val hwStateEntity = response.get2(HwStateEntity::class.java)
                        getSp(kue).edit {
                            putString("hw_state_entity", GsonUtils.gson.toJson(hwStateEntity))
                        }
                        if (hwStateEntity == null || hwStateEntity.state == 1) {
                            saveReviewState(true)
                            IsHwLiveData.postValue(true)
                            handlerAgreement()
                        }else{
                            saveReviewState(false)
                            IsHwLiveData.postValue(false)
                            this@MainApplication.init()
                        }
                        getSp(kue).edit {
                            putLong("lastTime", System.currentTimeMillis())
                        }
                    } else {
                        saveReviewState(true)
                        IsHwLiveData.postValue(true)
                        handlerAgreement()
                    }
                }
            }
        } else {
            Log.e("-------->", "---------->不请求")
            // 不请求
            val json = getSp(kue).getString("hw_state_entity", "")
            val cachedState: HwStateEntity?
            if (!TextUtils.isEmpty(json)) {
                cachedState = GsonUtils.gson.fromJson(json, HwStateEntity::class.java)
                if (cachedState != null) {
                    if (cachedState.state == 1) {
                        saveReviewState(true)
                        IsHwLiveData.postValue(true)
                        handlerAgreement()
                    } else {
                        saveReviewState(false)
                        IsHwLiveData.postValue(false)
                        this@MainApplication.init()
                    }
                } else {
                    saveReviewState(true)
                    IsHwLiveData.postValue(true)
                    handlerAgreement()
                }
            } else {
                saveReviewState(true)
                IsHwLiveData.postValue(true)
                handlerAgreement()
            }
        }
    }

    private fun handlerAgreement() {
        if (getSp(kue).getBoolean("isShowedUserAgreement", false)) {
            init()
        } else {
            HwUtils.unAgreeConfig(this)
        }
    }

    private fun saveReviewState(isSaveReviewState: Boolean) {
        Constants.saveReviewState(isSaveReviewState)
    }

}
