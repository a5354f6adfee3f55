/*
 * Binds the profile fragment layout to a User and a user-type string. Each setter stores its
 * value, sets its own dirty bit and requests a rebind. executeBindings snapshots and clears the
 * bits under a lock, then refreshes the name texts and approval badge when the user changed and
 * the user-type label when the type changed. A full invalidate sets a bit included in both masks,
 * so the first pass fills every bound view.
 */
package com.aldelin.cmm.module.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aldelin.cmm.module.home.R;

public class ModuleFragmentMineBindingImpl extends ModuleFragmentMineBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Id-mapped views take slots 6 to 17. Slots 0 to 5 are the root and the five text views
        // with expressions, so mapBindings is sized 18.
        sViewsWithIds.put(R.id.cl_title, 6);
        sViewsWithIds.put(R.id.cl_top, 7);
        sViewsWithIds.put(R.id.iv_thumb, 8);
        sViewsWithIds.put(R.id.line, 9);
        sViewsWithIds.put(R.id.tv_grid_info, 10);
        sViewsWithIds.put(R.id.tv_draft, 11);
        sViewsWithIds.put(R.id.tv_update_pwd, 12);
        sViewsWithIds.put(R.id.tv_clear_cache, 13);
        sViewsWithIds.put(R.id.tv_contacts, 14);
        sViewsWithIds.put(R.id.tv_help_center, 15);
        sViewsWithIds.put(R.id.tv_version, 16);
        sViewsWithIds.put(R.id.ll_logout, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ModuleFragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ModuleFragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no User property is observed; after a User's fields change,
        // setUser must be called again to refresh the texts. The slot order must follow the parent
        // constructor exactly.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the mapping tags on the five expression-bound text views.
        this.tvApprove.setTag(null);
        this.tvName.setTag(null);
        this.tvOrgName.setTag(null);
        this.tvUserName.setTag(null);
        this.tvUserType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit, included in both the 0x9 and 0xa masks.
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
        // Returns false for ids this layout does not declare; a value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (com.aldelin.cmm.module.home.BR.userType == variableId) {
            setUserType((java.lang.String) variable);
        }
        else if (com.aldelin.cmm.module.home.BR.user == variableId) {
            setUser((com.dortania.cmm.lib.common.logic.pojo.User) variable);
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
    public void setUserType(@Nullable java.lang.String UserType) {
        this.mUserType = UserType;
        synchronized(this) {
            // Bit 0x1 drives only the user-type label's text and visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.aldelin.cmm.module.home.BR.userType);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable com.dortania.cmm.lib.common.logic.pojo.User User) {
        this.mUser = User;
        synchronized(this) {
            // Bit 0x2 drives the name, user name and organisation texts and the approval badge.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.aldelin.cmm.module.home.BR.user);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable android.view.View View) {
        // Sets no dirty bit and requests no rebind.
        this.mView = View;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter call racing with this pass is kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userType = mUserType;
        int userUserTypeEqualsNullVISIBLEGONE = 0;
        android.graphics.drawable.Drawable tvApproveAndroidRColorMainDrawableShapeTextBgMainTvApproveAndroidRColorTransparentDrawableTv_bg_red = null;
        com.dortania.cmm.lib.common.logic.pojo.User user = mUser;
        java.lang.String userPeekContentName = null;
        java.lang.String userUserTypeEqualsNull1OrgName = null;
        java.lang.String tvUserTypeAndroidStringTV_UserType_sam2user = null;
        java.lang.String userUserTypeEqualsNull1TvApproveAndroidStringTV_Approved = null;
        java.lang.String userUserTypeEqualsNull1UserName = null;
        boolean userUserTypeEqualsNull = false;
        boolean userUserTypeEqualsNull1 = false;

        // Runs when the user type changed or on a full invalidate.
        if ((dirtyFlags & 0x9L) != 0) {



                    // read userType == null
                    userUserTypeEqualsNull = (userType) == (null);
            if((dirtyFlags & 0x9L) != 0) {
                if(userUserTypeEqualsNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read userType == null ? View.GONE : View.VISIBLE
                userUserTypeEqualsNullVISIBLEGONE = ((userUserTypeEqualsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                // Example: a null type hides the label (GONE) and leaves its text null, while a
                // non-null type, even an empty string, shows the label (VISIBLE) with that text.
                if (userType != null) {
                    // read userType
                    tvUserTypeAndroidStringTV_UserType_sam2user = userType;
                }
        }
        // Runs when the user changed or on a full invalidate. isAuthenticated picks both the badge
        // text (one of two fixed strings) and its background, shape_text_bg_main when true and
        // shape_text_bg_red otherwise, loaded through the tvApprove context.
        if ((dirtyFlags & 0xaL) != 0) {



                // With a null user, every text stays null and clears its view, and authentication
                // counts as false.
                if (user != null) {
                    // read user.userName
                    userUserTypeEqualsNull1UserName = user.getUserName();
                    // read user.name
                    userPeekContentName = user.getName();
                    // read user.isAuthenticated
                    userUserTypeEqualsNull1 = user.isAuthenticated();
                    // read user.orgFullName
                    userUserTypeEqualsNull1OrgName = user.getOrgFullName();
                }
            if((dirtyFlags & 0xaL) != 0) {
                if(userUserTypeEqualsNull1) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

                    // read user.isAuthenticated ? "已实名认证" : "未实名认证"
                    userUserTypeEqualsNull1TvApproveAndroidStringTV_Approved = ((userUserTypeEqualsNull1) ? ("已实名认证") : ("未实名认证"));
                    // read user.isAuthenticated ? @drawable/shape_text_bg_main : @drawable/shape_text_bg_red
                    tvApproveAndroidRColorMainDrawableShapeTextBgMainTvApproveAndroidRColorTransparentDrawableTv_bg_red = getDrawableFromResource(tvApprove, (userUserTypeEqualsNull1) ? (R.drawable.shape_text_bg_main) : (R.drawable.shape_text_bg_red));
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {

            // The background and all four texts are applied together, so each reflects the same
            // user snapshot.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvApprove, tvApproveAndroidRColorMainDrawableShapeTextBgMainTvApproveAndroidRColorTransparentDrawableTv_bg_red);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvApprove, userUserTypeEqualsNull1TvApproveAndroidStringTV_Approved);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, userPeekContentName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrgName, userUserTypeEqualsNull1OrgName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, userUserTypeEqualsNull1UserName);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The text and visibility both come from the same userType snapshot taken at the start
            // of the pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserType, tvUserTypeAndroidStringTV_UserType_sam2user);
            this.tvUserType.setVisibility(userUserTypeEqualsNullVISIBLEGONE);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
