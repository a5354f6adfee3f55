/*
 * Relays a broadcast to TimingUpdateService, copying the KEY_INFO string extra when present so the
 * service receives the same update info.
 */
package com.aldelin.cmm.lib.framework.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimingUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, TimingUpdateService.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null intent or one without the extra still starts the service, just without info.
        if (intent != null && intent.hasExtra(TimingUpdateService.KEY_INFO)) {
            i.putExtra(TimingUpdateService.KEY_INFO, intent.getStringExtra(TimingUpdateService.KEY_INFO));
        }
        context.startService(i);
    }
}
