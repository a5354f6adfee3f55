package com.veltanix.tpn.udp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Sends a keep-alive packet to the TPN server every KEEP_ALIVE_INTERVAL ms while started. */
public class KeepAliveDaemon {
    public static int KEEP_ALIVE_INTERVAL = 3000;
    public static int NETWORK_CONNECTION_TIME_OUT = 16000;
    private static KeepAliveDaemon instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LocalUDPDataSender.getInstance(context).sendKeepAlive();
                }
            }).start();
            handler.postDelayed(this, KEEP_ALIVE_INTERVAL);
        }
    };

    private KeepAliveDaemon(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized KeepAliveDaemon getInstance(Context context) {
        if (instance == null) instance = new KeepAliveDaemon(context);
        return instance;
    }

    /** Starts beating; immediately sends the first one when asked. */
    public void start(boolean immediately) {
        stop();
        running = true;
        handler.postDelayed(beat, immediately ? 0 : KEEP_ALIVE_INTERVAL);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(beat);
    }

    public boolean isKeepAliveRunning() {
        return running;
    }
}
