/*
 * Turns broadcasts into notifications and, on their taps, into app launches, with every intent
 * targeting this same receiver. A broadcast with an "entity" JSON but no "router_push" posts an
 * ongoing notification. Its PendingIntent sends the tap back here with "router_push" set. That tap
 * path reports the read, may add reward query parameters to the router, stores the result in the
 * shared PUSH_DELAY_ROUTER and starts the main activity. Notifications with a background image are
 * only posted by updateNotification, once a coroutine has tried to download the image.
 */
package app

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import com.google.gson.Gson
import com.zm.common.BaseApplication
import com.zm.libSettings.R
import component.NotificationApiCompat
import configs.APP_MAIN
import data.SysNotifyEntity
import helpers.BigDataReportHelper
import java.net.URL
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import repository.SysNotifyRepository

class SysNotifyReceiver : BroadcastReceiver() {

    private val STEP_CHANNEL_ID = "stepChannelId"
    /**
     * Every PendingIntent here uses this request code and a component-only Intent with
     * FLAG_UPDATE_CURRENT, so each new one matches and overwrites the extras of the one before it.
     * A tap on any shown notification therefore delivers the extras that were set most recently.
     */
    private val BROADCAST_REQUEST_CODE = 400// PendingIntent.getBroadcast的requestCode

    companion object {
        /**
         * Written only on the tap path of onReceive, before the main activity starts. It holds the
         * router, plus reward parameters when the entity has coins and its id was not handled
         * before.
         */
        var PUSH_DELAY_ROUTER = ""
        /**
         * Ids of entities whose tap has already been handled in this process. A repeated tap on
         * the same id stores the router without reward parameters. The list lives only in memory,
         * so it is empty again in a new process.
         */
        private val clickedList = ArrayList<Int>()
    }

    override fun onReceive(context: Context, intent: Intent) {
        var context = BaseApplication.app
        var notifyId = 0
        var notifyShowId = 0
        // Both ids default to 0 when their extras are missing.
        if (intent.hasExtra("showId")) {
            notifyShowId = intent.getIntExtra("showId", 0)//展示id
        }
        if (intent.hasExtra("notifyId")) {
            notifyId = intent.getIntExtra("notifyId", 0)//红包id
        }

        // 仅有entity时展示通知
        if(!intent.hasExtra("router_push")&&intent.hasExtra("entity")){
            var entityStr = intent.getStringExtra("entity")
            var gson = Gson()
            var entity = gson.fromJson(entityStr, SysNotifyEntity::class.java)
            notifyShowId = entity.show_id?.toInt() ?: 0
            initNotification(notifyId,notifyShowId,entityStr)
        }

        // Tap path for an image notification, whose PendingIntent carries both "entity" and
        // "router_push".
        if (intent.hasExtra("router_push") && intent.hasExtra("entity")) {

            val push_delay_router = intent.getStringExtra("router_push")
            var entityStr = intent.getStringExtra("entity")
            var gson = Gson()
            var entity = gson.fromJson(entityStr, SysNotifyEntity::class.java)
            // The read is reported on every tap, repeats included, before the duplicate check.
            SysNotifyRepository.readSysNotify(entity.id, entity.show_id, entity.ad_type)
            if (!clickedList.contains(entity.id)) {
                entity.id?.let { clickedList.add(it) }
                // A null coin counts as 0, so no reward parameters are added.
                if ((entity.coin ?: 0) > 0) {
                    var params = ""
                    // For a router holding "url_str", params is the text after its first "?". If
                    // there is no "?", indexOf gives -1 and substring(0) returns the whole router.
                    // The check then looks for a "?" inside that remainder. For example,
                    // "page?url_str=h5?a=1" gives params "url_str=h5?a=1", so the values are
                    // appended with "&".
                    if (push_delay_router!!.contains("url_str")) {
                        try {
                            val indexOf = push_delay_router.indexOf("?")
                            params = push_delay_router.substring(indexOf + 1)
                        } catch (e: Exception) {

                        }
                        if (params.isNotEmpty() && params.contains("?")) {
                            PUSH_DELAY_ROUTER =
                                push_delay_router + "&coin_int=" + entity.coin + "&adtype_int=" + entity.ad_type + "&notify_id_int=" + entity.id+"&notify_show_id_int="+entity.show_id
                        } else {
                            PUSH_DELAY_ROUTER =
                                push_delay_router + "?coin_int=" + entity.coin + "&adtype_int=" + entity.ad_type + "&notify_id_int=" + entity.id+"&notify_show_id_int="+entity.show_id
                        }
                    } else {
                        // Example: router "main?tab=1", coin 5, ad_type 2, id 7, show_id 9 gives
                        // "main?tab=1&coin_int=5&adtype_int=2&notify_id_int=7&notify_show_id_int=9".
                        // Without a "?", the first separator is "?" instead.
                        if (push_delay_router.contains("?")) {
                            // 带有参数
                            PUSH_DELAY_ROUTER =
                                push_delay_router + "&coin_int=" + entity.coin + "&adtype_int=" + entity.ad_type + "&notify_id_int=" + entity.id+"&notify_show_id_int="+entity.show_id
                        } else {
                            // 没有参数
                            PUSH_DELAY_ROUTER =
                                push_delay_router + "?coin_int=" + entity.coin + "&adtype_int=" + entity.ad_type + "&notify_id_int=" + entity.id+"&notify_show_id_int="+entity.show_id
                        }

                    }
                } else {
                    PUSH_DELAY_ROUTER = push_delay_router!!

                }
            } else {
                PUSH_DELAY_ROUTER = push_delay_router!!

            }
            // "isKeepLive" defaults to false when absent, and then the click event also carries
            // the show id.
            var isKeepAliveClick = intent.getBooleanExtra("isKeepLive", false)

            if(isKeepAliveClick){
                BigDataReportHelper.onEvent(
                    "user_action",
                    listOf("null","keep_alive_click","null","null")
                )
            }else{
                BigDataReportHelper.onEvent(
                    "user_action",
                    listOf("null","redbag_notice_click","null","null",notifyShowId.toString())
                )
            }
            // The context is the application context, not an activity, so FLAG_ACTIVITY_NEW_TASK
            // is required to start an activity from it. Class.forName throws if that class is not
            // present.
            val mIntent = Intent(
                context,
                Class.forName("com.ys.peaswalk.MainActivity")
            )
            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(mIntent)
        } else if (intent.hasExtra("router_push")) {
            val mIntent = Intent(
                context,
                Class.forName("com.ys.peaswalk.MainActivity")
            )
            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(mIntent)
            BigDataReportHelper.onEvent(
                "user_action",
                listOf("null","keep_alive_click","null","null")
            )
        }
    }


    /**
     * Parses the entity JSON again and picks one of two layouts. With no background image, a
     * fixed-text notification is posted at once. Otherwise a custom-content notification is built,
     * and posting it is left to updateNotification.
     */
    private fun initNotification(
        notifyId: Int,
        notifyShowId: Int,
        entityStr: String?) {

        // A null entity string posts nothing.
        if(null==entityStr){
            return
        }

        val gson = Gson()
        val entity = gson.fromJson(entityStr, SysNotifyEntity::class.java)

        //TODO 各种推送要区分booleanExtra("isKeepLive",false)
        val imgUrl = entity.background_img
        val path = entity.h5_url// 路由链接
        val appContext = BaseApplication.app
        val nm = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Both layouts share this fixed id, so each new notification replaces the one shown before
        // it. The notifyId parameter only travels on in the tap extras.
        val mNotifyId = 2005
        if (imgUrl.isNullOrEmpty()) {

            // keep_alive_show 保活进程-推送通知后台展示
            BigDataReportHelper.onEvent("user_action", listOf("null","keep_alive_show","null","null"))
            var contentIntent: PendingIntent? = null
            var mIntent: Intent?
            try {
                // This tap intent has no "entity" extra, so the tap lands in the router-only
                // branch of onReceive.
                mIntent = Intent(appContext, SysNotifyReceiver::class.java)
                mIntent.putExtra("router_push", APP_MAIN)
                mIntent.putExtra("notifyId",notifyId)
                mIntent.putExtra("showId",notifyShowId)
                mIntent.putExtra("isKeepLive",true)
                contentIntent =
                    PendingIntent.getBroadcast(
                        appContext,
                        BROADCAST_REQUEST_CODE,
                        mIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
            } catch (e: Exception) {
                // The fallback keeps contentIntent non-null for the !! below. Its empty Intent
                // names no receiver.
                contentIntent =
                    PendingIntent.getBroadcast(
                        appContext,
                        BROADCAST_REQUEST_CODE,
                        Intent(),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
            }

            // Ongoing, not auto-cancelled, minimum priority and alert-once. It is posted directly
            // with notify, unlike the image layout.
            val builder = NotificationApiCompat.Builder(
                appContext,
                nm,
                "kxyd_channel_red",
                appContext.getString(R.string.app_name),
                R.mipmap.push
            ).setContentTitle("点我领福利~~~")
                .setContentText("热门活动等待你的参与，参与即送金币~")
                .setContentIntent(contentIntent!!)
                .setAutoCancel(false)
                .setCategory()
                .setTicker(appContext.getString(R.string.app_name))
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MIN)
                .setColor()
                .setOnlyAlertOnce(true)
                .builder()
            builder.notify(mNotifyId)
        } else {

            BigDataReportHelper.onEvent("user_action", listOf("null","redbag_notice_show","null","null",notifyShowId.toString()))

            var contentIntent: PendingIntent? = null
            var mIntent: Intent?
            try {
                // This tap intent carries the entity JSON and its h5_url as the router, so the tap
                // goes through the reward branch of onReceive.
                mIntent = Intent(appContext, SysNotifyReceiver::class.java)
                mIntent.putExtra("entity", entityStr)
                mIntent.putExtra("router_push", path)
                mIntent.putExtra("notifyId",notifyId)
                mIntent.putExtra("showId",notifyShowId)
                contentIntent =
                    PendingIntent.getBroadcast(
                        appContext,
                        BROADCAST_REQUEST_CODE,
                        mIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
            } catch (e: Exception) {
                contentIntent =
                    PendingIntent.getBroadcast(
                        appContext,
                        BROADCAST_REQUEST_CODE,
                        Intent(),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
            }

            // The builder is not posted here. updateNotification posts it once the image download
            // has finished or failed.
            val builder = NotificationApiCompat.Builder(
                appContext,
                nm,
                "kxyd_channel_red",
                appContext.getString(R.string.app_name),
                R.mipmap.push
            ).setContentIntent(contentIntent!!)
                .setAutoCancel(false)
                .setContent()
                .setCategory()
                .setTicker(appContext.getString(R.string.app_name))
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MIN)
                .setColor()
                .setOnlyAlertOnce(true)
                .builder()


            updateNotification(appContext,mNotifyId, builder,imgUrl)
        }

    }

    private fun deleteNotificationChannel(notifyId: Int) {
        val appContext = BaseApplication.app
        val nm = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.deleteNotificationChannel(STEP_CHANNEL_ID + notifyId)
        } else {
            nm.cancel(notifyId)
        }

    }

    /**
     * The lock, held on this receiver instance, covers only the launch of the coroutine. The
     * download itself runs after the lock is released.
     */
    @Synchronized
    private fun updateNotification(
        context:Context,
        notifyId: Int,
        notificationApi: NotificationApiCompat?,
        imgUrl: String?) {

        if(null!=notificationApi){
            // The download runs off the caller's thread; on a failure the notification is posted
            // without the image.
            GlobalScope.launch {
                // A null or empty imgUrl posts nothing at all. initNotification only calls this
                // with a non-empty one.
                imgUrl?.let { url ->
                    try {
                        if (url.isNotEmpty()) {
                            val url = URL(imgUrl)
                            val conn = url.openConnection()
                            conn.connect()
                            val inputStream = conn.getInputStream()
                            // decodeStream returns null for data it cannot decode, and that null
                            // is passed on. use closes the stream even when decoding throws.
                            var bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                            // The bitmap can be null here, and the notification is still posted
                            // with it.
                            notificationApi.updateNotification(notifyId, bitmap)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The notification is still posted, without the image.
                        notificationApi.updateNotification(notifyId, null)
                    }
                }
            }
        }

    }

    /**
     * 激活切换到前台
     *
     */
    private fun moveTaskToFront(context: Context) {
        val appId = getMyAppId(context)
        if (appId > 0) {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.moveTaskToFront(appId, ActivityManager.MOVE_TASK_WITH_HOME)
        }
    }

    /**
     * 获取本app Id
     *
     * @param context
     * @return
     */
    private fun getMyAppId(context: Context): Int {
        var resultId = -1
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val taskInfoList = activityManager.getRunningTasks(Integer.MAX_VALUE)
        val size = taskInfoList.size
        for (i in 0 until size) {
            val componentName = taskInfoList[i].baseActivity
            if (componentName!!.packageName == BaseApplication.applicationId) {
                resultId = taskInfoList[i].id
                break
            }
        }
        return resultId
    }
}
