/*
 * Fragment base that caches its root view, binds a presenter and loads data lazily once.
 * onCreateView inflates the layout and calls init only the first time, creates the presenter if
 * absent, binds it and marks the fragment as initialized. onStart and setUserVisibleHint both lead
 * into isCanLoadData. That method calls lazyData once the fragment is initialized and its
 * user-visible hint is true.
 */
package com.aldelin.cmm.app.newmobileoffice.base;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * description : fragment 基类
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IBaseView {
    private P presenter;
    private View rootView;
    /**
     * Set at the end of onCreateView; until then isCanLoadData ignores visibility changes.
     */
    private boolean isInit;

    /**
     * Never reset in this class, so lazyData runs at most once per fragment instance, even when
     * the view is created again.
     */
    private boolean isLoad;
    private long delayMillis = 0;

    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            isLoad = true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and init runs only on the first onCreateView. Later calls return
        // the cached view with its earlier state.
        if (rootView == null) {
            rootView = inflater.inflate(layoutResId(), container, false);
            init(rootView);
        }
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter == null) {
            throw new NullPointerException("presenter not null !");
        }
        // bindView runs on every onCreateView, and BasePresenter keeps the view it already holds
        // if that reference is still live.
        presenter.bindView(this);
        Log.e("FRAGMENT", "《《《《《《《《《《《《《《《《  " + this.getClass().getName() + "  》》》》》》》》》》》》》》》》》");
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        isInit = true;
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        isCanLoadData();
    }

    public P getPresenter() {
        return presenter;
    }

    public <T extends View> T findViewById(int viewId) {
        return rootView.findViewById(viewId);
    }

    /**
     * 加载布局
     */
    protected abstract int layoutResId();

    protected abstract void init(View view);

    /**
     * presenter
     */
    protected abstract P createPresenter();

    /**
     * 延迟加载数据
     */
    protected abstract void lazyData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    private void isCanLoadData() {
        if (!isInit) {
            return;
        }

        // For example, a setUserVisibleHint(true) that arrives before the view exists returns
        // early. The onStart that follows creation checks again, finds the hint still true and
        // calls lazyData.
        if (getUserVisibleHint()) {
            if (!isLoad) {
                lazyData();
                isLoad = true;
            }
        } else {
            stopLoad();
        }
    }

    private void stopLoad() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
