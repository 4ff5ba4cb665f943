/*
 * Exposes the feedback list to observers. The repository is built around the same MutableLiveData
 * that liveData returns, so anything the repository writes there reaches observers.
 */
package com.ys.module.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ys.module.mine.model.FeedBackListEntity
import com.ys.module.mine.repository.FeedBackListRepository

class FeedBackListViewModel : ViewModel() {
    private val feedBackList = MutableLiveData<FeedBackListEntity>()
    private val repository = FeedBackListRepository(feedBackList)
    val liveData: MutableLiveData<FeedBackListEntity>
        get() = feedBackList

    /**
     * Returns nothing; results arrive only through liveData.
     */
    fun getList() {
        repository.getList()
    }
}
