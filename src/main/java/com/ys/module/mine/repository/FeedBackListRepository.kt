/*
 * Sends feedback requests through the app's http client and reports the results through LiveData.
 * getList posts the parsed list into the LiveData given at construction. send posts its result
 * into the caller's LiveData and, on success, calls getList, so observers of the list see the new
 * message without asking for it. postValue works from any thread.
 */
package com.ys.module.mine.repository

import androidx.lifecycle.MutableLiveData
import com.ys.module.mine.model.FeedBackListEntity
import com.zm.common.Kue
import configs.errorCode
import configs.get
import configs.http
import data.BaseEntity

class FeedBackListRepository(private val liveData: MutableLiveData<FeedBackListEntity>) {

    // 反馈列表
    fun getList() {
        Kue.kue.http
            .post {
                baseURL = "https://test-api.example/"
                url = "common/feedback/list"
                then {
                    // A non-zero error code leaves the list as it was and posts nothing.
                    if (it.errorCode == 0) {
                        liveData.postValue(it.get(FeedBackListEntity::class.java))
                    }
                }
            }
    }

    // 发送反馈, 成功后刷新列表
    fun send(content: String, imgUrl: String, result: MutableLiveData<BaseEntity>) {
        Kue.kue.http
            .post {
                baseURL = "https://test-api.example/"
                url = "common/feedback/send"
                data = mapOf("content" to content, "img_url" to imgUrl)
                then {
                    val entity = it.get(BaseEntity::class.java)
                    // The result is posted before the refresh, so the caller sees it even if the
                    // list request then fails.
                    result.postValue(entity)
                    if (entity.errorCode == 0) getList()
                }
                catch {
                    // A failed request becomes errorCode -1, so the caller's observer handles it
                    // the same way as a server error.
                    result.postValue(BaseEntity().apply { errorCode = -1; errorMessage = "网络错误" })
                }
            }
    }
}
