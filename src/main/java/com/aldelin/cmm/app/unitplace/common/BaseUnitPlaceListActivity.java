package com.aldelin.cmm.app.unitplace.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.app.unitplace.api.UnitPlaceApiHandle;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.CompanyPlace;
import com.aldelin.cmm.lib.framework.entity.CompanyPlaceVoForMobile;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.ui.BaseList;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The unit and place lists: one tab a permitted sub-module (the titles of getTitleResId), the
 * sub-module's records page by page from the server, a row's view and edit buttons (shown as the
 * ViewCallBack decides), and add and search in the menu.
 */
public abstract class BaseUnitPlaceListActivity extends BaseList {
    private static final int REQUEST_EDIT = 1;

    /** The screen's answer for each row's view and edit buttons, and its reload. */
    public interface ViewCallBack {
        void getView(View instance, View mEdit);

        void refresh();
    }

    protected String[] moudleTitles;
    protected final List<String> mTitleList = new ArrayList<>();
    /** The shown sub-module's title; null when no sub-module is permitted. */
    protected String title;
    /** The shown sub-module's index in moudleTitles. */
    protected int typeId;
    protected LRecyclerView mListView;
    protected final Map<String, String> mSearchParams = new HashMap<>();
    private ViewCallBack mViewCallBack;
    private TabLayout mTabs;

    protected abstract Integer getTitleResId();

    protected abstract String getTypeKey(int index);

    protected abstract Class<?> getEditActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unitplace_list);
        mTabs = (TabLayout) findViewById(R.id.unitplace_tabs);
        mListView = (LRecyclerView) findViewById(R.id.unitplace_list);
        mListView.addPageLoadCallback(this);
        mListView.setAdapter(new PlaceAdapter());
        initMoudles();
        for (String moduleTitle : mTitleList) {
            mTabs.addTab(mTabs.newTab().setText(moduleTitle), moduleTitle.equals(title));
        }
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeMoudle(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /** Reads the sub-module titles; subclasses then add the permitted ones to mTitleList. */
    protected void initMoudles() {
        moudleTitles = getResources().getStringArray(getTitleResId());
        mTitleList.clear();
    }

    /** Shows the permitted sub-module at that position of mTitleList. */
    protected void changeMoudle(int position) {
        title = mTitleList.get(position);
        typeId = Arrays.asList(moudleTitles).indexOf(title);
        mSearchParams.clear();
        supportInvalidateOptionsMenu();
        mListView.refreshAndClear();
    }

    public void setViewListener(ViewCallBack callBack) {
        mViewCallBack = callBack;
    }

    @Override
    public void add() {
        startActivityForResult(editIntent(Action.Add), REQUEST_EDIT);
    }

    @Override
    public void search() {
        final EditText name = new EditText(this);
        name.setHint("名称");
        new AlertDialog.Builder(this).setTitle(title).setView(name)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    mSearchParams.put("companyPlaceVo.name", name.getText().toString().trim());
                    mListView.refreshAndClear();
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** Records are deleted on the server's own pages; the list offers no delete. */
    @Override
    public void delete() {
    }

    @Override
    protected boolean isHidePageView() {
        return false;
    }

    /** Whether a row opens its details when tapped. */
    protected boolean canView() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_add) {
            add();
            return true;
        } else if (item.getItemId() == R.id.menu_id_search) {
            search();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK && mViewCallBack != null) {
            mViewCallBack.refresh();
        }
    }

    private Intent editIntent(Action action) {
        return new Intent(this, getEditActivity()).putExtra("action", action)
                .putExtra("typeId", typeId).putExtra("typeKey", getTypeKey(typeId));
    }

    /** Loads the record whole, then opens it in the edit screen. */
    private void open(CompanyPlace place, final Action action) {
        Map<String, String> params = new HashMap<>();
        params.put("companyPlace.id", String.valueOf(place.getId()));
        new UnitPlaceApiHandle(this).getNewPlaceDetial(params, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String json) {
                CompanyPlaceVoForMobile vo = new Gson().fromJson(json, CompanyPlaceVoForMobile.class);
                CompanyPlace detail = vo.getCompanyPlace();
                startActivityForResult(editIntent(action).putExtra("data", vo)
                        .putExtra("cid", String.valueOf(detail.getId()))
                        .putExtra("baseId", String.valueOf(detail.getId())), REQUEST_EDIT);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private class PlaceAdapter extends RecyclerViewAdapter<RecyclerViewHolder, CompanyPlace> {

        @Override
        public void getNextPage(int pageNum, Observer<GridPage<CompanyPlace>> observer) {
            if (title == null) {
                return;
            }
            Map<String, String> params = new HashMap<>(mSearchParams);
            params.put("page", String.valueOf(pageNum));
            params.put("rows", "20");
            params.put("sidx", "id");
            params.put("sord", "desc");
            params.put("modulKey", getTypeKey(typeId));
            params.put("companyPlaceVo.org.id", String.valueOf(MemberCache.getInstance().getMember().getUser().getOrganization().getId()));
            new UnitPlaceApiHandle(BaseUnitPlaceListActivity.this).getNewPlaceList(params, false, false, observer);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unitplace_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            final CompanyPlace place = getItem(position);
            holder.setText(R.id.unitplace_item_name, place.getName());
            holder.setText(R.id.unitplace_item_address, place.getAddress());
            holder.setText(R.id.unitplace_item_org, place.getOrganization() == null ? "" : place.getOrganization().getOrgName());
            View view = holder.findViewById(R.id.unitplace_item_view);
            View edit = holder.findViewById(R.id.unitplace_item_edit);
            if (mViewCallBack != null) {
                mViewCallBack.getView(view, edit);
            }
            view.setOnClickListener(v -> open(place, Action.View));
            edit.setOnClickListener(v -> open(place, Action.Edit));
            holder.itemView.setOnClickListener(v -> {
                if (canView()) {
                    open(place, Action.View);
                }
            });
        }
    }
}
