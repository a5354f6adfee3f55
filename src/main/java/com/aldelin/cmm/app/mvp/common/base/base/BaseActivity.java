/*
 * Generic base activity for MVP screens. onCreate fixes the orientation, keeps the soft keyboard
 * hidden, and sets the content, which is wrapped in a toolbar shell unless useCustomToolBar is
 * false. It then binds ButterKnife, creates the viewer delegate with a loading view, obtains the
 * presenter, and finally runs initView and then initData. The Viewer methods and the resume, pause
 * and destroy callbacks are all forwarded to the delegate. quickClick offers a one-second click
 * debounce.
 */
package com.aldelin.cmm.app.mvp.common.base.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.android.mvp.BaseViewerDelegate;
import com.aldelin.android.mvp.factory.PresenterFactory;
import com.aldelin.android.mvp.library.contract.OnViewerDestroyListener;
import com.aldelin.android.mvp.library.contract.OnViewerLifecycleListener;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.app.mvp.common.base.widget.MyLoadingView;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.ViewUtil;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * activity基类
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements Viewer, Toolbar.OnMenuItemClickListener {

    /**
     * Assigned in onCreate after the presenter is bound and before initView runs.
     */
    public AppCompatActivity mActivity;

    private BaseViewerDelegate viewerDelegate;

    private Toolbar toolbar;
    private TextView toolbarTitle;

    private TextView toolbarBackTitle;
    private TextView tabLeft;
    private ImageView tabIvLeft;
    private ImageView tabIvRight;
    private TextView tabRight;
    public T presenter;
    private List<EditText> ets;
    /**
     * Read by setContentView during onCreate, so a subclass must change it before calling
     * super.onCreate.
     */
    public boolean useCustomToolBar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtil.serActivityOrientationNotAPI26(this);
        //禁止软键盘自动弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Calls the overridden setContentView below, which may wrap the layout in the toolbar
        // shell.
        setContentView(layoutResId());
        // Bound after the content is set so that the annotated views can be found.
        ButterKnife.bind(this);

        viewerDelegate = new BaseViewerDelegate(this);
        viewerDelegate.setLoadViewer(new MyLoadingView());


        //获取当前得到的presenter的实例
        try {
            // Reads the first type argument of the direct generic superclass. This works only if
            // the subclass itself extends BaseActivity with a concrete presenter class; otherwise
            // the cast throws, the exception is swallowed, and presenter stays null.
            Class mclass = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            presenter = (T) PresenterFactory.getInstance().create(mclass, this);
        } catch (Exception e) {
        }
        if (presenter == null) {
            // Falls back to the subclass's createPresenter when reflection gave nothing.
            presenter = createPresenter();
        }
        if (presenter != null) {
            // Registers the presenter with the viewer delegate through bind. It is skipped if both
            // ways of creating one returned null.
            bind(presenter);
        }


        mActivity = this;
        LogUtil.getInstance().e("《《《《《《《《《《《《 " + getClass().getName() + " 》》》》》》》》》》");

        // Runs after the presenter is set up, so both initView and initData may use it; initView
        // always runs first.
        initView();//初始化控件

        initData();//初始化数据

    }

    @Override
    public void setContentView(int layoutResID) {
        if (!useCustomToolBar) {
            super.setContentView(layoutResID);
            setTitle("");
            return;
        }
        // The toolbar shell becomes the content view, and the subclass layout is inflated into its
        // ac_content frame.
        super.setContentView(R.layout.layout_basic_toolbar);
        FrameLayout content = findViewById(R.id.ac_content);
        content.addView(getLayoutInflater().inflate(layoutResID, null));
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.title_id);
        tabIvLeft = findViewById(R.id.title_iv_left);
        tabIvRight = findViewById(R.id.title_iv_right);
        tabLeft = findViewById(R.id.title_left);
        tabRight = findViewById(R.id.title_right);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The back icon depends on isShowBack, but the navigation click below always finishes
            // the activity.
            if (isShowBack()) toolbar.setNavigationIcon(R.drawable.ic_back_white);
            toolbar.setTitleTextColor(0xffffffff);
            toolbar.setSubtitleTextColor(0xffffffff);
            toolbar.setOnMenuItemClickListener(this);
            toolbar.setNavigationOnClickListener(v -> finish());
            CharSequence title = TextUtils.isEmpty(getTitle()) ? "" : getTitle();
            if (!TextUtils.isEmpty(title)) setTitle(title);
            // Clears the action bar's built-in title so it does not show alongside the custom
            // title views.
            getSupportActionBar().setTitle("");
        }
    }


    public TextView getTabLeft() {
        return tabLeft;
    }

    public ImageView getTabIvLeft() {
        return tabIvLeft;
    }

    public ImageView getTabIvRight() {
        return tabIvRight;
    }

    public TextView getTabRight() {
        return tabRight;
    }


    /**
     * 可以重写
     */
    public boolean isShowBack() {
        return true;
    }

    /**
     * Writes to the custom title view, and does nothing when the toolbar shell was not used.
     */
    public void setTitle(String title) {
        if (toolbarTitle != null) toolbarTitle.setText(title);
    }


    public Toolbar getToolbar() {
        return toolbar;
    }


    protected abstract void initData();

    protected abstract void initView();

    /**
     * Fallback hook used only when the generic-type lookup yields no presenter.
     */
    public T createPresenter() {
        return null;
    }

    protected abstract int layoutResId();

    public T getPresenter() {
        return presenter;
    }


    @Override
    protected void onResume() {
        super.onResume();
        viewerDelegate.onViewerResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewerDelegate.onViewerPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewerDelegate.onViewerDestroy();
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Sends toolbar menu clicks through onOptionsItemSelected, so subclasses handle menu items
        // in one place.
        return onOptionsItemSelected(item);
    }


    public void addTouchEdit(EditText... edit) {
        // The list is created on first use.
        if (ets == null) {
            ets = new ArrayList<>();
        }
        ets.addAll(Arrays.asList(edit));
    }


    //对于点击事件进行判断防抖
    private long lastChick;

    /**
     * Returns true and shows a tip when less than 1000 ms have passed since the last accepted
     * click. Because lastChick starts at 0, the first call always passes. For example, with an
     * accepted click at t=5000, a click at 5600 is rejected without updating the time, and a click
     * at 6000 is accepted (1000 is not below 1000).
     */
    public final boolean quickClick() {
        if (lastChick != -1 && System.currentTimeMillis() - lastChick < 1000) {
            Tip.show(R.string.e_quickclick);
            return true;
        } else {
            lastChick = System.currentTimeMillis();
            return false;
        }
    }

}
