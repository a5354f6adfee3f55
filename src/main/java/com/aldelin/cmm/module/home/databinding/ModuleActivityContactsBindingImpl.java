/*
 * The concrete binding for the contacts layout. It keeps the search box's text in step with
 * vm.keyword in both directions. Dirty bit 0x2 marks a new model, 0x1 marks a keyword change and
 * 0x4 marks a full invalidation. executeBindings reads the model's keyword, observes it in local
 * slot 0 and writes its value into etSearch. Only on a full invalidation does it install a text
 * watcher. The watcher's inverse listener copies what the user types back into vm.keyword, which
 * in turn sets 0x1 and schedules another pass.
 */
package com.aldelin.cmm.module.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldelin.cmm.module.home.BR;
import com.aldelin.cmm.module.home.R;

public class ModuleActivityContactsBindingImpl extends ModuleActivityContactsBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1 is not in this table; etSearch is still read from bindings[1] below, and the root is
    // slot 0.
    sViewsWithIds.put(R.id.tb, 2);
    sViewsWithIds.put(R.id.tv_label1, 3);
    sViewsWithIds.put(R.id.recycler, 4);
    sViewsWithIds.put(R.id.tv_label2, 5);
    sViewsWithIds.put(R.id.tabs, 6);
    sViewsWithIds.put(R.id.recycler1, 7);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  // Inverse Binding Event Handlers
  private androidx.databinding.InverseBindingListener etSearchTextAttrChanged = new androidx.databinding.InverseBindingListener() {
    // Runs when the search text changes and copies it into vm.keyword. The edit is dropped when
    // there is no model or the model has no keyword field.
    @Override
    public void onChange() {
      // Inverse of vm.keyword.get()
      //         is vm.keyword.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSearch);
      // localize variables for thread safety
      // vm
      com.aldelin.cmm.module.home.ui.activity.contacts.ContactsViewModel vm = mVm;
      // vm.keyword != null
      boolean vmKeywordJavaLangObjectNull = false;
      // vm.keyword
      androidx.databinding.ObservableField<java.lang.String> vmKeyword = null;
      // vm != null
      boolean vmJavaLangObjectNull = false;



      // Both null checks guard the write, so typing before setVm is called changes only the
      // EditText.
      vmJavaLangObjectNull = (vm) != (null);
      if (vmJavaLangObjectNull) {


        vmKeyword = vm.getKeyword();

        vmKeywordJavaLangObjectNull = (vmKeyword) != (null);
        if (vmKeywordJavaLangObjectNull) {




          // The set notifies the observer that executeBindings registered, which marks 0x1 and
          // schedules a pass that reads the same string back.
          vmKeyword.set(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };

  public ModuleActivityContactsBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 slots: the root, etSearch and the six views listed in the id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ModuleActivityContactsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 observed field: vm.keyword, tracked in local slot 0.
    super(bindingComponent, root, 1
        , (android.widget.EditText) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.dortania.cmm.lib.frame.widgets.NoScrollRecyclerView) bindings[7]
        , (com.google.android.material.tabs.TabLayout) bindings[6]
        , (com.dortania.cmm.lib.xview.XTitle) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        );
    // Clears the tag that mapBindings used to locate the search box; the root's tag is cleared the
    // same way below.
    this.etSearch.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A full invalidation sets only 0x4; that still passes the 0x7 check in executeBindings
        // and is the only flag that installs the text watcher.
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
    // Only BR.vm is accepted, and any other id returns false without storing anything.
    if (BR.vm == variableId) {
      setVm((com.aldelin.cmm.module.home.ui.activity.contacts.ContactsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable com.aldelin.cmm.module.home.ui.activity.contacts.ContactsViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // 0x2 makes the next pass re-read the new model's keyword, but it does not reinstall the
      // watcher.
      mDirtyFlags |= 0x2L;
    }
    // This notifies observers of the binding's own vm property, and then requestRebind schedules
    // the pass.
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Local field 0 is always vm.keyword, registered in executeBindings.
      case 0 :
        return onChangeVmKeyword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmKeyword(androidx.databinding.ObservableField<java.lang.String> VmKeyword, int fieldId) {
    // ObservableField reports its changes with BR._all, so only that id marks the keyword dirty;
    // any other id is ignored.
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
      // Reading and clearing under the lock means a change that arrives during this pass schedules
      // a new pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String vmKeywordGet = null;
    com.aldelin.cmm.module.home.ui.activity.contacts.ContactsViewModel vm = mVm;
    androidx.databinding.ObservableField<java.lang.String> vmKeyword = null;

    // Any of the three bits re-reads the keyword. For example, after setVm the flags are 0x2, 0x2
    // & 0x7 is not 0, so the text is refreshed; 0x2 & 0x4 is 0, so the watcher is left as it was.
    if ((dirtyFlags & 0x7L) != 0) {



        if (vm != null) {
          // read vm.keyword
          vmKeyword = vm.getKeyword();
        }
        // Called even when vmKeyword is null, so switching to a model without a keyword also stops
        // observing the previous one.
        updateRegistration(0, vmKeyword);


        if (vmKeyword != null) {
          // read vm.keyword.get()
          vmKeywordGet = vmKeyword.get();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {

      // When there is no model or no keyword, vmKeywordGet stays null and that null is passed as
      // the text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSearch, vmKeywordGet);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // The three null callbacks leave only etSearchTextAttrChanged to react to edits; this is
      // done once per full invalidation, not on every keyword change.
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSearch, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSearchTextAttrChanged);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): vm.keyword
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
      flag mapping end*/
}
