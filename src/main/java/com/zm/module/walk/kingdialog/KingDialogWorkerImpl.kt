/*
 * Schedules promotional dialogs from a list of entries. The pending entries are polled first after
 * 200 ms and then every 5 s, and each tick hands at most one eligible entry to the collector,
 * which shows it only if the checker agrees. Time windows are compared as seconds since local
 * midnight, so start and end times act as daily clock times. Each shown entry is marked in
 * preferences under a per-day key, and pick drops entries already marked that day. loadNewTask
 * cancels the previous job before starting a new one.
 */
package com.zm.module.walk.kingdialog

import androidx.core.content.edit
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.common.util.DialogPool
import com.zm.common.util.DialogPoolManager
import com.zm.common.util.LogUtils
import com.zm.module.walk.data.KingDialogEntity
import configs.Constants
import configs.getYkDialog
import datareport.BigDataReportV2Help
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import utils.RateUtil

class KingDialogWorkerImpl : IKingDialogWorker {
    private var taskJob: Job? = null
    /**
     * When false, the loop still sleeps and ticks but skips picking, so nothing is emitted until
     * resume sets it back.
     */
    private var polling = false
    /**
     * Entries still waiting to be shown. They are removed once shown or once found already shown
     * today, and the polling loop ends when the list is empty.
     */
    private var waitTask = mutableListOf<KingDialogEntity>()
    /**
     * Created in loadNewTask before the job is launched, so the collector never reaches check
     * uninitialised.
     */
    private lateinit var checker: KingDialogChecker
    /**
     * Parses start_time and end_time strings as 24-hour clock times.
     */
    private val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

    override fun pause() {
        polling = false
    }

    override fun resume() {
        polling = true
    }

    override fun cancel() {
        taskJob?.cancel()
        YunDialogActionDispatcher.INSTANCE.clear()
    }

    override fun loadNewTask(data: List<KingDialogEntity>, hostFragment: BaseFragment) {
        // Stops any earlier polling job and clears pending dispatcher actions before the task list
        // is replaced.
        cancel()
        if (data.isEmpty()) {
            LogUtils.tag(TAG).i("KingDialogWorkerImpl KingDialogEntity data can not empty")
            return
        }
        val filter =
            data.filter {
                // Keeps entries not yet received whose end time is still ahead today. For example,
                // at 14:00 (50400 s) an entry ending 13:30:00 (48600 s) is dropped, while one
                // starting later today is kept and waits for its window.
                it.is_receive == 0 && currentTime() < translateToSecond(it.end_time)
            }
        if (filter.isEmpty()) {
            LogUtils.tag(TAG)
                .i("KingDialogWorkerImpl filter not have any it.is_receive == 0 or currentTime < end time")
            return
        }
        waitTask = filter.toMutableList()
        polling = true
        // Resets the interval so the first poll of a new task list comes after 200 ms rather than
        // 5 s.
        intervalTime = FIRST_INTERVAL_TIME
        checker = KingDialogChecker(hostFragment)
        taskJob =
            MainScope().launch {
                pollingAndPickFlow().collect {
                    LogUtils.tag(TAG).i("flow collect thread=${Thread.currentThread().name}")
                    // When the checker refuses, the entry stays in waitTask and can be picked
                    // again on a later tick.
                    if (checker.check()) {
                        waitTask.remove(it)
                        // Marks the entry as shown today before showing it, so later picks skip
                        // it.
                        getYkDialog(Kue.kue).edit {
                            putBoolean(makeTag(it), true)
                        }
                        show(hostFragment, it)
                    }
                }
            }
    }

    // Polls the pending entries until the scope is cancelled or nothing is left to show.
    private suspend fun pollingAndPickFlow(): Flow<KingDialogEntity> =
        flow<KingDialogEntity> {
            withContext(Dispatchers.IO) {
                while (isActive && waitTask.isNotEmpty()) {
                    delay(intervalTime)
                    // Only the first sleep uses 200 ms; every later tick waits 5000 ms.
                    if (intervalTime == FIRST_INTERVAL_TIME) {
                        intervalTime = NORMAL_INTERVAL_TIME
                    }
                    if (polling) {
                        // Picking runs on the main thread, the same thread the collector uses when
                        // it removes entries.
                        withContext(Dispatchers.Main) {
                            pick(waitTask)?.let {
                                LogUtils.tag(TAG).i("pollingAndPick emit=$it thread=${Thread.currentThread().name}")
                                emit(it)
                            }
                        }
                    }
                }
            }
        }

    // Returns the earliest-ending entry inside its time window that was not shown today and passes the probability roll.
    private fun pick(data: List<KingDialogEntity>): KingDialogEntity? {
        val currentTimeSecond = currentTime()
        val pick =
            data.filter {
                val endTime = translateToSecond(it.end_time)
                val startTime: Int = translateToSecond(it.start_time)
                // Inclusive at both ends, so a 10:00:00–12:00:00 window qualifies at exactly 36000
                // s and at 43200 s.
                startTime <= currentTimeSecond && endTime >= currentTimeSecond
            }.sortedBy {
                translateToSecond(it.end_time)
            }
        LogUtils.tag(TAG).i("pick 剩余size=${waitTask.size} 满足时间条件szie=${pick.size}  thread=${Thread.currentThread().name}")
        return pick.firstOrNull {
            val show = getYkDialog(Kue.kue).getBoolean(makeTag(it), false)
            LogUtils.tag(TAG).i("pick 当天是否已显示show =$show  it=$it  thread=${Thread.currentThread().name}")
            if (show) {
                // Drops an entry already shown today so later ticks stop considering it.
                waitTask.remove(it)
                return@firstOrNull false
            }
            val rateShow =
                when (it.dialog_probability) {
                    0 -> false
                    100 -> true
                    in 1..99 -> RateUtil.calculation(it.dialog_probability)
                    else -> false
                }
            LogUtils.tag(TAG).i("pick 计算显示概率后 rateShow =$rateShow  it=$it thread=${Thread.currentThread().name}")
            return@firstOrNull rateShow
        }
    }

    private fun show(
        hostFragment: BaseFragment,
        dialogConfig: KingDialogEntity,
    ) {
        LogUtils.tag(TAG).i("show $dialogConfig thread=${Thread.currentThread().name}")
        KingDialog.newInstance(dialogConfig.dialog_img).also {
            // Back press and touches outside the dialog do not dismiss it.
            it.isCancelable = false
            it.onDialogShow = {
                reportBigData("campaign_pop_show", dialogConfig)
                BigDataReportV2Help.reportKingEvent("s", dialogConfig.flag)
            }
            it.onClickClose = {
                if (RateUtil.calculation(dialogConfig.close_rate)) {
                    LogUtils.tag(TAG).i("show  触发误点 ：${dialogConfig.close_rate}")
                    YunDialogActionDispatcher.INSTANCE.dispatcher(hostFragment, dialogConfig)
                }
            }

            it.onClickRootView = {
                reportBigData("campaign_pop_click", dialogConfig)
                BigDataReportV2Help.reportKingEvent("c", dialogConfig.flag)
                YunDialogActionDispatcher.INSTANCE.dispatcher(hostFragment, dialogConfig)
            }
            // Queued in the "main" pool at priority 100 instead of being shown directly, so the
            // pool decides when it appears.
            DialogPoolManager.create("main").put(
                DialogPool.PriorityDialog(
                    it,
                    TAG,
                    hostFragment.childFragmentManager,
                    100,
                ),
            )
        }
    }

    /**
     * The key holds the year, the day of year and UID, so each flag is marked shown at most once
     * per user per day. The next day, or the same day a year later, produces a new key.
     */
    private fun makeTag(entity: KingDialogEntity) = "kingdialog_${entity.flag}_${Calendar.getInstance().run { "${get(Calendar.YEAR)}_${get(Calendar.DAY_OF_YEAR)}" }}_${Constants.UID}_showed"

    private fun currentTime(): Int {
        Calendar.getInstance().apply {
            // Seconds since local midnight; for example, 14:05:30 gives 50400 + 300 + 30 = 50730.
            return get(Calendar.HOUR_OF_DAY) * 60 * 60 + get(Calendar.MINUTE) * 60 + get(Calendar.SECOND)
        }
    }

    private fun translateToSecond(endTime: String): Int =
        Calendar.getInstance().apply {
            // Only the hour, minute and second of the parsed value are used, so the result can be
            // compared directly with currentTime.
            time = simpleDateFormat.parse(endTime)
        }.run {
            get(Calendar.HOUR_OF_DAY) * 60 * 60 + get(Calendar.MINUTE) * 60 + get(Calendar.SECOND)
        }

    val TAG = "KingDialogWorkerImpl"

    val FIRST_INTERVAL_TIME = 200L
    val NORMAL_INTERVAL_TIME = 5000L
    /**
     * Shared between loadNewTask and the polling loop; each new load resets it to the first
     * interval.
     */
    var intervalTime = FIRST_INTERVAL_TIME

    private fun reportBigData(
        act: String,
        config: KingDialogEntity,
    ) = Unit
}
