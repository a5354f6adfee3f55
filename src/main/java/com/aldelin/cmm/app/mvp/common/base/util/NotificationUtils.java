/*
 * Shows push messages as system notifications through one lazily created instance that holds the
 * NotificationManager. On Android O and later, the constructor first registers the high-importance
 * channel that show posts to. show builds a notification with the given title and text, default
 * sound, vibration and lights, and the logo icon. It adds a tap action only when a URL is given.
 */
package com.aldelin.cmm.app.mvp.common.base.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.pat.common.FrameworkAppContext;

public class NotificationUtils {
    private static NotificationUtils notificationUtils;
    private final NotificationManager manager;

    private NotificationUtils(){
        manager = (NotificationManager) FrameworkAppContext.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            createNotificationChannel();
        }
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static NotificationUtils getInstance() {
        if (notificationUtils == null) {
            synchronized (NotificationUtils.class) {
                if (notificationUtils == null) {
                    notificationUtils = new NotificationUtils();
                }
            }
        }
        return notificationUtils;
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        // This must match the channel id used in show, or notifications are not shown on Android O
        // and later.
        String id = "push_msg_id";
        String name = "推送消息";
        NotificationChannel mChatChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        manager.createNotificationChannel(mChatChannel);
    }


    public void show(String title, String content, String url) {
        try{
            String id = "push_msg_id";
            PendingIntent pendingIntent = null;
            // With a null or empty url the notification has no content intent, so tapping it only
            // dismisses it through auto-cancel.
            if(!TextUtils.isEmpty(url)) {
                Intent intent = TQRouter.getIntentOfUri("web/main", FrameworkAppContext.getContext());
                // The routed web screen receives the URL in the "webRouter" extra. SINGLE_TOP
                // reuses that screen when it is already on top.
                intent.putExtra("webRouter", url);
                intent.setAction(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras with the latest URL on each call.
                pendingIntent = PendingIntent.getActivity(FrameworkAppContext.getContext(), 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            Notification notification = new NotificationCompat.Builder(FrameworkAppContext.getContext(), id)
                    //点击消息时自动删除消息
                    .setAutoCancel(true)
                    //设置通知的标题
                    .setContentTitle(title)
                    //设置通知内容
                    .setContentText(content)
                    //设置状态栏提示文字
                    .setTicker(title)
                    //设置通知到达时的默认铃声、震动和灯光
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    //设置消息的优先级：PRIORITY_MAX、PRIORITY_HIGH、PRIORITY_DEFAULT、PRIORITY_LOW、PRIORITY_MIN
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.logo)
                    //设置大图标Bitmap
                    .setLargeIcon(BitmapFactory.decodeResource(FrameworkAppContext.getContext().getResources(), R.drawable.logo))
                    .build();

            if(pendingIntent != null) notification.contentIntent = pendingIntent;

            // The fixed id 1 makes each new message replace the previous one instead of stacking.
            manager.notify(1,notification);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
