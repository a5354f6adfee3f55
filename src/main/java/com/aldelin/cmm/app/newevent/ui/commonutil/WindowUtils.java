package com.aldelin.cmm.app.newevent.ui.commonutil;

import android.app.Activity;
import android.view.WindowManager;

/** Dims the activity's window behind a popup (alpha below 1) and lights it again (1). */
public class WindowUtils {
    public static void setWindowbackgroundColor(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
