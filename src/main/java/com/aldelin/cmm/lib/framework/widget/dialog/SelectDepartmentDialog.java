/*
 * Wraps a SelectDepartmentLayout in a MaterialDialog so the user can walk the organization tree
 * and confirm one organization. Subclasses implement selectedDepartment, which receives the
 * layout's current choice when confirm is pressed; close only dismisses. The layout is created
 * once in the constructor, so each showDialog call passes the same layout instance and its
 * selection to a new dialog.
 */
package com.aldelin.cmm.lib.framework.widget.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.pat.common.entity.Organization;

public abstract class SelectDepartmentDialog {

    private final FragmentActivity mActivity;
    private final SelectDepartmentLayout selectDepartmentLayout;

    public SelectDepartmentDialog(FragmentActivity activity) {
        mActivity = activity;
        selectDepartmentLayout = new SelectDepartmentLayout(mActivity);
        selectDepartmentLayout.setOnChangeGridListener(new SelectDepartmentLayout.OnChangeGridListener() {
            @Override
            public void onChangeGrid(String titleKey) {

            }
        });
    }

    public void showDialog() {
       new MaterialDialog.Builder(mActivity)
               .setTitle(R.string.select_org)
               .setContentView(selectDepartmentLayout,false)
               .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                   @Override
                   public boolean onClick(DialogInterface view, int which) {
                       // Passes the last organization on the chosen path, or null if the path is
                       // empty.
                       selectedDepartment(selectDepartmentLayout.getSelectDepartment());
                       return false;
                   }
               })
               .setNegativeButton(R.string.close,null)
               .create()
               .show();
    }

    public abstract void selectedDepartment(Organization organization);

    /**
     * Clears only the layout's full organization list, not the chosen path, and returns this so
     * the call can be chained with showDialog.
     */
    public SelectDepartmentDialog clearData(){
        selectDepartmentLayout.clearData();
        return this;
    }
}
