/*
 * A ScrollView that reports each scroll-position change to one optional ScrollViewListener. The
 * base class handles the change first. Setting a new listener replaces the previous one, and
 * setting null stops the reports.
 */
package com.aldelin.cmm.main.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomObservableScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener = null;

    public CustomObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomObservableScrollView(Context context) {
        super(context);
    }

    public void setOnScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first, so the view has already handled the new offsets when the
        // listener sees them.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
