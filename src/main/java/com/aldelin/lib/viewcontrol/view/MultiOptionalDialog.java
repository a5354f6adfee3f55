package com.aldelin.lib.viewcontrol.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.aldelin.lib.viewcontrol.core.ControllerCore;
import com.aldelin.lib.viewcontrol.model.MultiOptionalInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ItemBoxBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The tick list of a multiple choice; OK stores the ticked indexes in the item and shows its text
 * on the view.
 */
public class MultiOptionalDialog {
    private final Context mContext;
    private final MultiOptionalInputItem mItem;
    private final View mView;
    private final ControllerCore.ViewAttribute mAttribute;

    public MultiOptionalDialog(Context context, MultiOptionalInputItem item, View view, ControllerCore.ViewAttribute attribute) {
        mContext = context;
        mItem = item;
        mView = view;
        mAttribute = attribute;
    }

    public void show() {
        List<String> texts = mItem.getSelectTexts();
        final boolean[] checked = new boolean[texts.size()];
        for (int i = 0; i < checked.length; i++) checked[i] = mItem.isSelected(i);
        new AlertDialog.Builder(mContext)
                .setTitle(mAttribute == null ? null : mAttribute.requiredRemind)
                .setMultiChoiceItems(texts.toArray(new String[0]), checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> indexes = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) if (checked[i]) indexes.add(String.valueOf(i));
                        mItem.setSelectedIndex(indexes);
                        if (mView instanceof ItemBoxBase) {
                            ((ItemBoxBase) mView).setContent(mItem.getDisplayText());
                        } else if (mView instanceof TextView) {
                            ((TextView) mView).setText(mItem.getDisplayText());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
