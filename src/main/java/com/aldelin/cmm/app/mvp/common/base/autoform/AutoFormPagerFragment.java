/*
 * Forms one page of an auto form. After the view is inflated from the subclass layout, it builds
 * an InputBinder from that view and the subclass's profile class, starts it, and binds it to the
 * subclass's data object. In View mode every bound view is disabled. AutoFormActivity calls
 * checkPageInput before it leaves the page.
 */
package com.aldelin.cmm.app.mvp.common.base.autoform;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.ui.MobileFragment;
import com.aldelin.inputbinder.InputBinder;

import java.util.Map;

public abstract class AutoFormPagerFragment extends MobileFragment {

    protected Action mAction = Action.Add;
    /**
     * Set only in onViewCreated, so it is null until the view exists.
     */
    protected InputBinder mInputBinder;

    protected abstract Object getDataObject();

    protected abstract int getFragmentLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params do not come from the container.
        return inflater.inflate(getFragmentLayoutResId(), null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mInputBinder = new InputBinder.Build(view)
                .readProfile(getProFile())
                .create();
        mInputBinder.start();
        mInputBinder.bind(getDataObject());
        // mAction is checked only here, once, when the view is created.
        if (mAction == Action.View) {
            mInputBinder.getEngine().setAllViewEnable(false);
        }
    }

    /**
     * Shorthand lookup that relies on getView, so it works only while the view exists.
     */
    public View $(int resId) {
        return getView().findViewById(resId);
    }

    protected abstract Class getProFile();

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Re-enables every bound view whatever the new action is. It needs mInputBinder, so it must
     * not be called before onViewCreated.
     */
    public void refreshView(Action action) {
        this.mAction = action;
        mInputBinder.getEngine().setAllViewEnable(true);
    }

    public void startInputBinder(int resId, String value, String findByField) {

    }


    public abstract Map<String, String> getPageParams();

    /**
     * 校验输入的字段
     *
     * @return true 校验通过  false 校验未通过
     */
    public boolean checkPageInput() {
        // The default accepts every page; subclasses override it to block the next-step button.
        return true;
    }
}
