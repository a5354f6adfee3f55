/*
 * Shows a two-level drop-down picker in a PopupWindow: a first-level list of strings, and a
 * second-level list taken from the entry of secondData at the same index. The constructor checks
 * the starting positions and then calls initView, which inflates the layout, gives each list a
 * MyAdapter, wires both click handlers and sizes the window. Both adapters read the popup's
 * selectedPosition and selectionSecondPosition fields when binding rows, so these two fields are
 * the shared selection state, and each change to them is followed by notifyDataSetChanged. A
 * choice is reported through OnSelectItemListener as a pair of indices, and then the window
 * dismisses itself.
 */
package com.aldelin.cmm.app.drugvisit.dialog;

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

import com.aldelin.cmm.app.drugvisit.R;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.List;

public class StatusDownSelectPopupWindow extends PopupWindow {
  private final String TAG = "DownSelectPopupWindow";
  private FragmentActivity mActivity;
  private List<String> mData;
  /**
   * Indexed in parallel with mData: entry i holds the sub-items of first-level item i. Clicks call
   * get(position) for any first-level row, so it needs an entry for every first-level item.
   */
  private List<List<String>> mSecondData;
  private ListView mFirstListView, mSecondListView;
  /**
   * Current selections, read directly by both adapters in getView. Both default to 0, so the first
   * row of each list is highlighted unless a valid starting position is passed in.
   */
  private int selectedPosition = 0, selectionSecondPosition = 0;
  private View mContentView;

  private MyAdapter mAdapter, mAdapterSecond;

  /**
   * Starts with row 0 of each list selected.
   */
  public StatusDownSelectPopupWindow(FragmentActivity context, List<String> firstData,List<List<String>> secondData) {
    this(context, firstData,secondData, 0, 0);
  }

  /**
   * When the context or firstData is null, the constructor returns before initView. A null
   * firstData is first replaced by an empty list, so later size checks on mData do not throw.
   */
  public StatusDownSelectPopupWindow(FragmentActivity context, List<String> firstData, List<List<String>> secondData, int selectedPosition, int selectionSecondPosition) {
    super(context);
    this.mActivity = context;
    this.mData = firstData;
    this.mSecondData = secondData;
    if (mActivity == null) {
      Log.d(TAG, "初始化失败");
      return;
    }

    if (this.mData == null) {
      this.mData = new ArrayList<>();
      Log.d(TAG, "没有数据");
      return;
    }

    //校验position的合法性
    if (selectedPosition != -1 && selectedPosition < firstData.size()) {
      this.selectedPosition = selectedPosition;

      if (selectionSecondPosition != -1 && selectionSecondPosition < this.mSecondData.get(selectedPosition).size()) {
        this.selectionSecondPosition = selectionSecondPosition;
      }

    }

    initView();
  }

  private void initView() {
    // Inflates against the activity's content view with attachToRoot false, so layout params
    // resolve but the view is only placed later by setContentView.
    mContentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_spiner_listview, (ViewGroup) (mActivity.findViewById(android.R.id.content)), false);
    mContentView.setBackgroundColor(Color.TRANSPARENT);

    //一级列表
    mFirstListView = mContentView.findViewById(R.id.first_list_view);
    //二级列表
    mSecondListView = mContentView.findViewById(R.id.second_list_view);

    // The first adapter keeps the default mIsFirst true and the second passes false; this flag
    // decides which selection field getView compares rows against.
    mAdapter = new MyAdapter(mData, selectedPosition);
    //一级列表adapter
    mFirstListView.setAdapter(mAdapter);
    // This check fails only for an empty first list, where there is no sub-list to show and the
    // second ListView gets no adapter.
    if (selectedPosition < mData.size()) {
      mAdapterSecond = new MyAdapter(mSecondData.get(selectedPosition), selectionSecondPosition, false);
      mSecondListView.setAdapter(mAdapterSecond);
    }
    //设置一级列表的点击事件
    mFirstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //切换一级item时，若二级position有选择，清空二级position的选择
        if (selectionSecondPosition > 0) {
          selectionSecondPosition = 0;
        }
        mAdapterSecond = new MyAdapter(mSecondData.get(position), selectionSecondPosition, false);
        //二级列表adapter
        mSecondListView.setAdapter(mAdapterSecond);
        //刷新一级列表的选择状态
        selectedPosition = position;
        mAdapter.notifyDataSetChanged();

        //若二级列表对应的数据为空，则直接点击一级列表数据就停止
        if (mSecondData != null && mSecondData.size() > 0) {
          List<String> list = mSecondData.get(position);
          if (list.size() <= 0) {
            if (onSelectItemListener != null) {
              onSelectItemListener.onItemClick(selectedPosition, -1);
            }
            dismiss();
          }
        }
      }
    });
    //设置二级列表的点击事件
    mSecondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports the current first index together with the clicked second index, then updates the
        // highlight and closes.
        if (onSelectItemListener != null) {
          onSelectItemListener.onItemClick(selectedPosition, position);
        }
        //刷新二级列表的选择状态
        selectionSecondPosition = position;
        mAdapterSecond.notifyDataSetChanged();
        dismiss();
      }
    });

    // The height is that of the whole first-level list, capped at half the screen height. For
    // example, 12 rows of 120 px with 1 px dividers give 1440 + 11 = 1451 px, which is capped at
    // 1200 on a screen 2400 px high. The width always spans the full screen.
    int height = getListViewHeight(mFirstListView);
    Log.e("test", "height:" + height);
    //自适应宽高
    int maxHeight = mActivity.getResources().getDisplayMetrics().heightPixels / 2;
    //一级列表不能超过屏幕一半
    if (height > maxHeight) {
      height = maxHeight;
    }
    setHeight(height);
    setWidth(mActivity.getResources().getDisplayMetrics().widthPixels);

    setFocusable(true);
    setContentView(mContentView);
    setBackgroundDrawable(new ColorDrawable(Color.WHITE));
  }


  //自适应高度
  private int getListViewHeight(ListView lv) {
    // Builds each row fresh through the adapter, measures it with UNSPECIFIED specs and sums the
    // heights. It then adds one divider between each pair of rows; Math.max keeps the divider
    // count at 0 for an empty list. The cast requires that the list's adapter is a MyAdapter.
    MyAdapter adapter = (MyAdapter) lv.getAdapter();
    int totalHeight = 0;
    for (int i = 0; i < adapter.getCount(); i++) {
      View listItem = adapter.getView(i, null, lv);
      listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      totalHeight += listItem.getMeasuredHeight();
    }
    int height = totalHeight + (lv.getDividerHeight() * Math.max(adapter.getCount() - 1, 0));
    return height;
  }

  /**
   * Works as a toggle. If the popup is showing, it dismisses and returns false. Otherwise it drops
   * down below the view with the given id, at zero offset, and returns true. Without an activity
   * it shows a tip and returns false.
   */
  public boolean showUnderView(int topViewId) {
    if (mActivity != null) {
      if (isShowing()) {
        dismiss();
        return false;
      }
      //下拉框在整个屏幕的偏移量
      showAsDropDown(mActivity.findViewById(topViewId), 0, 0);
      return true;
    } else {
      Tip.show("显示出错");
      return false;
    }
  }

  /**
   * Ignores indices at or past the end of the first list and maps -1 to 0. The first-level adapter
   * then copies the value and redraws; the second list is not rebuilt.
   */
  public void setSelectedPosition(int index) {
    if (index >= mData.size()) {
      return;
    }
    selectedPosition = (-1 == index) ? 0 : index;
    if (null != mAdapter) {
      mAdapter.setSelectedPosition();
    }
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener listenr) {
    if (null != listenr) {
      onItemClickListener = listenr;
    }
  }

  /**
   * Passing null turns the callbacks off, because both click handlers check for null before
   * calling.
   */
  public void setOnSelectItemListener(OnSelectItemListener listener) {
    onSelectItemListener = listener;
  }

  private AdapterView.OnItemClickListener onItemClickListener;

  private OnSelectItemListener onSelectItemListener;

  /**
   * secondPosition is -1 when the chosen first-level item has no sub-items.
   */
  public interface OnSelectItemListener {
    void onItemClick(int firstPosition, int secondPosition);
  }

  /**
   * Binds one list of strings to rows. At the first level a row is highlighted when it matches
   * selectedPosition and its check image is always hidden. At the second level a row is
   * highlighted when it matches selectionSecondPosition, and only that row shows the check image.
   */
  private class MyAdapter extends BaseAdapter {
    private List<String> mData;
    private int mSelected;

    private boolean mIsFirst = true;

    MyAdapter(List<String> data) {
      this.mData = data;
    }

    MyAdapter(List<String> data, int selectIndex) {
      this.mData = data;
      this.mSelected = selectIndex;
    }

    MyAdapter(List<String> data, int selectIndex, boolean isFirst) {
      this.mData = data;
      this.mSelected = selectIndex;
      this.mIsFirst = isFirst;
    }

    /**
     * Copies the popup's current first-level selection into the adapter and redraws all rows.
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
      final ViewHolder holder;
      // A recycled view already carries its ViewHolder as its tag, so the findViewById lookups run
      // only for newly inflated rows.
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
      // Every branch sets both the text colour and the image visibility, so a recycled row never
      // keeps the previous row's highlight.
      if (mIsFirst) {
        if (position == selectedPosition) {
          holder.title.setTextColor(Color.parseColor("#5CC2F2"));
        } else {
          holder.title.setTextColor(Color.parseColor("#666666"));
        }
        holder.selected_img.setVisibility(View.GONE);
      } else {
        if (position == selectionSecondPosition) {
          holder.title.setTextColor(Color.parseColor("#5CC2F2"));
          holder.selected_img.setVisibility(View.VISIBLE);
        } else {
          holder.title.setTextColor(Color.parseColor("#666666"));
          holder.selected_img.setVisibility(View.GONE);
        }
      }

      return convertView;
    }

    class ViewHolder {
      TextView title;
      ImageView selected_img;
    }
  }
}
