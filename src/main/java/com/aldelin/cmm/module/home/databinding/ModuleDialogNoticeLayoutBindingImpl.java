/*
 * Concrete binding for the notice dialog: it finds the views, tracks changed inputs in a bit mask,
 * and on each rebind writes the notice item's fields and the page label into text views. The item
 * and page setters set a dirty bit, notify observers and request a rebind. executeBindings later
 * takes and clears the mask under the instance lock and updates only the views whose inputs are
 * marked. invalidateAll marks everything, so the first pass fills every view, while the view model
 * is held but feeds no view.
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

public class ModuleDialogNoticeLayoutBindingImpl extends ModuleDialogNoticeLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that have no binding expression to their slots in the bindings
        // array; slots 1 to 6 hold the expression-bound views and slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sl_content, 7);
        sViewsWithIds.put(R.id.iv_left, 8);
        sViewsWithIds.put(R.id.iv_right, 9);
        sViewsWithIds.put(R.id.tv_do_not_show, 10);
        sViewsWithIds.put(R.id.tv_confirm, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ModuleDialogNoticeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover indexes 0 through 11, the highest index the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ModuleDialogNoticeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tags on the bound views once they have been mapped.
        this.mboundView0.setTag(null);
        this.tvDatetime.setTag(null);
        this.tvPageNum.setTag(null);
        this.tvSendSource.setTag(null);
        this.tvTitle.setTag(null);
        this.tvType.setTag(null);
        this.vpContent.setTag(null);
        setRootTag(root);
        // Forces the first binding pass to fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the all-views bit; it falls inside both the 0x9 item mask and the 0xc
                // page mask, so every update branch runs.
                mDirtyFlags = 0x8L;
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
        if (BR.item == variableId) {
            setItem((com.aldelin.cmm.module.home.logic.pojo.NoticeItem) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.aldelin.cmm.module.home.ui.activity.home.HomeViewModel) variable);
        }
        else if (BR.page == variableId) {
            setPage((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.aldelin.cmm.module.home.logic.pojo.NoticeItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item; executeBindings tests it through mask 0x9.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setVm(@Nullable com.aldelin.cmm.module.home.ui.activity.home.HomeViewModel Vm) {
        // Only stores the view model: it sets no dirty bit and requests no rebind, because no
        // binding expression reads it.
        this.mVm = Vm;
    }
    public void setPage(@Nullable java.lang.String Page) {
        this.mPage = Page;
        synchronized(this) {
            // Bit 0x4 marks the page; it is tested through mask 0xc.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.page);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the same lock the setters use, so a setter that runs
        // during this pass leaves its bit for the next pass instead of having it lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.aldelin.cmm.module.home.logic.pojo.NoticeItem Item = mItem;
        java.lang.String Page = mPage;
        java.lang.String itemSendDate = null;
        java.lang.String itemTitle = null;
        int itemMsgType = 0;
        java.lang.String tvSendSourceJavaLangStringSendSourceItem = null;
        java.lang.String ItemMsgTypeItemTitlePage = null;
        java.lang.String itemContent = null;
        java.lang.String itemSendSource = null;
        boolean ItemMsgType1 = false;
        java.lang.String tvDatetimeJavaLangStringSendDateItem = null;

        // Recomputes the item-derived text only when the item changed (0x1) or all views are
        // invalid (0x8); for example, a mask of 0x4 alone skips this block.
        if ((dirtyFlags & 0x9L) != 0) {
                // With a null item every read keeps its default: title and content stay null and
                // msgType stays 0. The date and source strings still get their label, and Java
                // concatenation appends the text null after it.
                if (Item != null) {
                    // read item.title
                    itemTitle = Item.getTitle();
                    // read item.sendDate
                    itemSendDate = Item.getSendDate();
                    // read item.sendSource
                    itemSendSource = Item.getSendSource();
                    // read item.msgType
                    itemMsgType = Item.getMsgType();
                    // read item.content
                    itemContent = Item.getContent();
                }


                // read ("发送时间：") + (item.sendDate)
                tvDatetimeJavaLangStringSendDateItem = ("发送时间：") + (itemSendDate);


                // read ("发送源：") + (item.sendSource)
                tvSendSourceJavaLangStringSendSourceItem = ("发送源：") + (itemSendSource);


                // read (item.msgType) == (1)
                ItemMsgType1 = (itemMsgType) == (1);
            if((dirtyFlags & 0x9L) != 0) {
                if(ItemMsgType1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read (item.msgType) == (1) ? "消息" : "公告"
                ItemMsgTypeItemTitlePage = ((itemMsgType) == (1)) ? ("消息") : ("公告");
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDatetime, tvDatetimeJavaLangStringSendDateItem);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSendSource, tvSendSourceJavaLangStringSendSourceItem);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
            // msgType 1 selects the first label; any other value, including the 0 left by a null
            // item, selects the second.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvType, ItemMsgTypeItemTitlePage);
            com.dortania.cmm.lib.frame.ext.XUiExtKt.TextHtml(this.vpContent, itemContent);
        }
        // The page text updates on its own bit, so changing only the page leaves the item views
        // untouched; a null page is passed to setText as null.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPageNum, Page);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 2 (0x4L): page
        flag 3 (0x8L): null
        flag 4 (0x10L): item.msgType == 1 ? "消息" : "公告"
        flag 5 (0x20L): item.msgType == 1 ? "消息" : "公告"
    flag mapping end*/
}
