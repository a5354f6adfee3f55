/*
 * Concrete binding for module_activity_lock that keeps tvTitle's text in step with the view
 * model's observable hitString. setVm and changes to hitString each set a bit in mDirtyFlags and
 * ask for a rebind. executeBindings then takes and clears the flags under the lock, re-reads
 * vm.getHitString(), re-registers it as observed field 0 and writes its value to tvTitle. The flag
 * bits are 0x1 for hitString changed, 0x2 for vm replaced and 0x4 for invalidate all.
 */
package com.aldelin.cmm.module.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.aldelin.cmm.module.home.BR;
import com.aldelin.cmm.module.home.R;

public class ModuleActivityLockBindingImpl extends ModuleActivityLockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its bindings slot. Slot 0 is the root, and slot 1 (tvTitle) is
        // absent here because it is located as a bound view rather than by id.
        sViewsWithIds.put(R.id.iv_logo, 2);
        sViewsWithIds.put(R.id.tv_welcome_user, 3);
        sViewsWithIds.put(R.id.lock_readonly, 4);
        sViewsWithIds.put(R.id.lock, 5);
        sViewsWithIds.put(R.id.tv_close, 6);
        sViewsWithIds.put(R.id.tv_skip, 7);
        sViewsWithIds.put(R.id.tv_account_login, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ModuleActivityLockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0, tvTitle at 1, and the seven ids above at 2 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ModuleActivityLockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the observed hitString at index 0. Each cast below must match the slot
        // number given in sViewsWithIds.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (com.github.ihsg.patternlocker.PatternLockerView) bindings[5]
            , (com.github.ihsg.patternlocker.PatternIndicatorView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the pending bits rather than OR-ing into them; 0x4 alone still passes
                // the 0x7 test and forces a full refresh.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other variable id, so callers can tell that this layout does not
        // declare it.
        if (BR.vm == variableId) {
            setVm((com.aldelin.cmm.module.home.ui.activity.lock.LockViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.aldelin.cmm.module.home.ui.activity.lock.LockViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Marks the view model as replaced. For example, right after setVm the flags are 0x2,
            // which passes the 0x7 mask, so the next pass re-reads hitString from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmHitString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmHitString(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        // Only a whole-field change, which ObservableField reports as BR._all, marks the binding
        // dirty. Returning true tells the base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during the pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmHitString = null;
        com.aldelin.cmm.module.home.ui.activity.lock.LockViewModel vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> vmHitString1 = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.hitString
                    vmHitString1 = vm.getHitString();
                }
                // Moves the observer to the current hitString field, or drops it when vm or the
                // field is null, so a model replaced by setVm stops driving the title.
                updateRegistration(0, vmHitString1);


                if (vmHitString1 != null) {
                    // read vm.hitString.get()
                    vmHitString = vmHitString1.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null vm, field or value passes null here, which TextView shows as empty text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, vmHitString);
        }
    }
}
