/*
 * Base fragment that links a presenter and the viewer delegate and provides lazy loading. The root
 * view is inflated once and reused each time the view is recreated, while initData runs on every
 * onCreateView. The presenter is created from the generic type argument only while it is null.
 * lazyData runs at most once, the first time the fragment is both initialized and has a true
 * user-visible hint; onStart and setUserVisibleHint both check this.
 */
package com.aldelin.cmm.app.mvp.common.base.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelin.android.mvp.BaseViewerDelegate;
import com.aldelin.android.mvp.factory.PresenterFactory;
import com.aldelin.android.mvp.library.contract.OnViewerDestroyListener;
import com.aldelin.android.mvp.library.contract.OnViewerLifecycleListener;
import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.app.mvp.common.base.widget.MyLoadingView;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.lib.util.Tip;

import java.lang.reflect.ParameterizedType;

/**
 * fragment基类
 * 主要是IPtesenter与IView的关联
 * 懒加载方法：{@link #lazyData()}
 */
public abstract class BaseFragment<T extends Presenter> extends Fragment implements Viewer {


    private BaseViewerDelegate viewerDelegate;

    private long lastChick;

    protected T presenter;

    /**
     * Cached root, so view bindings and initView survive view recreation.
     */
    private View root;

    private Unbinder unbinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate exists only from onCreate onward, so the Viewer methods must not be called
        // earlier.
        viewerDelegate = new BaseViewerDelegate(getActivity());
        viewerDelegate.setLoadViewer(new MyLoadingView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the first call inflates the layout, runs initBefor, binds ButterKnife and calls
        // initView; later calls reuse the same root.
        if (root == null) {
            root = inflater.inflate(layoutResId(), null);
            initBefor(root);
            unbinder = ButterKnife.bind(this, root);
            initView(root);
        }

        try {
            if (this.presenter == null) {
                // Same reflection lookup as the activity, but there is no createPresenter fallback
                // here. On failure the error is logged and presenter stays null.
                Class mclass = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                presenter = (T) PresenterFactory.getInstance().create(mclass, this);
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), "Presenter creation failed", e);
        }


        initData();//初始化数据

        // A reused root may still be attached to the previous container, and adding a view that
        // already has a parent throws, so it is detached first.
        ViewGroup p = (ViewGroup) root.getParent();
        if (p != null) {
            p.removeView(root);
        }

        // Until this is set, calls to setUserVisibleHint, which a ViewPager can make before the
        // view exists, do nothing.
        isInit = true;

        LogUtil.getInstance().e("《《《《《《《《《《《《 " + getClass().getName() + " 》》》》》》》》》》");
        return root;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }


    protected abstract int layoutResId();

    protected abstract void initView(View root);

    protected abstract void initData();

    public void initBefor(View root) {

    }


    public T getPresenter() {
        return presenter;
    }

    /**
     * Fragment数据懒加载
     */

    private long delayMillis = 0;

    private boolean isInit = false;//是否初始化
    private boolean isLoad = false;//是否加载完成

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment.
     */
    private Handler mHandler = new Handler();

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            isLoad = true;
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        isCanLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * 判断是否满足加载条件
     */
    private void isCanLoadData() {
        // Example: a fragment on another pager page reaches onStart with a false hint and only
        // runs stopLoad. When the user swipes to it, setUserVisibleHint(true) calls lazyData once
        // and sets isLoad, and later visits skip it.
        if (!isInit) {
            return;
        }

        if (getUserVisibleHint()) {
            if (!isLoad) {
                lazyData();
                isLoad = true;
            }
        } else {
            stopLoad();
        }
    }

    /**
     * 可以被子类重写的方法
     */
    protected abstract void lazyData();

    /**
     * 取消加载
     */
    private void stopLoad() {
        // Removes any pending posts of mRunnable from mHandler.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }


    @Override
    public void onResume() {
        super.onResume();
        viewerDelegate.onViewerResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewerDelegate.onViewerPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewerDelegate.onViewerDestroy();
        // Unbinding happens in onDestroy rather than when the view is destroyed, which keeps the
        // bindings valid while the cached root is reused.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public Viewer bind(OnViewerLifecycleListener viewerLifecycleListener) {
        return viewerDelegate.bind(viewerLifecycleListener);
    }

    @Override
    public Viewer bind(OnViewerDestroyListener viewerDestroyListener) {
        return viewerDelegate.bind(viewerDestroyListener);
    }

    @Override
    public Context context() {
        return viewerDelegate.context();
    }

    @Override
    public void showToast(String message) {
        viewerDelegate.showToast(message);
    }

    @Override
    public void showToast(int messageResId) {
        viewerDelegate.showToast(messageResId);
    }

    @Override
    public void showLoadingDialog(String msg) {
        viewerDelegate.showLoadingDialog(msg);
    }

    @Override
    public void showLoadingDialog(int messageResId) {
        viewerDelegate.showLoadingDialog(messageResId);
    }

    @Override
    public void cancelLoadingDialog() {
        viewerDelegate.cancelLoadingDialog();
    }

    public BaseViewerDelegate getViewerDelegate() {
        return viewerDelegate;
    }


    public void addTouchEdit(EditText... edit) {
        // Forwards to the host only when the host is a BaseActivity; otherwise the fields are
        // ignored.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addTouchEdit(edit);
        }
    }


    //对于点击事件进行判断防抖
    public final boolean quickClick() {
        // Same one-second debounce as the activity's, but tracked separately for each fragment
        // instance.
        if (lastChick != -1 && System.currentTimeMillis() - lastChick < 1000) {
            Tip.show(R.string.e_quickclick);
            return true;
        } else {
            lastChick = System.currentTimeMillis();
            return false;
        }
    }


}
