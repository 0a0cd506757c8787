/*
 * Turns data-only push messages into system notifications and passes refreshed push tokens to the
 * rest of the app. onMessageReceived reads title, body and image from the data map. It builds a
 * pending intent that reopens MainActivity with message_id and isbc in a bundle. When the image is
 * a web URL, it downloads and scales the picture and posts a big-picture notification on a channel
 * it creates itself. With no image, or when fetching or decoding fails, NotificationHelper posts
 * the notification instead, and onNewToken broadcasts each new token inside the process.
 */
package com.wellanix.android.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.util.Patterns
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.wellanix.android.R
import com.wellanix.android.ui.main.MainActivity
import app.core.util.NotificationHelper
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class HsisMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // Only the data map is read, so a message that carries only a notification payload stops
        // here and posts nothing.
        if (data.isNullOrEmpty()) return
        val b = Bundle()
        b.putString("message_id", remoteMessage.data["message_id"])
        b.putString("isbc", remoteMessage.data["isbc"])

        // The two ids travel inside a nested bundle under the "bundle" extra, so MainActivity must
        // read them from there and not from top-level extras.
        val intent = Intent(this, MainActivity::class.java).putExtra("bundle", b)
        println(remoteMessage)
        val title: String? = data["title"]
        val message: String? = data["body"]
        val image: String? = data["image"]

        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addNextIntent(intent)
        val helper = NotificationHelper(applicationContext)

        // A missing or empty body posts nothing, even when a title or image is present.
        if (message != null && message.isNotEmpty()) {
            // The current time truncated to Int gives each message its own request code, so
            // FLAG_UPDATE_CURRENT does not rewrite the extras of a pending intent still held by an
            // earlier notification.
            val requestCode = System.currentTimeMillis().toInt()
            // From API 31 a pending intent must declare its mutability, so FLAG_IMMUTABLE is added
            // there.
            val pendingIntent = if (Build.VERSION.SDK_INT >= 31) {
                stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)!!
            } else {
                stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT)!!
            }
            val context = helper.context
            val builder = NotificationCompat.Builder(context, context.getString(R.string.notification_channel))

            // The length check and URL pattern keep blank or plain-text values from being opened
            // as a connection; such values go to the helper's plain notification.
            if (image != null && image.length > 4 && Patterns.WEB_URL.matcher(image).matches()) {
                var bitmap: Bitmap? = null
                var connection: HttpURLConnection? = null
                var inputStream: InputStream? = null
                // The download runs synchronously, and Firebase delivers onMessageReceived off the
                // main thread, so blocking here does not freeze the UI.
                try {
                    val url = URL(image)
                    connection = url.openConnection() as HttpURLConnection
                    connection.doInput = true
                    connection.connect()
                    inputStream = connection.inputStream
                    if (inputStream != null) {
                        // A response that is not an image makes decodeStream return null, which
                        // becomes an IOException; the catch then leaves bitmap null and the helper
                        // path is taken.
                        bitmap = BitmapFactory.decodeStream(inputStream) ?: throw IOException("Response is not a decodable image")

                        // Scale to fit 500px while keeping the aspect ratio
                        val divider = bitmap.width.toFloat() / bitmap.height
                        // The longer side becomes 500 and the other keeps the ratio: 1000x500
                        // gives divider 2 and so 500x250, while 400x800 gives 0.5 and so 250x500;
                        // smaller images are enlarged the same way.
                        var w: Int = 500
                        var h: Int = 500
                        if (divider > 1) {
                            // coerceAtLeast(1) keeps a very wide or very tall image from giving a
                            // zero side, which createScaledBitmap rejects.
                            h = (500 / divider).toInt().coerceAtLeast(1)
                        } else {
                            w = (500 * divider).toInt().coerceAtLeast(1)
                        }
                        bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    // The stream and connection are released whether or not decoding succeeded,
                    // and a failure to close is only logged.
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    connection?.disconnect()
                }

                message.let {
                    if (bitmap != null) {
                        val style: NotificationCompat.BigPictureStyle = NotificationCompat.BigPictureStyle()
                        // The body may contain HTML, which is parsed to plain text for the
                        // expanded summary, while the collapsed content text below gets the raw
                        // string.
                        val big_content: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
                        } else {
                            Html.fromHtml(message)
                        }

                        style.setBigContentTitle(title)
                        style.setSummaryText(big_content.toString())
                        style.bigPicture(bitmap)

                        builder.setContentTitle(title)
                        builder.setContentText(message)
                        builder.setAutoCancel(true)
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                        builder.setSmallIcon(R.drawable.ic_hni_color)
                        builder.priority = NotificationCompat.PRIORITY_HIGH
                        builder.setStyle(style)
                        builder.setContentIntent(pendingIntent)

                        // Sound is set only when the device reports a default notification tone.
                        val defaultRingtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                        if (defaultRingtone != null) {
                            builder.setSound(defaultRingtone)
                        }

                        val manager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                        // The id is one of 0 to 9, so a new picture notification replaces any
                        // shown one that drew the same id.
                        val notificationId = (Math.random() * 10).toInt()
                        val channelName: String
                        val channelDescription: String

                        // On API 26 and up the builder's channel id is set to the same string
                        // resource it was created with, and the channel is registered before
                        // notify so the post has a channel to land on.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            channelName = context.getString(R.string.notification_channel)
                            channelDescription = context.getString(R.string.app_name)
                            val notificationChannel: NotificationChannel
                            val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
                            notificationChannel = NotificationChannel(channelName, channelDescription, importance)
                            notificationChannel.enableLights(true)
                            notificationChannel.enableVibration(true)
                            builder.setChannelId(channelName)
                            manager.createNotificationChannel(notificationChannel)
                        }

                        manager.notify(notificationId, builder.build())
                    } else {
                        // Fetching or decoding gave no bitmap, so the helper posts the
                        // notification without the picture.
                        helper.showNotification(builder, title ?: "", message, pendingIntent)
                    }
                }
            } else {

                helper.showNotification(builder, title ?: "", message, pendingIntent)
            }
        }
    }

    override fun onNewToken(newToken: String) {
        // The action and the extra key are both fcm_token; a receiver registered through
        // LocalBroadcastManager in this process for that action gets the token.
        val narrowIntent = Intent("fcm_token")
        narrowIntent.putExtra("fcm_token", newToken)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(narrowIntent)
    }
}
