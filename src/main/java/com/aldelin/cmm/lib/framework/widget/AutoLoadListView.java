/*
 * A ListView that inflates its own footer and asks its AutoLoadAdapter for the next page when a
 * scroll or fling reaches the last position. It keeps its own listener on the base class and
 * forwards each scroll state change to the listeners callers register. setAdapter adds the footer
 * first and then either starts the first load or removes the footer again. The adapter reads
 * getFootView and getLastItemPosition from this view to show the footer and scroll to it.
 */
package com.aldelin.cmm.lib.framework.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldelin.cmm.lib.framework.R;

import java.util.ArrayList;
import java.util.List;

public class AutoLoadListView<T> extends ListView {

	private View mFootView = null;
	private boolean mEnable = true;
	private boolean mLoadPageWhileSetAdapter = true;
	private int lastItem = 0;
	/**
	 * Callers' listeners collect here instead of replacing the internal one; registering the same
	 * listener twice adds it twice.
	 */
	private List<OnScrollListener> scrollListeners;

	public AutoLoadListView(Context context) {
		super(context);
		init(context, null);
	}

	public AutoLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public AutoLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		if (scrollListeners == null) {
			scrollListeners = new ArrayList<OnScrollListener>();
		}
		scrollListeners.add(l);
	}

	private void init(Context context, AttributeSet attrs) {
		mFootView = LayoutInflater.from(context).inflate(
				R.layout.expandablelistview_footer, null);

		super.setOnScrollListener(onScroll);

		setCacheColorHint(Color.TRANSPARENT);
		setFocusableInTouchMode(false);
		setBackgroundColor(Color.TRANSPARENT);
	}

	public int getLastItemPosition() {
		return lastItem;
	}

	public void notLoadPageWhileSetAdapter() {
		mLoadPageWhileSetAdapter = false;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Adding the footer before super.setAdapter makes ListView wrap the adapter in a
		// HeaderViewListAdapter, which callLoadNextPage unwraps.
		addFooterView(mFootView, null, false);
		super.setAdapter(adapter);
		if (mLoadPageWhileSetAdapter) {
			callLoadNextPage();
		} else {
			// Without an initial load the footer is taken away so no loading row shows.
			removeFooterView(mFootView);
		}
	}

	public void setAutoLoadNextPageEnable(boolean enable) {
		mEnable = enable;
	}

	public View getFootView() {
		return mFootView;
	}

	/**
	 * Does nothing when disabled; an adapter that is not an AutoLoadAdapter fails the cast, and
	 * the exception is only logged.
	 */
	private void callLoadNextPage() {
		if (!mEnable) {
			return;
		}
		try {
			AutoLoadAdapter<T> adapter = null;
			if (getAdapter() instanceof HeaderViewListAdapter) {
				adapter = (AutoLoadAdapter<T>) ((HeaderViewListAdapter) getAdapter())
						.getWrappedAdapter();
			} else {
				adapter = (AutoLoadAdapter<T>) getAdapter();
			}
			if (adapter != null) {
				adapter.loadNextPage();
			} else {
				System.out.println("adapter is null");
			}
		} catch (Exception e) {
			Log.e("", "", e);
		}
	}

	public View makeFootView() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout container = new LinearLayout(getContext());
		container.setGravity(Gravity.CENTER);
		ProgressBar pb = new ProgressBar(getContext());
		TextView text = new TextView(getContext());
		text.setTextAppearance(getContext(),
				android.R.style.TextAppearance_Large);

		container.addView(pb, lp);
		container.addView(text, lp);
		return container;
	}

	private final OnScrollListener onScroll = new OnScrollListener() {

		// The last state seen, replayed on every onScroll call.
		private int cScrollState = SCROLL_STATE_IDLE;
		private boolean isCallLoad = false;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			setScrollState(scrollState);
			// The count includes the footer, so with 20 rows and a footer the count is 21 and a
			// load starts when position 20, the footer, is the last one visible.
			if ((scrollState == OnScrollListener.SCROLL_STATE_FLING || scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
					&& view.getLastVisiblePosition() == view.getCount() - 1) {
				// Allows one load request per gesture; the flag is cleared only on IDLE.
				if (isCallLoad)
					return;
				lastItem = view.getLastVisiblePosition();
				isCallLoad = true;
				callLoadNextPage();
			}
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				isCallLoad = false;
			}
			if (scrollListeners != null && scrollListeners.size() > 0) {
				for (OnScrollListener scrollListener : scrollListeners) {
					scrollListener.onScrollStateChanged(view, scrollState);
				}
			}
		}

		private synchronized void setScrollState(int scrollState) {
			cScrollState = scrollState;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Replaying the stored state on each scroll frame lets a touch scroll that reaches the
			// bottom mid-gesture start a load, and registered listeners receive that state again
			// each time.
			onScrollStateChanged(view, cScrollState);
		}
	};
}
