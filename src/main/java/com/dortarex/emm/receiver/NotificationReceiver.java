package com.dortarex.emm.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dortarex.emm.R;
import com.dortarex.emm.db.MobiMDMDBAdapter;
import com.dortarex.emm.model.MDMNotification;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.tools.MobiLogger;
import com.dortarex.emm.tools.OkHtttpUtils;
import com.dortarex.emm.tools.ParseConfig;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.emm.tools.XmlUtils;
import com.dortarex.emm.ui.MessageActivity;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

/**
 * Runs on each push ("sync your data"): asks the MDM server for the device's next command
 * (status Idle), carries it out, and answers Acknowledged (or Error) with its CommandUUID; the
 * server's answer holds the next command, carried out the same way until none is left.
 */
public class NotificationReceiver extends BroadcastReceiver {
    private static final String TAG = "NotificationReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        final PendingResult result = goAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sync(context.getApplicationContext());
                } finally {
                    result.finish();
                }
            }
        }).start();
    }

    static void sync(Context context) {
        String udid = PhoneBasicInfoUtils.getToken(context);
        String ret = OkHtttpUtils.okHttpPost(CommonDefine.GET_SERVER_URL(), XmlUtils.getCmdUploadPlist("Idle", udid));
        // each answer carries the next command, until the server has none left
        while (ret != null && ret.contains("<plist")) {
            HashMap<String, String> cmd;
            try {
                cmd = XmlUtils.parseCommandXml(context, new ByteArrayInputStream(ret.getBytes("UTF-8")));
            } catch (Exception e) {
                return;
            }
            String uuid = cmd.get("CommandUUID");
            CommonDefine.CommandUUID = uuid;
            boolean ok = execute(context, cmd);
            String status = XmlUtils.getCmdUploadPlist(ok ? "Acknowledged" : "Error", udid);
            if (uuid != null) {
                status = status.replace("</dict>", "<key>CommandUUID</key>\n<string>" + uuid + "</string>\n</dict>");
            }
            ret = OkHtttpUtils.okHttpPost(CommonDefine.GET_SERVER_URL(), status);
        }
    }

    static boolean execute(Context context, HashMap<String, String> cmd) {
        String type = cmd.get("RequestType");
        MobiLogger.i(TAG, "command " + type);
        if (type == null) return false;
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(context, MyDeviceAdminReceiver.class);
        switch (type) {
            case "Notification":
            case "Message":
                saveAndNotify(context, cmd);
                return true;
            case "DeviceLock":
                if (!dpm.isAdminActive(admin)) return false;
                dpm.lockNow();
                return true;
            case "EraseDevice":
                if (!dpm.isAdminActive(admin)) return false;
                dpm.wipeData(0);
                return true;
            case "ClearPasscode":
                if (!dpm.isAdminActive(admin)) return false;
                return dpm.resetPassword("", 0);
            case "Settings":
            case "InstallProfile":
                String payload = cmd.get("Payload");
                return payload != null && ParseConfig.parseUserConfig(payload) == ParseConfig.PARSE_CONFIG_ERR_NONE;
            default:
                return false;
        }
    }

    private static void saveAndNotify(Context context, HashMap<String, String> cmd) {
        MDMNotification n = new MDMNotification();
        // The server's id of the message: reading it (ViewMsg.php) and its attachments (LoadAttachment.php) name it.
        if (cmd.get("ID") != null) n.setId(Integer.parseInt(cmd.get("ID")));
        n.setTitle(cmd.get("Title"));
        n.setContent(cmd.get("Content"));
        n.setPromulgator(cmd.get("Promulgator"));
        n.setTime(cmd.containsKey("Time") ? cmd.get("Time") : String.valueOf(System.currentTimeMillis() / 1000));
        n.setImage(cmd.get("Image"));
        n.setURL(cmd.get("URL"));
        n.setAnnex(cmd.get("Annex"));
        n.setStatus(0);
        MobiMDMDBAdapter db = new MobiMDMDBAdapter(context);
        db.openDB();
        db.insertNotification(n);
        db.closeDB();
        Intent open = new Intent(context, MessageActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(n.getPromulgator() == null ? "" : n.getPromulgator())
                .setContentIntent(pi).setAutoCancel(true).build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify((int) System.currentTimeMillis(), notification);
    }
}
