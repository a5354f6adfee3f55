/*
 * Shows a list of strings in a popup as wide as the screen, anchored below a view, and marks one
 * row as selected with an accent color and a visible image. The constructor checks its inputs,
 * then initView inflates the list, wires row clicks and sizes the window from the measured height
 * of every row, capped at half the screen height. showUnderView opens or closes the popup. A row
 * click forwards to the caller's listener, records the new selection and dismisses the window. The
 * inner adapter reads the outer selectedPosition when binding rows, so a changed selection appears
 * on the next redraw.
 */
package com.aldelin.cmm.lib.framework.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.aldelin.cmm.lib.framework.R;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.List;

public class DownSelectPopupWindow extends PopupWindow {
    private final String TAG = "DownSelectPopupWindow";

    private View mContentView;
    private ListView mListView;
    private FragmentActivity mActivity;
    private List<String> mData;

    /**
     * Index of the highlighted row, read by the adapter's getView; it defaults to 0, so the first
     * row is highlighted unless a valid position is given.
     */
    private int selectedPosition = 0;
    private MyAdapter mAdapter;

    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Delegates to the three-argument constructor with row 0 selected.
     */
    public DownSelectPopupWindow(FragmentActivity activity, List<String> data) {
      this(activity, data,0);
    }

    public DownSelectPopupWindow(FragmentActivity activity, List<String> data, int selectedPosition) {
        super(activity);

        this.mActivity = activity;
        this.mData = data;

        // With a null activity or null data the constructor returns before initView, so no content
        // view, list or adapter is created and mAdapter stays null, which setSelectedPosition
        // checks for.
        if (activity == null) {
            Log.d(TAG, "初始化失败");
            return;
        }
        if (data == null) {
            this.mData = new ArrayList<>();
            Log.d(TAG, "没有数据");
            return;
        }
        // An out-of-range position, such as 5 for a 3-item list, is ignored and row 0 stays
        // selected.
        if (selectedPosition != -1 && selectedPosition < data.size()) {
            this.selectedPosition = selectedPosition;
        }

        initView();
    }

    private void initView() {
        //设置contentView
        mContentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_simple_listview, (ViewGroup) mActivity.findViewById(android.R.id.content), false);
        mContentView.setBackgroundColor(0x00000000);

        mListView = (ListView) mContentView.findViewById(R.id.simple_list_view);
        mAdapter = new MyAdapter(mData, selectedPosition);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The external listener runs before the selection is stored and the window closes,
                // so it receives the same position and id the list reported.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
                //设置选中效果，关闭窗口
                selectedPosition = position;
                dismiss();
            }
        });

        // The window needs an explicit height before it is shown. For example, 10 rows of 48px
        // with 1px dividers give 489px; on a 1920px-tall screen the cap is 960px, so 489 is used.
        int listViewHeight = getListViewHeight(mListView);
        Log.e("test","height:"+listViewHeight);
        int maxHeight = mActivity.getResources().getDisplayMetrics().heightPixels / 2;
        setHeight(listViewHeight > maxHeight ? maxHeight : listViewHeight);

        setWidth(mActivity.getResources().getDisplayMetrics().widthPixels);

        //设置可获取焦点
        setFocusable(true);
        //设置弹出窗口的布局
        setContentView(mContentView);
        //设置背景色
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Inflates a fresh view for each adapter row, measures it with no size constraint and sums the
     * heights, then adds one divider between each pair of rows; an empty list yields 0.
     */
    private int getListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        MyAdapter listAdapter = (MyAdapter) listView.getAdapter();

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // 最后得到整个ListView完整显示需要的高度
        totalHeight += listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0);
        return totalHeight;
    }

    /**
     * Works as a toggle: a call while the popup is open closes it and returns false, otherwise the
     * popup is shown below the activity view with this id and true is returned.
     */
    public boolean showUnderView(int id) {
        if (mActivity != null) {
            if (isShowing()) {
                dismiss();
                return false;
            }
            showAsDropDown(mActivity.findViewById(id), 0, 0);
            return true;
        } else {
            Tip.show("显示出错");
            return false;
        }
    }


    /**
     * 设置下拉列表中选中的位置，-1 视为 0
     *
     * @param position 选中的位置
     */
    public void setSelectedPosition(int position) {
        // Positions at or past the end are ignored, and -1 becomes 0; the redraw happens only when
        // the adapter exists, that is, after initView has run.
        if (position >= mData.size()) {
            return;
        }
        selectedPosition = (-1 == position) ? 0 : position;
        if (null != mAdapter) {
            mAdapter.setSelectedPosition();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // A null argument is ignored, so an existing listener cannot be cleared through this
        // method.
        if (onItemClickListener != null) {
            this.onItemClickListener = onItemClickListener;
        }
    }

    private class MyAdapter extends BaseAdapter {
        private List<String> mData;
        private int mSelected;

        MyAdapter(List<String> data) {
            this.mData = data;
        }

        MyAdapter(List<String> data, int selectedPosition) {
            this.mData = data;
            this.mSelected = selectedPosition;
        }

        /**
         * Copies the outer selection and calls notifyDataSetChanged so the list rebinds its rows
         * and the highlight moves.
         */
        public void setSelectedPosition() {
            mSelected = selectedPosition;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public String getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates the item layout and caches its views in a ViewHolder tag, while a
            // recycled row takes them from the tag; both paths must reset text, color and image
            // visibility because a recycled row keeps its previous item's state.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_simple_select_popup_item, null);
                holder.title = convertView.findViewById(R.id.select_title);
                holder.selected_img = convertView.findViewById(R.id.selected_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(getItem(position));
            // The selected row gets the accent color and shows the image; every other row gets
            // gray text and hides it.
            if (position == selectedPosition) {
                holder.title.setTextColor(Color.parseColor("#5CC2F2"));
                holder.selected_img.setVisibility(View.VISIBLE);
            } else {
                holder.title.setTextColor(Color.parseColor("#666666"));
                holder.selected_img.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            TextView title;
            ImageView selected_img;
        }
    }
}
