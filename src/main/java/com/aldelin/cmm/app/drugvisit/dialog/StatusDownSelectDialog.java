/*
 * Two-level picker in a MaterialDialog: a first list of PropertyDict display names and a second
 * list of the strings belonging to the selected first item. Constructing it checks the starting
 * positions, builds both adapters and shows the dialog at once. Picking a first item swaps in its
 * second list; if that list is empty the choice is reported as (first, -1) and the dialog closes,
 * otherwise a second-level pick reports (first, second) and closes it. One adapter class serves
 * both lists and highlights rows from the dialog's shared selection fields.
 */
package com.aldelin.cmm.app.drugvisit.dialog;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.aldelin.cmm.app.drugvisit.R;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义二级下拉选择菜单
 */
public class StatusDownSelectDialog {

  private final String TAG = "DownSelectPopupWindow";

  private FragmentActivity mActivity;
  private List<PropertyDict> firstData;
  private List<String> mData;
  private List<PropertyDict> secondProData;
  /**
   * Indexed in parallel with firstData: entry i lists the second-level choices for first item i.
   */
  private List<List<String>> mSecondData;
  private ListView mFirstListView;
  private ListView mSecondListView;
  private String title;
  /**
   * Shared with the adapters, which read these two fields when drawing rows.
   */
  private int selectedPosition = 0;
  private int selectionSecondPosition = 0;
  private MyAdapter mAdapter;
  private MyAdapter mAdapterSecond;
  private MaterialDialog dialog;
  private View mContentView;

  public StatusDownSelectDialog(FragmentActivity context, List<PropertyDict> firstData,
                                String title,
                                List<List<String>> secondData) {
    // Starts with the first row of each list selected.
    this(context, firstData, secondData, title, 0, 0);
  }

  public StatusDownSelectDialog(FragmentActivity context,
                                List<PropertyDict> firstData,
                                List<List<String>> secondData,
                                String title,
                                int position,
                                int selectionSecondPosition) {
    this.mActivity = context;
    this.firstData = firstData;
    mData = new ArrayList<>();
    mData.clear();
    // The display names are built before any null check, so firstData must be non-null here.
    for (PropertyDict propertyDict : this.firstData) {
      mData.add(propertyDict.getDisplayName());
    }
    this.mSecondData = secondData;
    this.title = title;

    if (mActivity == null) {
      Log.d(TAG, "初始化失败");
      return;
    }
    if (mData == null) {
      mData = new ArrayList<>();
      Log.d(TAG, "没有数据");
      return;
    } else if (position != -1 && position < mData.size()) {
      this.selectedPosition = position;

      if (selectionSecondPosition != -1
          && selectionSecondPosition < secondData.get(position).size()) {

        this.selectionSecondPosition = selectionSecondPosition;

      }
    }

    // The dialog is shown from here; a listener set after construction still works because it is
    // read on each click.
    initView();
  }

  private void initView() {
    // Inflated with the activity content view for layout params but not attached; the dialog hosts
    // the view.
    mContentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_risk_list_view_item, mActivity.findViewById(android.R.id.content), false);
    mContentView.setBackgroundColor(Color.TRANSPARENT);

    mFirstListView = (ListView) mContentView.findViewById(R.id.first_list_view);
    mSecondListView = (ListView) mContentView.findViewById(R.id.second_list_view);
    mAdapter = new MyAdapter(mData, selectedPosition);
    mFirstListView.setAdapter(mAdapter);
    // No second adapter is made when there is no group for the starting first item.
    if (mSecondData != null && selectedPosition < mSecondData.size()) {
      mAdapterSecond = new MyAdapter(mSecondData.get(selectedPosition), selectionSecondPosition, false);
      mSecondListView.setAdapter(mAdapterSecond);
    }

    dialog = new MaterialDialog.Builder(mActivity).setContentView(mContentView)
        .setTitle(title)
        .create();

    mFirstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Changing the first item resets the second-level highlight to row 0.
        if (selectionSecondPosition > 0) {
          selectionSecondPosition = 0;
        }
        // The clicked group must exist in mSecondData; its list replaces the second column.
        mAdapterSecond = new MyAdapter(mSecondData.get(position), selectionSecondPosition, false);
        mSecondListView.setAdapter(mAdapterSecond);
        selectedPosition = position;
        mAdapter.notifyDataSetChanged();
        // 如果不存在二级选择则，直接提交
        if (mSecondData != null && mSecondData.size() > 0
            && mSecondData.get(position).size() <= 0) {
          if (onSelectItemListener != null) {
            onSelectItemListener.onItemClick(selectedPosition, -1);
          }

          dialog.dismiss();
        }

      }
    });

    mSecondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The listener gets the pair before the highlight is updated, because the dialog closes
        // right after.
        if (onSelectItemListener != null) {
          onSelectItemListener.onItemClick(selectedPosition, position);
        }

        selectionSecondPosition = position;
        mAdapterSecond.notifyDataSetChanged();

        dialog.dismiss();
      }
    });

    dialog.show();

  }

  public void setSelectedPosition(int position) {
    // Positions past the end are ignored and -1 maps to row 0; only the first list is redrawn.
    if (position >= mData.size()) return;

    selectedPosition = -1 == position ? 0 : position;
    if (mAdapter != null) {
      mAdapter.setSelectedPosition();
    }
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    if (listener != null) {
      onItemClickListener = listener;
    }
  }

  private AdapterView.OnItemClickListener onItemClickListener;

  private class MyAdapter extends BaseAdapter {
    /**
     * True draws a first-level row with colour only; false draws a second-level row that can show
     * the check image.
     */
    private boolean mIsFirst = true;
    private List<String> mData;
    private int mSelected;

    MyAdapter(List<String> data) {
      this.mData = data;
    }

    MyAdapter(List<String> data, int selectedPosition) {
      this.mData = data;
      mSelected = selectedPosition;
    }

    MyAdapter(List<String> data, int selectedPosition, boolean isFirst) {
      this.mData = data;
      mSelected = selectedPosition;
      mIsFirst = isFirst;
    }

    /**
     * Copies the dialog's current first-level selection and redraws the rows.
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
      // Reuses a recycled row and its cached views when the ListView supplies one.
      if (convertView == null) {
        holder = new ViewHolder();
        convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_simple_select_popup_item, null);

        holder.title = (TextView) convertView.findViewById(R.id.select_title);
        holder.selected_img = (ImageView) convertView.findViewById(R.id.selected_img);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      holder.title.setText(getItem(position));

      // First-level rows get the highlight colour when selected and the default colour otherwise,
      // and never show the image.
      if (mIsFirst) {
        if (position == selectedPosition) {
          holder.title.setTextColor(Color.parseColor("#5CC2F2"));
        } else {
          holder.title.setTextColor(Color.parseColor("#666666"));
        }
        holder.selected_img.setVisibility(View.GONE);
      } else {
        // Second-level rows show the selected image only on the chosen row.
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

  public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
    this.onSelectItemListener = onSelectItemListener;
  }

  private OnSelectItemListener onSelectItemListener;

  /**
   * secondPosition is -1 when the chosen first item had no second-level entries.
   */
  public interface OnSelectItemListener {
    public void onItemClick(int position, int secondPosition);
  }

}
