/*
 * Shows a list of property names, passed in as PropertyDict objects or read from the data
 * dictionary cache, and lets the user tick some of them and confirm. The static getIntent builders
 * pack the extras and park the confirm listener in a static field. onCreate reads the extras, and
 * initView builds one SelectMultiBean per display name and wires the clicks. The current selection
 * lives in selectPeoples as TextViews holding the chosen names: clicks change it through
 * refreshFlowLayout, and the adapter redraws every checkbox from it. Saving maps those names back
 * to PropertyDict objects and passes them to the listener.
 */
package com.aldelin.cmm.lib.framework.member.propertyselect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProPertySelectActivity extends MobileActivity {
    private ListView mListView;
    /**
     * Names to show as already chosen; at the end of initView each one is seeded into
     * selectPeoples.
     */
    private List<String> selectitemsStr;
    /**
     * Names that must be chosen alone. Their rows get the single flag, and while any of them is
     * selected, multi rows cannot be toggled.
     */
    private List<String> mSingleCheckDataList;
    private Button mBtnSveInfo;
    /**
     * The current selection, one TextView per chosen name. getView and the save button both read
     * the names from here, not from the beans' own flags.
     */
    private List<TextView> selectPeoples;
    private DataDictionaryCache mDataDictionaryCache;
    private List<PropertyDict> mData;
    private String mDataDictionaryName;
    /**
     * Stays true when the intent has no "isEdit" extra. When false, the save button is hidden, the
     * checkboxes are disabled and clicks are not handled.
     */
    private boolean isEdit=true;
    private MultiDialogAdapter adapter;
    /**
     * Static, so each getIntent call replaces the listener from the previous call, and every
     * instance of this activity shares it.
     */
    private static OnConfirmListener mOnConfirmListener;
    private String mMode;
    private static String MODE_MULTI = "mode_multi";

    /**
     * Passes only the dictionary name, so the rows come from the cache and nothing starts
     * selected.
     */
    public static Intent getIntent(Context context, String dataDictionaryName, OnConfirmListener listener) {
        mOnConfirmListener = listener;
        Intent intent = new Intent(context, ProPertySelectActivity.class);
        intent.putExtra("dataDictionaryName", dataDictionaryName);
        return intent;
    }
    /**
     * The lists are cast to Serializable for putExtra. A null list passes, but a List
     * implementation that is not Serializable throws ClassCastException here.
     */
    public static Intent getIntent(Context context, String dataDictionaryName, List<String> selectListStr, OnConfirmListener listener) {
        mOnConfirmListener = listener;
        Intent intent = new Intent(context, ProPertySelectActivity.class);
        intent.putExtra("dataDictionaryName", dataDictionaryName);
        intent.putExtra("selectListStr", (Serializable) selectListStr);
        return intent;
    }
    public static Intent getIntent(Context context, String dataDictionaryName,boolean isEdit,List<String> selectListStr, OnConfirmListener listener) {
        mOnConfirmListener = listener;
        Intent intent = new Intent(context, ProPertySelectActivity.class);
        intent.putExtra("dataDictionaryName", dataDictionaryName);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("selectListStr", (Serializable) selectListStr);
        return intent;
    }
    public static Intent getIntent(Context context, String dataDictionaryName,boolean isEdit,List<String> selectListStr,List<String> singleCheckDataList, OnConfirmListener listener) {
        mOnConfirmListener = listener;
        Intent intent = new Intent(context, ProPertySelectActivity.class);
        intent.putExtra("dataDictionaryName", dataDictionaryName);
        intent.putExtra("selectListStr", (Serializable) selectListStr);
        intent.putExtra("singleCheckDataList", (Serializable) singleCheckDataList);
        intent.putExtra("isEdit", isEdit);
        return intent;
    }
    /**
     * The only static builder that passes the data list, which makes getDataList skip the cache.
     */
    public static Intent getIntent(Context context, String dataDictionaryName,boolean isEdit, List<String> selectListStr,List<String> singleCheckDataList, OnConfirmListener listener,List<PropertyDict> propertyDics) {
        mOnConfirmListener = listener;
        Intent intent = new Intent(context, ProPertySelectActivity.class);
        intent.putExtra("dataDictionaryName", dataDictionaryName);
        intent.putExtra("selectListStr", (Serializable) selectListStr);
        intent.putExtra("singleCheckDataList", (Serializable) singleCheckDataList);
        intent.putExtra("data", (Serializable) propertyDics);
        intent.putExtra("isEdit", isEdit);
        return intent;
    }


    /**
     * Not static, so it needs an existing instance. It passes only the name and the data list, so
     * every other extra takes its default.
     */
    public Intent getIntent(Context context, String dictionaryName,
                            List<PropertyDict> data, List<TextView> selectPeoples,OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
        Intent intent = new Intent(context, ProPertySelectActivity.class);
        intent.putExtra("dataDictionaryName", dictionaryName);
        intent.putExtra("data", (Serializable) data);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.property_select_activity_layout);
        // Created before initView, whose getDataList reads the cache when no data came in the
        // intent.
        mDataDictionaryCache = new DataDictionaryCache(this);
        getIntentData();
        // At least one source is required: a dictionary name for the cache, or a non-empty data
        // list from the intent.
        if (TextUtils.isEmpty(mDataDictionaryName)&&(mData==null||mData.size()<=0)){
            Tip.show("没有数据源！");
            this.finish();
            initView();
            return;
        }
        // mMode is never null here because getIntentData falls back to MODE_MULTI. The builders
        // above never set "mode", so their screens show "(多选)".
        setTitle(mDataDictionaryName+(mMode.equals(MODE_MULTI)?"(多选)":"(单选)"));
        initView();
    }

    /**
     * Reads each extra only when it is present, so otherwise the fields keep their declared
     * values; mMode falls back to MODE_MULTI.
     */
    private void getIntentData() {
        if (getIntent().hasExtra("dataDictionaryName")){
            mDataDictionaryName = getIntent().getStringExtra("dataDictionaryName");
        }
        if (getIntent().hasExtra("isEdit")){
            isEdit = getIntent().getBooleanExtra("isEdit",true);
        }
        if (getIntent().hasExtra("data")){
            mData = (List<PropertyDict>) getIntent().getSerializableExtra("data");
        }
        if (getIntent().hasExtra("selectListStr")){
            selectitemsStr = (List<String>) getIntent().getSerializableExtra("selectListStr");
        }
        if (getIntent().hasExtra("singleCheckDataList")){
            mSingleCheckDataList = (List<String>) getIntent().getSerializableExtra("singleCheckDataList");
        }
        if(getIntent().hasExtra("mode")){
            mMode = getIntent().getStringExtra("mode");
        }else{
            mMode = MODE_MULTI;
        }
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.list_view);
        mBtnSveInfo = (Button) findViewById(R.id.btn_save_info);
        // Recreated on each call. When initView runs again after an asynchronous dictionary load,
        // the seeding at the end therefore does not double the selection.
        selectPeoples = new ArrayList<TextView>();
        // The multi-row click handler iterates this list without a null check.
        if (mSingleCheckDataList == null) {
            mSingleCheckDataList = new ArrayList<>();
        }
        List<String> stringList = getDataList();
        List<SelectMultiBean> multiBeen = new ArrayList<SelectMultiBean>();
        // Example: names A, B and C, with B preselected and C single-only, give beans A
        // (unchecked, multi), B (checked, multi) and C (unchecked, single).
        for (int i = 0; i < stringList.size(); i++) {
            boolean isCheck = false;
            boolean isSingleCheck = false;
            //判断是否被checked过
            for (int j = 0; j < selectPeoples.size(); j++) {
                if (stringList.get(i).equals(selectPeoples.get(j).getText().toString().trim())) {
                    isCheck = true;
                }
            }
            if (selectitemsStr != null && selectitemsStr.size() > 0) {
                for (int j = 0; j < selectitemsStr.size(); j++) {
                    if (stringList.get(i).equals(selectitemsStr.get(j))) {
                        isCheck = true;
                    }
                }
            }
            if (mSingleCheckDataList != null && mSingleCheckDataList.size() > 0) {
                for (int j = 0; j < mSingleCheckDataList.size(); j++) {
                    if (stringList.get(i).equals(mSingleCheckDataList.get(j))) {
                        isSingleCheck = true;
                    }
                }
            }
            // Any mode value other than "single" leaves the flag as computed from
            // mSingleCheckDataList.
            if("single".equals(mMode)){
                isSingleCheck = true;
            }
            multiBeen.add(new SelectMultiBean(isCheck, stringList.get(i), isSingleCheck));
        }
        adapter = new MultiDialogAdapter(multiBeen);
        mListView.setAdapter(adapter);
        // When editing is off, the list takes no clicks and the save button is hidden, so the
        // screen only displays the selection.
        if (isEdit){
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SelectMultiBean selectMultiBean = adapter.getItem(position);
                    //切换单选，如果原来有多选加进去的值要先去掉
                    if (selectMultiBean.isSingle() && !selectMultiBean.isCheck()) {
                        if (selectPeoples != null && selectPeoples.size() > 0) {
                            for (Iterator<TextView> iterator = selectPeoples.iterator(); iterator.hasNext();) {
                                TextView textViewArrearage = iterator.next();
                                String selectedName = textViewArrearage.getText().toString().trim();
                                if (!TextUtils.isEmpty(selectedName) && !selectedName.equals(selectMultiBean.getName())) {
                                    iterator.remove();
                                }
                            }
                        }
                        selectMultiBean.setCheck(!selectMultiBean.isCheck);
                        refreshFlowLayout(selectMultiBean);
                        adapter.notifyDataSetChanged();
                    } else if (selectMultiBean.isSingle() && selectMultiBean.isCheck()) {
                        selectMultiBean.setCheck(!selectMultiBean.isCheck);
                        refreshFlowLayout(selectMultiBean);
                        adapter.notifyDataSetChanged();
                    } else if (!selectMultiBean.isSingle()) {
                        if (selectPeoples != null && selectPeoples.size() > 0) {
                            for (Iterator<TextView> iterator = selectPeoples.iterator(); iterator.hasNext();) {
                                TextView textViewArrearage = iterator.next();
                                String selectedName = textViewArrearage.getText().toString().trim();
                                for (String singleData : mSingleCheckDataList) {
                                    if (!TextUtils.isEmpty(selectedName) && selectedName.equals(singleData)) {
                                        Tip.show(selectedName + "是单选哦！");
                                        return;
                                    }
                                }
                            }
                        }
                        selectMultiBean.setCheck(!selectMultiBean.isCheck);
                        refreshFlowLayout(selectMultiBean);
                        adapter.notifyDataSetChanged();

                    }

                }
            });

            mBtnSveInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With nothing selected, the tap does nothing and the activity stays open.
                    if (selectPeoples != null && selectPeoples.size() != 0) {
                        List<PropertyDict> propertyDicts = new ArrayList<>();
                        for (Iterator<TextView> iterator = selectPeoples.iterator(); iterator.hasNext(); ) {
                            TextView textViewArrearage = iterator.next();
                            String selectedName = textViewArrearage.getText().toString().trim();
                            // Matches by display name, so every PropertyDict with that name is
                            // added. The results follow the order of selectPeoples.
                            for (PropertyDict propertyDict : mData) {
                                if (!TextUtils.isEmpty(selectedName) && selectedName.equals(propertyDict.getDisplayName())) {
                                    propertyDicts.add(propertyDict);
                                }
                            }
                        }
                        if (mOnConfirmListener != null) {
                            mOnConfirmListener.onConfirm(propertyDicts);
                        }
                        finish();
                    }
                }
            });
            mBtnSveInfo.setVisibility(View.VISIBLE);
        }else{
            mBtnSveInfo.setVisibility(View.GONE);
        }
        // Runs after the adapter is set. getView reads selectPeoples at draw time, so these seeded
        // names show as checked. Each entry adds its own TextView, including any duplicates.
        if (selectitemsStr != null && selectitemsStr.size() > 0) {
            for (int i = 0; i < selectitemsStr.size(); i++) {
               refreshFlowLayout(new SelectMultiBean(true,selectitemsStr.get(i)));
            }
        }
    }

    /**
     * A checked bean appends a new TextView with its name and does no duplicate check. An
     * unchecked bean removes only the first TextView whose text equals the name exactly, without
     * trimming.
     */
    private void refreshFlowLayout(SelectMultiBean bean) {
        if (bean.isCheck) {
            TextView textviewArrearage = new TextView(this);
            textviewArrearage.setText(bean.getName());
            textviewArrearage.setPadding(10, 10, 10, 10);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 10, 10, 10);
            textviewArrearage.setLayoutParams(layoutParams);
            selectPeoples.add(textviewArrearage);
        } else {
            for (Iterator<TextView> iterator = selectPeoples.iterator(); iterator.hasNext(); ) {
                TextView textViewArrearage = iterator.next();
                if (textViewArrearage.getText().toString().equals(bean.getName())) {
                    selectPeoples.remove(textViewArrearage);
                    // Leaving the loop right after the removal keeps the iterator from calling
                    // next() on a modified list, which would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
        }

    }

    /**
     * Loads from the dictionary cache only when mData is null, meaning no list arrived in the
     * intent. A dictionary not yet cached is fetched, and the rows are built again when it lands.
     */
    private List<String> getDataList() {
        if (mData == null || mData.size() < 0) {
            mData = mDataDictionaryCache.getDataDictionary(mDataDictionaryName).getData();
            // Until the load callback fires, this call returns an empty list, so the screen first
            // shows no rows.
            if (mData.isEmpty()) {
                mDataDictionaryCache.loadDataDictionary(mDataDictionaryName, dictionary -> {
                    mData = dictionary.getData();
                    initView();
                });
            }
        }
        // Row order follows mData order. Selection, check state and the confirm lookup all compare
        // these display names.
        List<String> dataList = new ArrayList<>();
        for (PropertyDict propertyDict : mData) {
            dataList.add(propertyDict.getDisplayName());
        }
        return dataList;
    }

    /**
     * Renders the beans built in initView. The bean list is fixed at construction, so new rows
     * need a new adapter, as initView creates.
     */
    class MultiDialogAdapter extends BaseAdapter {

        private List<SelectMultiBean> selectMultiBeanList;

        public MultiDialogAdapter(List<SelectMultiBean> selectMultiBeanList) {
            this.selectMultiBeanList = selectMultiBeanList;
        }

        @Override
        public int getCount() {
            return selectMultiBeanList != null ? selectMultiBeanList.size() : 0;
        }

        @Override
        public SelectMultiBean getItem(int position) {
            return selectMultiBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // The ViewHolder stored in the tag caches the two child views, so recycled rows
                // skip findViewById.
                convertView = LayoutInflater.from(ProPertySelectActivity.this).inflate(R.layout.layout_property_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SelectMultiBean selectMultiBean = selectMultiBeanList.get(position);

            // A row is checked only if some selectPeoples entry has exactly its name. With
            // selectPeoples empty the loop does not run, and the row stays unchecked.
            selectMultiBean.setCheck(false);
            Iterator iterator = selectPeoples.iterator();
            while (iterator.hasNext()) {
                TextView textViewArrearage = (TextView) iterator.next();
                if (textViewArrearage.getText().toString().equals(selectMultiBean.getName())) {
                    selectMultiBean.setCheck(true);
                    break;
                } else {
                    selectMultiBean.setCheck(false);
                }
            }
            // isCheck was just recomputed from selectPeoples, so the checkbox never shows an
            // out-of-date flag from the bean.
            holder.checkBox.setChecked(selectMultiBean.isCheck);
            holder.name.setText(selectMultiBean.getName());
            holder.checkBox.setEnabled(isEdit);
            return convertView;
        }

        class ViewHolder {
            CheckBox checkBox;
            TextView name;

            ViewHolder(View convertView) {
                checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                name = (TextView) convertView.findViewById(R.id.name);
            }
        }
    }

    /**
     * 确定事件监听者
     */
    public interface OnConfirmListener {
        /**
         * Receives the PropertyDict objects that match the chosen names. It is called on save just
         * before the activity finishes, and the save handler does not read the boolean it returns.
         */
        boolean onConfirm(List<PropertyDict> propertyDictList);
    }

}
