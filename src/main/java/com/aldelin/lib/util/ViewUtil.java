package com.aldelin.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ViewUtil {

    /**
     * Locks the screen to portrait, except on Android 8.0 (API 26), where a translucent
     * activity with a fixed orientation throws.
     */
    public static void serActivityOrientationNotAPI26(Activity activity) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /** Sets the list's height to the sum of its rows, so it shows whole inside a ScrollView. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        setHeight(listView, totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
    }

    /** As above, with the height (in dp) kept between minDp and maxDp. */
    public static void setListViewHeightBasedOnChildren(ListView listView, int minDp, int maxDp) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        totalHeight += listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        Context context = listView.getContext();
        int min = TQWindowsUtils.dip2px(context, minDp);
        int max = TQWindowsUtils.dip2px(context, maxDp);
        setHeight(listView, Math.max(min, Math.min(max, totalHeight)));
    }

    private static void setHeight(ListView listView, int height) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        listView.setLayoutParams(params);
    }
}
