/*
 * Shows a paged list of publicity-education activities in one of two modes: server records fetched
 * through NewEventApiHandle, or local draft records read from the greenDAO cache for the current
 * user. onCreate loads the activity-type list, initView binds the filter bar and list, and
 * initData picks the mode from the intent or router URI. initData then wires the adapter, whose
 * getNextPage calls requestNextPage. The type filter (mActivityType), the month filter
 * (currentYear/currentMonth) and the search text are shared fields read on every page request, so
 * each filter change ends in refreshAndClear. Row clicks and the edit, delete and add buttons open
 * the view or add screens, or delete a record and reload.
 */
package com.aldelin.cmm.app.newevent.ui.activity.education;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.eventDao.PublicityEducationCacheDaoManage;
import com.aldelin.cmm.app.newevent.provider.eventDao.PublicityEducationCacheEntity;
import com.aldelin.cmm.app.newevent.provider.eventDao.PublicityEducationCacheEntityDao;
import com.aldelin.cmm.app.newevent.provider.http.api.NewEventApiHandle;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;
import com.aldelin.cmm.app.newevent.provider.pojo.item.PublicityEducationItem;
import com.aldelin.cmm.app.newevent.ui.activity.component.NoScrollGridLayoutManager;
import com.aldelin.cmm.app.newevent.ui.adapter.PubEduPictureFileAdapter;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDomin;
import com.aldelin.cmm.lib.framework.event.CommonEvent;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.cache.PubEduProDomainUtil;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.lib.framework.widget.AutoLoadAdapter;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.DownSelectPopupWindow;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 宣传教育列表页
 **/

public class PublicityEducationListActivity extends MobileActivity implements View.OnClickListener, TextWatcher, AutoLoadAdapter.PageLoadCallback {

    /**
     * The paging list; refreshAndClear on it re-requests pages through the adapter's getNextPage,
     * which is how filter, search and delete changes reach the screen.
     */
    private LRecyclerView mNewEventListView;
    private RecyclerViewAdapter<RecyclerViewHolder, PublicityEducationItem> mAdapter;
    private TextView mTextViewEventReport;
    private View mLineEventViewInfo;
    private LinearLayout mLayoutEventReport;
    private TextView mTextViewEventSelfDeal;
    private View mLineEventSelfDeal;
    /**
     * Query parameters for the server list; rebuilt from scratch on every non-draft page request.
     */
    private HashMap<String, String> mSearchMap;
    private LinearLayout mLayoutEventSelfDeal;
    private LinearLayout mLayoutSearch;
    private View mViewSearchEventLine;
    private EditText mEtSearch;
    private TextView mTextViewSelfDealCreateDate;
    private TextView mTextViewDealStatus;
    private TextView mTextViewFinishDo;
    private TextView mTextViewCreateDate;
    private LinearLayout mLayoutHandleSelect;
    private View mLayoutSelectLine;
    /**
     * Created in initData, so initData must run before any page request or domain lookup that uses
     * it.
     */
    private NewEventApiHandle mNewEventApiHandle;
    private DownSelectPopupWindow monthDialog;
    /**
     * Year and month of the month filter, both null when no month is chosen; afterTextChanged sets
     * or clears them together from the date label.
     */
    private String currentYear;
    private String currentMonth;
    private DatePickerWidget monthPicker;
    private LinearLayout mEventTypeTab;
    private TextView mTextViewListCount;
    private TextView mTextViewSwitchPage;
    private DownSelectPopupWindow mPopupDialog;
    /**
     * Type code filter; any value of zero or less means no type filter, for both the draft query
     * and the server request.
     */
    private long mActivityType = -1; // 活动类型
    /**
     * Activity type domains, used to name each row's type and to fill the type filter popup; an
     * async listener may fill it later, so it can start empty.
     */
    private List<PropertyDomin> mPropertyDominList;
    /**
     * True for the local draft list; it switches the data source, the row click target and the
     * delete path.
     */
    private boolean mIsDraft = false; //是否为草稿跳转过来的
    private Button btnAdd;
    /**
     * Domain entry whose display name matched in isCanNewAddPublicity; gotoAddPage acts only when
     * this is set.
     */
    private PropertyDomin mPropertyDomin;
    /**
     * Source type extra from the intent; only the value FRAUD changes behaviour.
     */
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_event_list_activity_layout);
        setTitle("宣传教育");
       // The singleton may already hold the type list; when it is null or empty, requestPubEduList
       // registers a listener that fills it once loaded, so rows bound before then show an empty
       // type name.
       mPropertyDominList = PubEduProDomainUtil.getInstance().getPropertyDominList();
       if( mPropertyDominList == null|| mPropertyDominList.size() == 0) requestPubEduList();
        // initView must come before initData, which toggles views found here. initData also adds
        // the text watcher only after initView has set the date label's first text, so that text
        // does not trigger a month filter.
        initView();
        initData();
    }

    protected void initData() {
        // Draft mode is on when the isDraft extra is true or the router URI carries from=1; either
        // source can switch it on, and neither switches it off once the other has set it.
        if (getIntent().hasExtra("isDraft")) {
            mIsDraft = getIntent().getBooleanExtra("isDraft", false);
        }
        Uri uri = TQRouter.getUri(this);
        if (uri != null) {
            String source = uri.getQueryParameter("from");
            if (!TextUtils.isEmpty(source)) {
                if ("1".equals(source)) {
                    mIsDraft = true;
                }
            }
        }


        // Draft lists hide the search bar and the page info bar, since draft pages come from local
        // storage with no keyword search or page counts.
        if (mIsDraft) {
            setTitle("宣传教育草稿");
            mLayoutSearch.setVisibility(View.GONE);
            mViewSearchEventLine.setVisibility(View.GONE);
            findViewById(R.id.list_page_info_ll).setVisibility(View.GONE);
        } else {
            setTitle("宣传教育");
            mLayoutSearch.setVisibility(View.VISIBLE);
            mViewSearchEventLine.setVisibility(View.VISIBLE);
            findViewById(R.id.list_page_info_ll).setVisibility(View.VISIBLE);
        }
        // Paired with unregister in onDestroy; onRefreshCommon receives CommonEvent posts while
        // the activity is registered.
        EventBus.getDefault().register(this);
        this.mNewEventApiHandle = new NewEventApiHandle(this);
        // Any sourceType extra sets the fraud-prevention title. Only the value FRAUD fixes the
        // type filter to that code, hides the type filter control and checks whether adding is
        // allowed.
        if(getIntent().hasExtra("sourceType")){
            setTitle("防诈骗宣传");
            type = getIntent().getStringExtra("sourceType");
            if(type.equals("FRAUD")){
                mActivityType = 9073005;
                //宣传教育类型
                findViewById(R.id.layout_deal_status).setVisibility(View.GONE);
                isCanNewAddPublicity();
            }
        }
        // The adapter is set before the item click listener and the page callback are attached,
        // and the first page is requested through its getNextPage.
        this.mAdapter = initAdapter();
        mNewEventListView.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Drafts open straight in the add screen with the cached item; server records are
                // fetched again by id before the view screen opens.
                if (mIsDraft) { //草稿页面跳转
                    onNextAddPage(mAdapter.getItem(position));
                } else {
                    requestPubEduItem(position, Action.View);
                }
            }
            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        // The month picker writes its result into this label, so each label change runs
        // afterTextChanged, which sets or clears the month filter.
        mTextViewCreateDate.addTextChangedListener(this);
        mNewEventListView.addPageLoadCallback(this);

    }

    /**
     * Builds the list adapter: getNextPage delegates to requestNextPage, and binding fills theme,
     * content, date, type and an attachment thumbnail grid for each row.
     */
    private RecyclerViewAdapter<RecyclerViewHolder, PublicityEducationItem> initAdapter() {
        RecyclerViewAdapter<RecyclerViewHolder, PublicityEducationItem> adapter = new RecyclerViewAdapter<RecyclerViewHolder, PublicityEducationItem>() {

            @Override
            public void getNextPage(int page, Observer<GridPage<PublicityEducationItem>> observer) {
                requestNextPage(page, observer);
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(PublicityEducationListActivity.this).inflate(R.layout.publicity_education_list_item_layout, parent, false);
                RecyclerViewHolder holder = new RecyclerViewHolder(view);
                // Both row buttons share the activity as click listener; onClick tells them apart
                // by view id and finds the row through the tag set in onBindViewHolder.
                holder.findViewById(R.id.btn_delete_publicity).setOnClickListener(PublicityEducationListActivity.this);
                holder.findViewById(R.id.btn_edit_publicity).setOnClickListener(PublicityEducationListActivity.this);
                setDefaultItemClickListener(holder);
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
                final PublicityEducationItem item = getItem(position);
                // The tag records the bound adapter position, which onClick casts back to int to
                // pick the item to edit or delete.
                holder.findViewById(R.id.btn_delete_publicity).setTag(position);
                holder.findViewById(R.id.btn_edit_publicity).setTag(position);
                holder.setText(R.id.text_view_publicity_subject, item.getActivityTheme());
                holder.setText(R.id.text_view_publicity_content, item.getActivityContent());
                // Dates of ten or more characters are cut to their first ten, so a value in the
                // pattern yyyy-MM-dd HH:mm:ss shows only yyyy-MM-dd; null, empty and shorter
                // values are shown as they are.
                holder.setText(R.id.text_view_publicity_time, item.getActivityDate() != null && !TextUtils.isEmpty(item.getActivityDate()) && item.getActivityDate().length() > 9 ? item.getActivityDate().substring(0, 10) : item.getActivityDate());

                // Types of zero or less hide the type label; positive codes are named by
                // getPubEduType, which returns an empty string when no domain matches.
                if (item.getActivityType() <= 0) {
                    holder.findViewById(R.id.text_view_event_type).setVisibility(View.GONE);
                } else {
                    holder.findViewById(R.id.text_view_event_type).setVisibility(View.VISIBLE);
                    holder.setText(R.id.text_view_event_type, getPubEduType(item.getActivityType()));
                }
                holder.setText(R.id.text_view_event_type, getPubEduType(item.getActivityType()));
                NoScrollRecyclerView recyclerView = (NoScrollRecyclerView) holder.findViewById(R.id.publicity_education_attach_list_view);
                // Drafts store attachments as a JSON array whose elements are JSON object strings.
                // The cast on each element requires it to be a string, and Gson parses each one
                // into an attachment marked with file type 0.
                if (!TextUtils.isEmpty(item.getImgFileArray()) && mIsDraft) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(item.getImgFileArray());
                        if (jsonArray != null && jsonArray.length() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setLayoutManager(new NoScrollGridLayoutManager(PublicityEducationListActivity.this, 3));
                            List<NewIssueAttachFile> fileList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Only the first three attachments are parsed, filling one row of
                                // the three-column grid; a five-element array, for example, yields
                                // entries 0, 1 and 2.
                                if (i > 2) {
                                    break;
                                }
                                String json = (String) jsonArray.get(i);
                                NewIssueAttachFile itemFile = new Gson().fromJson(json, new TypeToken<NewIssueAttachFile>() {
                                }.getType());
                                itemFile.setFileType(0);
                                fileList.add(itemFile);
                            }
                            recyclerView.setNestedScrollingEnabled(false);
                            recyclerView.setAdapter(new PubEduPictureFileAdapter(PublicityEducationListActivity.this, fileList, false));
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (item.getCommBaseFileVOList() != null && item.getCommBaseFileVOList().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setLayoutManager(new NoScrollGridLayoutManager(PublicityEducationListActivity.this, 3));
                    List<NewIssueAttachFile> fileList = new ArrayList<>();
                    for (int i = 0; i < item.getCommBaseFileVOList().size(); i++) {
                        NewIssueAttachFile itemFile = new NewIssueAttachFile();
                        itemFile.setFileActualUrl(item.getCommBaseFileVOList().get(i).getFullOssUri());
                        fileList.add(itemFile);
                    }
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setAdapter(new PubEduPictureFileAdapter(PublicityEducationListActivity.this, fileList, false));
                } else {
                    // Rows with no attachments hide the grid; this matters because holders are
                    // recycled across rows.
                    recyclerView.setVisibility(View.GONE);
                }
                
            }

        };
        return adapter;
    }

    private void setImageView(List<NewIssueAttachFile> fileList, ImageView imageView, int position) {
        if (fileList == null) {
            return;
        }
        if (position < 0) {
            return;
        }
        NewIssueAttachFile attachFile = fileList.get(position);
        String url = attachFile.getFileActualUrl();
        if (url.contains("10.0.188.11:1234")) {
            attachFile.setFileActualUrl(url.replace("10.0.188.11:1234", "10.0.213.214:1234"));
        }
        if (attachFile.getFileActualUrl() != null) {
            Glide.with(getActivity()).load(attachFile.getFileActualUrl()).into(imageView);
        }
    }


    /**
     * Linear search over the domain list by unique code; when several domains share a code, the
     * last one wins, and no match gives an empty string.
     */
    private String getPubEduType(long eventTypeCode) {
        String propertyName = "";
        int size = 0;
        if (mPropertyDominList != null) size = mPropertyDominList.size();
        for (PropertyDomin pro : mPropertyDominList) {
            if (pro.getUniqueCode() == eventTypeCode) {
                propertyName = pro.getDisplayName();
            }
        }
        return propertyName;
    }

    /**
     * Supplies page data for the adapter. Drafts come synchronously from the local cache and are
     * pushed to the observer at once, while server pages are requested asynchronously with the
     * current filters.
     */
    private void requestNextPage(int page, Observer<GridPage<PublicityEducationItem>> observer) {
        if (mIsDraft) {
            GridPage<PublicityEducationItem> gridPage = new GridPage<>();
            List<PublicityEducationItem> itemList = new ArrayList<>();
            List<PublicityEducationCacheEntity> entityList = new ArrayList<>();
            List<PublicityEducationCacheEntity> cacheEntities;
            // Four query variants combine the optional type filter with the optional month filter;
            // every variant limits rows to the current user's id, or to 0 when no user is cached.
            if (mActivityType > 0) {
                if (!TextUtils.isEmpty(currentYear) && !TextUtils.isEmpty(currentMonth)) {
                    // The month match is a LIKE prefix on the stored date text, so year Y and
                    // month MM match dates starting with Y-MM; this depends on drafts saving their
                    // dates in that layout.
                    cacheEntities = PublicityEducationCacheDaoManage.getInstance().getDaoSession().getPublicityEducationCacheEntityDao().queryBuilder()
                            .where(PublicityEducationCacheEntityDao.Properties.UserId.eq(MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember().getUser().getId() : 0))
                            .where(PublicityEducationCacheEntityDao.Properties.ActivityType.eq(mActivityType))
                            .where(PublicityEducationCacheEntityDao.Properties.ActivityDate.like(currentYear + "-" + currentMonth + "%")).list();
                } else {
                    cacheEntities = PublicityEducationCacheDaoManage.getInstance().getDaoSession().getPublicityEducationCacheEntityDao().queryBuilder()
                            .where(PublicityEducationCacheEntityDao.Properties.UserId.eq(MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember().getUser().getId() : 0))
                            .where(PublicityEducationCacheEntityDao.Properties.ActivityType.eq(mActivityType))
                            .list();
                }
            } else {
                if (!TextUtils.isEmpty(currentYear) && !TextUtils.isEmpty(currentMonth)) {
                    cacheEntities = PublicityEducationCacheDaoManage.getInstance().getDaoSession().getPublicityEducationCacheEntityDao().queryBuilder()
                            .where(PublicityEducationCacheEntityDao.Properties.UserId.eq(MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember().getUser().getId() : 0))
                            .where(PublicityEducationCacheEntityDao.Properties.ActivityDate.like(currentYear + "-" + currentMonth + "%")).list();
                } else {
                    cacheEntities = PublicityEducationCacheDaoManage.getInstance().getDaoSession().getPublicityEducationCacheEntityDao().queryBuilder()
                            .where(PublicityEducationCacheEntityDao.Properties.UserId.eq(MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember().getUser().getId() : 0))
                            .list();
                }
            }
            // invertOrderList leaves the list oldest first, with unparseable dates first; the
            // reverse after mapping below turns it back to newest first, with unparseable dates
            // last.
            cacheEntities = invertOrderList(cacheEntities);
            // With no cached rows, the observer still gets an empty page with no total or page
            // number set.
            if (cacheEntities != null && cacheEntities.size() > 0) {
                for (int i = 0; i < cacheEntities.size(); i++) {
                    PublicityEducationCacheEntity cacheEntity = cacheEntities.get(i);
                    PublicityEducationItem item = new PublicityEducationItem();
                    // The local primary key is stored as the item id string; deleteDraftItem
                    // parses it back with Long.valueOf.
                    item.setId(String.valueOf(cacheEntity.getId()));
                    item.setActivityContent(cacheEntity.getActivityContent());
                    item.setActivityDate(cacheEntity.getActivityDate());
                    item.setOrgId(cacheEntity.getOrgId());
                    item.setActivityObject(cacheEntity.getActivityObject());
                    item.setActivityPlace(cacheEntity.getActivityPlace());
                    item.setActivityTheme(cacheEntity.getActivityTheme());
                    if (!TextUtils.isEmpty(cacheEntity.getParticipantNumber())) {
                        item.setParticipantNumber(cacheEntity.getParticipantNumber());
                    }
                    if (cacheEntity.getActivityType() != null) {
                        item.setActivityType(cacheEntity.getActivityType());
                    }
                    item.setImgFileArray(cacheEntity.getImgFileArray());
                    itemList.add(item);
                }
                Collections.reverse(itemList);
                gridPage.addAll(itemList);
                // All drafts arrive in one page. The reported total is one more than the requested
                // page number when there are items, and equal to it otherwise.
                gridPage.setTotal(itemList.size() > 0 ? page + 1 : page);
                gridPage.setPage(page);
            }
            observer.onNext(gridPage);
        } else {
            // Sorted by id descending with 20 rows per page; this row count must stay in step with
            // the 20 used to compute page counts in onPageLoaded.
            mSearchMap = new HashMap<>();
            mSearchMap.put("page", page + "");
            mSearchMap.put("sidx", "id");
            mSearchMap.put("sord", "desc");
            mSearchMap.put("rows", "20");
            // Server paging expects a cached member, since getMember() is used directly here.
            mSearchMap.put("orgId", MemberCache.getInstance().getMember().getOrgId());
            if (mActivityType > 0) {
                mSearchMap.put("activityType", String.valueOf(mActivityType));
            }
            // Calendar months are zero-based, so setting the one-based month text directly lands
            // on the first day of the following month. Stepping back one month gives the start
            // date, and stepping back one day gives the end date. For month 03, the set gives
            // April 1, startDate is March 1 and endDate is March 31.
            if (currentYear != null && currentMonth != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Integer.valueOf(currentYear), Integer.valueOf(currentMonth), 1, 0, 0, 0);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(calendar.getTime());
                calendar1.add(Calendar.MONTH, -1);
                String startMonth = TimeUtils.getSimpleDate(calendar1.getTime());
                mSearchMap.put("startDate", startMonth);
                calendar1.setTime(calendar.getTime());
                calendar1.add(Calendar.DATE, -1);
                String endMonth = TimeUtils.getSimpleDate(calendar1.getTime());
                mSearchMap.put("endDate", endMonth);
            }
            // The keyword is read at request time, so search only needs to trigger a refresh.
            mSearchMap.put("keyword", mEtSearch.getText().toString().trim());
            this.mNewEventApiHandle.getPublicityEducationList(mSearchMap, observer);
        }
    }

    /**
     * Sorts in place and returns the same list: the nested loop is a selection-style sort that
     * moves later dates to lower indexes, and then the whole list is reversed.
     */
    private List<PublicityEducationCacheEntity> invertOrderList(List<PublicityEducationCacheEntity> list) {
        // 排序操作：先按活动日期从晚到早排列，再整体反转
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        PublicityEducationCacheEntity tem = new PublicityEducationCacheEntity();
        for (int i = 0; i < list.size() - 1; i++) {
            // 将索引i之后日期更晚的元素交换到索引i处
            for (int j = i + 1; j < list.size(); j++) {
                ParsePosition pos = new ParsePosition(0);
                ParsePosition pos2 = new ParsePosition(0);
                // parse with a ParsePosition returns null instead of throwing when the text does
                // not match the pattern.
                Date date = dateFormat.parse(list.get(i).getActivityDate(), pos);
                Date date2 = dateFormat.parse(list.get(j).getActivityDate(), pos2);

                // A parsed date beats an unparsed one, so unparseable dates drift to the end
                // before the reverse, and two unparsed dates are never swapped. Example: with A
                // earlier than B, B moves to index 0, and the reverse gives A, B.
                if (date2 != null && (date == null || date.before(date2))) {
                    tem = list.get(i);
                    list.set(i, list.get(j));
                    list.set(j, tem);
                }
            }
        }
        Collections.reverse(list);
        return list;
    }

    /**
     * Looks up the filter bar, search box and list views and makes the activity their click
     * listener; onClick acts only on the type filter, date filter, row button and add button ids.
     */
    private void initView() {
            // 事件tab
            this.mTextViewEventReport = findViewById(R.id.text_view_event_report);
            this.mTextViewEventReport.setOnClickListener(this);

            this.mLineEventViewInfo = findViewById(R.id.line_event_view_info);
            this.mLineEventViewInfo.setOnClickListener(this);

            this.mLayoutEventReport = findViewById(R.id.layout_event_report);
            this.mLayoutEventReport.setOnClickListener(this);

            this.mTextViewEventSelfDeal = findViewById(R.id.text_view_event_self_deal);
            this.mTextViewEventSelfDeal.setOnClickListener(this);

            this.mLineEventSelfDeal = findViewById(R.id.line_event_self_deal);
            this.mLineEventSelfDeal.setOnClickListener(this);

            this.mLayoutEventSelfDeal = findViewById(R.id.layout_event_self_deal);
            this.mLayoutEventSelfDeal.setOnClickListener(this);

            this.mEtSearch = findViewById(R.id.et_search);
            this.mEtSearch.setOnClickListener(this);
            this.mEtSearch.setVisibility(View.VISIBLE);
            this.mEtSearch.setHint("输入宣传主题查询");

            this.mTextViewSelfDealCreateDate = findViewById(R.id.text_view_self_deal_create_date);
            this.mTextViewSelfDealCreateDate.setOnClickListener(this);

            this.mLayoutSearch = findViewById(R.id.layout_search);
            this.mLayoutSearch.setOnClickListener(this);
            this.mLayoutSearch.setVisibility(View.VISIBLE);

            this.mViewSearchEventLine = findViewById(R.id.view_search_event_line);
            this.mViewSearchEventLine.setOnClickListener(this);

            this.mTextViewDealStatus = findViewById(R.id.text_view_deal_status);
            this.mTextViewDealStatus.setOnClickListener(this);
            findViewById(R.id.layout_deal_status).setOnClickListener(this);

            this.mTextViewFinishDo = findViewById(R.id.text_view_finish_do);
            this.mTextViewFinishDo.setOnClickListener(this);

            this.mTextViewCreateDate = findViewById(R.id.text_view_create_date);
            this.mTextViewCreateDate.setOnClickListener(this);
            findViewById(R.id.layout_create_date).setOnClickListener(this);

            this.mLayoutHandleSelect = findViewById(R.id.layout_handle_select);
            this.mLayoutHandleSelect.setOnClickListener(this);

            this.mLayoutSelectLine = findViewById(R.id.layout_select_line);
            this.mLayoutSelectLine.setOnClickListener(this);

            this.mNewEventListView = findViewById(R.id.new_event_list_view);
            this.mNewEventListView.setOnClickListener(this);

        this.mEventTypeTab = findViewById(R.id.event_type_tab);
        this.mTextViewListCount = findViewById(R.id.list_count);
        this.mTextViewSwitchPage = findViewById(R.id.text_view_switch_page);
        this.btnAdd = findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        // The event-type tab row and the finish-do filter are hidden, leaving only the type and
        // date filters on this shared list layout.
        mEventTypeTab.setVisibility(View.GONE);

            this.mTextViewFinishDo.setVisibility(View.GONE);
            this.mViewSearchEventLine.setVisibility(View.VISIBLE);
            this.mTextViewDealStatus.setText("类型");
            this.mTextViewCreateDate.setText("宣传日期");
        // Enter runs search on key up only, but both key down and key up are consumed, so one
        // press searches once; a null event falls through and returns false.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        search();
                    }
                    return true;
                }
                return false;
            }
        });
        }

    // 搜索
    private void search() {
        // Clears the list and reloads it, which makes requestNextPage re-read the keyword.
        mNewEventListView.refreshAndClear();
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids not listed here are ignored.
        if (v.getId() == R.id.text_view_deal_status || v.getId() == R.id.layout_deal_status) {
            showDealDialog(v);
        } else if (v.getId() == R.id.text_view_create_date || v.getId() == R.id.layout_create_date) {
            showCreatDateSelectDialog(v);
        } else if (v.getId() == R.id.btn_delete_publicity) {
            // The position comes from the tag set at bind time; the confirm handler captures it,
            // so the item is looked up only when the user confirms.
            final int position = (int) v.getTag();
            new MaterialDialog.Builder(PublicityEducationListActivity.this)
                    .setTitle("删除宣传教育")
                    .setMessage("您确定要删除吗？")
                    .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int which) {
                            // Drafts are deleted from the local cache at once; server records are
                            // deleted remotely, and the list reloads after the response.
                            if (mIsDraft) {
                                deleteDraftItem(position);
                            } else {
                                deleteItem(position);
                            }
                            return false;
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create().show();
        } else if (v.getId() == R.id.btn_edit_publicity) {
            int position = (int) v.getTag();
            if (mIsDraft) {
                onNextAddPage(mAdapter.getItem(position));
            } else {
                requestPubEduItem(position, Action.Edit);
            }
        } else if (v.getId() == R.id.btn_add){
            gotoAddPage();
        }

    }

    /**
     * Asks the server for the publicity-education domain list. It shows the add button only if an
     * entry has the fraud-prevention display name, and keeps that entry for gotoAddPage; with no
     * match, the button keeps its layout visibility.
     */
    private void isCanNewAddPublicity() {
        HashMap<String,String>map = new HashMap<>();
        map.put("domainName","宣传教育类型");
        mNewEventApiHandle.listByDomainName(map, new Observer<List<PropertyDomin>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<PropertyDomin> propertyDomins) {
                if(propertyDomins!=null&&propertyDomins.size()>0){
                    for (PropertyDomin propertyDomin :propertyDomins){
                        // getDisplayName() is compared directly, so each domain is expected to
                        // carry a non-null display name; with duplicates, the last match is kept.
                        if(propertyDomin.getDisplayName().equals("反诈骗宣传")){
                            mPropertyDomin=propertyDomin;
                            btnAdd.setVisibility(View.VISIBLE);
                        }
                    }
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
    /**
     * Does nothing until isCanNewAddPublicity has found the matching domain; then it opens the add
     * screen in Add mode with the domain, its name and its code.
     */
    private void gotoAddPage(){
        if(mPropertyDomin!=null) {
            Intent intent = new Intent(this, PublicityEducationAddActivity.class);
            intent.putExtra("data",mPropertyDomin);
            intent.putExtra("typeName",mPropertyDomin.getDisplayName());
            intent.putExtra("typeCode",mPropertyDomin.getUniqueCode());
            intent.putExtra("action", Action.Add);
            startActivity(intent);
        }
    }

    /**
     * The popup is built once and reused. Choosing the second entry opens a month-only picker that
     * writes into the date label, and afterTextChanged turns that text into the month filter.
     */
    private void showCreatDateSelectDialog(View v) {
        if (monthDialog == null) {
            List<String> selectTips = new ArrayList<>();
            selectTips.add("全部");
            selectTips.add("选择月份");
            monthDialog = new DownSelectPopupWindow(this, selectTips);
            monthDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Choosing 全部 resets the label. The setText fires afterTextChanged first,
                    // which clears year and month because the text is not six characters, so the
                    // refresh that follows runs without a month filter. The choice is ignored
                    // while the label reads 按月查询.
                    if ((0 == position) && !"按月查询".equals(mTextViewCreateDate.getText().toString())) {
                        mTextViewCreateDate.setText("全部");
                        mNewEventListView.refreshAndClear();
                    } else if (1 == position) {
                        if (monthPicker == null) {
                            monthPicker = new DatePickerWidget(PublicityEducationListActivity.this).onlyShowMonth().setPickerCaller(mTextViewCreateDate).isyyyyMM();
                        }
                        monthPicker.showDatePicker();
                    }

                }
            });
        }
        monthDialog.showUnderView(R.id.text_view_create_date);
    }

    /**
     * Reloads one server record by id before opening it, so the next screen gets the record as the
     * server returns it rather than the list row; rows without an id do nothing.
     */
    private void requestPubEduItem(int position, Action action) {
        if (position < 0) {
            return;
        }
        final PublicityEducationItem item = mAdapter.getItem(position);
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(item.getId())) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", item.getId());
        mNewEventApiHandle.getPubEduById(params, new Observer<PublicityEducationItem>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PublicityEducationItem publicityEducationItem) {
                goToNextPage(action, publicityEducationItem);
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
     * View opens the read-only screen with the record under key data; Edit opens the add screen
     * with key item and Action.Edit; other actions do nothing.
     */
    private void goToNextPage(Action action, PublicityEducationItem item) {
        if (action == Action.View) {
            Intent intent = new Intent(this, PublicityEducationViewActivity.class);
            intent.putExtra("data", item);
            startActivity(intent);
        } else if (action == Action.Edit) {
            Intent intent = new Intent(this, PublicityEducationAddActivity.class);
            intent.putExtra("item", item);
            intent.putExtra("action", Action.Edit);
            startActivity(intent);
        }
    }

    /**
     * Drafts reopen the add screen in Add mode with isDraft true and the cached item under key
     * item.
     */
    private void onNextAddPage(PublicityEducationItem item) {
        Intent intent = new Intent(this, PublicityEducationAddActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("action", Action.Add);
        intent.putExtra("isDraft", true);
        startActivity(intent);
    }

    /**
     * The item id holds the local primary key as text; the row is removed from the cache
     * synchronously, and the list reloads straight away.
     */
    private void deleteDraftItem(int position) {
        if (position < 0) {
            return;
        }
        final PublicityEducationItem item = mAdapter.getItem(position);
        if (item == null) {
            return;
        }
        PublicityEducationCacheDaoManage.getInstance().getDaoSession().getPublicityEducationCacheEntityDao().deleteByKey(Long.valueOf(item.getId()));
        Tip.show("删除成功");
        mNewEventListView.refreshAndClear();
    }

    /**
     * Deletes on the server by id; the success tip and the reload happen in onNext, so nothing
     * changes on screen until the server answers.
     */
    private void deleteItem(int position) {
        if (position < 0) {
            return;
        }
        final PublicityEducationItem item = mAdapter.getItem(position);
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(item.getId())) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", item.getId());
        mNewEventApiHandle.deletePubEduById(params, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String o) {
                Tip.show("删除成功");
                mNewEventListView.refreshAndClear();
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
     * Builds the type filter popup once, with 全部 at position 0 followed by every domain display
     * name in list order, so popup position p maps to domain p - 1.
     */
    private void showDealDialog(final View v) {
        if (mPopupDialog == null) {
            final List<String> dealStatusList = new ArrayList<>();
            // With no types yet, a listener on a new PubEduProDomainUtil refills the list, drops
            // the cached popup and calls this method again, so the popup is rebuilt with the
            // loaded types; meanwhile, a popup holding only 全部 is built and shown.
            if (this.mPropertyDominList == null || this.mPropertyDominList.size() <= 0) {
                if (this.mPropertyDominList == null) {
                    this.mPropertyDominList = new ArrayList<>();
                }
                PubEduProDomainUtil pubEduProDomainUtil = new PubEduProDomainUtil();
                pubEduProDomainUtil.setOnProDomainFinishListener(new PubEduProDomainUtil.OnProDomainFinishListener() {
                    @Override
                    public void onFinish(List<PropertyDomin> propertyDomins) {
                        if (propertyDomins == null || propertyDomins.size() <= 0) {
                            return;
                        }
                        mPropertyDominList.clear();
                        mPropertyDominList.addAll(propertyDomins);
                        mNewEventListView.refreshAndClear();
                        mPopupDialog = null;
                        showDealDialog(v);
                    }
                });
            }
            {
                dealStatusList.add("全部");
                for (PropertyDomin pro : mPropertyDominList) {
                    dealStatusList.add(pro.getDisplayName());
                }
            }

            mPopupDialog = new DownSelectPopupWindow(this, dealStatusList);
            mPopupDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing the entry already shown does nothing, so the list reloads only on
                    // an actual change.
                    if (mTextViewDealStatus.getText().equals(dealStatusList.get(position))) {
                        return;
                    }
                    mTextViewDealStatus.setText(dealStatusList.get(position));
                    if (mTextViewDealStatus.getText().toString().trim().equals("全部")) {
                        mActivityType = -1;
                    } else if (mPropertyDominList != null && mPropertyDominList.size() > 0) {
                                // Example: with domains [A, B], picking position 2 selects B and
                                // uses its unique code as mActivityType.
                                mActivityType = mPropertyDominList.get(position - 1).getUniqueCode();
                    }
                    mNewEventListView.refreshAndClear();
                }
            });
        }
        mPopupDialog.showUnderView(R.id.layout_select_line);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The add menu item is inflated but hidden, so adding from this screen goes through
        // btnAdd.
        getMenuInflater().inflate(R.menu.menu_add, menu);
        menu.findItem(R.id.menu_id_add).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_add) {
            add();
        }
        return super.onOptionsItemSelected(item);
    }

    private void add() {
        Intent intent = new Intent(this, PublicityEducationMenuActivity.class);
        startActivity(intent);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A label of exactly six characters is read as yyyyMM: characters 0 to 3 become the year
        // and 4 to 5 the month, and the list reloads. Any other text, such as 全部 or 宣传日期, clears
        // both without reloading.
        if (6 == s.toString().length()) {
            currentYear = s.toString().substring(0, 4);
            currentMonth = s.toString().substring(4, 6);
            mNewEventListView.refreshAndClear();
        } else {
            currentYear = null;
            currentMonth = null;
        }
    }

    @Override
    public void onPreLoad() {

    }

    /**
     * Registers a listener on the shared PubEduProDomainUtil that copies the loaded types into
     * mPropertyDominList; the list is created first, so the listener always has a list to fill.
     */
    private void requestPubEduList() {
        if (this.mPropertyDominList == null) {
            this.mPropertyDominList = new ArrayList<>();
        }
        PubEduProDomainUtil pubEduProDomainUtil = PubEduProDomainUtil.getInstance();
        pubEduProDomainUtil.setOnProDomainFinishListener(newTypeListListener(new WeakReference<PublicityEducationListActivity>(this)));
    }

    /**
     * Static, so the listener holds no implicit reference to the activity and reaches it only
     * through the WeakReference; once the activity is collected, the callback does nothing. Null
     * or empty results leave the current list untouched.
     */
    private static PubEduProDomainUtil.OnProDomainFinishListener newTypeListListener(final WeakReference<PublicityEducationListActivity> activityRef) {
        return new PubEduProDomainUtil.OnProDomainFinishListener() {
            @Override
            public void onFinish(List<PropertyDomin> propertyDomins) {
                PublicityEducationListActivity activity = activityRef.get();
                if (activity != null && propertyDomins != null && propertyDomins.size() > 0) {
                    activity.mPropertyDominList.clear();
                    activity.mPropertyDominList.addAll(propertyDomins);
                }
            }
        };
    }


    @Subscribe(threadMode = ThreadMode.MAIN)       // 收到通用事件后刷新列表
    public void onRefreshCommon(CommonEvent event) {
        mNewEventListView.refreshAndClear();
        // After the reload, posts the string refresh on the default bus for any subscriber to
        // String events.
        EventBus.getDefault().post("refresh");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops CommonEvent delivery, matching the register in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called after each page load. It shows loaded items against total records and the current
     * page against total pages, and stores ceil(records / 20) as the page count for the jump
     * dialog; 45 records gives 2 + 1 = 3.
     */
    @Override
    public void onPageLoaded(GridPage page, List pageList) {
        //listcount
        int pageListSize = pageList == null ? 0 : pageList.size();
        int listcount = (int) (page == null ? 0 : page.getRecords());
        String listCount = "宣传教育数量:" + pageListSize + "/" + listcount;
        mTextViewListCount.setText(listCount);
        //page
        int curPage = (int) (page == null ? 0 : page.getPage());
        int totalPage = (int) (page == null ? 0 : page.getTotal());
        String switchPage = curPage + "/" + totalPage + "页";
        mTextViewSwitchPage.setText(switchPage);
        int tag = listcount / 20;
        int pageNum = tag + (listcount % 20 == 0 ? 0 : 1);
        mTextViewSwitchPage.setTag(pageNum);
        //切换页数
        if (pageNum > 1) {
            // The page jump dialog is attached only when there is more than one page.
            mTextViewSwitchPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSwitchPageDailog();
                }
            });
        }

    }

    /**
     * Lists pages 1 to the stored page count; choosing entry which targets page which + 1 and
     * passes which to refreshAndClear.
     */
    private void showSwitchPageDailog() {
        // The tag is the page count set in onPageLoaded; the same variable is then reused as the
        // loop index once the array has been sized.
        int i = (int) mTextViewSwitchPage.getTag();
        String[] pageNums = new String[i];
        for (i = 0; i < pageNums.length; i++) {
            pageNums[i] = (i + 1) + "";
        }


        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.setTitle("请选择页数");
        builder.setItems(pageNums, new MaterialDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                try {
                    int totalPage = (int) mTextViewSwitchPage.getTag();
                    Integer inputPage = which + 1;
                    if (inputPage <= totalPage && inputPage > 0) {
                        mNewEventListView.refreshAndClear(inputPage - 1, true);
                    } else {
                        Tip.show("请输入正确页数", false);
                        return true;
                    }
                } catch (NumberFormatException e) {
                    Tip.show("请输入正确页数", false);
                    return true;
                }
                return false;
            }
        });
        builder.create().show();
    }
}
