package com.aldelin.cmm.lib.framework.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.lib.framework.widget.AutoLoadAdapter;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A paged RecyclerView adapter: getNextPage fetches a page (1, 2, ...) and hands it to the
 * observer; its rows are appended. Pages continue while fewer rows are held than the first page's
 * record count says. Rows report clicks to the OnItemClickListener set here.
 */
public abstract class RecyclerViewAdapter<VH extends RecyclerViewHolder, T> extends RecyclerView.Adapter<VH> {
    protected final List<T> mDataList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private int mCurrentPage = 0;
    private long mTotalRecords = 0;
    private long mTotalPage = 0;
    private boolean mFirstRun = true;
    private boolean mLoading = false;
    /** Counts the refreshes: a page asked for before the last one is dropped when it comes. */
    private int mGeneration;
    private LoadListener mLoadListener;

    /** Fetches page {@code pageNum} and reports it to the observer (onNext, then onComplete or onError). */
    public abstract void getNextPage(int pageNum, Observer<GridPage<T>> observer);

    /** The older, blocking form of the page fetch that some lists still write: where a list writes it, the loader
     *  calls it off the main thread, and a null page falls back to the form above. */
    public GridPage<T> getNextPage(int pageNum) {
        return null;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }

    public List<T> getDataSet() {
        return mDataList;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(List<T> data) {
        mDataList.clear();
        if (data != null) mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public long getTotalPage() {
        return mTotalPage;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public RecyclerViewAdapter<VH, T> setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    /** Sends the row's clicks and long clicks, with its position, to the OnItemClickListener. */
    public void setDefaultItemClickListener(final VH holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                return mOnItemClickListener != null && position != RecyclerView.NO_POSITION
                        && mOnItemClickListener.onItemLongClick(v, position);
            }
        });
    }

    public boolean hasNextPage() {
        return mFirstRun || mDataList.size() < mTotalRecords;
    }

    /** Drops the rows and loads again from page {@code page + 1}. */
    public void refreshAndClear(int page) {
        mDataList.clear();
        notifyDataSetChanged();
        mCurrentPage = page;
        mTotalRecords = 0;
        mFirstRun = true;
        mLoading = false;
        mGeneration++;
        loadNextPage();
    }

    public void loadNextPage() {
        if (mLoading || !hasNextPage()) return;
        mLoading = true;
        final int page = mCurrentPage + 1;
        final int generation = mGeneration;
        if (mLoadListener != null) mLoadListener.onPreLoad();
        final Observer<GridPage<T>> observer = new Observer<GridPage<T>>() {
            private boolean delivered;

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GridPage<T> gridPage) {
                if (generation != mGeneration) return;
                delivered = true;
                mLoading = false;
                mCurrentPage = page;
                if (gridPage == null) return;
                if (mFirstRun) {
                    mFirstRun = false;
                    mTotalRecords = gridPage.getRecords();
                    mTotalPage = gridPage.getTotal();
                }
                int start = mDataList.size();
                if (gridPage.getRows() != null) {
                    mDataList.addAll(gridPage.getRows());
                    notifyItemRangeInserted(start, gridPage.getRows().size());
                }
                if (mLoadListener != null) mLoadListener.onPageLoaded(gridPage, mDataList);
            }

            @Override
            public void onError(Throwable e) {
                if (generation != mGeneration) return;
                mLoading = false;
                if (mLoadListener != null) mLoadListener.onLoadFailed(e);
            }

            @Override
            public void onComplete() {
                if (generation != mGeneration) return;
                mLoading = false;
                if (!delivered && mLoadListener != null) mLoadListener.onLoadFailed(null);
            }
        };
        if (writesTheBlockingForm()) {
            Maybe.fromCallable(() -> getNextPage(page)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(p -> { observer.onNext(p); observer.onComplete(); }, observer::onError, () -> getNextPage(page, observer));
        } else {
            getNextPage(page, observer);
        }
    }

    private boolean writesTheBlockingForm() {
        try {
            return getClass().getMethod("getNextPage", int.class).getDeclaringClass() != RecyclerViewAdapter.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    void setLoadListener(LoadListener listener) {
        mLoadListener = listener;
    }

    /** What the list around the adapter hears of its loads. */
    interface LoadListener {
        void onPreLoad();

        void onPageLoaded(GridPage page, List data);

        void onLoadFailed(Throwable e);
    }
}
