package com.aldelin.cmm.app.fda.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose rows, while a menu creator is set, slide aside to show the menu's buttons: each
 * row is the adapter's view, as wide as the list, followed by the buttons, in a horizontal scroll.
 * A tap on a button tells the listener the row's position and the button's index.
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private ListAdapter mAdapter;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
        if (mAdapter != null) ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        mAdapter = adapter;
        final BaseAdapter rows = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View content = adapter.getView(position, null, parent);
                if (mMenuCreator == null) return content;
                SwipeMenu menu = new SwipeMenu(getContext());
                mMenuCreator.create(menu);
                LinearLayout row = new LinearLayout(getContext());
                row.addView(content, new LinearLayout.LayoutParams(parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                for (int i = 0; i < menu.getMenuItems().size(); i++) {
                    row.addView(button(menu, position, i), new LinearLayout.LayoutParams(menu.getMenuItems().get(i).getWidth(),
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                HorizontalScrollView swipe = new HorizontalScrollView(getContext());
                swipe.setHorizontalScrollBarEnabled(false);
                swipe.addView(row);
                return swipe;
            }
        };
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                rows.notifyDataSetChanged();
            }
        });
        super.setAdapter(rows);
    }

    private TextView button(final SwipeMenu menu, final int position, final int index) {
        SwipeMenuItem item = menu.getMenuItems().get(index);
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setBackground(item.getBackground());
        button.setText(item.getTitle());
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
        button.setTextColor(item.getTitleColor());
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuItemClickListener != null) mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
            }
        });
        return button;
    }
}
