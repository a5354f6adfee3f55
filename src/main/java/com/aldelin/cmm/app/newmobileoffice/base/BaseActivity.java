/*
 * Base activity that drives an MVP presenter through the activity lifecycle. onCreate sets the
 * layout from layoutResId, obtains the presenter from createPresenter and binds this activity as
 * its view. It then calls initView and initData in that order. onDestroy unbinds the presenter and
 * drops it.
 */
package com.aldelin.cmm.app.newmobileoffice.base;

import android.os.Bundle;
import android.util.Log;

import com.aldelin.pat.common.ui.MobileActivity;

public abstract class BaseActivity<P extends BasePresenter> extends MobileActivity implements IBaseView {

    private P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId());
        // A presenter is created only when none exists, and a null from createPresenter aborts
        // onCreate.
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter == null) {
            throw new NullPointerException("PRESENTER NOT NULL !");
        }
        // Binding comes before initView and initData, so both hooks already see a bound presenter
        // through getPresenter().
        presenter.bindView(this);
        initView();
        initData();
        Log.e("ACRITIY", "《《《《《《《《《《《《《《《《  " + this.getClass().getName() + "  》》》》》》》》》》》》》》》》》");
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unBindView();
        }
        presenter = null;
    }

    /**
     * 加载布局
     */
    public abstract int layoutResId();

    /**
     * 初始化页面
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    public abstract P createPresenter();
}
