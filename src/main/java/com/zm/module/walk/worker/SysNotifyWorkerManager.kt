/*
 * Schedules timed system notifications with AlarmManager. initWorker fetches the notification list
 * in a background coroutine and hands each entry to initAlarmManager. That method turns the
 * entry's time strings into today's start and end timestamps, wraps each in a broadcast to
 * SysNotifyReceiver with an isStart flag and the entry as JSON, and registers exact wake-up alarms
 * through addAlarm.
 */
package com.zm.module.walk.worker

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.SysNotifyReceiver
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.utils.AppUtils
import com.zm.common.BaseApplication
import data.SysNotifyEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import repository.SysNotifyRepository

/**
 * 系统通知，通过alarmmanager定时启动
 */
class SysNotifyWorkerManager(val context: Context) {
    /**
     * Time of the last accepted initWorker call; any call within 500 ms of it returns without
     * fetching.
     */
    private var mLastClickTime = 0L
    /**
     * Request-code bases: adding show_id keeps each entry's start and end PendingIntents apart,
     * e.g. show_id 5 gives 2005 and 3005, and FLAG_CANCEL_CURRENT replaces an earlier intent with
     * the same code.
     */
    private val NOTIFY_ID_START = 2000
    private val NOTIFY_ID_END = 3000

    fun initWorker() {
        //双击或多次点击
        if (System.currentTimeMillis() - mLastClickTime < 500) {
            return
        }
        mLastClickTime = System.currentTimeMillis()

        GlobalScope.launch {
            //获取系统通知列表，逐条设置定时
            val res = SysNotifyRepository.getSysNotify()
            res?.forEach {
                initAlarmManager(it)
            }
        }
    }


    /**
     * 根据AlarmManager实现定时任务
     */
    private fun initAlarmManager(entity: SysNotifyEntity?) {
        var calendar = Calendar.getInstance()
        var day = calendar[Calendar.DAY_OF_MONTH]
        var month = calendar[Calendar.MONTH] + 1
        var year = calendar[Calendar.YEAR]

        var dateString = "$year-$month-$day"
        var startIntent = Intent(context, SysNotifyReceiver::class.java)
        startIntent.putExtra("isStart", true)
        startIntent.putExtra("entity", Gson().toJson(entity))
        var startPendingIntent = PendingIntent.getBroadcast(AppUtils.getApp(), NOTIFY_ID_START + (entity?.show_id?:0), startIntent, PendingIntent.FLAG_CANCEL_CURRENT)

        // Month and day are built unpadded, matching the single-letter M and d; the entry's time
        // strings must follow HH:mm:ss.
        var format = SimpleDateFormat("yyyy-M-d HH:mm:ss")

        var startDateTimeString = dateString + " " + entity?.show_start_time
        var startDateTime = format.parse(startDateTimeString)
        var startTime = startDateTime.time

        var endIntent= Intent(context, SysNotifyReceiver::class.java)
        endIntent.putExtra("isStart", false)
        // Cleared only after the start intent was serialized, so only the start broadcast carries
        // the background image.
        entity?.background_img = ""
        endIntent.putExtra("entity", Gson().toJson(entity))
        var endPendingIntent = PendingIntent.getBroadcast(BaseApplication.getApp(), NOTIFY_ID_END + (entity?.show_id?:0), endIntent, PendingIntent.FLAG_CANCEL_CURRENT)

        var endDateTimeString = dateString + " " + entity?.show_end_time
        var endDateTime = format.parse(endDateTimeString)
        var endTime = endDateTime.time



        //开始时间不早于结束时间
        if(startTime >= endTime) return

        //开始小于现在，结束大于现在，立即启动
        val now = System.currentTimeMillis()
        // A window already under way gets its start alarm now, e.g. 09:00 to 18:00 checked at
        // 10:00 starts at 10:00.
        if(startTime <= now && endTime >= now) {
            startTime = System.currentTimeMillis()
        }

        //结束时间已过，今天不再设置
        if(endTime < now) return

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        addAlarm(alarmManager, startTime, startPendingIntent)
        addAlarm(alarmManager, endTime, endPendingIntent)
    }

    private fun addAlarm(alarmManager: AlarmManager?, atTime: Long, pendingIntent: PendingIntent) {
        // Below API 23 setExact is used; from API 23 setExactAndAllowWhileIdle also lets the alarm
        // fire while the device is idle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager?.setExact(AlarmManager.RTC_WAKEUP, atTime, pendingIntent)
        } else  {
            alarmManager?.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atTime, pendingIntent)
        }
    }

}
