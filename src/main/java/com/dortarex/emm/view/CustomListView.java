package com.dortarex.emm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/** A pull-to-refresh list: onRefreshComplete ends a refresh. */
public class CustomListView extends ListView {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener refreshListener;
    private boolean refreshing;

    public CustomListView(Context context) {
        super(context);
        addHeaderView(new View(context), null, false);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pull header is the list's first row (collapsed until pulled): rows count from 1.
        addHeaderView(new View(context), null, false);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }
}
