/*
 * A paging list adapter that fetches pages in an AsyncTask and appends each page's rows to a local
 * list that backs the list view. loadNextPage starts a task only when none is running and either
 * the first result has not arrived or the page counter is below the total taken from that first
 * result. The task shows and scrolls to the footer, increments the counter and calls the
 * subclass's getNextPage in the background, then removes the footer, appends rows and notifies.
 * resetAdapterAndRefresh clears the rows, cancels a running task and starts again from a given
 * page.
 */
package com.aldelin.cmm.lib.framework.widget;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class AutoLoadAdapter<T> extends BaseAdapter {
	private AutoLoadListView<T> mAutoLoadListView = null;
	private final List<T> mDataSource = new ArrayList<T>(); // 数据源缓存
	private LoadNextPage mLoadPageTask;
	private View mFootView = null;
	private int mTotalPage = 0;
	private int mCurrentPage = 0;
	private boolean mFirstRun = true;
	private boolean executing = false;
	private boolean isAddFootView = true;
	private PageLoadCallback mLCallback = null;

	public AutoLoadAdapter(AutoLoadListView<T> view) {
		this(view, null);
	}

	public AutoLoadAdapter(AutoLoadListView<T> view, PageLoadCallback callback) {
		super();
		if (callback != null)
			mLCallback = callback;

		mAutoLoadListView = view;
		mFootView = view.getFootView();
	}

	@Override
	public int getCount() {
		return mDataSource.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return mDataSource.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return buildView(mDataSource, position, convertView, parent);
	}

	public abstract View buildView(List<T> data, int position,
			View convertView, ViewGroup parent);

	// Called on the background thread with the already incremented page number, so after a reset
	// to 0 the first call gets 1; the first result's getTotal is compared with this counter, so it
	// acts as a page count.
	public abstract GridPage<T> getNextPage(int page);

	public void addPageLoadCallback(PageLoadCallback callback) {
		mLCallback = callback;
	}

	public void setDataSource(List<T> data) {
		mDataSource.clear();
		mDataSource.addAll(data);
	}

	public List<T> getDataSet() {
		return mDataSource;
	}

	private void clearDataCache() {
		mDataSource.clear();
	}

	public long getCurrentPage() {
		return mCurrentPage;
	}

	public void resetAdapterAndRefresh() {
		resetAdapterAndRefresh(true);
	}

	private void resetAdapterAndRefresh(boolean isAddFootView) {
		this.isAddFootView = isAddFootView;
		resetAdapterAndRefresh(0);
	}

	// page is the last page treated as loaded, so reset(2) fetches page 3; a running task is
	// flagged so its result is dropped, and its footer is removed here because that task will skip
	// the removal.
	public void resetAdapterAndRefresh(int page) {
		mCurrentPage = page;
		mFirstRun = true;
		clearDataCache();
		if (executing) {
			mAutoLoadListView.removeFooterView(mFootView);
			cancelTask();
		}
		loadNextPage();
	}

	private boolean cancelTask() {
		mLoadPageTask.cancelTask();
		return mLoadPageTask.cancel(true);
	}

	public void loadNextPage() {
		// With a total of 5 and the counter at 5 nothing starts; while mFirstRun is true a load
		// starts regardless of the total.
		if (!executing && (mFirstRun || mCurrentPage < mTotalPage)) {
			mLoadPageTask = new LoadNextPage();
			mLoadPageTask.execute();
		}
	}

	private class LoadNextPage extends AsyncTask<Void, Integer, GridPage<T>> {
		private boolean returnResult = true;

		public void cancelTask() {
			if (executing) {
				// Makes doInBackground return null and onPostExecute skip both footer removal and
				// appending, so a cancelled fetch never mixes into the freshly cleared list.
				returnResult = false;
				executing = false;
			}
		}

		@Override
		protected void onPreExecute() {
			if (mAutoLoadListView.getFooterViewsCount() == 0 && isAddFootView) {
				mAutoLoadListView.addFooterView(mFootView, null, false);
			}
			if (mLCallback != null) {
				mLCallback.onPreLoad();
			}
			// Scrolls to the last remembered row plus the footer count so the loading footer comes
			// into view.
			mAutoLoadListView.setSelection(mAutoLoadListView
					.getLastItemPosition()
					+ mAutoLoadListView.getFooterViewsCount());
			executing = true;
		}

		@Override
		protected GridPage<T> doInBackground(Void... arg0) {
			// The counter advances before the fetch, so a fetch that returns null still counts as
			// a consumed page.
			mCurrentPage++;
			GridPage<T> result = getNextPage(mCurrentPage);
			if (!returnResult) {
				return null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(GridPage<T> result) {
			executing = false;
			if (returnResult) {
				mAutoLoadListView.removeFooterView(mFootView);
			}
			if (result == null) {
				return;
			}
			if (mFirstRun) {
				mFirstRun = false;
				// The total is read only once per reset, so later pages cannot change the page
				// limit.
				mTotalPage = (int) result.getTotal();
			}
			List<T> data = result.getRows();
			if (data == null) {
				return;
			}
			mDataSource.addAll(data);
			// The hook gets the whole accumulated list and runs before the empty check, so it
			// fires even when no rows exist.
			onExecuteCompletely(mDataSource);
			// An empty list skips both notifyDataSetChanged and the page callback.
			if (mDataSource.size() == 0) {
				return;
			}
			notifyDataSetChanged();
			if (mLCallback != null) {
				mLCallback.onPageLoaded(result, mDataSource);
			}
		}
	}

	public void onExecuteCompletely(List<T> datas) {
	}

	public interface PageLoadCallback<T> {
		public void onPageLoaded(GridPage<T> page, List<T> totalResults);

		public void onPreLoad();
	}
}
