/*
 * A small pop-up menu with up to two text items, a quarter of the screen wide, shown just above an
 * anchor view. The constructor inflates and measures the content once, setData fills or hides the
 * items, and showToTop positions the window from the measured height. A tap on either item closes
 * the window and hands that item's text to the registered OnMenuListener. The setters return the
 * window so calls can be chained before showing it.
 */
package com.aldelin.cmm.app.mvp.common.base.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.app.mvp.common.base.widget.gallery.Util;

public class MenuWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private TextView tv1, tv2;
    private View vLine;
    private int popupHeight, popupWidth;

    private OnMenuListener menuListener;

    public MenuWindow(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        View inflate = View.inflate(mContext, R.layout.mvp_pop_window_menu, null);
        setContentView(inflate);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width is a fixed quarter of the screen width, so on a 1080px-wide screen the menu is
        // 270px wide.
        setWidth(Util.getScreenWidth(mContext) / 4);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        // Measuring with UNSPECIFIED specs gives the content's natural size before it is ever
        // shown; showToTop needs popupHeight to place the window above the anchor.
        inflate.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupHeight = inflate.getMeasuredHeight();
        popupWidth = inflate.getMeasuredWidth();
        tv1 = inflate.findViewById(R.id.tv_item_1);
        tv2 = inflate.findViewById(R.id.tv_item_2);
        vLine = inflate.findViewById(R.id.v_line);

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
    }

    public MenuWindow setMenuListener(OnMenuListener listener) {
        this.menuListener = listener;
        return this;
    }

    /**
     * An empty or null item is hidden together with the divider, so a single item leaves one row
     * with no line; this method never makes the views visible again.
     */
    public MenuWindow setData(String item1, String item2) {
        if (TextUtils.isEmpty(item1)) {
            tv1.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item2)) {
            tv2.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }

        tv1.setText(item1);
        tv2.setText(item2);
        return this;
    }

    /**
     * Does nothing while the window is already up. The y position is the anchor's top minus the
     * measured height minus a small dimension resource: an anchor at y 800, a 120px popup and a
     * 15px offset put the window at 665.
     */
    public MenuWindow showToTop(View anchor) {
        if (mContext == null || isShowing()) return this;
        //anchor：父view，这里是按钮
        int[] location = new int[2];
        //获取按钮在屏幕的位置。
        anchor.getLocationOnScreen(location);
        //显示在按钮上方
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - popupHeight - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5));
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then reports the tapped item's shown text; the listener is optional.
        dismiss();
        if (v.getId() == R.id.tv_item_1) {
            if (menuListener != null) menuListener.onMenuListener(tv1.getText().toString());
        } else if (v.getId() == R.id.tv_item_2) {
            if (menuListener != null) menuListener.onMenuListener(tv2.getText().toString());
        }
    }


    public interface OnMenuListener {
        void onMenuListener(String text);
    }
}
