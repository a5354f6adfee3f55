/*
 * Binds a login layout's views to a LoginViewModel. Bits in mDirtyFlags record what changed: 0x1
 * password, 0x2 isDisplay, 0x4 userName, 0x10 the vm variable and 0x40 a full invalidate. Each bit
 * is set under synchronized(this) by the setters, the field-change handlers or invalidateAll.
 * executeBindings takes and clears those bits, reads the matching view-model values and pushes
 * them into the views. Two inverse listeners copy typed text back into the view model's userName
 * and password fields. Four click callbacks carry source ids 1–4, which _internalCallbackOnClick
 * maps to view-model methods.
 */
package com.aldelin.cmm.module.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.aldelin.cmm.module.home.BR;
import com.aldelin.cmm.module.home.R;

public class ModuleActivityLoginBindingImpl extends ModuleActivityLoginBinding implements com.aldelin.cmm.module.home.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout has no included layouts whose views need binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views carry ids but no binding expressions, so mapBindings puts them in slots
        // 8–11, after the bound views in slots 0–7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 8);
        sViewsWithIds.put(R.id.tv_welcome, 9);
        sViewsWithIds.put(R.id.cl_form, 10);
        sViewsWithIds.put(R.id.tv_forget, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView7;
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etAccountandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String inputTypeEtAccountGetTextString = null;
            // etAccount.getText()
            inputTypeEtAccountGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAccount);
            androidx.databinding.ObservableField<java.lang.String> vmUserName = null;
            com.aldelin.cmm.module.home.ui.activity.login.LoginViewModel vm = mVm;
            boolean vmJavaLangObjectNull = false;
            vmJavaLangObjectNull = (vm) != (null);
            // If mVm or its userName field is null, the typed text is dropped rather than stored.
            if (vmJavaLangObjectNull) {
                // vm.getUserName()
                vmUserName = vm.getUserName();
            }

            boolean vmUserNameJavaLangObjectNull = false;

            vmUserNameJavaLangObjectNull = (vmUserName) != (null);
            if (vmUserNameJavaLangObjectNull) {

                // Setting the field notifies the registration in slot 2, so onChangeVmUserName
                // marks bit 0x4 and the next pass recomputes the login button state.
                vmUserName.set(((java.lang.String) (inputTypeEtAccountGetTextString)));
            }
        }
    };
    /**
     * Does for etPassword and vm.getPassword() what etAccountandroidTextAttrChanged does for the
     * account field.
     */
    private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String inputTypeEtPasswordGetTextString = null;
            // etPassword.getText()
            inputTypeEtPasswordGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            androidx.databinding.ObservableField<java.lang.String> vmPassword = null;
            com.aldelin.cmm.module.home.ui.activity.login.LoginViewModel vm = mVm;
            boolean vmJavaLangObjectNull = false;
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                // vm.getPassword()
                vmPassword = vm.getPassword();
            }

            boolean vmPasswordJavaLangObjectNull = false;

            vmPasswordJavaLangObjectNull = (vmPassword) != (null);
            if (vmPasswordJavaLangObjectNull) {

                vmPassword.set(((java.lang.String) (inputTypeEtPasswordGetTextString)));
            }
        }
    };
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x40.
     */
    private long mDirtyFlags = -1L;

    public ModuleActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the total number of view slots, indices 0–11, that mapBindings fills from the
        // layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ModuleActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots (0 password, 1 isDisplay, 2 userName) that
        // updateRegistration uses below.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the layout tags that mapBindings used to find these views.
        this.btnLogin.setTag(null);
        this.btnRegister.setTag(null);
        this.etAccount.setTag(null);
        this.etPassword.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);
        // Tags the root so the binding can later be looked up from the root view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.aldelin.cmm.module.home.generated.callback.OnClickListener(this, 4);
        mCallback4 = new com.aldelin.cmm.module.home.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.aldelin.cmm.module.home.generated.callback.OnClickListener(this, 3);
        mCallback3 = new com.aldelin.cmm.module.home.generated.callback.OnClickListener(this, 1);
        // Without this, the first executeBindings would attach no listeners or text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs because 0x40 alone matches every mask that
                // executeBindings tests.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one added by a field change after the last pass, means views
            // are stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.inputType == variableId) {
            setInputType((android.text.InputType) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.aldelin.cmm.module.home.ui.activity.login.LoginViewModel) variable);
        }
        else if (BR.versionName == variableId) {
            setVersionName((java.lang.String) variable);
        }
        else {
            // Returning false tells the caller this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * This only stores the value: it sets no dirty bit and requests no rebind, so no view updates
     * from it.
     */
    public void setInputType(@Nullable android.text.InputType inputType) {
        this.mInputType = inputType;
    }

    public void setVm(@Nullable com.aldelin.cmm.module.home.ui.activity.login.LoginViewModel vm) {
        this.mVm = vm;
        synchronized(this) {
            // Bit 0x10 is inside every mask in executeBindings, so a new view model refreshes
            // every bound value.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    public void setVersionName(@Nullable java.lang.String versionName) {
        this.mVersionName = versionName;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 password, 1 isDisplay, 2
        // userName.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmIsDisplay((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPassword(androidx.databinding.ObservableField<java.lang.String> VmPassword, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty, and any other fieldId is
        // ignored with false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsDisplay(androidx.databinding.ObservableField<java.lang.Boolean> VmIsDisplay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserName(androidx.databinding.ObservableField<java.lang.String> VmUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are cleared inside the lock, so a change that arrives while views are being
            // updated sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String mboundView7VersionNameJavaLangString = null;
        androidx.databinding.ObservableField<java.lang.String> vmPassword = null;
        java.lang.String vmPasswordGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsDisplay = null;
        boolean vmIsDisplayJavaLangBooleanIsDisplayGet = false;
        android.graphics.drawable.Drawable vmIsDisplayLookDrawable = null;
        androidx.databinding.ObservableField<java.lang.String> vmUserName = null;
        java.lang.String vmUserNameGet = null;
        boolean vmUserNameLengthAtLeast3 = false;
        boolean vmPasswordLengthAtLeast8 = false;
        boolean loginEnabled = false;
        android.graphics.drawable.Drawable loginBackground = null;
        com.aldelin.cmm.module.home.ui.activity.login.LoginViewModel vm = mVm;

        // 0x57 is the sum of 0x1, 0x2, 0x4, 0x10 and 0x40; the extra bits set in the local copy
        // later are not part of it.
        if ((dirtyFlags & 0x57L) != 0) {
            // The version label is read from the view model; with vm null the concatenation ends
            // in the text "null".
            if ((dirtyFlags & 0x50L) != 0) {
                // read "版本：" + vm.getVersonName()
                mboundView7VersionNameJavaLangString = "版本：" + (vm != null ? vm.getVersonName() : null);
            }
            if ((dirtyFlags & 0x51L) != 0) {
                if (vm != null) {
                    // read vm.getPassword()
                    vmPassword = vm.getPassword();
                }
                // Points listener slot 0 at the current password field, so later sets on it reach
                // onFieldChange case 0.
                updateRegistration(0, vmPassword);
                if (vmPassword != null) {
                    // read vm.getPassword().get()
                    vmPasswordGet = vmPassword.get();
                }
            }
            if ((dirtyFlags & 0x52L) != 0) {
                if (vm != null) {
                    // read vm.isDisplay()
                    vmIsDisplay = vm.isDisplay();
                }
                updateRegistration(1, vmIsDisplay);
                // read vm.isDisplay().get()
                vmIsDisplayJavaLangBooleanIsDisplayGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsDisplay != null ? vmIsDisplay.get() : null);
                if (vmIsDisplayJavaLangBooleanIsDisplayGet) {
                        // These bits change only the local copy, recording which drawable branch
                        // was taken.
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
                // read vm.isDisplay().get() ? (R.drawable.id)ic_look_on_pwd : (R.drawable.id)ic_look_off_pwd
                vmIsDisplayLookDrawable = ((vmIsDisplayJavaLangBooleanIsDisplayGet) ? (getDrawableFromResource(mboundView3, R.drawable.ic_look_on_pwd)) : (getDrawableFromResource(mboundView3, R.drawable.ic_look_off_pwd)));
            }
            // The mask 0x55 includes the password bit because the login state depends on both
            // fields, so typing a password also re-reads the user name.
            if ((dirtyFlags & 0x55L) != 0) {
                if (vm != null) {
                    // read vm.getUserName()
                    vmUserName = vm.getUserName();
                }
                updateRegistration(2, vmUserName);
                if (vmUserName != null) {
                    // read vm.getUserName().get()
                    vmUserNameGet = vmUserName.get();
                }
                // read vm.getUserName().get().length() >= 3
                vmUserNameLengthAtLeast3 = (vmUserNameGet != null ? vmUserNameGet.length() : 0) >= 3;
                if (vmUserNameLengthAtLeast3) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // the password length is only read once the account is long enough
        if ((dirtyFlags & 0x100L) != 0) {
            // If the user name is shorter than 3, this block is skipped and
            // vmPasswordLengthAtLeast8 stays false.
            if (vm != null) {
                // read vm.getPassword()
                vmPassword = vm.getPassword();
            }
            updateRegistration(0, vmPassword);
            if (vmPassword != null) {
                // read vm.getPassword().get()
                vmPasswordGet = vmPassword.get();
            }
            // read vm.getPassword().get().length() >= 8
            vmPasswordLengthAtLeast8 = (vmPasswordGet != null ? vmPasswordGet.length() : 0) >= 8;
        }
        if ((dirtyFlags & 0x55L) != 0) {
            // login is enabled when the account has at least 3 and the password at least 8 characters
            loginEnabled = (vmUserNameLengthAtLeast3) ? (vmPasswordLengthAtLeast8) : (false);
            // Example: "abc" and "12345678" give true, so the button gets shape_rect_main; "abc"
            // and "1234567" give false, so it gets shape_rect_gray.
            if (loginEnabled) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
            // read loginEnabled ? (R.drawable.id)shape_rect_main : (R.drawable.id)shape_rect_gray
            loginBackground = getDrawableFromResource(btnLogin, (loginEnabled) ? (R.drawable.shape_rect_main) : (R.drawable.shape_rect_gray));
        }
        // batch finished
        if ((dirtyFlags & 0x55L) != 0) {
            // api target 1

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btnLogin, loginBackground);
            this.btnLogin.setEnabled(loginEnabled);
            // The third argument sets whether btnLogin is clickable, so a disabled state also
            // stops mCallback6 from firing.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.btnLogin, mCallback6, loginEnabled);
        }
        // The click listeners and text watchers never change, so they are attached only on a full
        // invalidate.
        if ((dirtyFlags & 0x40L) != 0) {
            // api target 1

            this.btnRegister.setOnClickListener(mCallback5);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAccount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAccountandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
        }
        // Writing the text back into etAccount follows user-name changes, including those that
        // etAccountandroidTextAttrChanged itself made.
        if ((dirtyFlags & 0x54L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAccount, vmUserNameGet);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, vmPasswordGet);
        }
        // The same isDisplay flag drives the password extension on etPassword and the look-on or
        // look-off icon on mboundView3.
        if ((dirtyFlags & 0x52L) != 0) {
            // api target 1

            com.dortania.cmm.lib.frame.ext.XUiExtKt.password(this.etPassword, vmIsDisplayJavaLangBooleanIsDisplayGet);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, vmIsDisplayLookDrawable);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, mboundView7VersionNameJavaLangString);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given when the callback was built: 1 mboundView3, 2 mboundView4, 3
        // btnRegister and 4 btnLogin.
        switch(sourceId) {
            case 1: {
                com.aldelin.cmm.module.home.ui.activity.login.LoginViewModel vm = mVm;
                if (vm != null) {
                    vm.checkPassword();
                }
                break;
            }
            case 2: {
                com.aldelin.cmm.module.home.ui.activity.login.LoginViewModel vm = mVm;
                if (vm != null) {
                    vm.clearAccount();
                }
                break;
            }
            // btnRegister (case 3) and btnLogin (case 4) both call vm.loginSc().
            case 3: {
                com.aldelin.cmm.module.home.ui.activity.login.LoginViewModel vm = mVm;
                if (vm != null) {
                    vm.loginSc();
                }
                break;
            }
            case 4: {
                com.aldelin.cmm.module.home.ui.activity.login.LoginViewModel vm = mVm;
                if (vm != null) {
                    vm.loginSc();
                }
                break;
            }
        }
    }
}
