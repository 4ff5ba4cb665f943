/*
 * Drives the user account screens: login, WeChat binding, phone binding, logout, deletion, contact
 * QQ and fetching the current user. Most actions pass straight to one repository held in the
 * companion object, so all instances share it and the LiveEventBus "userInfo" channel. Fetched
 * user info goes through a trigger → switchMap → map chain. On each non-null result the map also
 * starts a coroutine that updates MineService, rewrites the local user table and sets
 * UserLiveData. Coroutines launched on this scope run on Main and are cancelled in onCleared.
 */
package com.ys.module.mine.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.ys.module.mine.repository.UserDatabaseHelper
import com.ys.module.mine.repository.UserInfoRepository
import com.ys.module.mine.service.MineService

import data.BaseEntity
import data.UserInfoEntity

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import livedata.UserLiveData

class UserInfoViewModel : ViewModel(), CoroutineScope {
    private val bindUserInfoLiveData = MutableLiveData<UserInfoEntity>()
    private var qqStr = MutableLiveData<String>()
    private val recordCountLiveData = MutableLiveData<Int>()
    private val bindPhoneLiveData = MutableLiveData<BaseEntity>()

    private var getUserTrigger = MutableLiveData<Int>()
    /**
     * The map lambda runs only while userInfoLiveData has an active observer, so the database sync
     * in updateUser happens only then.
     */
    private val userInfoLiveData: LiveData<UserInfoEntity> =
        Transformations.map(Transformations.switchMap(getUserTrigger) { repository.getUserInfo() }) {
            if (it != null) {
                launch {
                    updateUser(it)
                }
            }
            it
        }

    /**
     * Returns the shared bus channel, not the value held by userInfoLiveData.
     */
    val userInfoEntity
            get() = userInfo

    fun getUserInfoLiveData(): LiveData<UserInfoEntity> {
        return userInfoLiveData
    }

    fun getBindUserInfoLiveData(): MutableLiveData<UserInfoEntity> {
        return bindUserInfoLiveData
    }

    fun getBindPhoneLiveData(): MutableLiveData<BaseEntity> {
        return bindPhoneLiveData
    }

    val QQStr: LiveData<String>
        get() = qqStr

    companion object {

        private var userInfo: Observable<UserInfoEntity> = LiveEventBus.get("userInfo", UserInfoEntity::class.java)
        val repository = UserInfoRepository(userInfo)
        const val fail = 2
        const val loading = 0
        const val success = 1
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the others, such as a later updateUser.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob()+ Dispatchers.Main

    fun userLogin(phoneNumber: String, safeCode: String) {
        repository.phoneLogin(phoneNumber, safeCode)
    }

    fun sendCode(phoneNumber: String) {
        repository.sendCode(phoneNumber)
    }

    fun loginByWechat(code: String) {
        repository.loginByWechat(code)
    }

    fun bindWx(code: String, type: String) {
        repository.bindWechat(code, type)
    }

    fun bindPhone(phoneNumber: String, safeCode: String) {
        // Runs in GlobalScope on the default dispatcher, so postValue is needed and the work
        // outlives onCleared.
        GlobalScope.launch {
            bindPhoneLiveData.postValue(repository.bindPhoneNumber(phoneNumber, safeCode))
        }

    }

    fun getUserInfo() {
        // setValue emits even when the value is unchanged, so every call starts a fresh
        // repository.getUserInfo(). It must be called on the main thread.
        getUserTrigger.value = 0
    }

    fun initUser() {
        launch(Dispatchers.IO) {
            repository.initUser()
        }
    }

    fun initUserTemp(): Boolean {
         // Runs synchronously on the caller's thread.
         return repository.initUserTemp()
    }

    fun logOut() {
        repository.logOutToTourist()
    }

    fun userDelete() {
        repository.userDelete()
    }

    fun getContactQQ() {
        GlobalScope.launch {
            qqStr.postValue(repository.getContactQQ())
        }
    }

    override fun onCleared() {
        super.onCleared()
        cancel()
    }

    internal suspend fun updateUser(entity: UserInfoEntity) {
        MineService.changeStatus(entity)
        updateDb(entity)
        // This line runs back on Main after updateDb returns, so the direct value assignment
        // happens on the main thread.
        UserLiveData.value = loading
    }

    internal suspend fun updateDb(entity: UserInfoEntity) {
        withContext(Dispatchers.IO) {
            val database = UserDatabaseHelper.getInstance().getUserDatabase()
            val onlineUser = database.userInfoDao().getOnlineUser()
            // A different user is being stored, so drop the previous records
            if( onlineUser== null|| onlineUser.id != entity.id ){
                database.userInfoDao().deleteAll()
            }
            // Marks the inserted row as the online user that getOnlineUser finds on the next call.
            entity.online = 1
            database.userInfoDao().insert(entity)
        }
    }

}
