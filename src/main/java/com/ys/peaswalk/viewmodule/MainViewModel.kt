/*
 * Every call goes through request(). The repository call runs on Dispatchers.IO inside
 * viewModelScope, and its result is then handed to a block on the main thread, so LiveData value
 * assignments there are allowed. Box info, rewards and active days drop null results, while tabs
 * and tasks publish null as is. Jobs are cancelled with the ViewModel, so a cleared model never
 * runs its block.
 */
package com.ys.peaswalk.viewmodule

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ys.peaswalk.data.ActiveDayEntity
import com.ys.peaswalk.data.NavTabEntity
import com.ys.peaswalk.data.ReceiveRewardEntity
import com.ys.peaswalk.repository.MainRepository
import com.zm.common.util.ToastUtils
import com.zm.module.walk.repository.WalkRepository
import data.BoxInfoEntity
import data.CircleInfo
import data.TaskEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The main screen's data: tabs, tasks, box, withdraw and rewards. Requests run on IO, answers
 * reach the live data and the blocks on the main thread.
 */
class MainViewModel : ViewModel() {

    private val navTabLiveData = MutableLiveData<List<NavTabEntity>?>()
    private val tasksLiveData = MutableLiveData<List<TaskEntity>?>()
    val boxinfoLiveData = MutableLiveData<BoxInfoEntity>()
    val receiveRewardLiveData = MutableLiveData<ReceiveRewardEntity>()
    // the amount (元) withdrawn
    val withdrawSucLiveData = MutableLiveData<Int>()

    private val tokenTrigger = MutableLiveData<Int>()
    /**
     * switchMap calls MainRepository.getToken() for each trigger value, and only while
     * tokenLiveData is observed. Without an observer, the latest trigger starts a request once one
     * attaches.
     */
    val tokenLiveData: LiveData<Boolean> = Transformations.switchMap(tokenTrigger) { MainRepository.getToken() }

    fun getNavTabLiveData(): LiveData<List<NavTabEntity>?> = navTabLiveData

    fun getTasksLiveData(): LiveData<List<TaskEntity>?> = tasksLiveData

    private fun <T> request(call: () -> T, block: (T) -> Unit) {
        viewModelScope.launch {
            block(withContext(Dispatchers.IO) { call() })
        }
    }

    fun getNavTabs() = request({ MainRepository.getNavTabs() }) { navTabLiveData.value = it }

    fun getTasks() = request({ WalkRepository.getTasks() }) { tasksLiveData.value = it }

    fun userActiveDay(block: (ActiveDayEntity) -> Unit) =
        request({ MainRepository.userActiveDay() }) { it?.let(block) }

    fun getBoxInfo() = request({ MainRepository.getBoxInfo() }) { it?.let { info -> boxinfoLiveData.value = info } }

    /**
     * The toast callback runs inside the IO block, on whatever thread the repository calls it
     * from.
     */
    fun receiveReward(index: Int) = request({ MainRepository.receiveReward(index) { ToastUtils.toast(it) } }) {
        it?.let { reward -> receiveRewardLiveData.value = reward }
    }

    fun redCoinWithdraw(activity: Activity, amount: Int) =
        request({ MainRepository.redCoinWithdraw(amount) { ToastUtils.toast(it, activity = activity) } }) {
            // Publishes the requested amount, not a server figure, and only when the repository
            // returns true.
            if (it) withdrawSucLiveData.value = amount
        }

    /**
     * The block also receives null results unchanged, unlike the LiveData setters above.
     */
    fun cirReward(isAll: Boolean, block: (CircleInfo?) -> Unit) = request({ MainRepository.cirReward(isAll) }, block)

    fun receiveTaskRewards(isAll: Boolean, taskId: Int, block: (CircleInfo?) -> Unit) =
        request({ MainRepository.receiveTaskRewards(isAll, taskId) }, block)

    fun initPush() = MainRepository.uploadCID()

    /**
     * postValue lets this be called from any thread. Several posts made before the main thread
     * runs may merge into one trigger.
     */
    fun getToken() = tokenTrigger.postValue(1)
}
