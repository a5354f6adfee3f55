/*
 * Two-level picker for a place's class and category under one fixed type. The constructor loads
 * three dictionaries from DataDictionaryCache, builds the class names (left list) and one
 * category-name list per class (right list), and preselects the given codes. The left list and the
 * right list share three indexes: selectedPosition (the class whose category OK reads),
 * selectShowPosition (the class being shown) and selectionSecondPosition (the category row). The
 * OK button turns these indexes into codes, validates them, calls the onAreaSelected hook and
 * writes the joined names into the caller view. Parent and child entries are linked by internalId
 * / 100.
 */
package com.aldelin.cmm.app.unitplace.common;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级联动控件
 */
public class PlaceTypeSelectDialog {
    private final String TAG = "DownSelectPopupWindow";
    private MaterialDialog dialog;
    private Context mContext;
    private View mContentView;

    private ListView mFirstListView;
    private ListView mSecondListView;
    private TextView placeName;

    private MyAdapter mAdapter;
    private MyAdapter mAdapterSecond;
    private List<String> mData;
    private List<List<String>> mSecondData;
    private String mPlaceName;
    /**
     * The class that OK and the listener report. Only the constructor and setSelectedPosition
     * change it; left-list taps do not.
     */
    private int selectedPosition = 0;
    /**
     * The class whose categories fill the right list and whose left row is highlighted. It is 0
     * unless a class code matches.
     */
    private int selectShowPosition;
    /**
     * Row in the right list. The same index is reused when another class is shown.
     */
    private int selectionSecondPosition = 0;
    private String mTypeCode = null;
    private String mClassCode = null;
    private String mCategoryCode = null;

    /**
     * View that receives the chosen text on OK. It may stay null, in which case no text is
     * written.
     */
    private View mCaller = null;

    public PlaceTypeSelectDialog setCaller(View view) {
        mCaller = view;
        return this;
    }

    private AdapterView.OnItemClickListener onItemClickListener;// 点击条目监听
    private OnSelectItemListener onSelectItemListener;

    protected DataDictionaryCache dataDictionaryCache;

    /**
     * Full dictionaries for type, class and category, loaded by getAllDict.
     */
    private List<PropertyDict> first;
    private List<PropertyDict> second;
    private List<PropertyDict> third;

    /**
     * Classes of the type. Index i here matches index i of thirdLists and of mData.
     */
    private List<PropertyDict> secondList;
    /**
     * Categories per class, in the same order as secondList, built by getthirdList.
     */
    private List<List<PropertyDict>> thirdLists;

    public PlaceTypeSelectDialog(Context context, String placeName, String placeType,
            String placeClass, String placeCategory) {
        mContext = context;
        mTypeCode = placeType;
        mClassCode = placeClass;
        mCategoryCode = placeCategory;
        dataDictionaryCache = DataDictionaryCache.getInstance();
        // The dictionaries are loaded before the context check, so the cache is read even when
        // construction stops early.
        getAllDict();

        mContext = context;
        // On a null context the lists and the dialog are never built. show() tests mContext first
        // and returns false.
        if (context == null) {
            Log.d(TAG, "初始化失败");
            return;
        }
        // 初始化条目界面数据
        mData = new ArrayList<String>();
        mSecondData = new ArrayList<>();
        // placeType must be a decimal integer string; Integer.valueOf throws on null or
        // non-numeric text.
        mPlaceName = getFirstName(first, Integer.valueOf(mTypeCode));
        // When the code is not in the type dictionary, typeId is 0. In that case classes with
        // internalId 0 to 99 are listed.
        int typeId = getInternalId(first, Integer.valueOf(mTypeCode));
        secondList = getSecondList(second, typeId);
        thirdLists = getthirdList(typeId);
        for (PropertyDict propertyDict : secondList) {
            mData.add(propertyDict.getDisplayName());
        }
        //初始化添加到fiber的List 里的元素
        for (int i = 0; i < thirdLists.size(); i++) {
            List<PropertyDict> thirds = thirdLists.get(i);
            List<String> fibers = new ArrayList<>();
            for (int j = 0; j < thirds.size(); j++) {
                fibers.add(thirds.get(j).getDisplayName());
            }
            mSecondData.add(fibers);
        }
        // Every match overwrites the indexes, so the last matching class wins. With no match both
        // indexes stay 0.
        if (!TextUtils.isEmpty(mClassCode)) {
            for (int i = 0; i < secondList.size(); i++) {
                if (mClassCode.equals(secondList.get(i).getId() + "")) {
                    selectShowPosition = i;
                    selectedPosition = i;
                }
            }
        }
        // Searched within the selected class only. This needs the type to have at least one class,
        // which initView also needs for mSecondData.get(selectedPosition).
        if (!TextUtils.isEmpty(mCategoryCode)) {
            for (int i = 0; i < thirdLists.get(selectedPosition).size(); i++) {
                if (mCategoryCode.equals(thirdLists.get(selectedPosition).get(i).getId() + "")) {
                    selectionSecondPosition = i;
                }
            }
        }
        initView();
    }

    private void initView() {
        mContentView =
                LayoutInflater.from(mContext).inflate(R.layout.layout_place_type_select, null);
        mContentView.setBackgroundColor(Color.TRANSPARENT);// 背景色透明
        mFirstListView = (ListView) mContentView.findViewById(R.id.first_list_view);
        mSecondListView = (ListView) mContentView.findViewById(R.id.second_list_view);
        placeName = (TextView) mContentView.findViewById(R.id.place_name);
        if (mPlaceName != null) placeName.setText(mPlaceName);

        // 初始化数据,自定义适配器初始化数据
        mAdapter = new MyAdapter(mData, selectedPosition);
        mFirstListView.setAdapter(mAdapter); // 设置适配器
        mFirstListView.setSelection(selectedPosition);
        mAdapterSecond =
                new MyAdapter(mSecondData.get(selectedPosition), selectionSecondPosition, false);
        mSecondListView.setAdapter(mAdapterSecond);
        mSecondListView.setSelection(selectionSecondPosition);

        // A left tap changes only the shown class (selectShowPosition). selectedPosition and the
        // chosen category, which OK reads, stay as they were.
        mFirstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // selectionSecondPosition is passed unchanged. Example: after picking row 2 under
                // class 0, tapping class 1 highlights row 2 of class 1's list, if that row exists.
                mAdapterSecond.setmData(mSecondData.get(position), selectionSecondPosition);
                selectShowPosition = position;
                mAdapter.notifyDataSetChanged();
                // When the tapped class has no categories, the listener gets selectedPosition with
                // -1 and the dialog closes. The OK path does not run, so onAreaSelected is not
                // called and the caller text is unchanged.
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
            @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The listener fires before the check below, only while the selected class is shown.
                if (onSelectItemListener != null && selectShowPosition == selectedPosition) {
                    onSelectItemListener.onItemClick(selectedPosition, position);
                }

                // A tap on the right list while another class is shown changes nothing and only
                // shows a tip naming the selected class.
                if (selectShowPosition == selectedPosition) {
                    selectionSecondPosition = position;
                    mAdapterSecond.notifyDataSetChanged();
                } else {
                    Tip.show("请在" + mData.get(selectedPosition) + "中选择！");
                }
            }
        });

        if (dialog == null) {
            dialog = new MaterialDialog.Builder(mContext).setContentView(mContentView)
                    .setTitle("选择单位场所类型")
                    .setPositiveButton(R.string.button_ok, new MaterialDialog.OnClickListener() {
                        @Override public boolean onClick(DialogInterface dialog, int which) {

                            // The class code is never empty; the category code is empty when the
                            // selected class has no categories.
                            mClassCode = "" + secondList.get(selectedPosition).getId();
                            mCategoryCode = thirdLists.get(selectedPosition).isEmpty() ? ""
                                    : "" + thirdLists.get(selectedPosition).get(selectionSecondPosition).getId();
                            // validate rejects an empty category code, so a class without
                            // categories never gets past this point. This also keeps the
                            // get(selectionSecondPosition) below from reading an empty list.
                            if (!validate(mTypeCode, mClassCode, mCategoryCode)) {
                                return true;
                            }
                            // The type, class and category names are joined with no separator.
                            final String select =
                                    mPlaceName + secondList.get(selectedPosition).getDisplayName()
                                            + thirdLists.get(selectedPosition)
                                            .get(selectionSecondPosition)
                                            .getDisplayName();
                            // The hook runs before the caller's text is set.
                            onAreaSelected(mTypeCode, mClassCode, selectedPosition, mCategoryCode,
                                    mCaller);

                            execSetTextMethod(mCaller, select);
                            mAdapterSecond.notifyDataSetChanged();

                            dialog.dismiss();
                            return false;
                        }
                    }).create();
        }

    }

    /**
     * Acts as a toggle: a showing dialog is dismissed and false is returned. True means the dialog
     * was shown.
     */
    public boolean show() {
        if (mContext == null) {
            Tip.show("显示出错");
            return false;
        }

        if (dialog.isShowing()) {
            dialog.dismiss();
            return false;
        } else {
            dialog.show();
        }
        return true;
    }

    /**
     * The default does nothing. Subclasses override it to receive the codes after validation
     * passes.
     */
    protected void onAreaSelected(String typeCode, String classCode, int position,
            String categoryCode, View caller) {

    }

    /**
     * The checks run in order type, class, category. The first empty or null code shows its tip
     * and stops the check.
     */
    private boolean validate(String typeCode, String classCode, String categoryCode) {
        if (typeCode == null || typeCode.isEmpty()) {
            Tip.show("请选择单位场所类型", false);
            return false;
        }
        if (classCode == null || classCode.isEmpty()) {
            Tip.show("请选择单位场所分类", false);
            return false;
        }
        if (categoryCode == null || categoryCode.isEmpty()) {
            Tip.show("请选择单位场所类别", false);
            return false;
        }
        return true;
    }

    /**
     * Positions at or past the class count are ignored, and -1 maps to 0. The left highlight
     * follows selectShowPosition, so it does not move here.
     */
    public void setSelectedPosition(int position) {
        if (position >= mData.size()) return;

        selectedPosition = -1 == position ? 0 : position;
        if (null != mAdapter) mAdapter.setSelectedPosition();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // A null argument keeps the listener already set.
        if (onItemClickListener != null) this.onItemClickListener = onItemClickListener;
    }

    public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        this.onSelectItemListener = onSelectItemListener;
    }

    /**
     * secondPosition is -1 when the chosen class has no categories.
     */
    public interface OnSelectItemListener {
        void onItemClick(int firstPosition, int secondPosition);
    }

    // 自定义适配器
    private class MyAdapter extends BaseAdapter {
        private List<String> mData; // 适配器中的数据
        private int mSelected; // 当前被选中条目
        private boolean mIsFirst = true;

        MyAdapter(List<String> data) {
            mData = data;
        }

        MyAdapter(List<String> data, int selected) {
            mData = data;
            mSelected = selected;
        }

        MyAdapter(List<String> data, int selected, boolean isFirst) {
            mData = data;
            mSelected = selected;
            mIsFirst = isFirst;
        }

        public void setmSelected(int mSelected) {
            this.mSelected = mSelected;
        }

        public void setmIsFirst(boolean mIsFirst) {
            this.mIsFirst = mIsFirst;
        }

        /**
         * Swaps in another class's category names and refreshes the list at once.
         */
        public void setmData(List<String> mData, int selected) {
            this.mData = mData;
            this.mSelected = selected;
            this.notifyDataSetChanged();
        }

        /**
         * Copies the dialog's selectedPosition into mSelected and refreshes.
         */
        public void setSelectedPosition() {
            mSelected = selectedPosition;
            notifyDataSetChanged();
        }

        @Override public int getCount() {
            return mData.size();
        }

        @Override public String getItem(int position) {
            return mData.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled rows keep their ViewHolder in the view tag, so each row is inflated and
         * searched for its children only once.
         */
        @Override public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext)
                        .inflate(R.layout.layout_place_select_popup_item, null);
                holder.title = (TextView) view.findViewById(R.id.select_title);
                holder.selected_img = (ImageView) view.findViewById(R.id.selected_img);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.title.setText(getItem(position));

            // The first list marks selectShowPosition and the second list marks
            // selectionSecondPosition, using the first color for the marked row and the second
            // color otherwise. selected_img is hidden in every branch.
            if (mIsFirst) {
                if (position == selectShowPosition) {
                    holder.title.setTextColor(Color.parseColor("#FF4D4F"));
                } else {
                    holder.title.setTextColor(Color.parseColor("#666666"));
                }
                holder.selected_img.setVisibility(View.GONE);
            } else {
                if (position == selectionSecondPosition) {
                    holder.title.setTextColor(Color.parseColor("#FF4D4F"));
                    holder.selected_img.setVisibility(View.GONE);
                } else {
                    holder.title.setTextColor(Color.parseColor("#666666"));
                    holder.selected_img.setVisibility(View.GONE);
                }
            }

            return view;
        }

        class ViewHolder {
            TextView title;
            ImageView selected_img;
        }

    }

    /**
     * Returns the entries whose internalId / 100 equals typeId. Example: typeId 3 picks
     * internalIds 300 to 399, such as 305. The result is empty when nothing matches, and null for
     * a null list or a negative id.
     */
    public List<PropertyDict> getSecondList(List<PropertyDict> list, int typeId) {
        if (list == null || typeId < 0) {
            return null;
        }
        List<PropertyDict> lists = new ArrayList<>();
        for (PropertyDict pt : list) {
            if (pt.getInternalId() / 100 == typeId) {
                lists.add(pt);
            }
        }
        return lists;
    }

    /**
     * For each class of the type, in getSecondList order, collects the categories whose internalId
     * / 100 equals that class's internalId. Example: class 305 takes category 30512. This keeps
     * thirdLists aligned with secondList by index.
     */
    public List<List<PropertyDict>> getthirdList(int typeId) {
        if (typeId < 0) {
            return null;
        }
        List<List<PropertyDict>> thirdLists = new ArrayList<>();
        List<PropertyDict> fibers = getSecondList(second, typeId);
        for (PropertyDict pt : fibers) {
            List<PropertyDict> pts = getSecondList(third, pt.getInternalId());
            thirdLists.add(pts);
        }
        return thirdLists;
    }

    /**
     * Each lookup result is used without a null check, so all three dictionaries must be in the
     * cache.
     */
    private void getAllDict() {
        first = dataDictionaryCache.getDataDictionary("单位场所类型").getData();
        second = dataDictionaryCache.getDataDictionary("单位场所分类").getData();
        third = dataDictionaryCache.getDataDictionary("单位场所类别").getData();
    }

    /**
     * The last matching entry wins. An unmatched non-negative id gives 0, and a negative id gives
     * -1.
     */
    private int getInternalId(List<PropertyDict> list, int id) {
        int internalId = id < 0 ? -1 : 0;
        for (PropertyDict data : list) {
            if (data.getId() == id) {
                internalId = data.getInternalId();
            }
        }
        return internalId;
    }

    /**
     * Returns null for a negative id or when no entry matches; otherwise the display name of the
     * last match.
     */
    private String getFirstName(List<PropertyDict> list, int id) {
        if (id < 0) {
            return null;
        }
        String firstName = null;
        for (PropertyDict data : list) {
            if (data.getId() == id) {
                firstName = data.getDisplayName();
            }
        }
        return firstName;
    }

    /**
     * A TextView is set directly. Any other view is searched by reflection for setText(String)
     * declared in its own class; inherited methods are not found by getDeclaredMethod. Failures
     * are only logged.
     */
    private void execSetTextMethod(View caller, String value) {
        if (caller == null) return;
        if (caller instanceof TextView) {
            TextView callerTextView = (TextView) caller;
            callerTextView.setText(value);
        } else {
            try {
                caller.getClass().getDeclaredMethod("setText", String.class).invoke(caller, value);
            } catch (Exception e) {
                TQLogUtils.e(e);
            }
        }
    }
}
