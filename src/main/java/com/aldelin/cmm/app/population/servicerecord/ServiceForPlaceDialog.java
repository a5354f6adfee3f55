/*
 * Builds a checkbox-list dialog for choosing service objects, service team members or house
 * residents, depending on the SelectType given to the constructor. The constructor inflates one
 * layout, wires the adapter and listeners, shows the passed-in list with every row checked, and
 * hides or relabels columns for the type. showDialog wraps that layout in a MaterialDialog. Its
 * search button fills mSearchParams for the type and reloads the adapter, whose load-complete
 * callback clears the selection. Row taps, the select-all box and the adapter share mPeoples (the
 * chosen items) and isSelected (checked state by row position), and the confirm button hands
 * mPeoples to the listener.
 */
package com.aldelin.cmm.app.population.servicerecord;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.servicerecord.SelectPersonsDialog.SelectType;
import com.aldelin.cmm.app.population.servicerecord.bean.ServiceRecordRelyMember;
import com.aldelin.cmm.app.population.servicerecord.bean.ServiceRecordRelyObject;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.model.HouseLivingPopulationInfo;
import com.aldelin.cmm.lib.framework.member.publisharea.PublishArea;
import com.aldelin.cmm.lib.framework.widget.AutoLoadAdapter;
import com.aldelin.cmm.lib.framework.widget.AutoLoadListView;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.ItemBoxBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceForPlaceDialog {

    /**
     * Parameters for the current search; doSearch clears and refills them each time, and
     * getNextPage adds the "page" key.
     */
    private final HashMap<String, String> mSearchParams = new HashMap<String, String>();
    /**
     * Checked state is keyed by row position, not by item, so it must be rebuilt whenever the rows
     * change; initAdapterView reads it for every row it draws.
     */
    private final HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    private SelectPersonsListener mSelectPersonsListener = null;
    private Context mContext = null;
    /**
     * The chosen items, handed to the listener on confirm; a null list from the caller is replaced
     * by an empty one in the constructor.
     */
    private List<Object> mPeoples = null;
    private ViewBehavioralController mFactory;
    private AutoLoadListView<Object> mListView = null;
    private AutoLoadAdapter<Object> mAdapter = null;
    private CheckBox mAllcheck = null;
    private final AdapterView.OnItemClickListener mOnItemClick = new AdapterView.OnItemClickListener() {
        // 当点击该列表项时,产生该操作,要设置对应的值
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Every row view carries the ViewHolder that initAdapterView stored as its tag.
            ViewHolder holder = (ViewHolder) view.getTag();
            // 改变CheckBox的勾选状态
            holder.checkCtrl.toggle();
            // 实现记住上次点击状态，
            boolean isChecked = holder.checkCtrl.isChecked();
            // Recorded so that a recycled row view redraws this position with the same checked
            // state.
            isSelected.put(position, isChecked);
            List<Object> allPeoples = mAdapter.getDataSet();
            if (isChecked) {
                mPeoples.add(allPeoples.get(position));
            } else {
                // Unchecking any single row also unticks select-all, since not every row is chosen
                // any more.
                mAllcheck.setChecked(false);
                // Removal goes by equality, so if equal items appear twice only the first match is
                // removed.
                mPeoples.remove(allPeoples.get(position));
            }
        }
    };
    private TextView mGender;
    private int mAction;
    /**
     * When null, doSearch falls back to the organization id of the logged-in member.
     */
    private String mOrgId;
    private final View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.servicerecord_select_allcheck) {
                setAllCheckedorUnchecked();
            }
        }
    };
    private final EditItemBox nameEditbox;
    private SelectType mSelectType = SelectType.select_object;
    private final View actionLayout;
    /**
     * Sent as "houseId" only in the tenement search; stays empty unless setHouseId is called.
     */
    private String mHouseId = "";

    /**
     * The layout must be inflated and the adapter attached before initSelectedPeoples, which uses
     * mAdapter; resetView runs last because it edits views of that layout.
     */
    private ServiceForPlaceDialog(Context context, List<Object> peoples, SelectType type) {
        this.mContext = context;
        initViewBehavioralController();
        this.mPeoples = peoples;
        if (peoples == null) {
            mPeoples = new ArrayList<Object>();
        }
        this.mSelectType = type;
        actionLayout = LayoutInflater.from(mContext).inflate(
                R.layout.population_servicerecord_selectperson_layout, null);
        nameEditbox = (EditItemBox) actionLayout.findViewById(R.id.servicerecord_select_name);
        mAllcheck = (CheckBox) actionLayout.findViewById(R.id.servicerecord_select_allcheck);
        mAllcheck.setOnClickListener(onClick);
        mListView = (AutoLoadListView<Object>) actionLayout
                .findViewById(R.id.servicerecord_select_list);
        mListView.setOnItemClickListener(mOnItemClick);
        mAdapter = initAdapter();
        mListView.setAdapter(mAdapter);
        initSelectedPeoples();
        resetView();
    }

    /**
     * Tenement and person types hide both type filters; tenement relabels the gender column and
     * gives it weight 3, while person hides the id card fields, retitles the name box and labels
     * the gender column as team. The object type keeps the layout as inflated.
     */
    private void resetView() {
        if (mSelectType == SelectType.select_tenement
                || mSelectType == SelectType.select_person) {
            actionLayout.findViewById(R.id.servicerecord_select_type).setVisibility(View.GONE);
            actionLayout.findViewById(R.id.servicerecord_select_subtype).setVisibility(View.GONE);
        }
        if (mSelectType == SelectType.select_tenement) {
            TextView gender = (TextView) actionLayout.findViewById(R.id.servicerecord_select_gender);
            gender.setText(R.string.peopleStyle);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
            gender.setLayoutParams(layout);
        } else if (mSelectType == SelectType.select_person) {
            actionLayout.findViewById(R.id.servicerecord_select_idcard).setVisibility(View.GONE);
            String title = mContext.getString(R.string.servicerecord_select_name);
            ((ItemBoxBase) actionLayout.findViewById(R.id.servicerecord_select_name))
                    .setTitle(title);
            mGender = (TextView) actionLayout.findViewById(R.id.servicerecord_select_gender);
            mGender.setText(mContext.getString(R.string.team));
            actionLayout.findViewById(R.id.servicerecord_select_idCardNo).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the caller's list with every row checked, so choices passed in appear as already
     * selected.
     */
    private void initSelectedPeoples() {
        mAdapter.setDataSource(mPeoples);
        initSelect(mPeoples, true);
        mAdapter.notifyDataSetChanged();
    }

    public void showDialog() {
        // Applies the "servicerecordselect" config to the layout; for the object type, doSearch
        // later reads its request parameters from the same controller.
        mFactory.applyConfig(actionLayout, "servicerecordselect");
        // Stays 0 for the tenement type, since only object and person pick a title string.
        int title = 0;
        if (mSelectType == SelectType.select_object) {
            title = R.string.servicerecord_select_serveobject;
        } else if (mSelectType == SelectType.select_person) {
            title = R.string.servicerecord_select_serviceperson;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .setTitle(title)
                .setContentView(actionLayout)
                .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {

                    @Override
                    public boolean onClick(DialogInterface dialog, int witch) {
                        if (mSelectPersonsListener != null) {
                            // Passes mPeoples itself rather than a copy.
                            mSelectPersonsListener.selectCompletely(mPeoples);
                        }
                        return false;
                    }
                }).setNeutralButton(R.string.search, new MaterialDialog.OnClickListener() {

                    @Override
                    public boolean onClick(DialogInterface dialog, int witch) {
                        doSearch();
                        return true;
                    }
                }).setNegativeButton(R.string.cancel, null);
        // Only the tenement type widens the dialog to the full screen width.
        if (mSelectType == SelectType.select_tenement) {
            builder.setWidth(TQWindowsUtils.SCREEN_WIDTH);
        }
        builder.show();
    }

    /**
     * Runs after the CheckBox has toggled itself, so isChecked is the new state. With 5 rows
     * loaded, ticking gives positions 0 to 4 true and all 5 items in mPeoples; unticking leaves
     * mPeoples empty and every position false.
     */
    private void setAllCheckedorUnchecked() {
        boolean allCheck = mAllcheck.isChecked();
        List<Object> allPeoples = mAdapter.getDataSet();
        // Cleared first so that ticking select-all while some rows are already chosen does not add
        // those items twice.
        mPeoples.clear();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            isSelected.put(i, allCheck);
            if (allCheck) {
                mPeoples.add(allPeoples.get(i));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setHouseId(String houseId) {
        this.mHouseId = houseId;
    }

    private void doSearch() {
        mSearchParams.clear();
        String orgid = mOrgId == null ? MemberCache.getInstance().getMember().getOrgId() : mOrgId;
        if (mSelectType == SelectType.select_object) {
            mSearchParams.putAll(mFactory.getRequestParams());
            // If validation fails the search stops with a tip and the list is not reloaded; the
            // org id is added only after validation passes.
            if (mFactory.validateRequestParams(mSearchParams)) {
                mSearchParams.put("serviceObjectVo.organization.id", orgid);
            } else {
                Tip.show(R.string.servicerecord_no_require_param, false);
                return;
            }
        } else if (mSelectType == SelectType.select_person) {
            // The person search sends the org id and the typed name.
            mSearchParams.put("serviceTeamMemberVo.org.id", orgid);
            String name = ((EditItemBox) actionLayout.findViewById(R.id.servicerecord_select_name))
                    .getText().toString();
            name = name == null || name.isEmpty() ? "" : name;
            mSearchParams.put("serviceTeamMemberVo.name", name);
        } else if (mSelectType == SelectType.select_tenement) {
            mSearchParams.put("orgId", orgid);
            mSearchParams.put("houseId", mHouseId);
            String pName = ((EditItemBox) actionLayout.findViewById(R.id.servicerecord_select_name))
                    .getText();
            String pCardNumber = ((EditItemBox) actionLayout
                    .findViewById(R.id.servicerecord_select_idcard)).getText();
            // The tenement search sends whatever the name and id card boxes hold, along with the
            // house id and org id.
            mSearchParams.put("certificationNumber", pCardNumber);
            mSearchParams.put("name", pName);
        }
        // Reloading calls getNextPage, which writes the page index into mSearchParams; when
        // loading finishes, onExecuteCompletely wipes the previous selection.
        showList();
    }

    private AutoLoadAdapter<Object> initAdapter() {

        // The adapter draws rows through initAdapterView, asks for pages by index and reports when
        // loading has finished.
        return new AutoLoadAdapter<Object>(mListView) {
            @Override
            public View buildView(List<Object> dataSource, int position, View convertView,
                    ViewGroup parent) {
                return initAdapterView(dataSource, position, convertView);
            }

            @Override
            public GridPage<Object> getNextPage(int pageIndex) {
                // The page index is stored as text, so page 2 becomes "2".
                mSearchParams.put("page", pageIndex + "");
                if (mSelectType == SelectType.select_person) {
                    PublishArea.isTargetArea(PublishArea.SiChuan);
                }
                return null;
            }

            @Override
            public void onExecuteCompletely(List<Object> dataSource) {
                // A fresh result set starts with nothing chosen: mPeoples is emptied and every
                // position of the new list is marked false, so states from the old rows don't
                // carry over.
                mPeoples.clear();
                initSelect(dataSource, false);
            }
        };
    }

    /**
     * Rebuilds isSelected with exactly one entry per item, all equal to initSelect; 3 items with
     * true give {0:true, 1:true, 2:true}, and an empty list leaves the map empty.
     */
    private void initSelect(List<Object> dataSource, boolean initSelect) {
        isSelected.clear();
        for (int i = 0; i < dataSource.size(); i++) {
            isSelected.put(i, initSelect);
        }
    }

    /**
     * Uses the view-holder pattern: a new row inflates the item layout and stores a ViewHolder as
     * its tag, and a recycled row reuses that holder. The columns are then filled for the select
     * type, and the checkbox is set from isSelected.
     */
    private View initAdapterView(List<Object> dataSource, int position, View convertView) {
        Object obj = dataSource.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.population_servicerecord_select_item, null);

            // 获取控件对象
            holder.checkCtrl = (CheckBox) convertView
                    .findViewById(R.id.servicerecord_select_item_check);
            holder.name = (TextView) convertView.findViewById(R.id.servicerecord_select_item_name);
            holder.gender = (TextView) convertView
                    .findViewById(R.id.servicerecord_select_item_gender);
            holder.idCardNo = (TextView) convertView
                    .findViewById(R.id.servicerecord_select_item_idCardNo);
            // Set only when the holder is created; recycled views keep that visibility.
            if (mSelectType == SelectType.select_person) {
                holder.idCardNo.setVisibility(View.GONE);
            }

            // 将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast follows the select type: object rows must be ServiceRecordRelyObject, person
        // rows ServiceRecordRelyMember, and tenement rows HouseLivingPopulationInfo, or a
        // ClassCastException is thrown.
        if (mSelectType == SelectType.select_object) {
            ServiceRecordRelyObject serviceObj = (ServiceRecordRelyObject) obj;
            holder.name.setText(serviceObj.getObjectName());
        } else if (mSelectType == SelectType.select_person) {
            ServiceRecordRelyMember tmVo = (ServiceRecordRelyMember) obj;
            holder.name.setText(tmVo.getMemberName());
            holder.gender.setText(tmVo.getDesc());
        } else if (mSelectType == SelectType.select_tenement) {
            HouseLivingPopulationInfo vo = (HouseLivingPopulationInfo) obj;
            holder.name.setText(vo.getPersonName());
            holder.gender.setText(vo.getType().getDisplayName());
            holder.idCardNo.setText(vo.getCertificateNumber());
        }
        // Unboxes the stored state, so it needs an entry for this position, which initSelect
        // supplies for every item of the list it was given.
        holder.checkCtrl.setChecked(isSelected.get(position));

        return convertView;
    }

    private void showList() {
        mAdapter.resetAdapterAndRefresh();
    }

    public void setSelectPersonsListener(SelectPersonsListener listener) {
        this.mSelectPersonsListener = listener;
    }

    private void initViewBehavioralController() {
    }

    /**
     * Caches the four row views so that recycled rows skip the findViewById lookups.
     */
    public final class ViewHolder {
        public CheckBox checkCtrl;
        public TextView gender;
        public TextView name;
        public TextView idCardNo;
    }

    /**
     * Callback that receives the chosen items when the confirm button is pressed.
     */
    public interface SelectPersonsListener {
        void selectCompletely(List<Object> peoples);
    }

}
