/*
 * Dialog for picking service members from a paged list that loads more rows as it scrolls. Row
 * binding, row clicks, the select-all box and page loading share two pieces of state: mPeoples,
 * the chosen objects, and isSelected, the checked flag for each row position. The constructor
 * shows the caller's earlier choices as a fully checked list. Search clears the query so each page
 * request rebuilds it from the org id, the typed name and the page index, and every completed load
 * clears the selection. Confirm hands mPeoples to the listener.
 */
package com.aldelin.cmm.app.drugvisit.servicefordialogplace;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.drugvisit.R;
import com.aldelin.cmm.app.drugvisit.servicefordialogplace.api.SearchForRecorderApiHandle;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.AutoLoadAdapter;
import com.aldelin.cmm.lib.framework.widget.AutoLoadListView;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.ItemBoxBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceForPlaceDialog {

    private final EditItemBox nameEditbox;

    private TextView mGender;

    /**
     * Query for the member search, filled anew by putParams for every page and emptied by
     * doSearch.
     */
    private final HashMap<String, String> mSearchParams = new HashMap<String, String>();

    /**
     * Keyed by row position, not by item. initAdapterView unboxes the entry for each row it binds,
     * so every shown position must have one; initSelect provides it after each reset.
     */
    private final HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    private SelectPersonsListener mSelectPersonsListener = null;

    private AppCompatActivity mContext = null;
    /**
     * The chosen objects, handed to the listener as this same list when Confirm is pressed.
     */
    private List<Object> mPeoples = null;
    private AutoLoadListView<Object> mListView = null;
    private AutoLoadAdapter<Object> mAdapter = null;
    private SearchForRecorderApiHandle mApiHandle;

    private String mOrgId;
    private CheckBox mAllcheck = null;
    private ViewBehavioralController mFactory;

    private final View actionLayout;

    /**
     * Row views kept as the row's tag so recycled rows skip the id lookups.
     */
    public final class ViewHolder {
        public CheckBox checkCtrl;
        public TextView name, idCardNo, gender;
    }

    /**
     * orgId may be null; putParams then falls back to the logged-in member's org.
     */
    public ServiceForPlaceDialog(AppCompatActivity context, List<Object> selectedPersons, String orgId) {
        mContext = context;
        mOrgId = orgId;
        mApiHandle = new SearchForRecorderApiHandle(context);
        // Start from the caller's previous selection, or a new empty list when none is given.
        if (selectedPersons != null) {
            mPeoples = new ArrayList<Object>(selectedPersons);
        }
        if (mPeoples == null) {
            mPeoples = new ArrayList<Object>();
        }

        actionLayout = LayoutInflater.from(mContext).inflate(
                R.layout.servicerecord_selectperson_layout, null);
        nameEditbox = (EditItemBox) actionLayout.findViewById(R.id.servicerecord_select_name);
        mAllcheck = (CheckBox) actionLayout.findViewById(R.id.servicerecord_select_allcheck);
        mAllcheck.setOnClickListener(onClick);
        mListView = (AutoLoadListView<Object>) actionLayout
                .findViewById(R.id.servicerecord_select_list);
        mListView.setOnItemClickListener(mOnItemClick);

        // Must come after mListView is found, because the adapter is built around that list view.
        mAdapter = this.initAdapter();

        mListView.setAdapter(mAdapter);
        // Runs after setAdapter so the earlier choices show at once, all checked.
        initSelectedPeoples();

        String display = mContext.getString(R.string.servicerecord_select_name);
        ((ItemBoxBase) actionLayout.findViewById(R.id.servicerecord_select_name)).setTitle(display);
        mGender = (TextView) actionLayout.findViewById(R.id.servicerecord_select_gender);
        mGender.setText(mContext.getString(R.string.team));
    }

    private void initSelectedPeoples() {
        mAdapter.setDataSource(mPeoples);
        initSelect(mPeoples, true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new dialog on each call around the same actionLayout. Confirm passes mPeoples to
     * the listener when one is set, and Search starts a fresh query.
     */
    public void showDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);

        builder.setTitle(R.string.servicerecord_select_serviceperson).setContentView(actionLayout)
                .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        if (mSelectPersonsListener != null) {
                            mSelectPersonsListener.selectCompletely(mPeoples);
                        }
                        return false;
                    }
                }).setNeutralButton(R.string.search, new MaterialDialog.OnClickListener() {
            //search button
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                doSearch();
                return true;
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * Rebuilds the selection from the select-all box's new state. When checked, every row is
     * marked and all loaded items are copied into mPeoples in list order; when unchecked, every
     * row is marked false and mPeoples stays empty. With 3 rows loaded and the box checked,
     * positions 0 to 2 map to true and mPeoples holds 3 items.
     */
    private void setAllCheckedorUnchecked() {
        boolean check = mAllcheck.isChecked();
        List<Object> peoples = (List<Object>) mAdapter.getDataSet();
        mPeoples.clear();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            isSelected.put(i, check);

            if (check)
                mPeoples.add(peoples.get(i));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clearing first drops keys from the last query; resetAdapterAndRefresh then reloads, and
     * getNextPage refills the parameters for each page.
     */
    private void doSearch() {
        mSearchParams.clear();
        showList();
    }

    private void putParams() {
        // The org id comes from the constructor when given, else from the logged-in member's org,
        // else it is an empty string.
        String orgId = mOrgId == null ? (MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember().getOrgId() : "") : mOrgId;
        mSearchParams.put("serviceTeamMemberVo.org.id", orgId);

        String name = ((EditItemBox) actionLayout.findViewById(R.id.servicerecord_select_name)).getText()
                .toString();
        mSearchParams.put("serviceTeamMemberVo.name", name == null ? "" : name);
    }

    private AutoLoadAdapter<Object> initAdapter() {
        AutoLoadAdapter<Object> adapter = new AutoLoadAdapter<Object>(mListView) {
            @Override
            public View buildView(List<Object> dataSet, int position, View convertView,
                                  ViewGroup parent) {
                return initAdapterView(dataSet, position, convertView);
            }

            // Called by the adapter for each page; the index is sent as text, so page 2 becomes
            // "2".
            @Override
            public GridPage<Object> getNextPage(int pageIndex) {
                putParams();
                mSearchParams.put("page", pageIndex + "");
                return mApiHandle.getRecorderList(mSearchParams);
            }

            @Override
            public void onExecuteCompletely(List<Object> loadedData) {
                mPeoples.clear();
                initSelect(loadedData, false);
            }
        };

        return adapter;
    }

    private final AdapterView.OnItemClickListener mOnItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Toggles the tapped row's box and mirrors it into isSelected and mPeoples. Unchecking
            // also clears select-all and removes the first equal item from mPeoples.
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.checkCtrl.toggle();
            boolean check = holder.checkCtrl.isChecked();
            isSelected.put(position, check);
            List<Object> peoples = (List<Object>) mAdapter.getDataSet();
            if (check) {
                mPeoples.add(peoples.get(position));
            } else {
                mAllcheck.setChecked(false);
                mPeoples.remove(peoples.get(position));
            }

        }
    };

    private final View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.servicerecord_select_allcheck) {
                setAllCheckedorUnchecked();
            }
        }
    };

    /**
     * Replaces the whole map so positions 0 to size-1 all hold the given flag; with a list of 4
     * and true, keys 0 to 3 map to true.
     */
    private void initSelect(List<Object> dataSet, boolean select) {
        isSelected.clear();
        for (int i = 0; i < dataSet.size(); i++) {
            isSelected.put(i, select);
        }
    }

    /**
     * Inflates and tags a row only when no recycled view is given; otherwise it reuses the holder
     * from the tag.
     */
    private View initAdapterView(List<Object> dataSet, int position, View convertView) {
        Object people = dataSet.get(position);
        ViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.servicerecord_select_item, null);
            holder.checkCtrl = (CheckBox) view
                    .findViewById(R.id.servicerecord_select_item_check);
            holder.name = (TextView) view.findViewById(R.id.servicerecord_select_item_name);
            holder.gender = (TextView) view.findViewById(R.id.servicerecord_select_item_gender);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Each item must be a ServiceRecordRelyMember, since the cast runs for every row; its name
        // and description fill the name and gender views.
        ServiceRecordRelyMember rym = (ServiceRecordRelyMember) people;
        holder.name.setText(rym.getMemberName());
        holder.gender.setText(rym.getDesc());
        holder.checkCtrl.setChecked(isSelected.get(position));

        return view;
    }

    private void showList() {
        mAdapter.resetAdapterAndRefresh();
    }

    /**
     * Optional; with no listener set, Confirm passes the selection to nobody.
     */
    public void setSelectPersonsListener(SelectPersonsListener selectPersonsListener) {
        this.mSelectPersonsListener = selectPersonsListener;
    }

    /**
     * Receives the selected objects when the user confirms.
     */
    public interface SelectPersonsListener {
        void selectCompletely(List<Object> selectedPersons);
    }
}
