/*
 * Declares the view fields and the view-model variable for the module_activity_login_password
 * layout, and provides the static factories that create the binding. Each inflate or bind overload
 * without a component fills in DataBindingUtil.getDefaultComponent() and delegates to a
 * component-taking overload. Those overloads build the binding through ViewDataBinding's
 * inflateInternal or bind, passing this layout's id, and then cast the result.
 */
package com.aldelin.cmm.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldelin.cmm.module.home.R;

public abstract class ModuleActivityLoginPasswordBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox check;
    @NonNull
    public final LinearLayout llNewWd;
    @NonNull
    public final LinearLayout llOldPwd;
    @NonNull
    public final LinearLayout llPwd2;
    @NonNull
    public final com.dortania.cmm.lib.xview.XTitle tb;
    @Bindable
    protected com.aldelin.cmm.module.home.ui.activity.password.PasswordViewModel mVm;

    /**
     * _localFieldCount is the number of observable slots the concrete subclass tracks for change
     * notifications.
     */
    protected ModuleActivityLoginPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox check, LinearLayout llNewWd, LinearLayout llOldPwd, LinearLayout llPwd2
        , com.dortania.cmm.lib.xview.XTitle tb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.check = check;
        this.llNewWd = llNewWd;
        this.llOldPwd = llOldPwd;
        this.llPwd2 = llPwd2;
        this.tb = tb;
    }
    /**
     * Each subclass supplies this, normally storing the model and scheduling a rebind so the views
     * pick it up.
     */
    public abstract void setVm(@Nullable com.aldelin.cmm.module.home.ui.activity.password.PasswordViewModel vm);

    @Nullable
    public com.aldelin.cmm.module.home.ui.activity.password.PasswordViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ModuleActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated layout is added to root or root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ModuleActivityLoginPasswordBinding>inflateInternal(inflater, R.layout.module_activity_login_password, root, attachToRoot, component);
    }
    @NonNull
    public static ModuleActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModuleActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false inflates a detached layout with no parent layout parameters.
        return ViewDataBinding.<ModuleActivityLoginPasswordBinding>inflateInternal(inflater, R.layout.module_activity_login_password, null, false, component);
    }
    public static ModuleActivityLoginPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ModuleActivityLoginPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view already inflated from this layout.
        return (ModuleActivityLoginPasswordBinding)bind(component, view, R.layout.module_activity_login_password);
    }
}
