/*
 * Binds the home fragment layout to a HomeViewModel: it maps the inflated view tree into fixed
 * slots, records what changed as bits in mDirtyFlags, and on each rebind pushes the model's date
 * string and two visibility states onto the views. Setting the model, or a new value in either
 * observed LiveData, sets a bit and requests a rebind. executeBindings then snapshots and clears
 * the bits under a lock and updates only the views whose inputs changed. The task badge and the
 * notice indicator are shown only when their counts are above zero, and every access to the flags
 * is synchronized on the binding itself.
 */
package com.aldelin.cmm.module.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aldelin.cmm.module.home.BR;
import com.aldelin.cmm.module.home.R;

public class ModuleFragmentHomeBindingImpl extends ModuleFragmentHomeBinding {

    /**
     * No included layouts exist, so mapBindings receives null for includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings. Slots 0 to 3 are not
     * listed, so those views (the root, the date text and the two indicator images) are located by
     * mapBindings without an id entry.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cl_top, 4);
        sViewsWithIds.put(R.id.iv_alarm, 5);
        sViewsWithIds.put(R.id.tv_sign, 6);
        sViewsWithIds.put(R.id.tv_search, 7);
        sViewsWithIds.put(R.id.ll_top, 8);
        sViewsWithIds.put(R.id.ll_calendar, 9);
        sViewsWithIds.put(R.id.ll_wait_task, 10);
        sViewsWithIds.put(R.id.ll_finish_task, 11);
        sViewsWithIds.put(R.id.cl_message, 12);
        sViewsWithIds.put(R.id.cl_menu, 13);
        sViewsWithIds.put(R.id.cc_menu_event, 14);
        sViewsWithIds.put(R.id.cc_menu_info, 15);
        sViewsWithIds.put(R.id.cc_menu_service, 16);
        sViewsWithIds.put(R.id.cc_menu_publiciy, 17);
        sViewsWithIds.put(R.id.tv_more_menu, 18);
        // The highest slot is 19, which is why the public constructor sizes the array at 20;
        // adding a slot means raising both numbers.
        sViewsWithIds.put(R.id.recycler, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Image views at slots 2 and 3; their visibility follows the task count and the notice list
     * respectively, and only executeBindings changes them.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;

    public ModuleFragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the 20-slot bindings array from the view tree, then delegates to the private
        // constructor, which casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ModuleFragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching ids 0 and 1 used by
        // updateLiveDataRegistration and onFieldChange. The casts are positional: each slot must
        // hold a view of the cast type, and the order must match the parent constructor's
        // parameters, or a ClassCastException or a wrongly assigned field follows.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings read on the views this class updates.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvDate.setTag(null);
        // Associates the root view with this binding; invalidateAll then schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces every pending bit with 0x10, the full-invalidate bit. Every mask tested in
        // executeBindings includes 0x10, so the next pass refreshes the date text and both
        // visibilities.
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Dispatches by BR id and returns false for an id this layout does not declare, so callers
        // can tell the value was ignored. A value of the wrong type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (com.aldelin.cmm.module.home.BR.vm == variableId) {
            setVm((com.aldelin.cmm.module.home.ui.activity.home.HomeViewModel) variable);
        }
        else if (com.aldelin.cmm.module.home.BR.view == variableId) {
            setView((android.view.View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.aldelin.cmm.module.home.ui.activity.home.HomeViewModel Vm) {
        // Marks bit 0x4, which every model-dependent output reads. Passing null clears the date
        // text and hides both indicators on the next pass.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.aldelin.cmm.module.home.BR.vm);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable android.view.View View) {
        // Only stores the reference; it sets no dirty bit and requests no rebind.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Invoked when a LiveData registered under a local field id changes. Returning true marks
        // the binding dirty so a rebind follows, and ids other than 0 and 1 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTaskCenterCount((androidx.lifecycle.MutableLiveData<com.aldelin.cmm.module.home.logic.pojo.TaskCenterCount>) object, fieldId);
            case 1 :
                return onChangeVmNoticeDatas((androidx.lifecycle.MutableLiveData<java.util.List<com.aldelin.cmm.module.home.logic.pojo.NoticeItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTaskCenterCount(androidx.lifecycle.MutableLiveData<com.aldelin.cmm.module.home.logic.pojo.TaskCenterCount> VmTaskCenterCount, int fieldId) {
        // Only the whole-object id BR._all counts. It sets bit 0x1, which the 0x15 mask in
        // executeBindings picks up to recompute the task badge visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNoticeDatas(androidx.lifecycle.MutableLiveData<java.util.List<com.aldelin.cmm.module.home.logic.pojo.NoticeItem>> VmNoticeDatas, int fieldId) {
        // Works like the task-count handler but sets bit 0x2, which the 0x16 mask reads for the
        // notice indicator.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the same lock the setters use means a change arriving
            // while views are updated sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmCurrentDateStr = null;
        com.aldelin.cmm.module.home.ui.activity.home.HomeViewModel Vm = mVm;
        int vmTaskCenterCountUiIsNeedDealNumGreaterN0 = 0;
        androidx.lifecycle.MutableLiveData<com.aldelin.cmm.module.home.logic.pojo.TaskCenterCount> vmTaskCenterCount = null;
        int vmNoticeDatasSizeInt0 = 0;
        java.util.List<com.aldelin.cmm.module.home.logic.pojo.NoticeItem> vmNoticeDatasPeekContent = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.aldelin.cmm.module.home.logic.pojo.NoticeItem>> vmNoticeDatas = null;
        com.aldelin.cmm.module.home.logic.pojo.TaskCenterCount vmTaskCenterCountPeekContent = null;
        int vmNoticeDatasSizeInt0VmNoticeDatasIsNotNullVmNoticeDatasPeekContentSizeInt00 = 0;
        boolean vmNoticeDatasSizeInt0Boolean = false;
        int vmTaskCenterCountUiIsNeedDealNumGreaterN0Int0 = 0;
        boolean vmTaskCenterCountUiIsNeedDealNumGreaterN0Boolean = false;

        // 0x17 is the union of 0x1, 0x2, 0x4 and 0x10. If none of these is set, nothing is read
        // from the model.
        if ((dirtyFlags & 0x17L) != 0) {


            // The date text depends only on the model reference or a full invalidate (0x4 | 0x10),
            // not on either LiveData.
            if ((dirtyFlags & 0x14L) != 0) {

                    if (Vm != null) {
                        // read vm.currentDateStr
                        vmCurrentDateStr = Vm.getCurrentDateStr();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (Vm != null) {
                        // read vm.taskCenterCount
                        vmTaskCenterCount = Vm.getTaskCenterCount();
                    }
                    // Registers slot 0 against the LiveData returned now, so a new model or a new
                    // LiveData instance moves observation to it. Only a new value set on the
                    // LiveData triggers a rebind; mutating the held object in place does not.
                    updateLiveDataRegistration(0, vmTaskCenterCount);


                    if (vmTaskCenterCount != null) {
                        // read vm.taskCenterCount.value
                        vmTaskCenterCountPeekContent = vmTaskCenterCount.getValue();
                    }


                    // A null model, a null LiveData or a null value all leave the count at 0.
                    if (vmTaskCenterCountPeekContent != null) {
                        // read vm.taskCenterCount.value.needDealNum
                        vmTaskCenterCountUiIsNeedDealNumGreaterN0 = vmTaskCenterCountPeekContent.getNeedDealNum();
                    }


                    // Example: needDealNum 3 gives true and visibility 0 (VISIBLE). A needDealNum
                    // of 0, a negative count or a missing value gives 8 (GONE).
                    if (vmTaskCenterCountUiIsNeedDealNumGreaterN0 > 0) {
                        // read vm.taskCenterCount.value.needDealNum > 0
                        vmTaskCenterCountUiIsNeedDealNumGreaterN0Boolean = true;
                    }
                if((dirtyFlags & 0x15L) != 0) {
                    if(vmTaskCenterCountUiIsNeedDealNumGreaterN0Boolean) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read vm.taskCenterCount.value.needDealNum > 0 ? View.VISIBLE : View.GONE
                    vmTaskCenterCountUiIsNeedDealNumGreaterN0Int0 = ((vmTaskCenterCountUiIsNeedDealNumGreaterN0Boolean) ? (0) : (8));
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    if (Vm != null) {
                        // read vm.noticeDatas
                        vmNoticeDatas = Vm.getNoticeDatas();
                    }
                    // Registers slot 1 on the notice LiveData. Adding items to the current list
                    // without setting a new value on the LiveData does not trigger a rebind.
                    updateLiveDataRegistration(1, vmNoticeDatas);


                    if (vmNoticeDatas != null) {
                        // read vm.noticeDatas.value
                        vmNoticeDatasPeekContent = vmNoticeDatas.getValue();
                    }


                    // An empty list, a null value or a null LiveData all yield size 0 and so 8
                    // (GONE); one or more items yields 0 (VISIBLE).
                    if (vmNoticeDatasPeekContent != null) {
                        // read vm.noticeDatas.value.size()
                        vmNoticeDatasSizeInt0VmNoticeDatasIsNotNullVmNoticeDatasPeekContentSizeInt00 = vmNoticeDatasPeekContent.size();
                    }


                    // read vm.noticeDatas.value.size() > 0
                    vmNoticeDatasSizeInt0Boolean = (vmNoticeDatasSizeInt0VmNoticeDatasIsNotNullVmNoticeDatasPeekContentSizeInt00) > (0);
                if((dirtyFlags & 0x16L) != 0) {
                    if(vmNoticeDatasSizeInt0Boolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read vm.noticeDatas.value.size() > 0 ? View.VISIBLE : View.GONE
                    vmNoticeDatasSizeInt0 = ((vmNoticeDatasSizeInt0Boolean) ? (0) : (8));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x15L) != 0) {

            // Applied only when the task inputs or a full invalidate are pending, so a notice-only
            // change leaves this view as it is.
            this.mboundView2.setVisibility(vmTaskCenterCountUiIsNeedDealNumGreaterN0Int0);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // Applied only when the notice inputs, the model or a full invalidate are pending.
            this.mboundView3.setVisibility(vmNoticeDatasSizeInt0);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Goes through the binding adapter, which skips the update when the new text equals
            // the current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, vmCurrentDateStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
