package com.aldelin.cmm.app.population.epidemic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldelin.cmm.app.newpopulation.ui.activity.epidemic.keyarea.KeyAreaReturnHomeEditActivity;
import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.api.PopulationApiHandle;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.ArrivalPeople;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;

import java.util.HashMap;

/**
 * 重点地区返乡人员: the returnees of the user's organisation (route population/keyAreaReturnHomeList,
 * the epidemic menu's tile). A row opens the returnee editor on the record, where it is edited or
 * deleted; 新增 opens it empty.
 */
public class KeyAreaReturnHomeListActivity extends MobileActivity {
    private Organization mSelectedOrg;
    private LRecyclerView mListView;
    private PopulationApiHandle mHandle;
    private RecyclerViewAdapter<RecyclerViewHolder, ArrivalPeople> mAdapter;
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.key_area_return_home_list_activity);
        setTitle("重点地区返乡人员");
        mSelectedOrg = MemberCache.getInstance().userNotEmpty()
                ? MemberCache.getInstance().getMember().getUser().getOrganization() : new Organization();
        ((TextView) findViewById(R.id.tv_org)).setText(mSelectedOrg.getOrgName());
        mHandle = new PopulationApiHandle(this);
        mListView = (LRecyclerView) findViewById(R.id.list_view);
        mAdapter = new RecyclerViewAdapter<RecyclerViewHolder, ArrivalPeople>() {
            @Override
            public void getNextPage(int pageIndex, Observer<GridPage<ArrivalPeople>> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("page", pageIndex + "");
                params.put("sidx", "id");
                params.put("sord", "desc");
                params.put("rows", "20");
                params.put("organizationId", String.valueOf(mSelectedOrg.getId()));
                mHandle.getArrivalPeopleList(params, subscriber);
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecyclerViewHolder holder = new RecyclerViewHolder(getLayoutInflater().inflate(R.layout.key_area_return_home_list_item, parent, false));
                setDefaultItemClickListener(holder);
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder viewHolder, int position) {
                ArrivalPeople item = getItem(position);
                viewHolder.setText(R.id.textView_name, TextUtils.isEmpty(item.getName()) ? "未填写" : item.getName());
                viewHolder.setText(R.id.textView_idCardNo, item.getIdCardNo() != null ? "身份证：" + item.getIdCardNo() : getString(R.string.no_idCardNo));
                viewHolder.setText(R.id.add_date, "返乡日期： " + (item.getArrivalDate() == null ? "" : item.getArrivalDate()));
            }
        };
        mListView.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                open(Action.View, String.valueOf(mAdapter.getItem(position).getId()));
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    /** Opens the returnee editor: on the record of populationId, or empty to add one. */
    private void open(Action action, String populationId) {
        Intent intent = new Intent(this, KeyAreaReturnHomeEditActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("selectOrganiztion", mSelectedOrg);
        intent.putExtra("populationId", populationId);
        startActivityForResult(intent, 291);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh) {
            mListView.refreshAndClear();
            isRefresh = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_search, menu);
        menu.findItem(R.id.menu_id_search).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_add) {
            open(Action.Add, null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the editor saved or deleted (10010): the list reloads when shown again
        if (requestCode == 291 && resultCode == 10010) {
            isRefresh = true;
        }
    }
}
