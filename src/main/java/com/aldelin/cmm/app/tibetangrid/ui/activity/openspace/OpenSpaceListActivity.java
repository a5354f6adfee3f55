/*
 * Shows a paged, filterable list of empty-area visit tasks for one organization and leads to the
 * detail, edit, add and visit-record screens. onCreate takes the starting organization from the
 * cached member. The adapter's getNextPage then fills the shared mSearchParams map from the page
 * number, that organization and the sign-state index in mSignType before calling
 * findEmptyAreaList. Taps on the organization label, the type label and each row's buttons all go
 * through onClick, and the menu items call add or search. A RESULT_OK return from the edit or
 * visit-list screens clears the parameters and reloads the list from the start.
 */
package com.aldelin.cmm.app.tibetangrid.ui.activity.openspace;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.tibetangrid.R;
import com.aldelin.cmm.app.tibetangrid.api.MonksNunsApiHandle;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.EmptyArea;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.orgselect.OnOrgSelectedListener;
import com.aldelin.cmm.lib.framework.widget.orgselect.SelectOrgActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OpenSpaceListActivity extends MobileActivity implements View.OnClickListener{
    /**
     * Fetches each page through getNextPage, and it is also where onClick looks up a row's item
     * from the position stored in a button tag.
     */
    private RecyclerViewAdapter<RecyclerViewHolder, EmptyArea> mAdapter;
    private MonksNunsApiHandle mHandle;
    private LRecyclerView mListView;
    private Organization mSelectedOrg;
    private TextView tvOrg, tvType;
    /**
     * Labels of the sign-state filter. Their order matters because mSignType stores the index
     * picked in the dialog, and getNextPage maps the label at that index to a signState value.
     */
    private List<String> titleS;
    /**
     * Defaults to 0, the first label, so the first load sends no signState filter.
     */
    private int mSignType;
    private boolean isSearch = false;
    protected boolean isRefresh = false;
    /**
     * Kept across page loads. getNextPage overwrites its own keys on every call, but fastSearchKey
     * stays until onActivityResult clears the map.
     */
    private HashMap<String, String> mSearchParams = new HashMap<>();
    private List<TaskType> taskTypes;
    /**
     * Records the most recent action. add sends it as the "action" extra.
     */
    private Action mAction = Action.View;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monks_nuns_list_activity_layout);
        setTitle("空地走访");
        mListView = (LRecyclerView) findViewById(R.id.list_view);
        tvOrg=findViewById(R.id.tv_org);
        tvType=findViewById(R.id.tv_type);
        tvOrg.setOnClickListener(this);
        tvType.setOnClickListener(this);
        if (MemberCache.getInstance().userNotEmpty()) {
            mSelectedOrg = MemberCache.getInstance().getMember().getUser().getOrganization();
        }else {
            Tip.show("未获取到用户信息，请重新登录");
            finish();
            return;
        }
        // Both this label and every page request read mSelectedOrg. It is only assigned when the
        // cached user is present; without one the screen closes after the tip.
        tvOrg.setText(mSelectedOrg.getOrgName());
        // The titles are filled before the adapter is attached, because getNextPage reads
        // titleS.get(mSignType) on every load.
        titleS = new ArrayList<>();
        titleS.add("全部");
        titleS.add("未签收");
        titleS.add("已签收");
        // Created before the adapter, since both getNextPage and requestOpenSpaceItem call it.
        mHandle = new MonksNunsApiHandle(this);
        mAdapter = initAdapter();
        mListView.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Without view permission a row tap does nothing.
                if (getViewPermission()) {
                    requestOpenSpaceItem(mAdapter.getItem(position), Action.View);
                }
            }
            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
    }
    /**
     * Fetches the full record by id and opens the editor with the given action. Nothing is opened
     * unless the call delivers an item through onNext, so the list row's own copy is never passed
     * on.
     */
    private void requestOpenSpaceItem(EmptyArea emptyArea, Action action) {
        HashMap<String, String> param = new HashMap<>();
        param.put("searchEmptyAreaVo.id", String.valueOf(emptyArea.getId()));
        mHandle.getOpenSpaceTaskById(param, new Observer<EmptyArea>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(EmptyArea detail) {
                goToNextPage(detail, action);
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * Request code 291 is shared with add, so a RESULT_OK return from either path reloads the list
     * in onActivityResult.
     */
    private void goToNextPage(EmptyArea emptyArea, Action action) {
        Intent intent = new Intent(OpenSpaceListActivity.this, OpenSpaceEditActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("data", emptyArea);
        startActivityForResult(intent, 291);
    }
    private RecyclerViewAdapter<RecyclerViewHolder, EmptyArea> initAdapter() {
        return new RecyclerViewAdapter<RecyclerViewHolder, EmptyArea>() {
            @Override
            public void getNextPage(int currentPage, Observer<GridPage<EmptyArea>> observer) {
                // The page number comes from the adapter and is sent unchanged. Pages hold a fixed
                // 20 rows, sorted by id in descending order, so the highest ids come first.
                mSearchParams.put("page", currentPage + "");
                mSearchParams.put("sidx", "id");//按ID排序
                mSearchParams.put("sord", "desc");
                mSearchParams.put("rows", 20 + "");
                // The organization is read on every page load; picking one reloads the list from
                // the first page.
                mSearchParams.put("searchEmptyAreaVo.orgId", mSelectedOrg.getId().toString());
                mSearchParams.put("searchEmptyAreaVo.visitTask", "true");
                // Example: mSignType 1 selects the second label and sends signState "0", and index
                // 2 sends "1". Index 0 removes the key so that an earlier filter does not linger
                // in the shared map.
                if (titleS.get(mSignType).equals("全部")) {
                    mSearchParams.remove("searchEmptyAreaVo.signState");
                } else if (titleS.get(mSignType).equals("未签收")) {
                    mSearchParams.put("searchEmptyAreaVo.signState", "0");
                } else if (titleS.get(mSignType).equals("已签收")) {
                    mSearchParams.put("searchEmptyAreaVo.signState", "1");
                }
                mHandle.findEmptyAreaList(mSearchParams, observer);

            }
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Both row buttons use the activity as their click listener. onClick tells them
                // apart by view id and finds the item through the tag set in onBindViewHolder.
                View view = getLayoutInflater().inflate(R.layout.layout_monks_nuns_list_item, parent, false);
                RecyclerViewHolder result = new RecyclerViewHolder(view);
                setDefaultItemClickListener(result);
                result.findViewById(R.id.population_visit_list).setOnClickListener(OpenSpaceListActivity.this);
                result.findViewById(R.id.population_edit).setOnClickListener(OpenSpaceListActivity.this);
                return result;
            }
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                EmptyArea emptyArea = getItem(position);
                // Tags are reset on every bind because holders are recycled. The tag must match
                // the position currently shown, or a click would act on another item.
                holder.findViewById(R.id.population_visit_list).setTag(position);//走访
                holder.findViewById(R.id.population_edit).setTag(position);//编辑
                // Visibility is set both ways on each bind, since a recycled view keeps whatever
                // state it was last given.
                if (getEditPermission()) {
                    holder.findViewById(R.id.population_edit).setVisibility(View.VISIBLE);
                } else {
                    holder.findViewById(R.id.population_edit).setVisibility(View.GONE);
                }
                //走访
                if (getInterviewPermission()) {
                    holder.findViewById(R.id.population_visit_list).setVisibility(View.VISIBLE);
                    // The visit count is shown inside the button label, for example a count of 3
                    // appears in parentheses after the label text.
                    holder.setText(R.id.population_visit_list, "走访记录（" + emptyArea.getVisitCount().intValue() + "）");
                } else {
                    holder.findViewById(R.id.population_visit_list).setVisibility(View.GONE);
                }
                holder.findViewById(R.id.population_visit_num).setVisibility(View.INVISIBLE);
                holder.findViewById(R.id.population_image_url).setVisibility(View.VISIBLE);//图片
                // Image source order: imgUrl if Util.isLegal accepts it, otherwise the first
                // attachment's actual URL, otherwise the placeholder icon. Both network loads also
                // fall back to the icon on error.
                if (emptyArea != null && Util.isLegal(emptyArea.getImgUrl())) {
                    //加载网络图片
                    Glide.with(OpenSpaceListActivity.this)
                            .load(TQNetwork.getRealUrl(emptyArea.getImgUrl()))
                            .apply(new RequestOptions()
                                    .error(R.drawable.icon_land))
                            .into((ImageView) holder.findViewById(R.id.population_image_url));
                } else if (emptyArea != null && emptyArea.getSysAttachments() != null && emptyArea.getSysAttachments().size() > 0) {
                    IssueAttachFile attachFiles = (IssueAttachFile) emptyArea.getSysAttachments().get(0);
                    Glide.with(OpenSpaceListActivity.this)
                            .load(TQNetwork.getRealUrl(attachFiles.getFileActualUrl()))
                            .apply(new RequestOptions()
                                    .error(R.drawable.icon_land))
                            .into((ImageView) holder.findViewById(R.id.population_image_url));
                } else {
                    ((ImageView) holder.findViewById(R.id.population_image_url)).setImageResource(R.drawable.icon_land);
                }
                holder.setText(R.id.population_name, emptyArea != null ? emptyArea.getEmptyAreaCode() : "");
                ((TextView) holder.findViewById(R.id.population_service_list)).setTextColor(emptyArea.getSignState() != null&&emptyArea.getSignState()==1?getResources().getColor(R.color.black_99):Color.RED);
                holder.setText(R.id.population_service_list, emptyArea.getSignState() != null&&emptyArea.getSignState()==1?"已签收":"未签收");
                holder.setText(R.id.population_id_card, emptyArea.getTemplePlaceName());
                holder.setText(R.id.population_address, emptyArea.getTemporaryPlan());
                holder.setText(R.id.population_visit_time, emptyArea.getLatestVisitString());
            }
        };
    }
    protected boolean getAddPermission() {
        return MemberCache.accessPermission(PermissionKey.addEmptyArea);
    }
    protected boolean getSearchPermission() {
        return MemberCache.accessPermission(PermissionKey.searchEmptyArea);
    }
    protected boolean getViewPermission() {
        return MemberCache.accessPermission(PermissionKey.viewEmptyArea);
    }
    protected boolean getInterviewPermission() {
        return MemberCache.accessPermission(PermissionKey.emptyAreaVisitList);
    }
    protected boolean getEditPermission() {
        return MemberCache.accessPermission(PermissionKey.updateEmptyArea);
    }

    /**
     * Time in milliseconds of the last accepted click. Rejected clicks do not update it.
     */
    private long lastChick;
    /**
     * Returns true and shows a tip when less than 1000 ms have passed since the last accepted
     * click. Example: a click at 5000 is accepted, one at 5600 is rejected, and one at 6100 is
     * accepted because it is measured from 5000.
     */
    public final boolean quickClick() {
        if (lastChick != -1) {
            if (System.currentTimeMillis() - lastChick < 1000) {
                Tip.show(com.aldelin.cmm.lib.framework.R.string.e_quickclick);
                return true;
            }
        }
        lastChick = System.currentTimeMillis();
        return false;
    }
    @Override
    public void onClick(View v) {
        // Every click handled here shares this one throttle, including the row buttons and the two
        // filter labels.
        if (quickClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_org) {
            // On selection the picked organization replaces mSelectedOrg and the label, and
            // refreshAndClear reloads so the next getNextPage sends the new orgId.
            startActivity(SelectOrgActivity.getIntent(this, true, new OnOrgSelectedListener() {
                @Override
                public void onSelected(Organization organization) {
                    mSelectedOrg.getId().equals(organization.getId());
                    mSelectedOrg = organization;
                    tvOrg.setText(mSelectedOrg.getOrgName());
                    isRefresh = true;
                    mListView.refreshAndClear();
                }
            }));
        } else if (id == R.id.tv_type) {
            // The dialog is built once on first use and then reused. Its listener reads titleS by
            // the chosen index.
            if (mTypeDialog == null) {
                mTypeDialog = new MaterialDialog.Builder(this).setItems(titleS, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        tvType.setText(titleS.get(which));
                        mSignType = which;
                        // onRefresh reloads using the new mSignType. invalidateOptionsMenu makes
                        // onPrepareOptionsMenu run again, which re-evaluates the menu permissions.
                        mListView.onRefresh();
                        invalidateOptionsMenu();
                        return false;
                    }
                }).create();
            }
            if (mTypeDialog != null && !mTypeDialog.isShowing()) {
                mTypeDialog.show();
            }
        } else if (id == R.id.population_visit_list) {
            // The position comes from the tag set in onBindViewHolder. Request code 64001 lets
            // onActivityResult reload the list after the visit list returns RESULT_OK.
            EmptyArea openSpace = (EmptyArea) mListView.getAdapter().getItem((Integer) v.getTag());
            Intent intent = new Intent(this, OpenSpaceVisitListActivity.class);
            intent.putExtra("data", openSpace);
            startActivityForResult(intent, 64001);
        } else if (id == R.id.population_edit) {
            // Edit permission is checked again at click time, on top of the button being hidden
            // during binding.
            if (getEditPermission()) {
                requestOpenSpaceItem(mAdapter.getItem((Integer) v.getTag()), Action.Edit);
            }
        }
    }
    private MaterialDialog mTypeDialog;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_search, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each menu item is visible only when its permission is granted. This is re-checked each
        // time the menu is invalidated.
        menu.findItem(R.id.menu_id_add).setVisible(getAddPermission());
        menu.findItem(R.id.menu_id_search).setVisible(getSearchPermission());
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_add) {
            // When the member has exactly one child organization, that one becomes mSelectedOrg
            // before the check. The change stays in place for later page loads as well.
            if (MemberCache.getInstance().userNotEmpty()) {
                List<Organization> childOrgList = MemberCache.getInstance().getMember().getChildOrgList();
                if (childOrgList != null && childOrgList.size() == 1) {
                    mSelectedOrg = childOrgList.get(0);
                }
            }
            // Adding is allowed only when the selected organization passes isGridMember. Otherwise
            // a tip is shown and nothing opens.
            if (isGridMember(mSelectedOrg)) {
                add();
            } else {
                Tip.show("请选择网格！");
            }
        } else if (item.getItemId() == R.id.menu_id_search) {
            search();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Passes the organization rather than an item, with action Add, under the same 291 request
     * code that the editor uses.
     */
    public void add() {
        mAction = Action.Add;
        Intent intent = new Intent(this, OpenSpaceEditActivity.class);
        intent.putExtra("action", mAction);
        intent.putExtra("org", mSelectedOrg);
        startActivityForResult(intent, 291);
        // Set at launch time, before any result comes back.
        isRefresh = true;
    }
    /**
     * True only for a non-null organization whose level is non-null and has internalId 0.
     */
    private boolean isGridMember(Organization org) {
        return org != null
                &&
                org.getOrgLevel() != null
                &&
                org.getOrgLevel().getInternalId() == 0;
    }
    public void search() {
        // The dialog cannot be cancelled by touching outside it. The positive button passes the
        // box's text to doSearch.
        View v = LayoutInflater.from(this).inflate(R.layout.open_space_search_dialog, null);
        EditItemBox nameET = (EditItemBox) v.findViewById(R.id.housingcode);
        new MaterialDialog.Builder(this)
                .setTitle(R.string.search)
                .setCancelable(false)
                .setContentView(v)
                .setPositiveButton(R.string.search, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        String name = nameET.getText();
                        doSearch(name);
                        return false;
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
    /**
     * The keyword goes into the shared parameter map, so it is sent with every later page until
     * onActivityResult clears the map. refreshAndClear then reloads from the start.
     */
    private void doSearch(String keyWord) {
        isSearch = true;
        mSearchParams.put("searchEmptyAreaVo.fastSearchKey", keyWord);
        mListView.refreshAndClear();
        mAction = Action.Search;
        isSearch=false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes are handled the same way. Because getNextPage puts every key back
        // except fastSearchKey, clearing the map in effect only drops the search keyword. The
        // organization and sign-state filter stay as they were.
        if ((requestCode == 291) && resultCode == RESULT_OK) {
            isRefresh = true;
            mSearchParams.clear();
            mListView.refreshAndClear();
        }else if ((requestCode == 64001) && resultCode == RESULT_OK) {
            isRefresh = true;
            mSearchParams.clear();
            mListView.refreshAndClear();
        }

    }
}
