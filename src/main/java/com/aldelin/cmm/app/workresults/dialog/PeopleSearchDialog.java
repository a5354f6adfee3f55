/*
 * Builds a dialog for picking team members, and the constructor inflates and wires everything at
 * once. The paged list loads pages through WorkApiHandle.findTeamUserByOrgIdAndTeamId, using the
 * filter map the caller passed in. Each row's checkbox stores its state on the TeamUserInfoVo item
 * itself. The search button adds the typed name to that same map and reloads from scratch. The
 * confirm button collects the checked items, hands them to PeopleSelListener and closes the
 * dialog. Callers construct it and then call show.
 */
package com.aldelin.cmm.app.workresults.dialog;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.workresults.R;
import com.aldelin.cmm.app.workresults.api.WorkApiHandle;
import com.aldelin.cmm.app.workresults.entity.TeamUserInfoVo;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.widget.AutoLoadAdapter;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PeopleSearchDialog {

    private AppCompatActivity mContext = null;
    private View mView = null;
    private MaterialDialog mDialog;
    private EditText mEtPeopleName;
    private LRecyclerView recyclerView;
    private RecyclerViewAdapter<RecyclerViewHolder, TeamUserInfoVo> adapter;
    private WorkApiHandle mApiHandle;
    /**
     * Shared with the caller, not copied: the search button writes userName into it, so the
     * caller's map keeps the last searched name afterwards.
     */
    private HashMap<String, String> mMap;
    private PeopleSelListener mPeopleSelListener;

    public PeopleSearchDialog(AppCompatActivity context, HashMap<String, String> map, PeopleSelListener peopleSelListener) {
        this.mContext = context;
        mApiHandle = new WorkApiHandle(context);
        mMap = map;
        mPeopleSelListener = peopleSelListener;
        initView();
    }


    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.people_dialog, null);
        mEtPeopleName = mView.findViewById(R.id.mEtPeopleName);
        recyclerView = mView.findViewById(R.id.mLRecyclerView);
        adapter = new RecyclerViewAdapter<RecyclerViewHolder, TeamUserInfoVo>() {
            @Override
            public void getNextPage(int requestCode, Observer<GridPage<TeamUserInfoVo>> observer) {
                // The list's request code is passed on as the page parameter, converted to a
                // string.
                mApiHandle.findTeamUserByOrgIdAndTeamId(requestCode + "", mMap, observer);
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecyclerViewHolder holder = new RecyclerViewHolder(
                        mContext.getLayoutInflater().inflate(R.layout.dialog_multi_category, parent, false));
                setDefaultItemClickListener(holder);
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                TeamUserInfoVo info = getItem(position);
                // Row label is the user name and mobile number joined by a slash.
                holder.setText(R.id.mTvPeople, info.getUserName() + "/" + info.getMobile());
                ((CheckBox) holder.findViewById(R.id.checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        getItem(position).setCheckBox(isChecked);
                    }
                });
                ((CheckBox) holder.findViewById(R.id.checkbox)).setChecked(info.isCheckBox());
            }
        };
        recyclerView.addPageLoadCallback(new AutoLoadAdapter.PageLoadCallback() {
            @Override
            public void onPageLoaded(GridPage page, List list) {
                // Missing page or list counts as zero. For 20 loaded items, 45 records and page 1
                // of 3, the texts read 记录条数:20/45 and 1/3页, and they are only logged.
                String countText = "记录条数:" + (list != null ? list.size() : 0) + "/" + (int) (page != null ? page.getRecords() : 0);
                String pageText = (int) (page != null ? page.getPage() : 0) + "/" + (int) (page != null ? page.getTotal() : 0) + "页";
                Log.e("xxxxxxxxx",countText+"           "+pageText);
            }

            @Override
            public void onPreLoad() {

            }
        });
        recyclerView.setAdapter(adapter);
        mDialog = new MaterialDialog.Builder(mContext)
                .setTitle("查询人员")
                .setContentView(mView)
                .create();

        mView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        mView.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name goes into the shared filter map before the reload, so every page
                // fetched afterwards, not just the first, carries it.
                mMap.put("userName", mEtPeopleName.getText().toString());
                recyclerView.refreshAndClear();
            }
        });

        mView.findViewById(R.id.btn_comfig).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only items already loaded into the adapter are checked. The listener receives an
                // empty list when nothing is ticked, and the dialog closes whether or not a
                // listener was given.
                List<TeamUserInfoVo> teamUserInfoList = adapter.getDataList();
                List<TeamUserInfoVo> teamUserInfoVos = new ArrayList<>();
                for (TeamUserInfoVo info : teamUserInfoList) {
                    if (info.isCheckBox()) {
                        teamUserInfoVos.add(info);
                    }
                }
                if (mPeopleSelListener != null) {
                    mPeopleSelListener.selTeamUserInfoVos(teamUserInfoVos);
                }
                mDialog.dismiss();
            }
        });
    }


    public void show() {
        // A second call while the dialog is already showing does nothing.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }
}
