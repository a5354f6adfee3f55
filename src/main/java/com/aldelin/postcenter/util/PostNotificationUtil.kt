/*
 * Turns stored posts into system notifications and posts them. postList2NotificationMap makes sure
 * the notification channel exists, then builds one auto-cancelling notification per post. Its
 * title carries the post id and a success or failure status, and its tap action comes from the
 * post's success or fail route. PostNotificationIntentService reads posts flagged for notification
 * and builds this map. It then calls notify with notificationId, incrementing it for each
 * notification. startPostNotificationIntentService starts that service.
 */
package com.aldelin.postcenter.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.aldelin.postcenter.PostCenter
import com.aldelin.postcenter.R
import com.aldelin.postcenter.service.PostNotificationIntentService
import com.aldelin.postcenter.view.manage.PostListActivity
import com.aldelin.postcenter.vo.Post
import java.util.HashMap

object PostNotificationUtil {

    /**
     * Counter for notification ids. It lives only in process memory, so it starts again at 1000
     * after the process restarts.
     */
    var notificationId = 1000

    fun postList2NotificationMap(context: Context, postList: List<Post>): HashMap<String, Notification> {
        // The same channel id is used to register the channel and to build every notification
        // below.
        val CHANNEL_ID = context.getString(R.string.post_task_channel_id)
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.post_task_channel_name)
            val description = context.getString(R.string.post_task_channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            channel.description = description
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager = context.getSystemService(NotificationManager::class.java)!!
            notificationManager.createNotificationChannel(channel)
        }

        // Keyed by post id, so a later post with the same id replaces the earlier entry.
        val notificationMap = HashMap<String, Notification>()
        for (post in postList) {
            // Status 3 means the post was submitted successfully
            val status = if (post.status == 3) "提交成功" else "提交失败"
            // Stays null when the route is empty, when no targetIntent is set, or when it returns
            // no Intent; the notification then has no tap action.
            var pendingIntent: PendingIntent? = null
            if (post.status == 3) {
                if (!post.onSuccessRoute.isNullOrEmpty()) {
                    pendingIntent = PostCenter.getInstance().targetIntent?.createTargetIntent(context, post.onSuccessRoute, post.id)?.let {
                        // A request code per post id keeps each post's PendingIntent, and its
                        // extras, separate from the others.
                        PendingIntent.getActivity(context, post.id.hashCode(), it, PendingIntent.FLAG_UPDATE_CURRENT)
                    }
                }
            } else {
                if (!post.onFailRoute.isNullOrEmpty()) {
                    pendingIntent = PostCenter.getInstance().targetIntent?.createTargetIntent(context, post.onFailRoute, post.id)?.let {
                        PendingIntent.getActivity(context, post.id.hashCode(), it, PendingIntent.FLAG_UPDATE_CURRENT)
                    }
                } else {
                    // Failed posts without a fail route open the post list.
                    val intent = Intent(context, PostListActivity::class.java)
                    // Request code 0 is shared by every such notification, so with
                    // FLAG_UPDATE_CURRENT they all reuse one PendingIntent.
                    pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                }
            }
            val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("编号:" + post.id + " " + status)
                .setContentText("任务:" + post.description)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
            if (pendingIntent != null) {
                notificationBuilder.setContentIntent(pendingIntent)
            }
            notificationMap[post.id] = notificationBuilder.build()
        }
        return notificationMap
    }

    /**
     * Posting again with an id that is already showing replaces that notification instead of
     * adding a new one.
     */
    fun notify(context: Context, id: Int, notification: Notification) {
        with(NotificationManagerCompat.from(context)) {
            // id is a unique int for each notification
            notify(id, notification)
        }
    }

    fun startPostNotificationIntentService(context: Context) {
        context.startService(Intent(context, PostNotificationIntentService::class.java))
    }
}
