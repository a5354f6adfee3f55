/*
 * Shows a paged list of materials for one catalog, either the user's own or those shared with
 * them, depending on the intent's material type. From the list the user can open, add, search,
 * share, unshare and delete entries. The adapter's getNextPage fills mSearchParams with paging and
 * sort fields and sends the request to either the own-list or the shared-list API. Refresh, search
 * and a successful return from the add/detail screen clear or replace that map and then reload
 * through refreshList. Row buttons carry their adapter position as a tag, so one onClick handler
 * finds the profile, and share, unshare and delete each reload the list when the server answers
 * "true".
 */
package com.aldelin.cmm.app.materiallibrary;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldelin.cmm.app.materiallibrary.api.MaterialLibraryApiHandle;
import com.aldelin.cmm.app.materiallibrary.entity.MyProfile;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.ExtTreeData;
import com.aldelin.cmm.lib.framework.member.PermissionManager;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.ui.BaseList;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialList extends BaseList implements View.OnClickListener {
    /**
     * Query parameters for the list API, kept between page loads. A searchText set by doSearch
     * stays in effect for every page loaded until refresh, a new search or a RESULT_OK from the
     * child screen clears the map.
     */
    private final Map<String, String> mSearchParams = new HashMap<>();
    private LRecyclerView mListView;
    /**
     * Catalog id from the "data" bundle, defaulting to 1. It is sent as resourcePoolTypeId and
     * passed to the add/detail screen.
     */
    private long mCatalog;
    private String mMaterial;
    /**
     * Read from the "materialtype" extra with default 2; isMyMaterialType compares it with 2.
     */
    private int mMaterialType;
    /**
     * Holds the dialog for the share in progress, so the request callback can read its post params
     * and dismiss it.
     */
    private MaterialShareDialog mShareDialog;
    private String mCatalogName = "";
    private MaterialLibraryApiHandle apiHandle;
    private RecyclerViewAdapter<RecyclerViewHolder, MyProfile> mAdapter;
    /**
     * Catalog tree entries from the "moduledataextras" parcelable list, handed to the share dialog
     * as its catalog choices.
     */
    private List<ExtTreeData> catalogList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        mMaterialType = getIntent().getIntExtra("materialtype", 2);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.material_list);
        apiHandle = new MaterialLibraryApiHandle(this);
        // The caller must supply a "data" bundle, because the next line reads from it without a
        // null check.
        Bundle bundle = getIntent().getBundleExtra("data");
        mCatalog = bundle.getLong("catalog", 1);
        mCatalogName = bundle.getString("catalogName");
        catalogList = bundle.getParcelableArrayList("moduledataextras");
        setTitle(mCatalogName);
        mListView = findViewById(R.id.material_list);
        mAdapter = initAdapter();
        mListView.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Viewing own materials needs viewMyProfile, and viewing shared ones needs
                // viewSharingInformation. Without the matching flag, a no-permission tip is shown
                // and no screen opens.
                boolean isMy = isMyMaterialType();
                MyProfile profile;
                if ((isMy && PermissionManager.viewMyProfile) || (!isMy && PermissionManager.viewSharingInformation)) {
                    profile = mAdapter.getItem(position);
                    Intent intent = new Intent(MaterialList.this, MaterialAddAndDetailActivity.class);
                    intent.putExtra("isdetail", true);
                    intent.putExtra("catalog", mCatalog);
                    intent.putExtra("myporfile", profile);
                    // Started for a result so that onActivityResult can reload the list when the
                    // detail screen returns RESULT_OK.
                    intent.putExtra("action", Action.View);
                    startActivityForResult(intent, 0);
                } else {
                    Tip.show("您没有本模块的查看权限", false);
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        mListView.addPageLoadCallback(this);
    }

    /**
     * Builds the adapter: getNextPage requests each page, and each created holder routes its three
     * row buttons to this activity's onClick.
     */
    private RecyclerViewAdapter<RecyclerViewHolder, MyProfile> initAdapter() {

        return new RecyclerViewAdapter<RecyclerViewHolder, MyProfile>() {

            @Override
            public void getNextPage(int nextIndex, Observer<GridPage<MyProfile>> observer) {
                // Only page differs between calls. The other fixed fields are written again on
                // every call, so they survive refresh clearing the map, while searchText stays
                // until something clears it. For example, nextIndex 3 sends page "3", rows "20",
                // sidx "id", sord "desc".
                mSearchParams.put("page", nextIndex + "");
                mSearchParams.put("resourcePoolTypeId", String.valueOf(mCatalog));
                mSearchParams.put("searchType", "0");
                mSearchParams.put("sidx", "id");
                mSearchParams.put("sord", "desc");
                mSearchParams.put("rows", "20");
                // The same parameter map goes to one of two endpoints, chosen by the material
                // type.
                if (isMyMaterialType()) {
                    apiHandle.getMyMaterialList(mSearchParams, observer);
                } else {
                    apiHandle.getSharedMaterialList(mSearchParams, observer);
                }
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View layout = getLayoutInflater().inflate(R.layout.material_list_item, parent, false);
                RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(layout);
                setDefaultItemClickListener(recyclerViewHolder);
                recyclerViewHolder.findViewById(R.id.btn_share).setOnClickListener(MaterialList.this);
                recyclerViewHolder.findViewById(R.id.btn_unshare).setOnClickListener(MaterialList.this);
                recyclerViewHolder.findViewById(R.id.btn_delete).setOnClickListener(MaterialList.this);
                // Button visibility is set once when a holder is created, not on each bind. Each
                // button needs own materials plus its own permission key: profileSharing,
                // profileCancelSharing or deleteMyProfile.
                if (isMyMaterialType() && MemberCache.accessPermission(PermissionKey.profileSharing)) {
                    recyclerViewHolder.findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
                } else {
                    recyclerViewHolder.findViewById(R.id.btn_share).setVisibility(View.GONE);
                }
                if (isMyMaterialType() && MemberCache.accessPermission(PermissionKey.profileCancelSharing)) {
                    recyclerViewHolder.findViewById(R.id.btn_unshare).setVisibility(View.VISIBLE);
                } else {
                    recyclerViewHolder.findViewById(R.id.btn_unshare).setVisibility(View.GONE);
                }
                if (isMyMaterialType() && MemberCache.accessPermission(PermissionKey.deleteMyProfile)) {
                    recyclerViewHolder.findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
                } else {
                    recyclerViewHolder.findViewById(R.id.btn_delete).setVisibility(View.GONE);
                }
                return recyclerViewHolder;
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                // Own materials show their share state and creation date. Shared ones show the
                // sharer's real name and the share date. Both dates are formatted yyyy-MM-dd.
                MyProfile profile = getItem(position);
                if (isMyMaterialType()) {
                    holder.setText(R.id.textView_name, profile.getName());
                    holder.setText(R.id.textView_share, profile.getShareStateStr());
                    holder.setText(R.id.textView_createdate, "创建时间：" + TimeUtils.getDateAsString(profile.getCreateDate(), "yyyy-MM-dd"));
                } else {
                    holder.setText(R.id.textView_name, profile.getName());
                    holder.setText(R.id.textView_share, profile.getShareUserRealName() + " 共享");
                    holder.setText(R.id.textView_createdate, "共享日期：" + TimeUtils.getDateAsString(profile.getShareDate(), "yyyy-MM-dd"));
                }
                // Tags are set again on every bind because holders are recycled. onClick reads
                // this position to look up the row's profile.
                holder.findViewById(R.id.btn_share).setTag(position);
                holder.findViewById(R.id.btn_unshare).setTag(position);
                holder.findViewById(R.id.btn_delete).setTag(position);
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each of the three handled items returns true; any other item goes to the base class.
        int itemId = item.getItemId();
        if (itemId == R.id.menu_id_search) {
            search();
        } else if (itemId == R.id.menu_id_refresh) {
            refresh();
        } else if (itemId == R.id.menu_id_add) {
            add();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.material_library_menu_add_search_refresh, menu);
        MenuItem addMenuItem = menu.findItem(R.id.menu_id_add);
        boolean isMy = isMyMaterialType();
        // Add appears only for own materials with addMyProfile. Search appears with
        // searchMyProfile for own materials or searchSharingInformation for shared ones.
        if (isMy && PermissionManager.addMyProfile) {
            addMenuItem.setVisible(true);
        } else {
            addMenuItem.setVisible(false);
        }

        MenuItem searchMenuItem = menu.findItem(R.id.menu_id_search);
        if ((isMy && PermissionManager.searchMyProfile) || (!isMy && PermissionManager.searchSharingInformation)) {
            searchMenuItem.setVisible(true);
        } else {
            searchMenuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public final class ViewHolder {
        public TextView name;
        public TextView isShared;
        public TextView createDate;
        public TextView mShare;
        public TextView mUnshare;
        public TextView mdelete;
    }

    // Material type 2 lists the user's own materials; any other type lists shared materials.
    private boolean isMyMaterialType() {
        return mMaterialType == 2;
    }

    /**
     * mListView is assigned only in onCreate, so the check skips the reload when it is not yet
     * bound.
     */
    private void refreshList() {
        if (mListView != null) {
            mListView.refreshAndClear();
        }
    }

    @Override
    public void refresh() {
        // Clearing drops any searchText, so the reload returns the unfiltered list, and
        // getNextPage writes the fixed fields back.
        mSearchParams.clear();
        refreshList();
    }

    @Override
    public void search() {
        // The map is cleared in doSearch once a search is confirmed, so a new search replaces the
        // earlier filter rather than adding to it.
        showSearchDialog();
    }

    @Override
    public void delete() {
    }

    @Override
    public void add() {
        // Same target screen as viewing, but with isdetail false, Action.Add and no profile.
        Intent intent = new Intent(this, MaterialAddAndDetailActivity.class);
        intent.putExtra("isdetail", false);
        intent.putExtra("catalog", mCatalog);
        intent.putExtra("action", Action.Add);
        startActivityForResult(intent, 0);
    }

    @Override
    public String getCountDescription() {
        return getString(R.string.place_count_describe);
    }

    @Override
    public void onClick(View v) {
        // The tag is the position stored in onBindViewHolder. The cast needs every view using this
        // listener to be one of the three row buttons.
        int index = (Integer) v.getTag();
        MyProfile profile = mAdapter.getItem(index);
        if (v.getId() == R.id.btn_share) {
            showShare(profile);
        } else if (v.getId() == R.id.btn_unshare) {
            final String id = profile.getId().toString();
            // Unsharing goes ahead only when the share state is 2; any other state shows a tip and
            // sends no request.
            if (profile.getShareState() == 2) {
                new MaterialDialog.Builder(this)
                        .setTitle("确认取消共享")
                        .setMessage("您确认取消共享资料吗？")
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog, int which) {
                                Map<String, String> params = new HashMap<>();
                                params.put("ids", id);
                                // The server signals success with the literal string "true". On
                                // success the list reloads so the new share state appears; any
                                // other reply shows the failure message.
                                apiHandle.unshareMaterial(params, new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(String s) {
                                        if ("true".equals(s)) {
                                            Tip.show(R.string.material_unshare_successful, false);
                                            refreshList();
                                        } else {
                                            Tip.show(R.string.material_unshare_unsuccessful, false);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                                return false;
                            }
                        }).show();

            } else {
                Tip.show("只有已共享过的文件才能取消分享", false);

            }

        } else if (v.getId() == R.id.btn_delete) {
            showDelete(profile);
        }
    }

    /**
     * Each share builds a new dialog and stores it in mShareDialog. The confirm listener set here
     * runs only after the dialog's own parameter validation passes.
     */
    private void showShare(MyProfile profile) {
        String id = profile.getId().toString();
        String name = profile.getName();
        mShareDialog = new MaterialShareDialog(this, id, name, catalogList);
        mShareDialog.setOnClickListener(new MaterialDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                // getPostParams returns the dialog's validated map, which includes ids, userOrgId
                // and sendMessage as 0 or 1.
                apiHandle.shareMaterial(mShareDialog.getPostParams(), new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if ("true".equals(s)) {
                            // The dialog is dismissed only on success, so after a failure it stays
                            // open and the user can retry.
                            mShareDialog.dismiss();
                            Tip.show(R.string.material_share_successful, false);
                            refreshList();
                        } else {
                            Tip.show("共享失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

                return true;
            }
        });
        mShareDialog.showDialog();
    }

    private void showDelete(MyProfile profile) {
        // The id is sent under "ids", the same key that unshare uses.
        final String id = profile.getId().toString();
        new MaterialDialog.Builder(this)
                .setTitle("确认删除")
                .setMessage("信息删除后，将无法恢复,您确认删除该条信息吗?")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        Map params = new HashMap<>();
                        params.put("ids", id);
                        deleteMaterial(params);
                        return false;
                    }
                }).show();
    }

    /**
     * Reloads the list after a "true" reply; any other reply shows a failure tip and leaves the
     * list as it is.
     */
    private void deleteMaterial(Map<String, String> params) {
        apiHandle.deleteMaterial(params, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                if ("true".equals(s)) {
                    refreshList();
                } else {
                    Tip.show("删除失败，请重试", false);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showSearchDialog() {

        View actionLayout = LayoutInflater.from(this).inflate(R.layout.material_search_layout, null);
        final EditItemBox nameBox = (EditItemBox) actionLayout.findViewById(R.id.material_search_topic);
        // The dialog is not cancelable, so it closes only through its search or cancel buttons.
        new MaterialDialog.Builder(this).setTitle(R.string.search).setCancelable(false)
                .setContentView(actionLayout)
                .setPositiveButton(R.string.search, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        // The box text is passed on as typed, including an empty string, and
                        // becomes the only filter.
                        String text = nameBox.getText();
                        doSearch(text);
                        return false;
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void doSearch(String searchText) {
        // The map is cleared first, so this is the only filter in effect.
        mSearchParams.clear();
        mSearchParams.put("searchText", searchText);
        refreshList();
    }

    /**
     * Add and detail screens are both started with request code 0, so requestCode is not checked.
     * Any RESULT_OK clears the filters and reloads page by page from the start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            mSearchParams.clear();
            refreshList();
        }
    }

    @Override
    protected boolean isHidePageView() {
        return false;
    }

}
