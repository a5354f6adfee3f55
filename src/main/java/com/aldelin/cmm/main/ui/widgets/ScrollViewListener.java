package com.aldelin.cmm.main.ui.widgets;

/**
 * Callback that receives a CustomObservableScrollView's new and previous scroll offsets on every
 * change.
 */
public interface ScrollViewListener {
	void onScrollChanged( CustomObservableScrollView scrollView, int x, int y, int oldx, int oldy );
}
