/*
 * An abstract form screen for adding a visit record. When a VisitRecord arrives in the intent it
 * fills the fields from it and locks the ID card and name fields. Otherwise it only wires the
 * address button. Clicking the helper field opens a dialog with a list: in help mode, helpers are
 * fetched page by page by keyword and the member's organization; otherwise, support measures come
 * from a data dictionary. Tapping rows toggles a chip in a flow layout. On confirm, the chip names
 * are joined with commas into the clicked field. The selectPeoples list and the ishelp flag are
 * shared by the adapter, the row click listener and the confirm handler, so they must stay in step
 * within one dialog.
 */
package com.aldelin.cmm.app.newtasklist.activity.specialpopulation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.bean.HelpPeople;
import com.aldelin.cmm.app.newtasklist.bean.VisitRecord;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.entity.StandardAddressLibrary;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.AutoLoadAdapter;
import com.aldelin.cmm.lib.framework.widget.AutoLoadListView;
import com.aldelin.cmm.lib.framework.widget.FlowLayout;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.addressSearchDiaglog.AddressSearchDialog;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.ViewUtil;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.CheckSwitchButton;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class HelpPeopleActivity<T> extends ErrorHandlerActivity<T> {
    protected VisitRecord mVisitRecord;
    protected List<TextView> selectPeoples;
    protected FlowLayout mFlowLayout;
    private EditText mKeyWordView;
    private Button mSearchButton;
    private AutoLoadListView<HelpPeople> mListView;
    protected AddressSearchDialog liveAddressSeeker;
    private AutoLoadAdapter<HelpPeople> mAdapter;
    private boolean ishelp;
    @Override protected void onCreate(Bundle savedInstanceState) {
        // This is set before the superclass's onCreate because bindData and getNotEditViews both
        // read it to decide between prefill and a blank form.
        mVisitRecord = (VisitRecord)getIntent().getSerializableExtra("visitRecord");
        super.onCreate(savedInstanceState);
        selectPeoples = new ArrayList<TextView>();
        // A non-null record marks this screen as adding a visit to an existing person; without
        // one, the form starts empty.
        isVisitRecordAdd = mVisitRecord != null;
        setTitle("新增走访记录");
        findViewById(R.id.view_help_persons).setOnClickListener(this);
        // The result is null without a record, so the guard below skips the loop. With a record,
        // only the ID card and name fields are disabled.
        int[] notEditViewList = getNotEditViews();

        if(null != notEditViewList && notEditViewList.length > 0) {
            for(int i : notEditViewList) {
                mFactory.setViewEnable(i, false);
            }
        }
        SwitchItemBox view1 = findViewById(R.id.view_hasException);
        // The exception text becomes required only while the switch is on; turning it off drops
        // the requirement again.
        view1.setOnCheckedChangeListener(new SwitchItemBox.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CheckSwitchButton buttonView, boolean isChecked) {
                EditItemBox view = findViewById(R.id.view_exception_info);
                view.setRequire(isChecked);
            }
        });
        EditItemBox editText = findViewById(R.id.view_exception_info);
        EditText editText1 = editText.getEditText();
        // The exception text is capped at 250 characters, and anything typed beyond that is
        // rejected by the filter.
        editText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(250) });
    }

    //动态设置眛址
    protected void showHouseSearchDialog(final View view) {
        // The dialog is created once and reused for later calls; onActivityResult forwards results
        // to this same instance.
        if(liveAddressSeeker == null) {

            liveAddressSeeker = new AddressSearchDialog(this,getPrefix()) {
                @Override public void onHouseSelected(StandardAddressLibrary address, String fullAddressName,
                    HashMap<String, String> allAdress) {
                    // Only ButtonItemBox targets receive the full address text; any other view is
                    // left unchanged.
                    if(view instanceof ButtonItemBox) {
                        ((ButtonItemBox)view).setText(fullAddressName);
                    }

                }
            };
        }
        liveAddressSeeker.show();
    }

    @Override protected List<InputItem> makeViewData() {
        List<InputItem> viewDatas = new ArrayList<InputItem>();
        bindData(viewDatas);
        return viewDatas;
    }

    /**
     * With a record, each field is prefilled from it, and hasException counts as checked only when
     * it equals 1. Without one, only the address button is added, with this activity as its click
     * listener.
     */
    public void bindData(List<InputItem> viewDatas) {
        if(null != mVisitRecord) {
            viewDatas.add(
                new ButtonInputItem(R.id.number_id, mVisitRecord.getIdCard()));  // 身份证
            viewDatas.add(new TextInputItem(R.id.phone_number, mVisitRecord.getPhone()));
            viewDatas.add(new TextInputItem(R.id.view_name, mVisitRecord.getName()));
            viewDatas.add(new ButtonInputItem(R.id.newtasklist_view_address, mVisitRecord.getPlace())
                .setOnClickListener(this));
            viewDatas.add(
                new CheckInputItem(R.id.view_hasException, mVisitRecord.getHasException() == 1));

            viewDatas.add(new TextInputItem(R.id.view_exception_info, mVisitRecord.getException()));
            viewDatas.add(new TextInputItem(R.id.view_remark, mVisitRecord.getRemark()));
        } else {
            viewDatas.add(new ButtonInputItem(R.id.newtasklist_view_address).setOnClickListener(this));
        }
    }

    /**
     * The mode is fixed when the adapter is built, so a dialog opened in one mode keeps loading
     * that kind of data.
     */
    private AutoLoadAdapter<HelpPeople> initAdapter(final boolean ishelp) {
        return new AutoLoadAdapter<HelpPeople>(mListView) {

            @Override
            public View buildView(List<HelpPeople> dataSet, int position, View convertView,
                    ViewGroup parent) {
                return buildItemView(dataSet, position, convertView);
            }


            @Override
            public GridPage<HelpPeople> getNextPage(int startPage) {
                // Help mode sends the page number as a string, the current keyword text and the
                // logged-in member's organization id. The other mode ignores startPage and returns
                // the whole measure list on each call.
                if (ishelp) {
                    return mHandle.getHelpPeople(String.valueOf(startPage), mKeyWordView.getText().toString(), MemberCache.getInstance().getMember().getOrgId().toString());
                } else {
                    return getSupportMearsureData();
                }

            }
            @Override public void onExecuteCompletely(List<HelpPeople> prg) {
                super.onExecuteCompletely(prg);
                // A null or empty page produces a "no matching helpers found" tip after the
                // adapter's own completion handling.
                if (prg == null || prg.size() == 0) {
                    Tip.show("未找到相关帮扶人员", false);
                }
            }
        };
    }

    private View buildItemView(List<HelpPeople> dataSet, int position, View convertView) {
        // Whenever the first row is built, the list's height is recomputed from its children.
        if(position == 0) {
            ViewUtil.setListViewHeightBasedOnChildren(mListView, 50, 200);
        }
        ViewHolder viewHolder;
        if(null == convertView) {
            convertView =
                LayoutInflater.from(this).inflate(R.layout.layout_help_people_item, null);
            convertView.setTag(viewHolder = new ViewHolder(convertView));
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        HelpPeople helpPeople = dataSet.get(position);
        // Each row's check state is rebuilt from the chips by matching names. For example, with
        // chips A and B and a row named B, the first pass sets false and the second sets true and
        // breaks. With no chips, the loop never runs and the row keeps its previous state.
        for (TextView selectPeople : selectPeoples) {
            if (selectPeople.getText().toString().equals(helpPeople.getName())) {
                helpPeople.setCheck(true);
                break;
            }
            helpPeople.setCheck(false);
        }
        viewHolder.checkBox.setChecked(helpPeople.isCheck);
        viewHolder.name.setText(helpPeople.getName());
        return convertView;
    }

    /**
     * This holds the row's two views in the convertView tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        final CheckBox checkBox;
        final TextView name;

        public ViewHolder(View convertView) {
            checkBox = convertView.findViewById(R.id.checkBox);
            name = convertView.findViewById(R.id.name);
        }
    }


    /**
     * selectPeoples is cleared here, so each new dialog starts with an empty chip row.
     * mKeyWordView is only bound in help mode, which is the only mode whose getNextPage reads it.
     */
    protected void searchHelpPeople(final View view, boolean isHelpPeople, String title) {
        // The flag set here is read later by the row click listener to apply the three-person
        // limit, and it is passed to the new adapter.
        ishelp = isHelpPeople;
        selectPeoples.clear();
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_help_people, null);
        LinearLayout llhelp = contentView.findViewById(R.id.llhelp);
        if (isHelpPeople){
            llhelp.setVisibility(View.VISIBLE);
            mKeyWordView = (EditText)contentView.findViewById(R.id.key_word);
            mSearchButton = (Button)contentView.findViewById(R.id.search);
            mSearchButton.setOnClickListener(this);
        }else {
            llhelp.setVisibility(View.GONE);
        }
        mFlowLayout = (FlowLayout)contentView.findViewById(R.id.flowLayout);
        // Each dialog gets a fresh list and adapter, and mAdapter is replaced; the search button
        // then refreshes only the newest dialog's list.
        mListView = (AutoLoadListView<HelpPeople>)contentView.findViewById(R.id.listView);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mAdapter = initAdapter(ishelp);
        mListView.setAdapter(mAdapter);

        new MaterialDialog.Builder(this).setTitle(title)
            .setContentView(contentView)
            .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                @Override
                public boolean onClick(DialogInterface dialog, int which) {
                    // The chip names are joined in selection order. For example, A and B give
                    // "A,B," and the trailing comma is cut to "A,B". With no chips, the target's
                    // text is left as it was.
                    if (null != selectPeoples && selectPeoples.size() != 0){
                        StringBuffer buffer = new StringBuffer();
                        for (TextView selectPeople : selectPeoples) {
                            buffer.append(selectPeople.getText().toString());
                            buffer.append(",");
                        }
                        CharSequence subSequence = buffer.length()>0 ? buffer.subSequence(0, buffer.length() - 1): "";
                        ((ButtonItemBox)view).setText(subSequence);
                    }
                    return false;
                }
            })
            .setNegativeButton(R.string.cancel,null)
            .create()
            .show();
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        // Reloading makes getNextPage run again with whatever keyword is now in the box.
        if (v.getId() == R.id.search){
            mAdapter.resetAdapterAndRefresh();
        }
        // This opens the dialog in help mode and uses the clicked field as the target for the
        // joined names.
        if (v.getId() == R.id.view_help_persons){
            searchHelpPeople(v,true,"请选择帮扶人员");
        }
    }

    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HelpPeople helpPeople = mAdapter.getDataSet().get(position);
            if (ishelp){
                // Because && binds tighter than ||, this reads (list exists and has fewer than 3
                // chips) or the row is already checked. A checked row can always be unchecked, but
                // with 3 chips an unchecked row is refused with the tip.
                if (selectPeoples != null && selectPeoples.size() < 3 || helpPeople.isCheck){
                    helpPeople.setCheck(!helpPeople.isCheck);
                    refreshFlowLayout(helpPeople);
                    mAdapter.notifyDataSetChanged();
                }else {
                    Tip.show("最多选择3个帮扶人员", false);
                }
            }else {
                // Measure mode has no limit on how many items can be selected.
                helpPeople.setCheck(!helpPeople.isCheck);
                refreshFlowLayout(helpPeople);
                mAdapter.notifyDataSetChanged();
            }

        }
    };

    private void refreshFlowLayout(HelpPeople helpPeople) {
        // When a row is unchecked, the first chip with the same name is removed. Returning right
        // after the remove keeps the for-each from advancing over the changed list, which would
        // throw ConcurrentModificationException.
        if (!helpPeople.isCheck) {
            for (TextView selectPeople : selectPeoples) {
                if (selectPeople.getText().toString().equals(helpPeople.getName())) {
                    mFlowLayout.removeView(selectPeople);
                    selectPeoples.remove(selectPeople);
                    return;
                }
            }
            return;
        }

        // When a row is checked, a new chip is built with 10-pixel padding and 10-pixel margins on
        // every side, then added both to the layout and to selectPeoples.
        TextView checkView = new TextView(this);
        checkView.setText(helpPeople.getName());
        checkView.setPadding(10,10,10,10);
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        mlp.setMargins(10,10,10,10);
        checkView.setLayoutParams(mlp);
        mFlowLayout.addView(checkView);
        selectPeoples.add(checkView);
    }

    /**
     * The ID card and name come from the existing record, so only those two fields are locked; all
     * others stay editable.
     */
    private int[] getNotEditViews() {
        if(null != mVisitRecord) {
            return new int[] {R.id.number_id, R.id.view_name };
        }
        return null;
    }


    /**
     * This builds one page from the "帮扶措施" dictionary. Each entry's display name becomes an
     * unchecked item, and the dictionary's order is kept.
     */
    private GridPage<HelpPeople> getSupportMearsureData() {
        GridPage<HelpPeople> helpPeopleGridPage = new GridPage<>();
        List<PropertyDict> dataDict = dataDictionaryCache.getDataDictionaryAndLoad("帮扶措施").getData();
        for (int i = 0; i < dataDict.size(); i++) {
            HelpPeople helpPeople = new HelpPeople();
            helpPeople.setName(dataDict.get(i).getDisplayName());
            helpPeople.setCheck(false);
            helpPeopleGridPage.add(helpPeople);
        }
        return helpPeopleGridPage;
    }

    /*****
     * 只是转发，交给外面的liveAddressSeeker 去处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the address dialog only if it has been created; the superclass still gets
        // every result afterwards.
        if(liveAddressSeeker != null) {
            liveAddressSeeker.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
}
