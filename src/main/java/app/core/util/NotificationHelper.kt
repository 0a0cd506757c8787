/*
 * Shows a high-priority notification with the given title and body, an expandable big-text style,
 * the default notification sound and auto-cancel on tap. It fills the caller's builder in place
 * before posting. On Android O and newer it first creates or updates the channel named by the
 * notification_channel string resource and assigns that channel to the builder.
 */
package app.core.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.wellanix.android.R

class NotificationHelper(val context: Context) {

    fun showNotification(builder: NotificationCompat.Builder, title: String, body: String, pendingIntent: PendingIntent) {
        val ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        builder.setContentTitle(title)
        builder.setContentText(body)
        builder.setSound(ringtone)
        builder.setAutoCancel(true)
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
        builder.setSmallIcon(R.drawable.ic_hni_color)
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
        builder.setContentIntent(pendingIntent)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Math.random() times 10, truncated, gives an id from 0 to 9. A new notification with the
        // same id replaces the one already shown.
        val notificationId = Math.random().times(10).toInt()

        val channelId = context.getString(R.string.notification_channel)
        // Channels exist only from API 26. Calling createNotificationChannel again with an
        // existing id does not create a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "yaumi", NotificationManager.IMPORTANCE_DEFAULT)
            channel.enableLights(true)
            channel.enableVibration(true)
            builder.setChannelId(channelId)

            notificationManager.createNotificationChannel(channel)
        }

        notificationManager.notify(notificationId, builder.build())
    }
}
