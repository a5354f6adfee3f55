package com.aldelin.lib.viewcontrol.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * The option list of a single choice, shown as a popup under its view.
 */
public class OptionalDialog {
    private final Context mContext;
    private PopupWindow mPopupWindow;

    public interface onOptionalItemSelect {
        void getPosition(int position);
    }

    public OptionalDialog(Context context) {
        mContext = context;
    }

    public boolean isShow() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (isShow()) mPopupWindow.dismiss();
    }

    public void showPopWindow(View anchor, List<String> items, final onOptionalItemSelect listener) {
        ListView list = new ListView(mContext);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, items));
        mPopupWindow = new PopupWindow(list, anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            mPopupWindow.dismiss();
            if (listener != null) listener.getPosition(position);
        });
        mPopupWindow.showAsDropDown(anchor);
    }
}
