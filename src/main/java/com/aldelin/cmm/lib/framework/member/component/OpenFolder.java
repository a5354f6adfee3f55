package com.aldelin.cmm.lib.framework.member.component;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * Opens a folder module's child grid as a panel across the home page, right below (or above) the
 * tapped cell; a tap outside closes it. One per activity.
 */
public class OpenFolder {
    public static final int BELOW = 1;

    private static OpenFolder instance;
    private final Activity activity;
    private PopupWindow popup;

    private OpenFolder(Activity activity) {
        this.activity = activity;
    }

    public static OpenFolder getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new OpenFolder(activity);
        }
        return instance;
    }

    /** The height the grid needs to show all its cells in the given number of columns. */
    public int getGridViewHeightBasedOnChildren(GridView gridView, int numColumns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return 0;
        }
        gridView.setNumColumns(numColumns);
        View cell = adapter.getView(0, null, gridView);
        cell.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int rows = (adapter.getCount() + numColumns - 1) / numColumns;
        return rows * cell.getMeasuredHeight() + gridView.getPaddingTop() + gridView.getPaddingBottom();
    }

    /**
     * Shows folderView, height high and as wide as parentView, below the tapped view when
     * direction is BELOW, else above it.
     */
    public void openFolderView(View clicked, View parentView, View folderView, int height, int direction) {
        if (popup != null) {
            popup.dismiss();
        }
        if (folderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) folderView.getParent()).removeView(folderView);
        }
        popup = new PopupWindow(folderView, parentView.getWidth(), height, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0xFFF2F2F2));
        int[] at = new int[2];
        clicked.getLocationInWindow(at);
        int y = direction == BELOW ? at[1] + clicked.getHeight() : at[1] - height;
        popup.showAtLocation(parentView, Gravity.TOP | Gravity.START, 0, y);
    }
}
