/*
 * Notification helper made through its nested Builder, which wraps a NotificationCompat.Builder,
 * registers the channel up front and hands that builder and an optional RemoteViews to the
 * product. notify builds a fresh Notification from the shared builder on each call.
 * updateNotification changes the banner view in place, then posts again under the same id, which
 * replaces the earlier notification.
 */
package component

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.zm.libSettings.R

/**
 * A notification on its own channel (created on O and later); setContent() shows the banner
 * layout noti_banner, whose image updateNotification fills in.
 */
class NotificationApiCompat private constructor(
    private val manager: NotificationManager,
    private val builder: NotificationCompat.Builder,
    private val content: RemoteViews?
) {

    fun notify(id: Int) {
        manager.notify(id, builder.build())
    }

    /** Puts [bitmap] into the banner and posts the notification under [id]. */
    fun updateNotification(id: Int, bitmap: Bitmap?) {
        // content is null unless Builder.setContent ran before builder(), and in that case only
        // the post happens and the bitmap is dropped.
        content?.setImageViewBitmap(R.id.bannerImage, bitmap)
        notify(id)
    }

    class Builder(
        private val context: Context,
        private val manager: NotificationManager,
        channelId: String,
        channelName: String,
        icon: Int
    ) {
        private val builder = NotificationCompat.Builder(context, channelId).setSmallIcon(icon)
        private var content: RemoteViews? = null

        /**
         * Runs when the Builder is made, so the channel exists before any notify, while below O
         * the channel id is only handed to the compat builder.
         */
        init {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(
                    NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
                )
            }
        }

        /**
         * Each setter returns this Builder through apply so calls chain, but setContent after
         * builder() does not reach the made object's content, while the other setters still change
         * the shared compat builder.
         */
        fun setContentTitle(title: CharSequence) = apply { builder.setContentTitle(title) }

        fun setContentText(text: CharSequence) = apply { builder.setContentText(text) }

        fun setContentIntent(intent: PendingIntent) = apply { builder.setContentIntent(intent) }

        fun setAutoCancel(autoCancel: Boolean) = apply { builder.setAutoCancel(autoCancel) }

        fun setCategory() = apply { builder.setCategory(Notification.CATEGORY_RECOMMENDATION) }

        fun setTicker(ticker: CharSequence) = apply { builder.setTicker(ticker) }

        fun setOngoing(ongoing: Boolean) = apply { builder.setOngoing(ongoing) }

        /**
         * The compat priority only counts below O, and on newer devices the channel's low
         * importance applies instead.
         */
        fun setPriority(priority: Int) = apply { builder.priority = priority }

        fun setColor() = apply { builder.color = ContextCompat.getColor(context, R.color.colorPrimary) }

        fun setOnlyAlertOnce(onlyAlertOnce: Boolean) = apply { builder.setOnlyAlertOnce(onlyAlertOnce) }

        fun setContent() = apply {
            // The RemoteViews is kept so that updateNotification can later change its bannerImage.
            content = RemoteViews(context.packageName, R.layout.noti_banner).also {
                builder.setCustomContentView(it)
            }
        }

        fun builder() = NotificationApiCompat(manager, builder, content)
    }
}
