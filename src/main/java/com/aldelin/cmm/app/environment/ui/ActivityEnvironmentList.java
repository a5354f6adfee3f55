/*
 * Shows a paged list of company places from the environment API, with a keyword search, a refresh
 * button and per-row actions that open the add/edit, view, record-list and exception-list screens.
 * onCreate builds the adapter, whose getNextPage callback routes each page request to
 * getEventsPage, which sends the page number and the shared mSearchParams map to
 * EnvironmentApiHandle. Search, refresh and a returning add/edit screen each change mSearchParams
 * and then call refreshAndClear, so later page loads use the new filter. One onClick serves both
 * the activity's buttons and the adapter's row views, which carry their list position as a view
 * tag.
 */
package com.aldelin.cmm.app.environment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.app.environment.api.CompanyPlace;
import com.aldelin.cmm.app.environment.api.EnvironmentApiHandle;
import com.aldelin.cmm.app.environment.ui.adapter.CompanyPlaceAdapter;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class ActivityEnvironmentList extends MobileActivity implements View.OnClickListener {
    private LRecyclerView mRecyclerView = null;
    private EditText searchKey;
    /**
     * Time in milliseconds of the last accepted click; onClick ignores any click that comes within
     * 1000 ms of it.
     */
    private long lastClick;
    /**
     * Query parameters sent with every page request. Search adds "companyPlaceVo.name", and
     * refresh or a zero result code clears the map.
     */
    protected HashMap<String, String> mSearchParams = new HashMap<>();
    private CompanyPlaceAdapter mAdapter;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseCustomToolBar(false);
        setContentView(R.layout.activity_environment_list);
        mRecyclerView = (LRecyclerView) findViewById(R.id.activity_environment_list);
        searchKey = (EditText) findViewById(R.id.environment_list_key);
        ivBack = (ImageView)findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // mRecyclerView must already be found at this point, because getAdapter uses it.
        mAdapter = getAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    protected CompanyPlaceAdapter getAdapter() {
        // Pages the list asks for go to getEventsPage, and clicks on row views go to the
        // activity's onClick, so the row view ids and position tags must match the branches there.
        mAdapter = new CompanyPlaceAdapter(this) {
            @Override
            public void getNextPage(int page, Observer<GridPage<CompanyPlace>> observer) {
                getEventsPage(page, observer);
            }

            @Override
            public void onClick(View v) {
                ActivityEnvironmentList.this.onClick(v);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        int[] posi = new int[2];
        mRecyclerView.getLocationInWindow(posi);
        return mAdapter;
    }

    /**
     * A new API handle is built for every page, and the page number is sent as a string. Errors
     * from the request itself reach the observer; only exceptions thrown while starting the
     * request are caught here.
     */
    protected void getEventsPage(int page, Observer<GridPage<CompanyPlace>> observer) {
        try {
            EnvironmentApiHandle api = new EnvironmentApiHandle(this);
            api.getEnvironmentList(String.valueOf(page), mSearchParams, observer);
        } catch (Exception e) {
            // subscribeOn the main thread moves the subscription there, so Tip.show runs on the UI
            // thread.
            Observable.just(e.getMessage()).subscribeOn(AndroidSchedulers
                    .mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    Tip.show(s, false);

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // For example, with lastClick at 5000, a click at 5800 gives 800 ≤ 1000 and is rejected
        // without updating lastClick, while a click at 6001 is accepted.
        if (System.currentTimeMillis() - lastClick <= 1000) {
            Tip.show(R.string.e_quickclick, false);
            return;
        }
        lastClick = System.currentTimeMillis();
        Intent intent = new Intent();
        int nId = v.getId();
        if (nId == R.id.environment_list_add) {
            intent.setClass(this, EnvironmentAddOrEdit.class);
            // Request code 0 makes onActivityResult reload the list when this screen returns.
            intent.putExtra("action", Action.Add);
            startActivityForResult(intent, 0);

        } else if (nId == R.id.environmentad_list_refresh) {
            // Clears both the search box and the filter before reloading from the start.
            searchKey.setText("");
            mSearchParams.clear();
            mRecyclerView.refreshAndClear();
        } else if (nId == R.id.environment_list_search) {
            // A blank or whitespace-only keyword is refused, but the untrimmed text is what gets
            // stored as the filter.
            if (TextUtils.isEmpty(searchKey.getText().toString().trim())) {
                Tip.show("请输入搜索关键字");
                return;
            }
            mSearchParams.put("companyPlaceVo.name", searchKey.getText().toString());
            mRecyclerView.refreshAndClear();
        } else if (nId == R.id.companyplace_list_item_edit) {
            // Row views store their adapter position as an Integer tag, which this cast depends
            // on.
            int position = (int) v.getTag();
            intent.setClass(this, EnvironmentAddOrEdit.class);
            // Ids are passed as strings through "" + value, so a null id arrives as "null".
            intent.putExtra("cid", "" + mAdapter.getDataList().get(position).getCid());
            intent.putExtra("id", "" + mAdapter.getDataList().get(position).getId());
            intent.putExtra("baseId", "" + mAdapter.getDataList().get(position).getBaseId());
            intent.putExtra("action", Action.Edit);
            startActivityForResult(intent, 0);
        } else if (nId == R.id.companyplace_list_item_record) {
            int position = (int) v.getTag();
            intent.setClass(this, ActivityRecordList.class);
            // orgId is only put into the intent when the row has an organization.
            Organization organization = mAdapter.getDataList().get(position).getOrganization();
            if (organization != null) {
                intent.putExtra("orgId", "" + organization.getId());
            }
            intent.putExtra("cid", "" + mAdapter.getDataList().get(position).getCid());
            intent.putExtra("id", "" + mAdapter.getDataList().get(position).getId());
            intent.putExtra("baseId", "" + mAdapter.getDataList().get(position).getBaseId());
            intent.putExtra("name", mAdapter.getDataList().get(position).getName());
            intent.putExtra("enname", mAdapter.getDataList().get(position).getClassifiCationEn());
            startActivity(intent);
        } else if (nId == R.id.companyplace_list_item_exception) {
            int position = (int) v.getTag();
            intent.setClass(this, ActivityExceptionList.class);
            Organization organization = mAdapter.getDataList().get(position).getOrganization();
            if (organization != null) {
                intent.putExtra("orgId", "" + organization.getId());
                intent.putExtra("orgCode", "" + organization.getOrgInternalCode());
            }
            intent.putExtra("id", "" + mAdapter.getDataList().get(position).getId());
            startActivity(intent);
        } else if (nId == R.id.companyplace_list_item_layout) {
            int position = (int) v.getTag();
            intent.setClass(this, EnvironmentAddOrEdit.class);
            intent.putExtra("action", Action.View);
            intent.putExtra("id", "" + mAdapter.getDataList().get(position).getId());
            intent.putExtra("cid", "" + mAdapter.getDataList().get(position).getCid());
            intent.putExtra("baseId", "" + mAdapter.getDataList().get(position).getBaseId());
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is the value of RESULT_CANCELED, so a plain back press from the add/edit
        // screen also clears the filter and reloads. The search box text is left as it is.
        if (requestCode == 0 && resultCode == 0) {
            mSearchParams.clear();
            mRecyclerView.refreshAndClear();
        }
    }
}
