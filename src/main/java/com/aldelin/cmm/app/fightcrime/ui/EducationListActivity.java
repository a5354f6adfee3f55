/*
 * Lists propaganda activity records page by page for the member's organization and lets the user
 * view, add, edit, delete and search them. The adapter's getNextPage asks EducationApiHandle for
 * each page, sending the current filter kept in mSearchParams, and onPageLoaded updates a
 * loaded/total counter. Item clicks and edit buttons first fetch the full record, then open
 * EducationAddActivity read-only or editable with request code 1; add opens it empty. When that
 * screen returns RESULT_OK, or a delete succeeds, refresh clears and reloads the list.
 */
package com.aldelin.cmm.app.fightcrime.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldelin.cmm.app.fightcrime.R;
import com.aldelin.cmm.app.fightcrime.api.EducationApiHandle;
import com.aldelin.cmm.app.fightcrime.entry.ActivityPropaganda;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.AutoLoadAdapter;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EducationListActivity extends MobileActivity implements AutoLoadAdapter.PageLoadCallback {
    private LRecyclerView recyclerView;
    /**
     * Shared by paging, delete and the full-record lookups.
     */
    EducationApiHandle mApiHandle;
    private RecyclerViewAdapter mAdapter;
    /**
     * Shows "loaded/total" after each page load and starts at "0/0".
     */
    protected TextView mCountView;
    /**
     * Hidden at start and never shown again in this class.
     */
    protected TextView mPageView;
    /**
     * Filter sent with every page request. doSearch replaces its contents.
     */
    protected Map<String, String> mSearchParams = new HashMap<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_list);
        mCountView = (TextView) findViewById(R.id.education_list_count);
        mPageView = (TextView) findViewById(R.id.education_list_gopage);
        mPageView.setVisibility(View.GONE);
        mCountView.setText("0/0");
        // Storage, camera and microphone permissions are requested when the screen opens, with no
        // callback passed.
        RequestPermissionsUtils.getInstance().request(this, null,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        setTitle("宣传动员群众");
        mApiHandle = new EducationApiHandle(this);

        recyclerView = (LRecyclerView) findViewById(R.id.education_list);
        // The activity receives page-load events so it can update the counter.
        recyclerView.addPageLoadCallback(this);

        mAdapter = new RecyclerViewAdapter<RecyclerViewHolder, ActivityPropaganda>() {
            @Override
            public void getNextPage(int index, Observer<GridPage<ActivityPropaganda>> observer) {
                // Pages are filtered by the cached user's organization id. With no user or no
                // organization, an empty id is sent.
                String orgId = "";
                if (MemberCache.getInstance().userNotEmpty()&&MemberCache.getInstance().getMember().getUser().getOrganization() != null){
                    orgId = MemberCache.getInstance().getMember().getUser().getOrganization().getId().toString();
                }

                mApiHandle.findPropagandaList(String.valueOf(index), orgId, mSearchParams, observer);
                // Search params stay set for every page until the next search replaces them.
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int position) {
                View view = getLayoutInflater().inflate(R.layout.education_list_item, parent, false);
                RecyclerViewHolder holder = new RecyclerViewHolder(view);
                setDefaultItemClickListener(holder);
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {

                // Edit and delete buttons are shown or hidden per row from the member's
                // permissions. Both branches set visibility because a reused holder may carry the
                // other state.
                if (!MemberCache.accessPermission("activityPropagandaManageEditTop")) {
                    holder.findViewById(R.id.education_list_item_edit).setVisibility(View.GONE);
                } else {
                    holder.findViewById(R.id.education_list_item_edit).setVisibility(View.VISIBLE);
                }
                if (!MemberCache.accessPermission("activityPropagandaManageDelTop")) {
                    holder.findViewById(R.id.education_list_item_delete).setVisibility(View.GONE);
                } else {
                    holder.findViewById(R.id.education_list_item_delete).setVisibility(View.VISIBLE);
                }

                // Final so the click listeners below keep the record bound to this row.
                final ActivityPropaganda item = (ActivityPropaganda) mAdapter.getItem(position);
                holder.setText(R.id.education_list_item_time, item.getPropagandaDate());
                holder.setText(R.id.education_list_item_theme, item.getPropagandaTheme());
                holder.setText(R.id.education_list_item_content, item.getPropagandaContent());

                holder.findViewById(R.id.education_list_item_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes by id as soon as the button is pressed. On the reply "true" the
                        // list reloads before the tip, and any other reply text is shown as it
                        // came.
                        mApiHandle.deletePropaganda("" + item.getId(), new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String value) {
                                if ("true".equals(value)) {
                                    refresh();
                                    Tip.show("删除成功");
                                } else {
                                    Tip.show(value);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e != null) {
                                    Tip.show(e.getMessage());
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                });

                holder.findViewById(R.id.education_list_item_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The full record is fetched before opening, so the edit screen gets
                        // fields such as annexFiles. On error a message is shown and nothing opens.
                        mApiHandle.getPropaganda("" + item.getId(), new Observer<ActivityPropaganda>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ActivityPropaganda value) {
                                Intent intent = new Intent(EducationListActivity.this,
                                        EducationAddActivity.class);
                                intent.putExtra("isEdit", true);
                                intent.putExtra("data", value);
                                // Action.Edit makes the form show the edit success message, and
                                // request code 1 lets a RESULT_OK reply reload this list.
                                intent.putExtra("action", Action.Edit);
                                startActivityForResult(intent, 1);

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e != null) {
                                    Tip.show(e.getMessage());
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                });
            }
        };
        mAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //查看详情
                ActivityPropaganda entry = (ActivityPropaganda) mAdapter.getItem(position);
                // Viewing also fetches the full record first. The form opens with isEdit false and
                // no action, so its fields are read-only and it has no save button.
                mApiHandle.getPropaganda("" + entry.getId(), new Observer<ActivityPropaganda>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ActivityPropaganda value) {

                        Intent intent = new Intent(EducationListActivity.this, EducationAddActivity.class);
                        intent.putExtra("isEdit", false);
                        intent.putExtra("data", value);
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            Tip.show(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // The add item shows only with the add permission, while search is always visible.
        getMenuInflater().inflate(R.menu.menu_add_search, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_id_add);
        menuItem.setVisible(MemberCache.accessPermission("activityPropagandaManageAddTop"));
        menu.findItem(R.id.menu_id_search).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem i) {
        // Either action runs, and the event is still passed on to the superclass afterwards.
        if (R.id.menu_id_add == i.getItemId()) {
            add();
        }
        if (R.id.menu_id_search == i.getItemId()) {
            search();
        }
        return super.onOptionsItemSelected(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a RESULT_OK reply from the form (request code 1) reloads the list. A cancelled edit
        // or a read-only visit changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            refresh();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void add() {
        // Opens an empty form with no data extra, so the form creates a new record with id 0.
        Intent intent = new Intent(mActivity, EducationAddActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("action", Action.Add);
        startActivityForResult(intent, 1);
    }

    public void search() {
        View parentView = getLayoutInflater().inflate(R.layout.edu_crime_search, null);
        final EditItemBox placeEt = parentView.findViewById(R.id.edu_crime_search_adress);

        // The dialog's single text box is read when 查询 is pressed and passed on as the theme
        // filter.
        new MaterialDialog.Builder(this)
                .setTitle("查询")
                .setCancelable(true)
                .setContentView(parentView)
                .setPositiveButton("查询", new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        String address = placeEt.getText();
                        doSearch(address);
                        return false;
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    //显示查询结果
    private void doSearch(String address) {
        // Replaces any earlier filter; every later getNextPage call sends it.
        mSearchParams.clear();
        mSearchParams.put("activityPropaganda.propagandaTheme", address);
        refresh();
    }

    public void refresh() {
        // Drops the loaded rows and reloads, so getNextPage runs again with the current filter.
        recyclerView.refreshAndClear();
    }

    @Override
    public void onPageLoaded(GridPage page, List dataList) {
        // A null list or page counts as 0. For 10 rows out of 37 records, the counter reads
        // "10/37".
        int size = (dataList != null ? dataList.size() : 0);
        int total = (int) (page != null ? page.getRecords() : 0L);
        mCountView.setVisibility(View.VISIBLE);
        mCountView.setText(size + "/" + total);

    }

    @Override
    public void onPreLoad() {

    }
}
