/*
 * Base RecyclerView adapter that loads its rows one page at a time through the subclass's
 * getNextPage, which runs off the main thread inside an AsyncTask. Swipe-to-refresh (onRefresh)
 * clears everything and reloads from page 1, and the more-listener (onMoreAsked) appends the next
 * page while hasNextPage holds. mFirstRun, mCurrentPage and mTotalRecords are shared between the
 * adapter and the task: the first completed page sets the record total, and later pages are
 * appended until the item count reaches it. Progress is shown through a LoadProgresssController if
 * one is set, otherwise through a WaitDialogFragment.
 */
package com.aldelin.cmm.lib.framework.widget.autoloadrecyclerview;

import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.dialog.WaitDialogFragment;
import com.aldelin.cmm.lib.framework.widget.superrecyclerview.OnMoreListener;
import com.aldelin.cmm.lib.framework.widget.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装RecyclerView自动加载
 */
public abstract class AutoLoadRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH>
        implements AutoLoadAdapterInf<T>, SwipeRefreshLayout.OnRefreshListener, OnMoreListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks {
    /**
     * Rows currently shown; pages are appended to the end and insertNewItem adds rows at the top.
     */
    private final List<T> mDataSource = new ArrayList();
    /**
     * Total reported with the first page; hasNextPage compares the item count against it.
     */
    private long mTotalRecords = 0;
    /**
     * Page number last requested: 0 after clear, 1 on a first run, then incremented once per load.
     */
    private int mCurrentPage = 0;
    /**
     * Stays true until a non-null page arrives; while true, hasNextPage returns true and page 1 is
     * requested.
     */
    private boolean mFirstRun = true;
    /**
     * This initial task is never executed; it only makes isExecuting return false before the first
     * load.
     */
    private AutoLoadRecyclerAdapter<VH, T>.LoadNextPage mLoadPageTask = new AutoLoadRecyclerAdapter.LoadNextPage();
    private AutoLoadRecyclerAdapter.PageLoadCallback mLCallback = null;
    protected final FragmentActivity mActivity;
    private OnMoreListener.OnMoreLoadFinishListener onMoreLoadFinishListener;

    protected AutoLoadRecyclerAdapter(FragmentActivity activity) {
        this.mActivity = activity;
    }

    public void addPageLoadCallback(AutoLoadRecyclerAdapter.PageLoadCallback callback) {
        this.mLCallback = callback;
    }

    /**
     * Copies the given rows into mDataSource; it calls no notify method and leaves mTotalRecords
     * and the paging state unchanged.
     */
    public void setDataSource(List<T> dataSource) {
        mDataSource.clear();
        this.mDataSource.addAll(dataSource);
    }

    /**
     * Does nothing while a load is running or once all records are held. A new task is created on
     * each call because an AsyncTask instance can run only once.
     */
    public void loadNextPage() {
        if (!this.mLoadPageTask.isExecuting() && this.hasNextPage()) {
            this.mLoadPageTask = new AutoLoadRecyclerAdapter.LoadNextPage();
            this.mLoadPageTask.execute(new Void[0]);
        }

    }

    public int getItemCount() {
        return this.mDataSource.size();
    }

    public List<T> getDataSet() {
        return this.mDataSource;
    }

    /**
     * cancelTask flags the running task so its result is dropped and clears its executing flag,
     * which lets loadNextPage start a new page-1 load immediately after the reset.
     */
    public void onRefresh() {
        this.mLoadPageTask.cancelTask();
        this.clear();
        this.mFirstRun = true;
        this.loadNextPage();
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos, OnMoreLoadFinishListener onMoreLoadFinishListener) {
        this.onMoreLoadFinishListener = onMoreLoadFinishListener;
        if (!this.hasNextPage() && onMoreLoadFinishListener != null) {
            onMoreLoadFinishListener.onMoreLoadFinishCallBack();
            return;
        }
        this.loadNextPage();
    }

    @Override
    public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {
        int[] positions = reverseSortedPositions;
        int count = reverseSortedPositions.length;

        for (int index = 0; index < count; ++index) {
            int position = positions[index];
        }

    }

    /**
     * Example: with a total of 45, holding 20 rows gives true and holding 45 gives false. Before
     * the first page arrives, the result is always true.
     */
    public boolean hasNextPage() {
        return this.mFirstRun || this.getItemCount() < this.mTotalRecords;
    }

    private void onExecuteCompletely(List<T> dataSource) {
    }

    public abstract GridPage<T> getNextPage(int i);

    /**
     * Also raises mTotalRecords, so the extra row keeps the count-versus-total comparison in
     * hasNextPage in step.
     */
    public void insertNewItem(T newItem) {
        this.mDataSource.add(0, newItem);
        this.mTotalRecords += 1L;
        this.notifyItemInserted(0);
        this.notifyDataSetChanged();
    }

    /**
     * Ignores the index and reloads the whole list from page 1 through onRefresh; removeItem(T)
     * takes the same path.
     */
    public void removeItem(int itemIndex) {
        this.onRefresh();
    }

    public void removeItem(T old) {
        this.removeItem(this.mDataSource.indexOf(old));
    }

    /**
     * Resets the page counter and the total along with the rows; mFirstRun is set by the caller.
     */
    private void clear() {
        int length = this.getItemCount();
        this.mDataSource.clear();
        this.mTotalRecords = 0L;
        this.mCurrentPage = 0;
        this.notifyDataSetChanged();
    }

    public boolean canDismiss(int position) {
        return true;
    }

    private static final int position_whenInsertNewItem = 0;

    /**
     * Appends at the end and notifies only the inserted range; for example, 20 rows held plus 20
     * new rows notifies positions 20 to 39.
     */
    private void addPageData(List<T> data) {
        int previous_length = this.getItemCount();
        this.mDataSource.addAll(previous_length, data);
        this.notifyItemRangeInserted(previous_length, data.size());
    }

    /**
     * The id equals the row position, so ids shift when a row is inserted at the top.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    private LoadProgresssController loadProgresssController;

    public LoadProgresssController getLoadProgresssController() {
        return loadProgresssController;
    }

    public void setLoadProgresssController(LoadProgresssController loadProgresssController) {
        this.loadProgresssController = loadProgresssController;
    }

    /**
     * One-shot AsyncTask: onPreExecute and onPostExecute run on the main thread, and
     * doInBackground runs on a worker thread, where getNextPage is called.
     */
    private class LoadNextPage extends AsyncTask<Void, Integer, GridPage<T>> {
        private boolean executing = false;
        private boolean returnResult = true;
        WaitDialogFragment waitDialogFragment;

        private LoadNextPage() {
        }

        public boolean isExecuting() {
            return this.executing;
        }

        /**
         * Only sets flags; the background getNextPage call is not interrupted, and doInBackground
         * returns null if the flag is cleared by the time that call returns.
         */
        public void cancelTask() {
            if (this.executing) {
                this.returnResult = false;
                this.executing = false;
            }

        }

        /**
         * Shows the external progress indicator, or else a new WaitDialogFragment, and marks the
         * task as running before the background work starts.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            if (loadProgresssController != null) {
                loadProgresssController.showLoadProgress();
            } else {
                waitDialogFragment = new WaitDialogFragment();
                waitDialogFragment.show(mActivity.getSupportFragmentManager(), "");
            }
            this.executing = true;
        }

        /**
         * mCurrentPage changes here on the worker thread: it becomes 1 on a first run and
         * otherwise advances by one, for example from 2 to 3.
         */
        protected GridPage<T> doInBackground(Void... args) {
            if (AutoLoadRecyclerAdapter.this.mFirstRun) {
                AutoLoadRecyclerAdapter.this.mCurrentPage = 1;
            } else {
                ++AutoLoadRecyclerAdapter.this.mCurrentPage;
            }

            GridPage<T> currentPage = AutoLoadRecyclerAdapter.this.getNextPage(AutoLoadRecyclerAdapter.this.mCurrentPage);
            return !this.returnResult ? null : currentPage;
        }

        /**
         * Progress is hidden and executing is cleared even for a null result; the rows, the total
         * and mFirstRun change only when data is non-null.
         */
        protected void onPostExecute(GridPage<T> data) {
            if (loadProgresssController != null) {
                loadProgresssController.hideLoadProgress();
            } else {
                if (waitDialogFragment != null) {
                    waitDialogFragment.dismiss();
                }
            }
            this.executing = false;
            if (data != null) {
                // The total is taken only from the first page; the counts reported with later
                // pages are not stored.
                if (AutoLoadRecyclerAdapter.this.mFirstRun) {
                    AutoLoadRecyclerAdapter.this.mTotalRecords = data.getRecords();
                }

                AutoLoadRecyclerAdapter.this.mFirstRun = false;
                if (data.getRows() != null) {
                    AutoLoadRecyclerAdapter.this.addPageData(data.getRows());
                }

                AutoLoadRecyclerAdapter.this.onExecuteCompletely(AutoLoadRecyclerAdapter.this.mDataSource);
                if (AutoLoadRecyclerAdapter.this.mLCallback != null) {
                    AutoLoadRecyclerAdapter.this.mLCallback.onPageLoaded(AutoLoadRecyclerAdapter.this.mDataSource.size(), (int) data.getRecords());
                }
            }

            // Called after every completed load, including a null result, so the caller's
            // more-loading indicator can stop.
            if (AutoLoadRecyclerAdapter.this.onMoreLoadFinishListener != null) {
                AutoLoadRecyclerAdapter.this.onMoreLoadFinishListener.onMoreLoadFinishCallBack();
            }

        }
    }

    /**
     * loadedCount is the number of rows held after the page is added; totalCount is getRecords()
     * of the page just loaded, cast to int.
     */
    public interface PageLoadCallback {
        void onPageLoaded(int loadedCount, int totalCount);
    }
}
