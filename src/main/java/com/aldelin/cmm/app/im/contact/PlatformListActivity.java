/*
 * Shows the platform contacts as a paged, alphabetised list with sticky letter headers and a side
 * letter bar, and lets the user call or text a contact. initData builds a StickyAdapter whose page
 * loads go through getPage, which sends the chosen organization, any search fields and the paging
 * settings as request parameters. Each loaded page then passes through setFullPinyin, a sort on
 * the pinyin and getFirstLetterMap. firstLetterMap is shared by the header callbacks and the
 * letter bar, and holds indices into whichever list was processed last. Picking an organization in
 * SelectOrgActivity comes back through onSelected, which stores it and reloads the list.
 */
package com.aldelin.cmm.app.im.contact;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldelin.cmm.app.im.R;
import com.aldelin.cmm.app.im.api.WorkContacterApiHandle;
import com.aldelin.cmm.app.im.letterbar.LetterBar;
import com.aldelin.cmm.app.im.letterbar.PinyinException;
import com.aldelin.cmm.app.im.letterbar.PinyinFormat;
import com.aldelin.cmm.app.im.letterbar.PinyinHelper;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.greendao.ContacterCacheDaoManage;
import com.aldelin.cmm.lib.framework.greendao.ContacterCacheEntity;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.model.WorkContacter;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.orgselect.OnOrgSelectedListener;
import com.aldelin.cmm.lib.framework.widget.orgselect.SelectOrgActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.AutoLoadRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.cmm.lib.framework.widget.recyclerview.stickyheader.StickyAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.stickyheader.StickyHeaderDecoration;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class PlatformListActivity extends MobileActivity implements View.OnClickListener, OnOrgSelectedListener, AutoLoadRecyclerView.OnReceveDataListenner {

    protected LRecyclerView mListView;
    private StickyAdapter<RecyclerViewHolder, WorkContacter> mAdapter;
    private RecyclerViewAdapter<RecyclerViewHolder, WorkContacter> mNewAdapter;
    private MaterialDialog searchDialog;
    /**
     * Extra request parameters copied into every page request before the organization and paging
     * keys, so those later keys win on a clash; filled by the search dialog.
     */
    private Map<String, String> searchMap = new HashMap<>();
    /**
     * Organization whose contacts are listed; set in initData and replaced in onSelected, and
     * after initData it is never null.
     */
    private Organization searchOrg;
    protected View ll_org;
    private TextView tv_org;

    private LetterBar mLetterBar;
    private TextView tvSideBarHint;
    /**
     * Maps an upper-case initial, or "#", to the index of the first row that starts with it;
     * rebuilt by getFirstLetterMap and read by getHeaderId and the letter bar.
     */
    private Map<String, Integer> firstLetterMap = new HashMap<>();

    private StickyHeaderDecoration decoration;

    /**
     * Last page from the synchronous getPage; the observer variant of getPage returns this field
     * as it stands.
     */
    private GridPage<WorkContacter> mPlatformList = new GridPage<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        setTitle("平台联系人");
        mLetterBar = (LetterBar) findViewById(R.id.contact_letter_bar);
        mListView = (LRecyclerView) findViewById(R.id.contact_recycler_view);
        ll_org = findViewById(R.id.ll_org);
        tv_org = (TextView) findViewById(R.id.tv_org);
        tvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        // Pages the list receives are routed to onReceveDataListenner, which sorts them and
        // rebuilds firstLetterMap before they reach the adapter.
        mListView.setReceveDataListener(this);
        // Must run after the views are looked up, because it attaches listeners, the adapter and
        // the header decoration to them.
        initData();
    }


    /**
     * Builds one WorkContacter per cache row, copying remark, mobile number and user name; the
     * cached org id is carried in a new Organization inside a new User set as the sender. Other
     * fields keep their defaults, and an empty input gives an empty list.
     */
    public List<WorkContacter> transformToWorkContacter(List<ContacterCacheEntity> cacheList) {
        List<WorkContacter> reslut = new ArrayList<>();
        for (int i = 0; i < cacheList.size(); i++) {
            WorkContacter workContacter = new WorkContacter();
            workContacter.setRemark(cacheList.get(i).getRemark());
            workContacter.setMobileNumber(cacheList.get(i).getMobileNumber());
            workContacter.setName(cacheList.get(i).getUserName());
            User user = new User();
            Organization organization = new Organization();
            organization.setId(cacheList.get(i).getOrgId());
            user.setOrganization(organization);
            workContacter.setFromUser(user);
            reslut.add(workContacter);
        }
        return reslut;
    }

    @Override
    public void onReceveDataListenner(GridPage gridpage) {
        List<WorkContacter> workContacters = new ArrayList<>();
        List<WorkContacter> list = gridpage.getRows();
        workContacters.addAll(setFullPinyin(list));
        // String.compareToIgnoreCase ignores case, so upper- and lower-case initials fall in one
        // group. "#" (0x23) sorts before any letter.
        Collections.sort(workContacters, new Comparator<WorkContacter>() {
            @Override
            public int compare(WorkContacter lhs, WorkContacter rhs) {
                return lhs.getFullPinyin().compareToIgnoreCase(rhs.getFullPinyin());
            }
        });
        // Must follow the sort: the stored indices are positions in the sorted list, and they only
        // match the adapter because that same list is handed to setDataList.
        getFirstLetterMap(workContacters);
        gridpage.setRows(workContacters);
        mAdapter.setDataList(gridpage.getRows());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Inserts one new cache row per contact, in list order, through the shared DAO session.
     */
    private void saveContacterToDB(List<WorkContacter> list) {
        for (int i = 0; i < list.size(); i++) {
            ContacterCacheEntity contacterCacheEntity = new ContacterCacheEntity().transformationContacterCacheEntity(list.get(i));
            ContacterCacheDaoManage.getInstance().getDaoSession().getContacterCacheEntityDao().insert(contacterCacheEntity);
        }
    }

    private void initData() {
        // With no cached member an empty Organization is used, so the org label and later requests
        // read its default values.
        if (MemberCache.getInstance().userNotEmpty()) {
            searchOrg = MemberCache.getInstance().getMember().getUser().getOrganization();
        } else {
            searchOrg = new Organization();
        }

        ll_org.setOnClickListener(this);
        tv_org.setOnClickListener(this);

        tv_org.setText(searchOrg.getOrgName());

        // Both getNextPage variants fetch a page, fill in pinyin, sort with the case-sensitive
        // compareTo (unlike the listener above), rebuild firstLetterMap and put the sorted rows
        // back in the page.
        mAdapter = new StickyAdapter<RecyclerViewHolder, WorkContacter>() {
            @Override
            public void getNextPage(int currentPage, Observer<GridPage<WorkContacter>> mObserver) {
                // Sorts the rows of whatever page getPage returns at call time; the request itself
                // reports its result to mObserver.
                GridPage<WorkContacter> gridpage = getPage(currentPage, mObserver);
                List<WorkContacter> list = new ArrayList<>();
                list.addAll(setFullPinyin(gridpage.getRows()));
                Collections.sort(list, new Comparator<WorkContacter>() {

                    @Override
                    public int compare(WorkContacter lhs, WorkContacter rhs) {
                        // Case-sensitive, so upper-case letters sort before lower-case: "Zhang"
                        // comes before "an" because 'Z' is 0x5A and 'a' is 0x61.
                        return lhs.getFullPinyin().compareTo(rhs.getFullPinyin());
                    }

                });
                getFirstLetterMap(list);
                gridpage.setRows(list);

            }

            @Override
            public GridPage<WorkContacter> getNextPage(int currentPage) {
                GridPage<WorkContacter> gridpage = getPage(currentPage);
                // A null page is returned unchanged, with firstLetterMap left as it was.
                if (gridpage != null) {
                    List<WorkContacter> list = new ArrayList<>();
                    list.addAll(setFullPinyin(gridpage.getRows()));
                    Collections.sort(list, new Comparator<WorkContacter>() {

                        @Override
                        public int compare(WorkContacter lhs, WorkContacter rhs) {
                            return lhs.getFullPinyin().compareTo(rhs.getFullPinyin());
                        }

                    });
                    getFirstLetterMap(list);
                    gridpage.setRows(list);
                }
                return gridpage;
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View inflates = LayoutInflater.from(PlatformListActivity.this).inflate
                        (R.layout.layout_platform_item, parent, false);
                RecyclerViewHolder viewHolder = new RecyclerViewHolder(inflates);
                setDefaultItemClickListener(viewHolder);
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder holder,
                                         int position) {
                holder.setToTextView(R.id.text, getItem(position).getName());
            }

            @Override
            public long getHeaderId(int position) {
                String firstLetter = getFirstLetter(getItem(position)
                        .getFullPinyin());
                if (firstLetterMap.containsKey(firstLetter)) {
                    return firstLetterMap.get(firstLetter);
                }
                // -1 marks an initial that is missing from the map, for example after the map was
                // rebuilt from another page.
                return -1;
            }

            @Override
            public RecyclerViewHolder onCreateHeaderViewHolder(
                    ViewGroup parent) {

                View view = LayoutInflater.from(PlatformListActivity.this)
                        .inflate(R.layout.layout_platform_header_item, parent, false);
                return new RecyclerViewHolder(view);
            }
            @Override
            public void onBindHeaderViewHolder(RecyclerViewHolder holder,
                                               int position) {
                if (getHeaderId(position) != -1) {
                    // The header id is also a row position, so the label is the initial of that
                    // group's first row.
                    holder.setToTextView(R.id.text, getFirstLetter(getItem((int) getHeaderId(position)).getFullPinyin()));
                } else {
                    // A header with no mapped initial keeps its view but hides the text.
                    holder.findViewById(R.id.text).setVisibility(View.GONE);

                }
            }

        };

        mListView.setAdapter(mAdapter);
        decoration = new StickyHeaderDecoration(mAdapter);
        mListView.getAutoLoadRecyclerView().addItemDecoration(decoration);

        mAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a row opens the call and SMS dialog for that contact.
                gotoCall(mAdapter.getItem(position));
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        mLetterBar.setOnLetterTouchListener(new LetterBar.OnLetterTouchListener() {

            @Override
            public void onLetterTouch(String letter, int position) {
                tvSideBarHint.setVisibility(View.VISIBLE);
                tvSideBarHint.setText(letter);
                // Letters with no contacts only show the hint; otherwise the list scrolls to the
                // first row with that initial.
                if (firstLetterMap.containsKey(letter)) {
                    int currPos = firstLetterMap.get(letter);

                    mListView.getAutoLoadRecyclerView().smoothScrollToPosition(currPos);
                }
            }
        });

    }

    /**
     * Sets fullPinyin on each contact in place: characters are converted without tones and joined
     * with no separator. A PinyinException gives "#", so that contact falls into the "#" group.
     * The returned list is new, but it holds the same objects.
     */
    List<WorkContacter> setFullPinyin(List<WorkContacter> originList) {
        List<WorkContacter> list = new ArrayList<>();
        for (WorkContacter contact : originList) {
            try {
                contact.setFullPinyin(PinyinHelper.getInstance(this).convertToPinyinString(contact.getName(),
                        "", PinyinFormat.WITHOUT_TONE));
            } catch (PinyinException e) {
                e.printStackTrace();
                contact.setFullPinyin("#");
            }
            list.add(contact);
        }
        return list;
    }

    /**
     * Only the first index of each initial is kept, so the list must already be sorted for a
     * letter's rows to start there. For example, initials A, A, B, C give A→0, B→2, C→3.
     */
    void getFirstLetterMap(List<WorkContacter> list) {
        if (firstLetterMap == null) {
            firstLetterMap = new HashMap<>();
        }
        firstLetterMap.clear();
        for (int i = 0; i < list.size(); i++) {
            String letter = getFirstLetter(list.get(i).getFullPinyin());
            if (!firstLetterMap.containsKey(letter)) {
                firstLetterMap.put(letter, i);
            }
        }
    }

    /**
     * Returns the first character in upper case when it is an ASCII letter, else "#": "zhang"
     * gives "Z", "1abc" gives "#", and null or "" gives "#".
     */
    String getFirstLetter(String pinyin) {
        String firstLetter;
        if (!TextUtils.isEmpty(pinyin) && isLetter(pinyin.substring(0, 1))) {
            firstLetter = pinyin.substring(0, 1).toUpperCase();
        } else {
            firstLetter = "#";
        }
        return firstLetter;
    }

    protected GridPage<WorkContacter> getPage(int current) {
        // Without the contact-management permission it shows a tip and returns an empty page, with
        // no request made.
        if (!MemberCache.accessPermission(PermissionKey.workContactManagement)) {
            Tip.show("您没有查看权限，请联系管理员！", true);
            return new GridPage<WorkContacter>();
        }
        Map<String, String> map = new HashMap<>();
        if (null != searchMap) {
            map.putAll(searchMap);
        }
        // Filters by the organization's id and internal code; searchOrg.getId() must be set for
        // toString to work.
        if (null != searchOrg) {
            map.put("contacterVo.organization.id", searchOrg.getId().toString());
            map.put("isHasOrganition", "true");
            map.put("contacterVo.organization.orgInternalCode", searchOrg.getOrgInternalCode());
        }
        // Pages are requested 100 rows at a time, newest id first; current is the page number from
        // the list.
        map.put("page", current + "");
        map.put("sidx", "id");
        map.put("sord", "desc");
        map.put("rows", "100");
        try {
            // Stores the result in mPlatformList, which the observer variant below returns.
            mPlatformList = new WorkContacterApiHandle(this).getContactList(map);
        } catch (Exception e) {
            // On failure mPlatformList is left as it was, and an empty page is returned.
            TQLogUtils.e(e);
            return new GridPage<WorkContacter>();
        }
        // getContactList gives null when the request fails or the server answers with an error.
        return mPlatformList != null ? mPlatformList : new GridPage<WorkContacter>();
    }

    /**
     * Builds the same parameters, but getSystemContactList delivers its page to mObserver. The
     * value returned is mPlatformList as last set by the synchronous variant, or the initial empty
     * page. A thrown exception is only logged.
     */
    protected GridPage<WorkContacter> getPage(int current, Observer<GridPage<WorkContacter>> mObserver) {
        if (!MemberCache.accessPermission(PermissionKey.workContactManagement)) {
            Tip.show("您没有查看权限，请联系管理员！", true);
            return new GridPage<WorkContacter>();
        }
        Map<String, String> map = new HashMap<>();
        if (null != searchMap) {
            map.putAll(searchMap);
        }
        if (null != searchOrg) {
            map.put("contacterVo.organization.id", searchOrg.getId().toString());
            map.put("isHasOrganition", "true");
            map.put("contacterVo.organization.orgInternalCode", searchOrg.getOrgInternalCode());
        }
        map.put("page", current + "");
        map.put("sidx", "id");
        map.put("sord", "desc");
        map.put("rows", "100");
        try {
            new WorkContacterApiHandle(this).getSystemContactList(map, mObserver);
        } catch (Exception e) {
            TQLogUtils.e(e);
        }
        return mPlatformList;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_search, menu);
        // Both menu entries start hidden, so the search dialog is not reached from the menu.
        menu.findItem(R.id.menu_id_add).setVisible(false);
        menu.findItem(R.id.menu_id_search).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_search) {
            item.setVisible(false);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog is built once and reused. Confirm does nothing when both fields are blank;
     * otherwise it replaces searchMap with name and mobile (either may be empty) and refreshes the
     * list so the next requests carry them.
     */
    private void showSearchDialog() {
        if (searchDialog == null) {
            View viewApp = LayoutInflater.from(this).inflate(
                    R.layout.layout_dialog_platform_search, null);
            final EditItemBox name = (EditItemBox) viewApp.findViewById(R.id.search_platform_name);
            final EditItemBox mobile = (EditItemBox) viewApp.findViewById(R.id.search_platform_mobile);

            searchDialog = new MaterialDialog.Builder(this)
                    .setTitle(R.string.search)
                    .setContentView(viewApp)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int which) {
                            if (TextUtils.isEmpty(name.getText()) && TextUtils.isEmpty(mobile.getText())) {
                                return false;
                            }
                            searchMap.clear();
                            searchMap.put("name", name.getText());
                            searchMap.put("mobile", mobile.getText());
                            mListView.onRefresh();
                            return false;
                        }
                    }).create();
        }
        // The isShowing check stops a second show call while the dialog is open.
        if (!searchDialog.isShowing()) {
            searchDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.ll_org || vId == R.id.tv_org) {
            // Passes this activity as the selection listener, so the chosen organization comes
            // back through onSelected.
            startActivity(SelectOrgActivity.getIntent(this, true, this));
        }
    }

    @Override
    public void onSelected(Organization searchOrg) {
        this.searchOrg = searchOrg;
        tv_org.setText(searchOrg.getOrgName());
        // Reloads the list so the next page requests use the new organization.
        mListView.refreshAndClear();
    }

    /**
     * The dialog shows the name and number. SMS and call both record the contact in
     * NearContactSharedPreferences before starting their intent; cancel only closes the dialog.
     */
    protected void gotoCall(final WorkContacter workContacter) {
        new MaterialDialog.Builder(getActivity())
                .setMessage("姓名：" + workContacter.getName() + "\r\n\n电话：" + workContacter.getMobileNumber())
                .setTitle(getString(R.string.dialog_title))
                .setNegativeButton(R.string.cancel, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        return false;
                    }
                })
                .setNeutralButton("发送短信", new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        NearContactSharedPreferences.getInstance(getActivity()).addContact(workContacter);
                        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to this
                        // number.
                        Uri uri = Uri.parse("smsto:" + workContacter.getMobileNumber());
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        startActivity(intent);
                        return false;
                    }
                })
                .setPositiveButton("拨打电话", new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        NearContactSharedPreferences.getInstance(getActivity()).addContact(workContacter);
                        // ACTION_CALL dials at once rather than opening the dialer, and needs the
                        // CALL_PHONE permission; without it the dialer opens with the number.
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                + workContacter.getMobileNumber()));
                        try {
                            startActivity(callIntent);
                        } catch (SecurityException e) {
                            startActivity(new Intent(Intent.ACTION_DIAL, callIntent.getData()));
                        }
                        return false;
                    }
                }).show();
    }

    /**
     * True only when the whole string is one or more ASCII letters, so digits, symbols and Chinese
     * characters give false; the pattern is compiled on each call.
     */
    public static boolean isLetter(String str) {
        String regex = "[a-zA-Z]+";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).matches();
    }

}
