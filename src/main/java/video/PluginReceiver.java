/*
 * Handles delivered broadcasts by returning at once, leaving the context and intent untouched.
 */
package video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PluginReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {

    }
}
