/*
 * Lists shops for the selected organization, filtered by sign state and optional search fields,
 * and opens the shop detail, edit, add and visit-record screens. One shared parameter map,
 * mSearchParams, feeds every page request: search inputs are written into it, and the adapter's
 * getNextPage adds paging, sort order, organization id and the sign filter just before calling
 * findShopList. Row taps and the edit button first fetch the full shop by id through
 * MonksNunsApiHandle, then pass it to ShopsEditActivity; the visit-record button does the same for
 * ShopsVisitListActivity. Permission checks decide which row buttons and menu items show, and
 * returning with RESULT_OK from the add or visit screens clears the search and reloads the list.
 */
package com.aldelin.cmm.app.tibetangrid.ui.activity.shop;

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
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.ShopVo;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.TaskType;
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

/**
 * Row clicks, the organization and type labels, and the per-row buttons all route through the
 * single onClick below.
 */
public class ShopListActivty extends MobileActivity implements View.OnClickListener {
    private LRecyclerView mListView;

    private TextView tvOrg;
    private TextView tvType;
    private Organization mSelectedOrg;
    /**
     * Set and reset inside doSearch, so it is false again once doSearch returns.
     */
    private boolean isSearch = false;
    protected boolean isRefresh = false;
    /**
     * Shared request parameters; search fields persist across page loads until onActivityResult
     * clears the map, while paging, organization and sign keys are rewritten on every getNextPage.
     */
    private HashMap<String, String> mSearchParams = new HashMap<>();
    private RecyclerViewAdapter<RecyclerViewHolder, ShopVo> mAdapter;
    /**
     * Holds Add or Search after add or doSearch runs; the action sent to the edit screen from a
     * row comes from the caller of getDetail, not from this field.
     */
    private Action mAction = Action.View;
    /**
     * Starts at 0, so the first click's elapsed time is far above 1000 ms and passes quickClick.
     */
    private long lastChick;
    private List<TaskType> taskTypes;
    private List<String> titleS;
    private MaterialDialog mTypeDialog;
    /**
     * Index into titleS; the default 0 selects the first label, which sends no sign-state filter.
     */
    private int mSignType;
    private MonksNunsApiHandle mHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monks_nuns_list_activity_layout);
        setTitle("店铺走访");
        mListView = (LRecyclerView) findViewById(R.id.list_view);
        tvOrg = (TextView) findViewById(R.id.tv_org);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvOrg.setOnClickListener(this);
        tvType.setOnClickListener(this);
        // Without a cached user the screen closes at once and returns before the adapter is set
        // up, so the rest of onCreate assumes mSelectedOrg is non-null.
        if (MemberCache.getInstance().userNotEmpty()) {
            mSelectedOrg = MemberCache.getInstance().getMember().getUser().getOrganization();
        } else {
            Tip.show("未获取到用户信息，请重新登录");
            finish();
            return;
        }
        tvOrg.setText(mSelectedOrg.getOrgName());
        // The order of these three labels matters: mSignType indexes into this list, and
        // getNextPage maps each label to a signState value.
        titleS = new ArrayList<>();
        titleS.add("全部");
        titleS.add("未签收");
        titleS.add("已签收");
        mHandle = new MonksNunsApiHandle(this);
        mAdapter = initAdapter();
        mListView.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View views, int position) {
                getDetail(mAdapter.getItem(position), Action.View);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    /**
     * Loads the complete shop by id before opening the edit screen, so the next screen gets the
     * server copy rather than the list row. Only onNext acts; the other callbacks are empty.
     */
    private void getDetail(ShopVo shopVo, Action action) {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopVo.id", shopVo.getId() + "");
        mHandle.getShopById(params, new Observer<ShopVo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ShopVo shopVo) {
                goNextPage(shopVo, action);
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
     * The action extra tells ShopsEditActivity whether to show (View) or edit (Edit) the shop.
     */
    private void goNextPage(ShopVo shopVo, Action action) {
        Intent intent = new Intent(this, ShopsEditActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("data", shopVo);
        startActivity(intent);
    }

    private RecyclerViewAdapter<RecyclerViewHolder, ShopVo> initAdapter() {
        return new RecyclerViewAdapter<RecyclerViewHolder, ShopVo>() {

            @Override
            public void getNextPage(int currentPageNo, Observer<GridPage<ShopVo>> gridPageObserver) {
                // Runs before every page load, so a changed organization or sign filter takes
                // effect on the next refresh without other bookkeeping. Example: page 3 with
                // mSignType 2 sends page "3", rows "20", sort by id descending, and signState "1".
                mSearchParams.put("page", currentPageNo + "");
                mSearchParams.put("sidx", "id");
                mSearchParams.put("sord", "desc");
                mSearchParams.put("rows", "20");
                mSearchParams.put("shopVo.organization.id", mSelectedOrg.getId().toString());
                // The first label removes signState so an earlier filter does not linger in the
                // shared map; the second sends "0" and the third "1".
                if (titleS.get(mSignType).equals("全部")) {
                    mSearchParams.remove("shopVo.signState");
                } else if (titleS.get(mSignType).equals("未签收")) {
                    mSearchParams.put("shopVo.signState", "0");
                } else if (titleS.get(mSignType).equals("已签收")) {
                    mSearchParams.put("shopVo.signState", "1");
                }
                mHandle.findShopList(mSearchParams, gridPageObserver);
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Listeners are attached once per holder; which item a button acts on comes from
                // the position tag set in onBindViewHolder.
                RecyclerViewHolder holder = new RecyclerViewHolder(getLayoutInflater().inflate(R.layout.layout_monks_nuns_list_item, parent, false));
                setDefaultItemClickListener(holder);
                holder.findViewById(R.id.population_visit_list).setOnClickListener(ShopListActivty.this);
                holder.findViewById(R.id.population_edit).setOnClickListener(ShopListActivty.this);
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                ShopVo shopVo = getItem(position);
                // The adapter position is stored as a tag so onClick can look up the ShopVo when a
                // row button is pressed; it is rewritten on each bind because holders are reused.
                holder.findViewById(R.id.population_visit_list).setTag(position);
                holder.findViewById(R.id.population_edit).setTag(position);
                if (getEditPermission()) {
                    holder.findViewById(R.id.population_edit).setVisibility(View.VISIBLE);
                } else {
                    holder.findViewById(R.id.population_edit).setVisibility(View.GONE);
                }
                if (getInterviewPermission()) {
                    holder.findViewById(R.id.population_visit_list).setVisibility(View.VISIBLE);
                } else {
                    holder.findViewById(R.id.population_visit_list).setVisibility(View.GONE);
                }
                // The count is shown inside the visit-record button text instead, so this view is
                // hidden but keeps its space.
                holder.findViewById(R.id.population_visit_num).setVisibility(View.INVISIBLE);

                holder.findViewById(R.id.population_image_url).setVisibility(View.VISIBLE);
                // With no usable image URL the store icon is set directly; a failed Glide load
                // falls back to the same icon.
                if (shopVo != null && Util.isLegal(shopVo.getImageUrl())) {
                    Glide.with(ShopListActivty.this).load(TQNetwork.getRealUrl(shopVo.getImageUrl()))
                            .apply(new RequestOptions().error(R.drawable.icon_store))
                            .into((ImageView) holder.findViewById(R.id.population_image_url));
                } else {
                    ((ImageView) holder.findViewById(R.id.population_image_url)).setImageResource(R.drawable.icon_store);
                }

                // The item layout's ids are reused for shop fields: tv_temple labels the shop
                // number, tv_phone the legal person name and tv_idNo the address.
                holder.setText(R.id.tv_name, "店铺名称");
                holder.setText(R.id.tv_temple, "店铺编号");
                holder.setText(R.id.tv_phone, "法人姓名");
                holder.setText(R.id.tv_idNo, "地址");
                holder.setText(R.id.population_name, shopVo.getShopName());
                ((TextView) holder.findViewById(R.id.population_service_list)).setTextColor(shopVo.getSignState() != null && shopVo.getSignState() == 1 ? getResources().getColor(R.color.black_99) : Color.RED);
                // Only a signState of exactly 1 counts as signed (grey text); null or any other
                // value shows the unsigned label in red.
                holder.setText(R.id.population_service_list, shopVo.getSignState() != null && shopVo.getSignState() == 1 ? "已签收" : "未签收");
                holder.setText(R.id.population_id_card, shopVo.getShopNumber() != null ? shopVo.getShopNumber() : "");
                holder.setText(R.id.population_address, shopVo.getLegalPersonName() != null ? shopVo.getLegalPersonName() : "");
                // A missing address shows a placeholder text, while a missing shop number or legal
                // person name shows an empty string.
                holder.setText(R.id.population_visit_time, shopVo.getAddress() != null ? shopVo.getAddress() : "暂无地址");
                holder.setText(R.id.population_visit_list, "走访记录(" + shopVo.getVisitCount() + ")");
            }
        };
    }

    /**
     * The four permission checks each map one PermissionKey; add and search control menu items,
     * interview and edit control the row buttons.
     */
    protected boolean getAddPermission() {
        return MemberCache.accessPermission(PermissionKey.addShop);
    }

    protected boolean getSearchPermission() {
        return MemberCache.accessPermission(PermissionKey.searchShopVisit);
    }

    protected boolean getInterviewPermission() {
        return MemberCache.accessPermission(PermissionKey.shopVisitList);
    }

    protected boolean getEditPermission() {
        return MemberCache.accessPermission(PermissionKey.updateShop);
    }

    /**
     * Blocks a second click within 1000 ms of the last accepted one and shows a tip; a blocked
     * click does not update lastChick, so the window is measured from the last click that went
     * through.
     */
    public final boolean quickClick() {
        if (lastChick != -1 && System.currentTimeMillis() - lastChick < 1000) {
            Tip.show(com.aldelin.cmm.lib.framework.R.string.e_quickclick);
            return true;
        } else {
            lastChick = System.currentTimeMillis();
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        if (quickClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_org) {
            // Choosing an organization swaps mSelectedOrg and clears and reloads the list, so the
            // next getNextPage queries the new organization id.
            startActivity(SelectOrgActivity.getIntent(this, true, new OnOrgSelectedListener() {
                @Override
                public void onSelected(Organization selectedOrg) {
                    mSelectedOrg.getId().equals(selectedOrg.getId());
                    mSelectedOrg = selectedOrg;
                    tvOrg.setText(mSelectedOrg.getOrgName());
                    isRefresh = true;
                    mListView.refreshAndClear();
                }
            }));
        } else if (id == R.id.tv_type) {
            // The type dialog is built lazily once and reused; its items come from titleS, so the
            // chosen index matches mSignType.
            if (mTypeDialog == null) {
                mTypeDialog = new MaterialDialog.Builder(this)
                        .setItems(titleS, new MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog, int which) {
                                tvType.setText(titleS.get(which));
                                mSignType = which;
                                // Reloads with the new mSignType, and invalidateOptionsMenu makes
                                // onPrepareOptionsMenu re-check the add and search permissions.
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
            // The tag is the position set in onBindViewHolder.
            goToVisitPage((Integer) view.getTag());
        } else if (id == R.id.population_edit) {
            // Rechecked here even though the button is hidden without this permission.
            if (getEditPermission()) {
                getDetail(mAdapter.getItem((Integer) view.getTag()), Action.Edit);
            }
        }
    }

    private void goToVisitPage(int position) {
        // Reads the item through the list view's adapter; the edit path reads mAdapter directly.
        ShopVo item = (ShopVo) mListView.getAdapter().getItem(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("shopVo.id", item.getId() + "");
        mHandle.getShopById(params, new Observer<ShopVo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ShopVo shopVo) {
                goToNextVisitPage(shopVo);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void goToNextVisitPage(ShopVo shopVo) {
        Intent intent = new Intent(this, ShopsVisitListActivity.class);
        intent.putExtra("data", shopVo);
        // The request code matches the branch in onActivityResult that clears search fields and
        // reloads.
        startActivityForResult(intent, 64001);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs on each invalidateOptionsMenu, so menu visibility follows the current permission
        // cache.
        menu.findItem(R.id.menu_id_add).setVisible(getAddPermission());
        menu.findItem(R.id.menu_id_search).setVisible(getSearchPermission());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_add) {
            if (MemberCache.getInstance().userNotEmpty()) {
                // When the member has exactly one child organization, that organization replaces
                // mSelectedOrg, and later page requests query it too.
                List<Organization> orgList = MemberCache.getInstance().getMember().getChildOrgList();
                if (orgList != null && orgList.size() == 1) {
                    mSelectedOrg = orgList.get(0);
                }
            }
            // Adding is allowed only for an organization whose level has internal id 0; otherwise
            // a tip asks the user to choose a grid.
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

    public void add() {
        mAction = Action.Add;
        Intent intent = new Intent(this, ShopsEditActivity.class);
        intent.putExtra("action", mAction);
        intent.putExtra("org", mSelectedOrg);
        // The result code 291 is handled in onActivityResult by clearing the search and reloading.
        startActivityForResult(intent, 291);
        isRefresh = true;
    }

    private boolean isGridMember(Organization org) {
        if (org == null || org.getOrgLevel() == null) {
            return false;
        } else if (org.getOrgLevel().getInternalId() == 0) {
            return true;
        }
        return false;
    }

    public void search() {
        // Inflated without a parent because the dialog hosts the view; the five fields map
        // one-to-one to the arguments of doSearch.
        View container = LayoutInflater.from(this).inflate(R.layout.shop_search_dialog, null);
        final EditItemBox tvShopCode = container.findViewById(R.id.tv_shop_code);
        final EditItemBox tvShopName = container.findViewById(R.id.tv_shop_name);
        final EditItemBox tvSocialCode = container.findViewById(R.id.tv_social_code);
        final EditItemBox tvleagleName = container.findViewById(R.id.tv_leagle_name);
        final EditItemBox tvAddress = container.findViewById(R.id.tv_address);
        new MaterialDialog.Builder(this)
                .setTitle(R.string.search)
                .setCancelable(false)
                .setContentView(container)
                .setPositiveButton(R.string.search, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        String shopCode = tvShopCode.getText();
                        String shopName = tvShopName.getText();
                        String socialCode = tvSocialCode.getText();
                        String leagleName = tvleagleName.getText();
                        String address = tvAddress.getText();
                        doSearch(shopCode, shopName, socialCode, leagleName, address);
                        return false;
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Each field is written even when empty, replacing values from any previous search; paging,
     * organization and sign keys are added later by getNextPage during the refresh.
     */
    private void doSearch(String shopCode, String shopName, String socialCode, String leagleName, String address) {
        isSearch = true;
        mSearchParams.put("shopVo.shopNumber", shopCode);
        mSearchParams.put("shopVo.shopName", shopName);
        mSearchParams.put("shopVo.worldCreditCode", socialCode);
        mSearchParams.put("shopVo.legalPersonName", leagleName);
        mSearchParams.put("shopVo.address", address);
        mListView.refreshAndClear();
        mAction = Action.Search;
        isSearch = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes lead to the same reset: search fields are dropped from mSearchParams,
        // then the list reloads from the first page with only the keys getNextPage adds.
        if (requestCode == 291 && resultCode == RESULT_OK) {
            isRefresh = true;
            mSearchParams.clear();
            mListView.refreshAndClear();
        } else if (requestCode == 64001 && resultCode == RESULT_OK) {
            isRefresh = true;
            mSearchParams.clear();
            mListView.refreshAndClear();
        }
    }
}
