/*
 * Fetches a list of dialog entities from a server endpoint on the IO dispatcher, then passes it
 * with a host fragment to a worker that runs them. A lifecycle observer ties the worker to the
 * host, forwarding pause, resume and destroy as pause, resume and cancel. One instance is exposed
 * through a lazily created shared instance.
 */
package com.zm.module.walk.kingdialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.common.util.LogUtils
import com.zm.module.walk.data.KingDialogEntity
import configs.getArray
import configs.http
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KingDialogManager{

    companion object{

        val INSTANCE: KingDialogManager by lazy {
            KingDialogManager()
        }
    }

    private val TAG: String = "KingDialogManager"

    private val worker: IKingDialogWorker by lazy {
        KingDialogWorkerImpl()
    }

    /**
     * One observer object serves every host passed to load, so all hosts drive the same worker.
     */
    private val fragmentLifecycleObserver = object : LifecycleObserver{


        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onHostDestroy(){
            worker.cancel()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onHostPause(){
            worker.pause()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onHostResume(){
            worker.resume()
        }

    }

    fun load(host: BaseFragment) {

        MainScope().launch {

            val config = loadConfig()

            // Re-register so the observer is attached to the host only once
            host.lifecycle.removeObserver(fragmentLifecycleObserver)
            // This runs before the empty check, so the host's later lifecycle events reach the
            // worker even when nothing new loads.
            host.lifecycle.addObserver(fragmentLifecycleObserver)


            if (config.isEmpty()) return@launch

            worker.loadNewTask(config,host)

        }
    }


    /**
     * A null response or null parse result makes the withContext block return null, which the
     * elvis turns into an empty list.
     */
    private suspend fun loadConfig() : List<KingDialogEntity> = withContext(Dispatchers.IO){
        val response = Kue.kue.http.post {
            synch = true
            url = "walk/strategy_dialog/get_list"
        }
        LogUtils.tag(TAG).i("KingDialog loadConfig res=$response")
        response?.getArray(KingDialogEntity::class.java)
    } ?: emptyList()
}
