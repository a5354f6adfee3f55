/*
 * Dialog that searches addresses by typed text within an organization and shows paged results in a
 * recycler view, working in one of two modes. With searchHouse set, it queries house records,
 * converts each RentalHouse to an address-only StandardAddressLibrary for display, and keeps the
 * originals in rentalHouseList at matching positions. Otherwise it queries standard addresses
 * directly. doSearch stores the hasDialog flag, then clears and refreshes the list, which makes
 * the adapter's getNextPage run the query. Picking a row calls one of the empty onHouseSelected
 * hooks for a subclass to override. The add button opens a house-add page for result (handled in
 * onActivityResult) or an inline add-address dialog; both end by searching again.
 */
package com.aldelin.cmm.lib.framework.widget.addressSearchDiaglog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.RentalHouse;
import com.aldelin.cmm.lib.framework.entity.StandardAddressLibrary;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.addressSearchDiaglog.api.AddressSearchApiHandle;
import com.aldelin.cmm.lib.framework.widget.orgselect.OnOrgSelectedListener;
import com.aldelin.cmm.lib.framework.widget.orgselect.SelectOrgActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.pat.common.entity.Organization;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressSearchDialog {
    private MaterialDialog mDialog;
    private AppCompatActivity mContext = null;
    private LRecyclerView recyclerView;
    private RecyclerViewAdapter<RecyclerViewHolder, StandardAddressLibrary> adapter;
    private View mView = null;
    private EditText etSearch;
    private String mPrefix = "";
    private TextView orgTv;
    /**
     * Organization used for searches; when it is not legal per Util.isLegal, queries fall back to
     * the member's own org ID.
     */
    private String mOrgID;
    /**
     * Organization for the add-address dialog, kept apart from mOrgID so that changing it does not
     * change the search scope.
     */
    private String addOrgID;
    private Dialog addDialog;
    private EditText etAddAddress;
    private AddressSearchApiHandle addressSearchApiHandle;
    /**
     * Last value passed to doSearch, forwarded to the API handle on every page request until the
     * next search.
     */
    private boolean hasDialog;
    /**
     * In house mode, holds the original records in the same order as the adapter's rows, so a
     * clicked position indexes both.
     */
    private List<RentalHouse> rentalHouseList;
    private boolean searchHouse;

    public AddressSearchDialog(AppCompatActivity context, String prefix) {
        // Defaults to standard-address mode.
        this(context,false,prefix);
    }

    public AddressSearchDialog(AppCompatActivity context, boolean searchHouse,String prefix) {
        this.mContext = context;
        this.mPrefix = prefix;
        this.addressSearchApiHandle=new AddressSearchApiHandle(context);
        this.searchHouse=searchHouse;
        // Fields are set before initView because its listeners and adapter read them.
        initView();
    }

    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.live_address_seeker, null);
        etSearch = mView.findViewById(R.id.house_address);
        orgTv = this.mView.findViewById(R.id.house_org);
        orgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(SelectOrgActivity.getIntent(mContext, new OnOrgSelectedListener() {
                    @Override
                    public void onSelected(Organization organization) {
                        orgTv.setText(organization.getOrgName());
                        mOrgID = organization.getId().toString();
                        // Choosing an organization updates the label and ID, then searches again
                        // at once.
                        doSearch(false);
                    }
                }));
            }
        });
        // The org label is hidden when the user's internal code splits on dots into exactly 7
        // parts, e.g. "a.b.c.d.e.f.g" gives 7, so GONE.
        orgTv.setVisibility(MemberCache.getInstance().getMember().getUser().getOrganization().getOrgInternalCode()
                .split("\\.").length == 7 ? View.GONE : View.VISIBLE);
        if (Util.isLegal(MemberCache.getInstance().getMember().getOrgId())) {
            mOrgID = MemberCache.getInstance().getMember().getOrgId();
            orgTv.setText(MemberCache.getInstance().getMember().getUser().getOrganization().getOrgName());
        }
        // For a user whose org level ID is 197 and who has exactly one child org, that child
        // replaces the default org; with several children doSearch demands a choice instead.
        if (MemberCache.getInstance().userNotEmpty() && MemberCache.getInstance().getMember().getUser() != null
                && MemberCache.getInstance().getMember().getUser().getOrganization() != null
                && MemberCache.getInstance().getMember().getUser().getOrganization().getOrgLevel() != null
                && MemberCache.getInstance().getMember().getUser().getOrganization().getOrgLevel().getId() == 197L) {
            List<Organization> childOrgList = MemberCache.getInstance().getMember().getChildOrgList();
            if (childOrgList != null && childOrgList.size() == 1) {
                Organization childOrg = childOrgList.get(0);
                mOrgID = String.valueOf(childOrg.getId());
                orgTv.setText(childOrg.getOrgName());
            }
        }
        mView.findViewById(R.id.btn_seeker_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch(true);
            }
        });
        mView.findViewById(R.id.btn_seeker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mView.findViewById(R.id.btn_seeker_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(searchHouse){
                    Intent data = TQRouter.getIntentOfUri("houseinfo/newHouseAddPage", mContext);
                    data.putExtra("house_type", 0);
                    data.putExtra("action", Action.Add);
                    data.putExtra("isAdd", true);
                    // The new house comes back through onActivityResult with request code 291, so
                    // the host activity must forward its results there.
                    mContext.startActivityForResult(data,291);
                }else {
                    // Built on first use and then reused; addOrgID is reset to the member's org
                    // only at this first build.
                    if (addDialog == null) {
                        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_address, null);
                        dialogView.findViewById(R.id.house_add_org).setVisibility(MemberCache.getInstance()
                                .getMember().getUser().getOrganization().getOrgInternalCode().split("\\.").length == 7
                                ? View.GONE
                                : View.VISIBLE);
                        ((TextView) dialogView.findViewById(R.id.house_add_org))
                                .setText(MemberCache.getInstance().getMember().getUser().getOrganization().getOrgName());
                        addOrgID = MemberCache.getInstance().getMember().getOrgId();
                        dialogView.findViewById(R.id.house_add_org).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContext.startActivity(SelectOrgActivity.getIntent(mContext, new OnOrgSelectedListener() {
                                    @Override
                                    public void onSelected(Organization organization) {
                                        ((TextView) v).setText(organization.getOrgName());
                                        addOrgID = organization.getId().toString();
                                    }
                                }));
                            }
                        });
                        etAddAddress = dialogView.findViewById(R.id.house_add_address);
                        addDialog = new MaterialDialog.Builder(mContext).setTitle("新增地址").setContentView(dialogView)
                                .setNegativeButton(R.string.cancel, null).setPositiveButton("新增",new MaterialDialog.OnClickListener() {
                                    @Override
                                    public boolean onClick(DialogInterface dialog, int which) {
                                        String address = etAddAddress.getText().toString();
                                        // Empty input shows a tip and sends no request.
                                        if (TextUtils.isEmpty(address)) {
                                            Tip.show("请输入地址");
                                            return true;
                                        }
                                        addressSearchApiHandle.addStandardAddressLibraryForMobile(addOrgID, address,new Observer<StandardAddressLibrary>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(StandardAddressLibrary standardAddressLibrary) {
                                                // Success needs a non-null result with a non-empty
                                                // address; the list is then searched again so the
                                                // new entry can appear.
                                                if (standardAddressLibrary != null && !TextUtils.isEmpty(standardAddressLibrary.getAddress())) {
                                                    doSearch(false);
                                                    Tip.show("新增成功");
                                                    addDialog.dismiss();
                                                } else {
                                                    Tip.show("新增失败，请重试");
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {
                                            }
                                        },true);
                                        return true;
                                    }
                                }).create();
                    }
                    // The input is cleared before each showing so text from an earlier add does
                    // not carry over.
                    if(addDialog !=null && !addDialog.isShowing()){
                        etAddAddress.setText("");
                        addDialog.show();
                    }
                }

            }
        });
        SpannableString spannableString = new SpannableString(mContext.getString(R.string.tip_address_add));
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // Colors characters 59 to 64 of the tip string red (the end index 65 is exclusive); the
        // string must be at least 65 characters long, or setSpan throws.
        spannableString.setSpan(span, 59, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) mView.findViewById(R.id.tip_add)).setText(spannableString);

        recyclerView = mView.findViewById(R.id.search_result);
        (adapter = new RecyclerViewAdapter<RecyclerViewHolder, StandardAddressLibrary>() {

            @Override
            public void getNextPage(int pageNum, Observer<GridPage<StandardAddressLibrary>> subscriber) {
                if(searchHouse){
                    // The page number is sent as a string, the org falls back to the member's org,
                    // and the typed text is trimmed.
                    addressSearchApiHandle.getHouseInfoByHouseAddress(pageNum + "", Util.isLegal(mOrgID) ? mOrgID : MemberCache.getInstance().getMember().getOrgId(),
                            etSearch.getText().toString().trim(), new Observer<GridPage<RentalHouse>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    subscriber.onSubscribe(d);
                                }

                                @Override
                                public void onNext(GridPage<RentalHouse> gridPage) {
                                    // Paging figures are copied over unchanged; only the rows are
                                    // turned into address-only items for the shared adapter type.
                                    GridPage<StandardAddressLibrary> newGridPage=new GridPage<>();
                                    newGridPage.setPage(gridPage.getPage());
                                    newGridPage.setRecords(gridPage.getRecords());
                                    newGridPage.setTotal(gridPage.getTotal());
                                    List<StandardAddressLibrary> items=new ArrayList<>();
                                    if(rentalHouseList ==null){
                                        rentalHouseList = new ArrayList<>();
                                    }
                                    // Originals are appended in the same order as the converted
                                    // items, keeping index i in both lists the same house across
                                    // pages.
                                    rentalHouseList.addAll(gridPage.getRows());
                                    for (RentalHouse rentalHouse:gridPage.getRows()) {
                                        StandardAddressLibrary standardAddressLibrary=new StandardAddressLibrary();
                                        standardAddressLibrary.setAddress(rentalHouse.getAddress());
                                        items.add(standardAddressLibrary);
                                    }
                                    newGridPage.setRows(items);
                                    subscriber.onNext(newGridPage);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    subscriber.onError(e);
                                }

                                @Override
                                public void onComplete() {
                                    subscriber.onComplete();
                                }
                            },hasDialog);
                }else{
                    // Standard mode already returns StandardAddressLibrary pages, so the adapter's
                    // subscriber is passed straight through.
                    addressSearchApiHandle.getHouseAddressByHouseAddress(pageNum + "", Util.isLegal(mOrgID) ? mOrgID : MemberCache.getInstance().getMember().getOrgId(),
                            etSearch.getText().toString().trim(), subscriber,hasDialog);
                }
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecyclerViewHolder holder =
                        new RecyclerViewHolder(mContext.getLayoutInflater().inflate(R.layout.layout_address_search_item, parent, false));
                // Wires row clicks to the listener set below.
                setDefaultItemClickListener(holder);
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                holder.setText(R.id.address_search_tx, getItem(position).getAddress());
            }
        }).setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (searchHouse) {
                    // The bounds check covers positions with no matching record, such as rows
                    // still shown after the list was cleared.
                    if (rentalHouseList !=null && position < rentalHouseList.size()) {
                        RentalHouse house = rentalHouseList.get(position);
                        onHouseSelected(house,house.getAddress(), getHouseRequestParams(house));
                    } else {
                        Tip.show("获取出错，请重试");
                    }
                } else {
                    StandardAddressLibrary item = adapter.getItem(position);
                    // Standard addresses carry no house fields, so an empty parameter map is
                    // passed.
                    onHouseSelected(item,item.getAddress(),new HashMap<String,String>());
                }
                // The search dialog closes after any pick, including the failed house lookup
                // above.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(View v, int position) {
                return false;
            }
        });
        recyclerView.getAutoLoadRecyclerView().setLoadingFirst(false);
        recyclerView.setAdapter(adapter);

        // Created last so the content view is fully wired before the dialog wraps it.
        mDialog = new MaterialDialog.Builder(mContext).setTitle("查询地址").setContentView(mView).create();
    }

    /**
     * Hook for standard-address picks; empty here so a subclass overrides it. It is chosen over
     * the next overload by the first argument's static type.
     */
    public void onHouseSelected(StandardAddressLibrary rentalHouse, String address, HashMap<String, String> requestParams) {
    }

    /**
     * Hook for house picks, receiving the original record and parameters built by
     * getHouseRequestParams.
     */
    public void onHouseSelected(RentalHouse rentalHouse, String address, HashMap<String, String> requestParams) {
    }

    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Only stores the ID and returns this for chaining; no search runs until doSearch.
     */
    public AddressSearchDialog setOrgID(String orgID) {
        this.mOrgID = orgID;
        return this;
    }



    /**
     * For a user at org level 197 with more than one child org, searching is refused until mOrgID
     * is set to an org other than the member's own; e.g. 3 children and mOrgID equal to the member
     * org shows a tip and returns.
     */
    public void doSearch(boolean hasDialog) {
        if (MemberCache.getInstance().userNotEmpty() && MemberCache.getInstance().getMember().getUser() != null
                && MemberCache.getInstance().getMember().getUser().getOrganization() != null
                && MemberCache.getInstance().getMember().getUser().getOrganization().getOrgLevel() != null
                && MemberCache.getInstance().getMember().getUser().getOrganization().getOrgLevel()
                .getId() == 197L) {
            List<Organization> orgList = MemberCache.getInstance().getMember().getChildOrgList();
            if (orgList != null && orgList.size() > 1 && (!Util.isLegal(mOrgID)
                    || mOrgID.equals(MemberCache.getInstance().getMember().getOrgId()))) {
                Tip.show("下辖有多个网格需要选择网格后查询地址");
                return;
            }
        }
        // Stored before the refresh because getNextPage reads the field when the first page loads.
        this.hasDialog=hasDialog;
        if(rentalHouseList !=null){
            // Cleared together with the adapter so both lists start empty and positions stay
            // aligned.
            rentalHouseList.clear();
        }
        recyclerView.refreshAndClear();
    }

    /**
     * 获取房屋检索参数
     */
    private HashMap<String, String> getHouseRequestParams(RentalHouse house) {
        // Each key gets mPrefix in front, e.g. prefix "h." gives "h.houseCode"; empty fields are
        // left out.
        HashMap<String, String> requestParams = new HashMap<>();

        if (!TextUtils.isEmpty(house.getHouseCode())) {
            requestParams.put(mPrefix + "houseCode", house.getHouseCode());
        }
        if (!TextUtils.isEmpty(house.getCommunity())) {
            requestParams.put(mPrefix + "community", house.getCommunity());
        }
        if (!TextUtils.isEmpty(house.getBlock())) {
            requestParams.put(mPrefix + "block", house.getBlock());
        }
        if (!TextUtils.isEmpty(house.getUnit())) {
            requestParams.put(mPrefix + "unit", house.getUnit());
        }
        if (!TextUtils.isEmpty(house.getRoom())) {
            requestParams.put(mPrefix + "room", house.getRoom());
        }
            // houseId is always set: getHouseId is used unless it is null or 0, when getId is used
            // instead; e.g. houseId 0 and id 12 give "12".
            requestParams.put(mPrefix + "houseId", house.getHouseId()== null||house.getHouseId()==0L ? (house.getId() + "") : "" + house.getHouseId());

        return requestParams;
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the house-add page carrying a "house" extra is handled;
        // that value is put in the search box, the list is searched again, and the user is asked
        // to pick the new entry.
        if(requestCode==291
                && resultCode== Activity.RESULT_OK&& data !=null&&data.hasExtra("house") &&etSearch !=null){
            Tip.show("新增成功，请选择");
            String house= data.getStringExtra("house");
            etSearch.setText(house);
            doSearch(false);
        }
    }
}
