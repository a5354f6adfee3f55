/*
 * Shows the user's event list in two modes: server-backed reported and self-handled events, or
 * locally cached drafts read from the greenDAO cache. initView must run before initData because
 * initData uses the views it looks up. initData then reads the intent and router flags, builds the
 * adapter and ends with onPageChange, which starts the first load. Each load comes back through
 * getNextPageData, which either maps cached draft entities or sends the current tab, filters,
 * month and search parameters to NewEventApiHandle. Every filter change, search, delete or
 * EventBus refresh ends in refreshAndClear, and onPageLoaded then updates the count and page
 * labels.
 */
package com.aldelin.cmm.app.newevent.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortania.app.kotlin.framework.widget.dynamic.ModelItem;
import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.eventDao.NewIssueItemCacheDaoManage;
import com.aldelin.cmm.app.newevent.provider.eventDao.NewIssueItemCacheEntityDao;
import com.aldelin.cmm.app.newevent.provider.http.api.NewEventApiHandle;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueTagListBean;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueTypeItem;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewEventItemBean;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueItemCacheEntity;
import com.aldelin.cmm.app.newevent.ui.activity.draft.NewEventAddFromDraftActivity;
import com.aldelin.cmm.app.newevent.ui.activity.eventType.SearchEventTypeActivity;
import com.aldelin.cmm.app.newevent.ui.activity.eventType.treelist.Node;
import com.aldelin.cmm.app.newevent.ui.adapter.EventTypeAdapter;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.event.CommonEvent;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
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
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class NewEventListActivity extends MobileActivity implements View.OnClickListener, AutoLoadAdapter.PageLoadCallback, SearchEventTypeActivity.OnSeachEventContentTypeListener {

    /**
     * Request code for the detail screen; onActivityResult uses it to reload the page that was
     * open when the detail screen was started.
     */
    protected final int REQUEST_CODE_CURRENT_PAGE = 5;

    private RecyclerViewAdapter<RecyclerViewHolder, NewEventItemBean> mAdapter;
    private TextView mTextViewDealStatus;
    /**
     * Holds the tab being shown: 0 is the reported-event tab, 1 is the self-handled tab; it picks
     * the request format and the detail id in several methods.
     */
    private int type = 0;
    private LRecyclerView mNewEventListView;
    protected LinearLayout mLayoutHandleSelect;
    private DownSelectPopupWindow mPopupDialog;
    private DownSelectPopupWindow mFinishDoDialog;
    /**
     * Sent as collectIssueStatus on server requests; showFinishDoDialog sets it to 0, 6 or 5.
     */
    private int mDealStatusvalue = 0;
    /**
     * Sent as collectDealStatus on server requests; showDealDialog sets it to the chosen row index
     * 0, 1 or 2.
     */
    private int mFinishStatusValue = 0;
    private TextView mTextViewFinishDo;
    private TextView mTextViewEventReport;
    private View mLineEventViewInfo;
    private LinearLayout mLayoutEventReport;
    private TextView mTextViewEventSelfDeal;
    private View mLineEventSelfDeal;
    private LinearLayout mLayoutEventSelfDeal;
    private int mEventType = 0;
    private EditText mEtSearch;
    private LinearLayout mLayoutSearch;
    /**
     * When true, rows come from the local draft cache instead of the server, and the tabs, search
     * bar and filters are hidden.
     */
    private boolean mIsDraft = false;
    private View mViewSearchEventLine;
    private  TextView mTextViewCreateDate;
    private DownSelectPopupWindow monthDialog;
    private DatePickerWidget monthPicker;
    private TextView mTextViewSelfDealCreateDate;
    /**
     * Year and month of the chosen month filter, split out of a six-character yyyyMM text by
     * dealDateChangeListener; empty strings mean no month filter.
     */
    private String currentYear = "";
    private String currentMonth = "";
    private NewEventApiHandle mNewEventApiHandle;

    /**
     * Type node last chosen in the search screen; it is passed back to SearchEventTypeActivity the
     * next time the search field is tapped.
     */
    private List<Node> mSearchtypeList = new ArrayList<>();
    private Button btnAdd;

    private LinearLayout mEventTypeTab;
    private TextView mTextViewListCount;
    private TextView mTextViewSwitchPage;
    private String sourceType;

    /**
     * Rebuilt on every server page request from the filters and then sent to getEventListData.
     */
    private HashMap<String, String> mSearchMap;

    /**
     * Extra search parameters from onSearch (either tagIds or content); getNextPageData merges
     * them in last, so they override keys with the same name.
     */
    private HashMap<String, String> mSearchParamsMap = new HashMap<>();
    /**
     * Page that was showing when the detail screen opened; onActivityResult and onPageLoaded read
     * it, and onPageLoaded resets it to 1 after each load.
     */
    private long mCurrentListPageIndex = 1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_event_list_activity_layout);
        setTitle("我的事件");
        initView();
        initData();
    }

    protected void initData() {
        // The intent extra sets draft mode first; a router query of from=1 below can still switch
        // it on.
        if (getIntent().hasExtra("isDraft")) {
            mIsDraft = getIntent().getBooleanExtra("isDraft", false);
        }
        if (getIntent().hasExtra("eventType")) {
            mEventType = getIntent().getIntExtra("eventType", 0);
        }
        // Any sourceType extra shows the add button and a different title; only the value FRAUD
        // also adds a fixed tag filter in getNextPageData.
        if (getIntent().hasExtra("sourceType")) {
            sourceType = getIntent().getStringExtra("sourceType");
            btnAdd.setVisibility(View.VISIBLE);
            setTitle("疑似诈骗信息");
        }
        Uri uri = TQRouter.getUri(this);
        if (uri != null) {
            String fromFlag = uri.getQueryParameter("from");
            // Only the exact query value "1" forces draft mode; a missing or other value keeps the
            // setting taken from the intent.
            if (!TextUtils.isEmpty(fromFlag) && "1".equals(fromFlag)) {
                mIsDraft = true;
            }
        }
        if (mIsDraft) {
            setTitle("事件草稿");
            findViewById(R.id.list_page_info_ll).setVisibility(View.GONE);
        } else {
            setTitle("我的事件");
            findViewById(R.id.list_page_info_ll).setVisibility(View.VISIBLE);
        }
        mNewEventApiHandle = new NewEventApiHandle(this);

        // Registered here so onRefreshCommon can reload the list; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mAdapter = initAdapter();
        mNewEventListView.setAdapter(mAdapter);

        // In draft mode a tap opens the draft editor or the read-only detail, depending on the
        // cached status; otherwise it opens the submitted event's detail.
        mAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                if (mIsDraft) {
                    goToPostActivity(mAdapter.getItem(position));
                } else {
                    nextDetailActivity(mAdapter.getItem(position), true);
                }
            }

            @Override public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        // The same watcher serves both date labels; any text that is not six characters clears the
        // month filter.
        mTextViewCreateDate.addTextChangedListener(dealDateChangeListener);
        mTextViewSelfDealCreateDate.addTextChangedListener(dealDateChangeListener);

        mNewEventListView.addPageLoadCallback(this);
        setDraftView();
        // Applies the tab from the intent, which resets the filters and starts the first load
        // through refreshAndClear.
        onPageChange(mEventType);
    }

    /**
     * Builds the paging adapter; the list view asks getNextPage for each page and passes in the
     * observer that receives the result.
     */
    private RecyclerViewAdapter<RecyclerViewHolder, NewEventItemBean> initAdapter() {
        return new RecyclerViewAdapter<RecyclerViewHolder, NewEventItemBean>() {
            @Override public void getNextPage(int page, Observer<GridPage<NewEventItemBean>> observer) {
                getNextPageData(page, observer);
            }

            @Override public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                View view = LayoutInflater.from(NewEventListActivity.this).inflate(R.layout.new_event_list_item_layout, parent, false);

                RecyclerViewHolder baseRecyclerViewHolder = new RecyclerViewHolder(view);
                // Registers the holder with the adapter's own click handling, which ends in the
                // OnItemClickListener set in initData.
                setDefaultItemClickListener(baseRecyclerViewHolder);
                return baseRecyclerViewHolder;
            }

            @Override public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                NewEventItemBean item = getItem(position);
                onBindView(holder, item, position);
            }
        };
    }

    /**
     * Draft mode returns the local cache as one page and stops; otherwise it builds a server query
     * with 20 rows per page for the current tab and filters.
     */
    protected void getNextPageData(int page, Observer<GridPage<NewEventItemBean>> observer) {
        if (mIsDraft) {
            GridPage<NewEventItemBean> newEventListBeanGridPage = new GridPage<>();
            ArrayList<NewEventItemBean> result = new ArrayList<>(); 
            // Reads only the cached entities of the logged-in user (user id 0 when no user is
            // cached) whose postState falls in the inclusive SQL range -5 to 3.
            List<NewIssueItemCacheEntity> list = NewIssueItemCacheDaoManage.getInstance().getDaoSession()
                    .getNewIssueItemCacheEntityDao()
                    .queryBuilder()
                    .where(NewIssueItemCacheEntityDao.Properties.UserId.eq(MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember().getUser().getId().longValue() : 0L))
                    .where(NewIssueItemCacheEntityDao.Properties.PostState.between(-5L, 3L))
                    .list();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); ++i) {
                    NewIssueItemCacheEntity issueItemCacheEntity = list.get(i);
                    NewEventItemBean newEventItemBean = new NewEventItemBean();
                    // The cache row's primary key becomes the item id as a string; deleteEventItem
                    // parses it back with Long.valueOf.
                    newEventItemBean.setId(String.valueOf(issueItemCacheEntity.getId()));
                    newEventItemBean.setOccurDate(issueItemCacheEntity.getOccurDate());

                    newEventItemBean.setContent(issueItemCacheEntity.getContent());
                    newEventItemBean.setOccurOrgId(issueItemCacheEntity.getOccurOrgId());
                    newEventItemBean.setOccurOrgName(issueItemCacheEntity.getSelectOrgName());
                    newEventItemBean.setSourceKind("2");
                    // Tags are restored from two parallel JSON arrays, ids in issueTagList and
                    // names in firstType; entry k of one pairs with entry k of the other.
                    if (!TextUtils.isEmpty(issueItemCacheEntity.getIssueTagList())
                            && !TextUtils.isEmpty(issueItemCacheEntity.getFirstType())
                            && mIsDraft) {
                        try {
                            JSONArray tagsIdArr = new JSONArray(issueItemCacheEntity.getIssueTagList());
                            JSONArray tagsNameArr = new JSONArray(issueItemCacheEntity.getFirstType());

                            List<IssueTagListBean> issueTagLists = new ArrayList<>();
                            if (tagsIdArr.length() > 0 && tagsNameArr.length() > 0) {

                                for (int k = 0; k < tagsIdArr.length(); ++k) {
                                    IssueTagListBean issueTagListBean = new IssueTagListBean();
                                    // Each id element is cast to String and parsed as a Long, so
                                    // ids must be stored as numeric strings.
                                    issueTagListBean.setSysTagId(Long.valueOf((String) tagsIdArr.get(k)));
                                    issueTagListBean.setSysTagName((String) tagsNameArr.get(k));
                                    issueTagLists.add(issueTagListBean);
                                }
                            }
                            newEventItemBean.setIssueTags(issueTagLists);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    newEventItemBean.setImgFileArray(issueItemCacheEntity.getImgFileArray());
                    newEventItemBean.setMp4FileArray(issueItemCacheEntity.getMp4FileArray());
                    newEventItemBean.setSoundFileArray(issueItemCacheEntity.getSoundFileArray());
                    newEventItemBean.setSpecialPopIdList(issueItemCacheEntity.getSpecialPopIdList());

                    // postState -2 or -1 marks an editable draft (status "3"); any other state in
                    // the queried range is shown as waiting for upload (status "4").
                    // goToPostActivity and onBindView branch on these two codes.
                    if (issueItemCacheEntity.getPostState() == -2 || issueItemCacheEntity.getPostState() == -1) {
                        newEventItemBean.setCollectIssueStatus("3");
                    } else {
                        newEventItemBean.setCollectIssueStatus("4");

                    }
                    newEventItemBean.setSubmitType(issueItemCacheEntity.getSubmitType());
                    newEventItemBean.setPostState(issueItemCacheEntity.getPostState());
                    newEventItemBean.setPostErrorMsg(issueItemCacheEntity.getPostErrorMsg());
                    // The extension fields are stored as a JSON array of ModelItem and are copied
                    // into a list only when it parses to at least one element.
                    if (!TextUtils.isEmpty(issueItemCacheEntity.getExtendMap())){
                        Type listType = new TypeToken<ModelItem[]>() {
                        }.getType();

                        Gson gson = new Gson();
                        ModelItem[] modelItems = gson.fromJson(issueItemCacheEntity.getExtendMap(), listType);
                        if (modelItems!=null && modelItems.length>0){
                            List<ModelItem> extendList = new ArrayList<>();
                            for (int j = 0; j < modelItems.length; j++) {
                                extendList.add(modelItems[j]);
                            }
                            newEventItemBean.setExtendList(extendList);
                        }

                    }
                    result.add(newEventItemBean);
                }
                // Reverses the order in which the query returned the rows before they reach the
                // page.
                Collections.reverse(result);
                newEventListBeanGridPage.addAll(result);
                // Any non-empty draft result sets the total to page + 1; when the cache is empty
                // the page is sent with neither total nor page set.
                newEventListBeanGridPage.setTotal(result.size() > 0 ? page + 1 : page);
                newEventListBeanGridPage.setPage(page);
            }
            observer.onNext(newEventListBeanGridPage);
            return;
        }
        mSearchMap = new HashMap<>();
        mSearchMap.put("page", page + "");
        mSearchMap.put("rows", "20");
        // Scopes the request to the organisation of the cached member.
        mSearchMap.put("targetOrgId", MemberCache.getInstance().getMember().getOrgId());
        mSearchMap.put("collectDealStatus", mFinishStatusValue + "");
        mSearchMap.put("collectIssueStatus", mDealStatusvalue + "");
        if("FRAUD".equals(sourceType)) {
            mSearchMap.put("tagIds","50701");
        }


        // A month filter is sent only when both parts are set: tab 0 sends them joined as one
        // yyyyMM value, tab 1 sends year and month as separate keys.
        if (!TextUtils.isEmpty(currentYear) && !TextUtils.isEmpty(currentMonth)) {
            if (mEventType == 0) {
                mSearchMap.put("occurYearMonth", currentYear + currentMonth);
            } else if (mEventType == 1) {
                mSearchMap.put("occurYear", currentYear);
                mSearchMap.put("occurMonth", currentMonth);
            }
        }
        mSearchMap.putAll(mSearchParamsMap); 
        // The handle takes the tab so it can pick the request for reported or self-handled events;
        // the result is delivered to the adapter's observer.
        mNewEventApiHandle.getEventListData(mSearchMap, mEventType, observer);

    }

    /**
     * Status "4" opens the read-only detail with haveSubmit false; status "3" opens the draft
     * editor keyed by the cache id. Any other status does nothing.
     */
    private void goToPostActivity(NewEventItemBean newEventItemBean) {
        if (newEventItemBean.getCollectIssueStatus().equals("4")) {
            nextDetailActivity(newEventItemBean, false);
        } else if (newEventItemBean.getCollectIssueStatus().equals("3")) {
            Intent intent = new Intent(this, NewEventAddFromDraftActivity.class);
            intent.putExtra("cacheId", newEventItemBean.getId());
            intent.putExtra("edit", false);
            startActivity(intent);
        }
    }

    private void getDetail(NewEventItemBean eventItemBean, Action action) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (mEventType == 0) {
            if (eventItemBean.getCurrentStep() != null) {
                map.put("stepId", String.valueOf(eventItemBean.getCurrentStep().getId()));
            }
        } else {
            map.put("issueId", String.valueOf(eventItemBean.getId()));
        }
        mNewEventApiHandle.getIssueByIssueId(map, mEventType, new Observer<NewEventItemBean>() {
            @Override public void onSubscribe(Disposable d) {

            }

            @Override public void onNext(NewEventItemBean newEventItemBean) {

            }

            @Override public void onError(Throwable e) {

            }

            @Override public void onComplete() {

            }
        });
    }

    /**
     * Saves the current page before leaving so onActivityResult can reload it when the detail
     * screen returns RESULT_OK.
     */
    public void nextDetailActivity(NewEventItemBean eventItemBean, boolean haveSubmit) {
        mCurrentListPageIndex = mNewEventListView.getCurrentPage();
        Intent intent = new Intent(this, NewEventViewActivity.class);
        intent.putExtra("data", eventItemBean);
        intent.putExtra("eventType", mEventType);
        intent.putExtra("haveSubmit", haveSubmit);

            // Items waiting for upload and every item on the self-handled tab are flagged for the
            // detail screen as upload data.
            if (eventItemBean.getCollectIssueStatus().equals("4") || mEventType == 1) {
            //该页面属于上报事件数据
            intent.putExtra("isUpload", true);
        }

        // The id extra is only sent for submitted events: tab 0 sends the current step id (skipped
        // when there is no step), tab 1 sends the event id.
        if (haveSubmit) {
            if (mEventType == 0) {
                if (eventItemBean.getCurrentStep() != null) {
                    intent.putExtra("id", String.valueOf(eventItemBean.getCurrentStep().getId()));
                }
            } else {
                intent.putExtra("id", String.valueOf(eventItemBean.getId()));
            }

        }

        startActivityForResult(intent, REQUEST_CODE_CURRENT_PAGE);
    }

    public void testH5(NewEventItemBean eventItemBean) {
        StringBuffer pageUrl = new StringBuffer();
        pageUrl.append("h5/actualPop");
        pageUrl.append("?from=pages/event/event-detail?");
        Intent intentOfUri = TQRouter.getIntentOfUri(pageUrl.toString(), this);
        intentOfUri.putExtra("issueListType", "report");
        if (eventItemBean.getCurrentStep() != null) {
            intentOfUri.putExtra("stepId", String.valueOf(eventItemBean.getCurrentStep().getId()));
        }
        intentOfUri.putExtra("issueId", String.valueOf(eventItemBean.getId()));
        LogUtil.getInstance().e("测试事件详情H5-------->" + pageUrl.toString());
        startActivity(intentOfUri);
    }

    /**
     * Routes clicks from the filter labels, tabs, row buttons, search field and add button; row
     * buttons carry their adapter position in the view tag set in onBindView.
     */
    @Override public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.layout_deal_status || id == R.id.text_view_deal_status) {
            showDealDialog(view);
        } else if (id == R.id.text_view_finish_do) {
            showFinishDoDialog(view);
        } else if (id == R.id.layout_create_date || id == R.id.text_view_create_date) {
            showCreatDateSelectDialog(view);
        } else if (id == R.id.text_view_self_deal_create_date) {
            showCreatDateSelectSelfDealDialog(view);
        } else if (id == R.id.text_view_event_report || id == R.id.line_event_view_info) {
            onPageChange(0);
        } else if (id == R.id.text_view_event_self_deal || id == R.id.line_event_self_deal) {
            onPageChange(1);
        } else if (id == R.id.btn_delete_event) {
            // Delete is confirmed in a dialog first, and the captured position is used when the
            // positive button is pressed.
            final int position = (Integer) view.getTag();
            new MaterialDialog.Builder(NewEventListActivity.this)
                    .setTitle("删除事件")
                    .setMessage("您确定要删除吗？")
                    .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                        @Override public boolean onClick(DialogInterface dialog, int which) {
                            deleteEventItem(position);
                            return false;
                        }
                    }).setNegativeButton(R.string.cancel,null
            ).create().show();
        } else if (id == R.id.btn_edit_event) {
            // The edit button only acts in draft mode, and negative positions are ignored.
            if (mIsDraft) {
                int itemPosition = (Integer) view.getTag();
                if (itemPosition < 0) {
                    return;
                }
                goToPostActivity(mAdapter.getItem(itemPosition));
            }
        } else if (id == R.id.et_search) {
            // The search field takes no keyboard input (TYPE_NULL in initView); tapping it clears
            // it and opens the search screen, which reports back to onSearch through this
            // listener.
            mEtSearch.setText("");
            Intent intent = SearchEventTypeActivity.getIntent(this, "", mSearchtypeList, this);
            startActivity(intent);
        } else if (id == R.id.btn_add) {
            putIntentData();
        }
    }

    /**
     * Opens the add screen with one preselected type node and its parent node, both with fixed ids
     * and tag data, and forwards sourceType.
     */
    private void putIntentData( ) {
        Intent intent = new Intent(this, NewEventAddActivity.class);

        List<Node> data = new ArrayList<>();
        Node node = new Node<>();
        node.setChecked(true);
        // The node's pId 9 equals the id given to its parent node below, so the two form a
        // parent-child pair.
        node.setId(31);
        node.setName("诈骗");
        node.setItemLevel(3);
        node.setpId(9);


        IssueTypeItem issueTypeItem = new IssueTypeItem();
        // Same tag id string that getNextPageData sends as tagIds when sourceType is FRAUD.
        issueTypeItem.setId("50701");
        issueTypeItem.setTagName("诈骗");
        issueTypeItem.setTagExplain("诈骗");
        issueTypeItem.setPromptTitle("诈骗");
        issueTypeItem.setPromptContent("诈骗");
        issueTypeItem.setTagOrgId(1);
        issueTypeItem.setParentId("507");
        issueTypeItem.setEnabled(1);
        issueTypeItem.setTagSource("scgrid");
        issueTypeItem.setUpdateUser("admin");
        issueTypeItem.setCreateUser("admin");
        issueTypeItem.setTagOrgCode(".");
        node.setIssueTypeItem(issueTypeItem);


        Node parent = new Node<>();
        parent.setId(9);
        parent.setpId(2);
        parent.setName("经济安全");
        parent.setLevel(0);
        parent.setExpand(true);
        parent.setItemLevel(2);

        IssueTypeItem issueTypeItem1 = new IssueTypeItem();
        issueTypeItem1.setId("507");
        issueTypeItem1.setTagName("经济安全");
        issueTypeItem1.setTagExplain("经济安全");
        issueTypeItem1.setPromptTitle("经济安全");
        issueTypeItem1.setPromptContent("经济安全");
        issueTypeItem1.setTagOrgId(1);
        issueTypeItem1.setParentId("5");
        issueTypeItem1.setEnabled(1);
        issueTypeItem1.setTagSource("scgrid");
        issueTypeItem1.setUpdateUser("admin");
        issueTypeItem1.setCreateUser("admin");
        issueTypeItem1.setTagOrgCode(".");

        parent.setIssueTypeItem(issueTypeItem1);
        node.setParent(parent );
        data.add(node);
        intent.putExtra("typeData", (Serializable) data);
        intent.putExtra("firstTypeName", "不稳定因素");

        intent.putExtra("sourceType",sourceType);
        LogUtil.getInstance().e("====================11111=>>>>>>>> " + data.toString());
        startActivity(intent);
    }

    /**
     * Deletes the draft's cache row by its id, then reloads the list from the cache; invalid
     * positions and null items are ignored.
     */
    private void deleteEventItem(int position) {
        if (position < 0) {
            return;
        }
        NewEventItemBean item = mAdapter.getItem(position);
        if (item == null) {
            return;
        }
        NewIssueItemCacheDaoManage.getInstance().getDaoSession()
                .getNewIssueItemCacheEntityDao()
                .deleteByKey(Long.valueOf(item.getId()));

        mNewEventListView.refreshAndClear();
    }

    /**
     * Drives the month filter from the date labels: a six-character yyyyMM text is split into year
     * (chars 0-3) and month (chars 4-5) and the list reloads; any other length only clears the
     * filter, so callers that set other text reload on their own.
     */
    TextWatcher dealDateChangeListener = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable editable) {

            if (6 == editable.toString().length()) {
                currentYear = editable.toString().substring(0, 4);
                currentMonth = editable.toString().substring(4, 6);
                mNewEventListView.refreshAndClear();

            } else {
                currentYear = "";
                currentMonth = "";
            }
        }
    };

    /**
     * The popup and its listener are built on first use and then reused.
     */
    private void showCreatDateSelectDialog(View view) {
        if (monthDialog == null) {
            final List<String> options = new ArrayList<>();
            options.add("全部");
            options.add("选择月份");
            monthDialog = new DownSelectPopupWindow(this, options);

            monthDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // "All" is applied only when the label does not already show the by-month
                    // text; setting "全部" clears the month in the watcher, and the reload here is
                    // needed because the watcher does not reload for that text.
                    if (position == 0 && !"按月查询".equals(mTextViewCreateDate.getText().toString())) {
                        mTextViewCreateDate.setText("全部");
                        mNewEventListView.refreshAndClear();
                    } else if (position == 1) {
                        // The picker is created once, with the create-date label as its caller, so
                        // a picked month that lands in that label as six characters reaches
                        // dealDateChangeListener.
                        if (monthPicker == null) {
                            monthPicker = new DatePickerWidget(NewEventListActivity.this).notAllowThisMonthAfter().onlyShowMonth().setPickerCaller(mTextViewCreateDate).isyyyyMM();
                        }
                        monthPicker.showDatePicker();

                    }
                }
            });
        }
        monthDialog.showUnderView(R.id.text_view_create_date);
    }

    private void showCreatDateSelectSelfDealDialog(View view) {
        if (monthDialog == null) {
            final List<String> options = new ArrayList<>();
            options.add("全部");
            options.add("选择月份");
            monthDialog = new DownSelectPopupWindow(this, options);

            monthDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Resetting writes the by-month label, which clears the month in the watcher,
                    // then reloads explicitly.
                    if (position == 0 && !"按月查询".equals(mTextViewSelfDealCreateDate.getText().toString())) {
                        mTextViewSelfDealCreateDate.setText("按月查询");
                        mNewEventListView.refreshAndClear();
                    } else if (1 == position) {
                        // A new picker is built on every pick, with the self-handled date label as
                        // its caller.
                        new DatePickerWidget(NewEventListActivity.this).notAllowThisMonthAfter().onlyShowMonth().setPickerCaller(mTextViewSelfDealCreateDate).isyyyyMM().showDatePicker();
                    }
                }
            });
        }
        monthDialog.showUnderView(R.id.text_view_self_deal_create_date);
    }


    /**
     * In draft mode the tab bar, search bar and filter bar are hidden; nothing is shown again when
     * the mode is off.
     */
    private void setDraftView() {
        if (mIsDraft) {
            mEventTypeTab.setVisibility(View.GONE);
            mLayoutSearch.setVisibility(View.GONE);
            mLayoutHandleSelect.setVisibility(View.GONE);
        }
    }

    /**
     * Picking row 0, 1 or 2 sets mDealStatusvalue to 0, 6 or 5, sent as collectIssueStatus;
     * picking the option already shown returns early without a reload.
     */
    private void showFinishDoDialog(View view) {
        if (mFinishDoDialog == null) {
            final List<String> options = new ArrayList<>();
            options.add("全部");
            options.add("待办结");
            options.add("已办结");


            mFinishDoDialog = new DownSelectPopupWindow(this, options);
            mFinishDoDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mTextViewFinishDo.getText().equals(options.get(position))) {
                        return;
                    }
                    if (position == 0) {
                        mDealStatusvalue = 0;
                    } else if (position == 1) {
                        mDealStatusvalue = 6;

                    } else if (position == 2) {
                        mDealStatusvalue = 5;

                    }

                    mTextViewFinishDo.setText(options.get(position));
                    mNewEventListView.refreshAndClear();
                }
            });
        }
        mFinishDoDialog.showUnderView(R.id.layout_select_line);

    }

    /**
     * Row index 0, 1 or 2 becomes mFinishStatusValue, sent as collectDealStatus; picking the
     * option already shown returns early without a reload.
     */
    private void showDealDialog(View view) {

        if (mPopupDialog == null) {
            final List<String> options = new ArrayList<>();
            options.add("全部");
            options.add("待办");
            options.add("已办");
            mPopupDialog = new DownSelectPopupWindow(this, options);
            mPopupDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mTextViewDealStatus.getText().equals(options.get(position))) {
                        return;
                    }
                    mFinishStatusValue = position;
                    mTextViewDealStatus.setText(options.get(position));
                    mNewEventListView.refreshAndClear();
                }
            });
        }
        mPopupDialog.showUnderView(R.id.layout_select_line);

    }

    /**
     * Runs on the main thread for every CommonEvent, reloads the list and then posts the string
     * "refresh" on the default bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCommon(CommonEvent commonEvent) {
        mNewEventListView.refreshAndClear();
        EventBus.getDefault().post("refresh");
    }

    private void search() {
        mNewEventListView.refreshAndClear();
    }

    /**
     * Binds one row: the date, urgency and supervision badges, status tag, invalid overlay, tag
     * chips and the draft-only buttons.
     */
    protected void onBindView(RecyclerViewHolder holder, final NewEventItemBean item, int position) {
        // Dates longer than 9 characters are cut to their first 10, so a value like "yyyy-MM-dd
        // HH:mm" shows as "yyyy-MM-dd".
        holder.setText(R.id.text_view_new_event_time, !TextUtils.isEmpty(item.getOccurDate()) && item.getOccurDate().length() > 9 ? item.getOccurDate().substring(0, 10) : item.getOccurDate());
        TextView textViewDealStatus = (TextView) holder.findViewById(R.id.text_view_deal_status);
        TextView cardStatus = (TextView) holder.findViewById(R.id.text_view_card_status);
        TextView yellowCard = (TextView) holder.findViewById(R.id.text_view_yellow_card_status);
        TextView reportNormal = (TextView) holder.findViewById(R.id.text_view_normal_report);
        if (item.getCurrentStep() != null) {
            if (item.getCurrentStep().isUrgent()) {
                holder.findViewById(R.id.text_view_urgent_status).setVisibility(View.VISIBLE);

            } else {
                holder.findViewById(R.id.text_view_urgent_status).setVisibility(View.GONE);
            }
            // Supervision level 0 or 1 hides all three badges, 10 shows only the yellow card and
            // 20 only the card status; only these four values set them.
            if (item.getCurrentStep().getSuperviseLevel() == 0
                    || item.getCurrentStep().getSuperviseLevel() == 1) {
                cardStatus.setVisibility(View.GONE);
                yellowCard.setVisibility(View.GONE);
                reportNormal.setVisibility(View.GONE);
            } else if (item.getCurrentStep().getSuperviseLevel() == 10) {
                cardStatus.setVisibility(View.GONE);
                yellowCard.setVisibility(View.VISIBLE);
                reportNormal.setVisibility(View.GONE);
            } else if (item.getCurrentStep().getSuperviseLevel() == 20) {
                cardStatus.setVisibility(View.VISIBLE);
                yellowCard.setVisibility(View.GONE);
                reportNormal.setVisibility(View.GONE);
            }
        } else {
            holder.findViewById(R.id.text_view_urgent_status).setVisibility(View.GONE);
            cardStatus.setVisibility(View.GONE);
            yellowCard.setVisibility(View.GONE);
            // Without a current step, the normal-report badge shows only outside draft mode.
            if (mIsDraft) {
                reportNormal.setVisibility(View.GONE);
            } else {
                reportNormal.setVisibility(View.VISIBLE);
            }


        }

        // The handled or pending badge applies only to tab 0 rows that have a current step: deal
        // status 2 shows handled and 1 shows pending.
        if (item.getCurrentStep() != null && mEventType == 0) {
            textViewDealStatus.setVisibility(View.VISIBLE);

            if (item.getCurrentStep().getCollectDealStatus() == 2) {
                textViewDealStatus.setText("已办");
                textViewDealStatus.setBackground(getResources().getDrawable(R.drawable.new_event_deal_complete_bg));
                textViewDealStatus.setTextColor(getResources().getColor(R.color.stand_new_event_deal_complete_color));
            } else if (item.getCurrentStep().getCollectDealStatus() == 1) {
                textViewDealStatus.setText("待办");
                textViewDealStatus.setBackground(getResources().getDrawable(R.drawable.new_event_deal_status_bg));
                textViewDealStatus.setTextColor(getResources().getColor(R.color.stand_new_event_deal_status_color));

            }

        } else {
            textViewDealStatus.setVisibility(View.INVISIBLE);
        }


        // The cached status then overrides that badge: "3" shows the draft tag with delete and
        // edit buttons, "4" shows the waiting-upload tag with the buttons hidden.
        if (item.getCollectIssueStatus().equals("3")) {
            textViewDealStatus.setVisibility(View.VISIBLE);
            textViewDealStatus.setText("草稿");
            textViewDealStatus.setBackground(getResources().getDrawable(R.drawable.new_event_blue_tag_bg));
            textViewDealStatus.setTextColor(getResources().getColor(R.color.stand_tab_indicator_color));

            holder.findViewById(R.id.btn_delete_event).setVisibility(View.VISIBLE);
            holder.findViewById(R.id.btn_edit_event).setVisibility(View.VISIBLE);

        } else if (item.getCollectIssueStatus().equals("4")) {
            textViewDealStatus.setVisibility(View.VISIBLE);
            // In draft mode submitType "1" and "0" pick the self-handled and reported upload
            // labels; any other value or non-draft mode gets the plain waiting-upload label.
            if (!TextUtils.isEmpty(item.getSubmitType()) && mIsDraft) {
                if ("1".equals(item.getSubmitType())){
                    textViewDealStatus.setText("自处理待上传");
                    holder.findViewById(R.id.btn_delete_event).setVisibility(View.GONE);
                    holder.findViewById(R.id.btn_edit_event).setVisibility(View.GONE);
                }else if ("0".equals(item.getSubmitType())){
                    textViewDealStatus.setText("上报类待上传");
                    holder.findViewById(R.id.btn_delete_event).setVisibility(View.GONE);
                    holder.findViewById(R.id.btn_edit_event).setVisibility(View.GONE);
                }else {
                    textViewDealStatus.setText("待上传");
                    holder.findViewById(R.id.btn_delete_event).setVisibility(View.GONE);
                    holder.findViewById(R.id.btn_edit_event).setVisibility(View.GONE);
                }
            } else {
                textViewDealStatus.setText("待上传");
                holder.findViewById(R.id.btn_delete_event).setVisibility(View.GONE);
                holder.findViewById(R.id.btn_edit_event).setVisibility(View.GONE);
            }

            textViewDealStatus.setBackground(getResources().getDrawable(R.drawable.new_event_yellow_tag_bg));
            textViewDealStatus.setTextColor(getResources().getColor(R.color.stand_yellow_tag_color));
        } else {
            holder.findViewById(R.id.btn_delete_event).setVisibility(View.GONE);
            holder.findViewById(R.id.btn_edit_event).setVisibility(View.GONE);
        }
        // Disabled events get the invalid overlay and half-transparent content, but only outside
        // draft mode.
        if (!item.isIsEnabled() && !mIsDraft) {
            holder.findViewById(R.id.image_view_invalid).setVisibility(View.VISIBLE);
            holder.findViewById(R.id.text_view_event_content).setAlpha(0.5f);
        } else {
            holder.findViewById(R.id.image_view_invalid).setVisibility(View.GONE);
            holder.findViewById(R.id.text_view_event_content).setAlpha(1);
        }
        holder.setText(R.id.text_view_event_content, item.getContent());
        NoScrollRecyclerView recyclerView = (NoScrollRecyclerView) holder.findViewById(R.id.event_type_list_view);
        // Each tag name becomes a Node for EventTypeAdapter, with a Flexbox layout so the chips
        // wrap; a new adapter is built on every bind.
        if (item.getIssueTags() != null && item.getIssueTags().size() > 0) {

            recyclerView.setVisibility(View.VISIBLE);
            List<IssueTagListBean> selectNode = item.getIssueTags();
            List<Node> nodeList = new ArrayList<>();
            for (int k = 0; k < selectNode.size(); ++k) {
                Node node = new Node(k, "1", selectNode.get(k).getSysTagName());
                nodeList.add(node);
            }
            recyclerView.setLayoutManager(new FlexboxLayoutManager(this));
            EventTypeAdapter eventTypeAdapter = new EventTypeAdapter(this, nodeList, false);
            recyclerView.setAdapter(eventTypeAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        if (mIsDraft) {
            holder.findViewById(R.id.new_event_item_edit_layout).setVisibility(View.VISIBLE);
            holder.findViewById(R.id.text_view_new_event_time_draft).setVisibility(View.VISIBLE);
            holder.findViewById(R.id.current_date_layout).setVisibility(View.GONE);
        } else {
            holder.findViewById(R.id.new_event_item_edit_layout).setVisibility(View.GONE);
            holder.findViewById(R.id.text_view_new_event_time_draft).setVisibility(View.GONE);
            holder.findViewById(R.id.current_date_layout).setVisibility(View.VISIBLE);
        }

        holder.setText(R.id.text_view_new_event_time_draft, !TextUtils.isEmpty(item.getOccurDate()) && item.getOccurDate().length() > 9 ? item.getOccurDate().substring(0, 10) : item.getOccurDate());

        // The position is stored in the tag so onClick can find the row; both buttons share this
        // activity's click handler.
        holder.findViewById(R.id.btn_delete_event).setTag(position);
        holder.findViewById(R.id.btn_delete_event).setOnClickListener(this);
        holder.findViewById(R.id.btn_edit_event).setTag(position);
        holder.findViewById(R.id.btn_edit_event).setOnClickListener(this);
    }

    /**
     * Switches to tab 0 (reported) or 1 (self-handled): it styles the tab, shows the deal-status
     * filters only on tab 0, clears the month and search parameters, and reloads.
     */
    private void onPageChange(int i) {

        mEventType = i;

        if (mEventType == 0) {
            mLineEventViewInfo.setVisibility(View.VISIBLE);
            mLineEventSelfDeal.setVisibility(View.INVISIBLE);
            mTextViewEventSelfDeal.setTextColor(Color.parseColor("#666666"));
            mTextViewEventReport.setTextColor(getResources().getColor(R.color.stand_tab_text_color));
            findViewById(R.id.layout_deal_status).setVisibility(View.VISIBLE);
            mTextViewDealStatus.setVisibility(View.VISIBLE);
            mTextViewFinishDo.setVisibility(View.VISIBLE);
            currentYear = "";
            currentMonth = "";
            // The placeholder text is not six characters, so the watcher also clears the month;
            // the reload at the end of this method applies it.
            mTextViewCreateDate.setText("发生时间");
            mTextViewCreateDate.setVisibility(View.VISIBLE);
            mLayoutSelectLine.setVisibility(View.VISIBLE);
            mTextViewEventReport.setTextColor(getResources().getColor(R.color.stand_tab_text_color));
            mTextViewEventSelfDeal.setTextColor(getResources().getColor(R.color.stand_black_color));
            mTextViewEventReport.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTextViewEventSelfDeal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            findViewById(R.id.image_view_deal_status_icon).setVisibility(View.VISIBLE);

        } else if (mEventType == 1) {
            mLineEventViewInfo.setVisibility(View.INVISIBLE);
            mLineEventSelfDeal.setVisibility(View.VISIBLE);
            mTextViewEventSelfDeal.setTextColor(Color.parseColor("#666666"));
            mTextViewEventReport.setTextColor(getResources().getColor(R.color.stand_tab_text_color));
            findViewById(R.id.layout_deal_status).setVisibility(View.GONE);
            mTextViewDealStatus.setVisibility(View.GONE);
            mTextViewFinishDo.setVisibility(View.GONE);
            currentYear = "";
            currentMonth = "";
            mTextViewCreateDate.setText("发生时间");

            mTextViewCreateDate.setVisibility(View.VISIBLE);
            mLayoutSelectLine.setVisibility(View.GONE);
            mTextViewEventReport.setTextColor(getResources().getColor(R.color.stand_black_color));
            mTextViewEventSelfDeal.setTextColor(getResources().getColor(R.color.stand_tab_text_color));
            mTextViewEventReport.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTextViewEventSelfDeal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            findViewById(R.id.image_view_deal_status_icon).setVisibility(View.GONE);
        }
        mEtSearch.setText("");
        // Search parameters are dropped on a tab switch, while the two status filters keep their
        // values.
        mSearchParamsMap.clear();

        mNewEventListView.refreshAndClear();
    }

    @Override
    public void onPreLoad() {

    }

    /**
     * Looks up the views and wires clicks to this activity; it must run before initData, which
     * uses these fields.
     */
    protected void initView() {
        mTextViewDealStatus = (TextView) findViewById(R.id.text_view_deal_status);
        mTextViewDealStatus.setOnClickListener(this);
        mTextViewFinishDo = (TextView) findViewById(R.id.text_view_finish_do);
        mTextViewFinishDo.setOnClickListener(this);
        mTextViewCreateDate = (TextView) findViewById(R.id.text_view_create_date);
        mTextViewCreateDate.setOnClickListener(this);
        mTextViewSelfDealCreateDate = (TextView) findViewById(R.id.text_view_self_deal_create_date);
        mTextViewSelfDealCreateDate.setOnClickListener(this);
        mNewEventListView = (LRecyclerView) findViewById(R.id.new_event_list_view);
        mTextViewEventReport = (TextView) findViewById(R.id.text_view_event_report);
        mLineEventViewInfo = findViewById(R.id.line_event_view_info);
        mLayoutEventReport = (LinearLayout) findViewById(R.id.layout_event_report);
        mTextViewEventSelfDeal = (TextView) findViewById(R.id.text_view_event_self_deal);
        mLineEventSelfDeal = findViewById(R.id.line_event_self_deal);
        mLayoutEventSelfDeal = (LinearLayout) findViewById(R.id.layout_event_self_deal);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mTextViewSelfDealCreateDate = (TextView) findViewById(R.id.text_view_self_deal_create_date);
        mLayoutSearch = (LinearLayout) findViewById(R.id.layout_search);
        mViewSearchEventLine = findViewById(R.id.view_search_event_line);
        mLayoutHandleSelect = (LinearLayout) findViewById(R.id.layout_handle_select);
        mLayoutSelectLine = findViewById(R.id.layout_select_line);
        mTextViewListCount = (TextView) findViewById(R.id.list_count);
        mTextViewSwitchPage = (TextView) findViewById(R.id.text_view_switch_page);
        btnAdd = (Button) findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        mNewEventListView.setOnClickListener(this);
        mTextViewEventReport.setOnClickListener(this);
        mLineEventViewInfo.setOnClickListener(this);
        mLayoutEventReport.setOnClickListener(this);
        mTextViewEventSelfDeal.setOnClickListener(this);
        mLineEventSelfDeal.setOnClickListener(this);
        mLayoutEventSelfDeal.setOnClickListener(this);

        mEventTypeTab = (LinearLayout) findViewById(R.id.event_type_tab);
        mLayoutSearch.setOnClickListener(this);
        mLayoutHandleSelect.setOnClickListener(this);
        mEtSearch.setOnClickListener(this);
        mViewSearchEventLine.setVisibility(View.VISIBLE);
        mLayoutSearch.setVisibility(View.VISIBLE);
        mEtSearch.setVisibility(View.VISIBLE);
        // TYPE_NULL keeps the keyboard away, so the search field behaves as a button that opens
        // the search screen.
        mEtSearch.setInputType(InputType.TYPE_NULL);
    }

    private View mLayoutSelectLine;


    @Override public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Updates the event count and the page labels after each load; the count assumes 20 rows per
     * page and uses the total page count from getTotal.
     */
    @Override public void onPageLoaded(GridPage page, List list) {
        int pageSize = page != null && page.getRows() != null ? page.getRows().size() : 0;
        int total = (int) (page != null ? page.getRecords() : 0);
        // When coming back to page k > 1, the count is k*20, or all records when k is the last
        // page; for 45 records over 3 pages, page 2 shows 40/45 and page 3 shows 45/45.
        if (mCurrentListPageIndex > 1) {
            long currSize = mCurrentListPageIndex == page.getTotal() ? page.getRecords() : mCurrentListPageIndex * 20;
            mTextViewListCount.setText("事件数量:" + currSize + "/" + page.getRecords());
        } else {
            long currSize = page.getPage() == page.getTotal() ? page.getRecords() : 20 * page.getPage();
            mTextViewListCount.setText("事件数量:" + currSize + "/" + page.getRecords());
        }

        int currPage = (int) (page != null ? page.getPage() : 0);
        int totalPage = (int) (page != null ? page.getTotal() : 0);
        String tmpString = currPage + "/" + totalPage + "页";
        mTextViewSwitchPage.setText(tmpString);
        // The page count is the record count divided by 20, rounded up: 45 records gives 2 with
        // remainder 5, so 3 pages.
        int number = total / 20;
        if (total % 20 != 0) {
            ++number;
        }
        mTextViewSwitchPage.setTag(number);
        // The page picker is only wired when there is more than one page.
        if (number > 1) {
            mTextViewSwitchPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSwitchPageDialog();
                }
            });
        }
        // Resets the saved page so later loads use the count from the loaded page.
        mCurrentListPageIndex = 1;
    }

    /**
     * Lists pages 1 to the stored page count; choosing a row reloads that page, passing it as page
     * - 1, the same form used in onActivityResult.
     */
    private void showSwitchPageDialog() {
        int max = (Integer) mTextViewSwitchPage.getTag();
        String[] data = new String[max];
        for (int i = 0; i < data.length; ++i) {
            data[i] = (i + 1) + "";
        }


        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

        builder.setTitle("请选择页数");
        builder.setItems(data, new MaterialDialog.OnClickListener() {
            @Override public boolean onClick(DialogInterface dialog, int position) {
                try {
                    int max = (Integer) mTextViewSwitchPage.getTag();
                    Integer page = position + 1;
                    if (page > max || page <= 0) {
                        Tip.show("请输入正确页数", false);
                        return true;
                    } else {
                        mNewEventListView.refreshAndClear(page - 1, true);

                        return false;
                    }

                } catch (NumberFormatException e) {
                    Tip.show("请输入正确页数", false);
                    return true;
                }
            }
        });

        builder.create().show();
    }

    /**
     * Callback from the search screen: a single node whose name equals the typed text becomes a
     * tag search and is shown in the tab color; any other result becomes a text search on content.
     */
    @Override public void onSearch(List<Node> nodeList, String content) {

        if (nodeList != null && nodeList.size() == 1) {
            Node node = nodeList.get(0);
            if (!TextUtils.isEmpty(content) && (node != null && content.equals(node.getName()))) {
                // Only the tag case updates the remembered node list that is passed back to the
                // search screen.
                mSearchtypeList.clear();
                mSearchtypeList.add(node);
                mSearchParamsMap.clear();
                mSearchParamsMap.put("tagIds",node.getIssueTypeItem().getId());
                SpannableString string = new SpannableString(content);
                string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.stand_tab_indicator_color)), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mEtSearch.setText(string);
            }else {
                mSearchParamsMap.clear();
                mSearchParamsMap.put("content",content);
                mEtSearch.setText(content);
            }

        }else {
            mSearchParamsMap.clear();
            mSearchParamsMap.put("content",content);
            mEtSearch.setText(content);
        }
        search();
    }

    /**
     * When the detail screen returns RESULT_OK and a page after the first was open, that page is
     * reloaded; on page 1 nothing reloads here.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CURRENT_PAGE:
                if (resultCode == RESULT_OK) {
                    if (mCurrentListPageIndex > 1) {
                        if (mNewEventListView != null) {
                            mNewEventListView.refreshAndClear(Long.valueOf(mCurrentListPageIndex - 1).intValue(), true);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
