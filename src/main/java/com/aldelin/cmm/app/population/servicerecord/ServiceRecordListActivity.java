/*
 * Shows a paged list of service records for the objects and population type named in the launching
 * intent, fetching each page through the API handle using one shared search-parameter map. That
 * map is seeded from intent extras, replaced by the search dialog's inputs, and cleared on
 * refresh, on reset and after a successful child activity; before each request, getNextPage puts
 * back the fixed filters and paging keys. Tapping an item fetches its full record and opens the
 * add/detail activity, and long-pressing offers deletion. The menu drives search, refresh and add.
 * After each page loads, the count and page labels are updated, and when there is more than one
 * page, the page label opens a page picker.
 */
package com.aldelin.cmm.app.population.servicerecord;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.servicerecord.api.ServiceRecordApiHandle;
import com.aldelin.cmm.app.population.servicerecord.bean.ServiceRecord;
import com.aldelin.cmm.app.population.servicerecord.bean.ServiceRecordVo;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.cache.NameValuePair;
import com.aldelin.cmm.lib.framework.member.publisharea.PublishArea;
import com.aldelin.cmm.lib.framework.ui.BaseList;
import com.aldelin.cmm.lib.framework.widget.AutoLoadAdapter;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.AutoLoadRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceRecordListActivity extends BaseList implements
        OnItemClickListener, AutoLoadRecyclerView.SearchParamsResetListener, AutoLoadAdapter.PageLoadCallback {

    /**
     * Request code for the add screen; onActivityResult checks only the result code, so this value
     * and the 0 used for details are treated alike.
     */
    private static final int SERVICERECORD_ADD_REQUESTCODE = 1;

    private DatePickerWidget mDatePicker;
    /**
     * Taken from the intent extra and passed on unchanged to the add/detail activity in both add
     * and detail flows.
     */
    private String mServiceObject;

    private ServiceRecordApiHandle serviceRecordApiHandle;

    protected LRecyclerView mListView = null;
    protected RecyclerViewAdapter<ServiceRecordHolder, ServiceRecord> mAdapter = null;

    /**
     * Holds the cached member's organization id, not a record id; it stays "" when no user is
     * cached and is sent as the "recordobjectid" extra.
     */
    private String mServiceRecordId = "";

    /**
     * Rebuilt every time the search dialog is shown; doSearch reads parameters and validation from
     * it, so doSearch relies on a dialog having been shown first.
     */
    private ViewBehavioralController mFactory = null;
    public static final String KEY_OPTION_ID = "option_id";
    public static final String KEY_MODULE_TAG_NAME = "tag_name";
    public static final String KEY_SERVICE_OBJECT = "service_object";

    /**
     * Set by onActivityResult and consumed in onResume, so the list reloads only once this
     * activity is visible again.
     */
    protected boolean isRefresh = false;
    /**
     * Single request map shared by every page load; doSearch, refresh, resetSearchParam and
     * onActivityResult clear it, and getNextPage adds to it before each request.
     */
    private final Map<String, String> mSearchParams = new HashMap<String, String>();


    @Override
    public void onCreate(Bundle savedInstanceState) {

        setTitle(R.string.servicerecord_title);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.servicerecord_list_layout);

        serviceRecordApiHandle = new ServiceRecordApiHandle(this);

        mDatePicker = new DatePickerWidget(getActivity());
        mDatePicker.notAllowTodayAfter();
        mDatePicker.onlyShowDay();
        // Without a cached member the organization id is never read and mServiceRecordId keeps its
        // empty default.
        if (MemberCache.getInstance().userNotEmpty()) {
            mServiceRecordId = MemberCache.getInstance().getMember().getOrgId();
        }

        // Initial filters from the extras; getNextPage writes them again on every page because
        // several paths clear this map.
        mSearchParams.put("objectIds", getIntent().getStringExtra(KEY_OPTION_ID));
        mSearchParams.put("populationType", getIntent().getStringExtra(KEY_MODULE_TAG_NAME));
        mServiceObject = getIntent().getStringExtra(KEY_SERVICE_OBJECT);

        mListView = (LRecyclerView) findViewById(R.id.servicerecord_list);
        mAdapter = initAdapter();
        mListView.setAdapter(mAdapter);
        // Wires taps to detail, long-presses to delete, search resets to clearing the map, and
        // page loads to the count labels.
        mListView.getAdapter().setmOnItemClickListener(this);
        mListView.addSearchParamsResetListener(this);
        mListView.addPageLoadCallback(this);
        dataDictionaryCache = DataDictionaryCache.getInstance();

    }


    private RecyclerViewAdapter<ServiceRecordHolder, ServiceRecord> initAdapter(){
        return new RecyclerViewAdapter<ServiceRecordHolder, ServiceRecord>() {

            @Override
            public void getNextPage(int targetPage, Observer<GridPage<ServiceRecord>> observer) {
                // Page number sent as text, e.g. targetPage 3 becomes "3"; the extras are re-put
                // so a cleared map still filters by the same objects and population type.
                mSearchParams.put("page", targetPage + "");
                mSearchParams.put("objectIds",
                        getIntent().getStringExtra(KEY_OPTION_ID));
                mSearchParams.put("populationType",
                        getIntent().getStringExtra(KEY_MODULE_TAG_NAME));
                mSearchParams.put("serviceRecordVo.displayYear", "");

                // With no cached user the method returns before any request, so the observer
                // receives nothing for this page.
                if(!MemberCache.getInstance().userNotEmpty()){
                    return;
                }
                // Newest occurrence first, 20 rows per page; onPageLoaded divides by the same 20
                // to count pages.
                mSearchParams.put("sidx", "occurDate");
                mSearchParams.put("sord", "desc");
                mSearchParams.put("rows", "20");
                // Limits the query to the cached user's organization id, read through member, user
                // and organization.
                mSearchParams.put("serviceRecordVo.organization.id",
                        MemberCache.getInstance().getMember().getUser()
                                .getOrganization().getId().toString());
                serviceRecordApiHandle.getServiceRecordList(mSearchParams, observer);
            }

            @Override
            public ServiceRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ServiceRecordHolder holder = new ServiceRecordHolder(ServiceRecordListActivity.this.getLayoutInflater().inflate(R.layout.servicerecord_item, parent, false));
                setDefaultItemClickListener(holder);
                return holder;
            }

            @Override
            public void onBindViewHolder(ServiceRecordHolder holder, int position) {
                ServiceRecord serviceRecord = mAdapter.getItem(position);

                holder.person.setText(serviceRecord.getServiceMembers());
                holder.content.setText(serviceRecord.getServiceContent());
                // Only the date part of occurDate is shown, formatted as yyyy-MM-dd.
                holder.serveDate.setText(TimeUtils.getDateAsString(serviceRecord.getOccurDate(), "yyyy-MM-dd"));
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_population_add_search_refresh,
                menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // Search, refresh and add consume the event by returning true; any other item goes to the
        // base class.
        if (itemId == R.id.menu_popualtion_id_search) {
            search();
        } else if (itemId == R.id.menu_population_id_refresh) {
            refresh();
        } else if (itemId == R.id.menu_population_id_add) {
            add();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public int getTitleResourceID() {
        return R.string.servicerecord_title;
    }

    /**
     * 四川地区服务记录搜索
     */
    private void showSearchDialogForSC() {
        View searchDialogLayout = LayoutInflater.from(this).inflate(R.layout.servicerecord_search_layout_sc, null);

        // Binds the two text inputs using the "servicerecordsearch_sc" section of the raw view
        // config and keeps the binder in mFactory for doSearch.
        mFactory = InputBinder
                .create(this, R.raw.population_view_config, "")
                .addInputItems(makeDataForSc())
                .applyConfig(searchDialogLayout, "servicerecordsearch_sc");
        new MaterialDialog.Builder(this).setTitle(R.string.search).setCancelable(false)
                .setContentView(searchDialogLayout)
                .setPositiveButton(R.string.search, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        // Returns false after a valid search and true when validation fails, the
                        // same pattern the page picker uses for valid and invalid choices.
                        boolean doSearch = doSearch();
                        return !doSearch;
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();

    }

    private List<InputItem> makeDataForSc() {
        List<InputItem> items = new ArrayList<>();
        items.add(new TextInputItem(R.id.servicerecord_search_serviceMembers_sc));
        items.add(new TextInputItem(R.id.servicerecord_search_content_sc));
        return items;
    }


    private void showSearchDialog() {
        View searchDialogLayout = LayoutInflater.from(this).inflate(R.layout.servicerecord_search_layout, null);
        EditItemBox mServiceContentView = (EditItemBox) searchDialogLayout.findViewById(R.id.servicerecord_search_content);

        mFactory = InputBinder
                .create(this, R.raw.population_view_config, "")
                .addInputItems(makeData())
                .applyConfig(searchDialogLayout, "servicerecordsearch");
        new MaterialDialog.Builder(this).setTitle(R.string.population_search).setCancelable(false)
                .setContentView(searchDialogLayout)
                .setPositiveButton(R.string.population_search, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        boolean doSearch = doSearch();
                        return !doSearch;
                    }
                })
                .setNegativeButton(R.string.population_cancel, null)
                .show();

    }

    protected DataDictionaryCache dataDictionaryCache;

    private List<InputItem> makeData() {
        List<InputItem> items = new ArrayList<>();


        List<NameValuePair> options = new ArrayList<NameValuePair>();
        String samelevel = ServiceRecordListActivity.this.getString(R.string.servicerecord_viewlevel_selflevel);
        options.add(new NameValuePair("sameGrade", samelevel));
        String belowlevel = ServiceRecordListActivity.this.getString(R.string.servicerecord_viewlevel_below);
        options.add(new NameValuePair("allJurisdiction", belowlevel));
        String derectlylevel = ServiceRecordListActivity.this.getString(R.string.servicerecord_viewlevel_derectbelow);
        options.add(new NameValuePair("directJurisdiction", derectlylevel));

        dataDictionaryCache.getDataDictionary("组织大类").getData();
        return items;
    }

    private boolean doSearch() {
        // The dialog's parameters fully replace the map; if validation then fails, the map still
        // holds them but the list is not reloaded.
        mSearchParams.clear();
        mSearchParams.putAll(mFactory.getRequestParams());
        if (mFactory.validateRequestParams(mSearchParams)) {
            // Reloads from the start; getNextPage then adds the fixed filters and paging keys on
            // top of the search terms.
            mListView.refreshAndClear();
            return true;
        } else {

            return false;
        }

    }

    private void showContextDialog(int position) {
        String delete = getResources().getString(R.string.delete);

        String[] contextValues = new String[]{
                delete,
        };
        // The id is read when the menu opens, so the delete request targets the item that was
        // long-pressed even if the list changes meanwhile.
        final String recordId = mAdapter.getItem(position).getId().toString();

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.option));
        builder.setItems(contextValues, new MaterialDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                // Index 0 is the only entry, the delete option.
                if (which == 0) {
                    Map<String, String> params = new HashMap<>();
                    // The request carries a single id under "recordIds".
                    params.put("recordIds", recordId);
                    serviceRecordApiHandle.handleServiceRecord(params, ServiceRecordOperation.delete, new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            // A null or empty reply is taken as no deletion: no tip and no reload.
                            // Any other text shows the tip and refreshes the list.
                            if (s == null || "".equals(s)) {

                            } else {
                                Tip.show("删除成功", false);
                                ServiceRecordListActivity.this.refresh();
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
                return false;
            }
        });
        builder.show();
    }

    private void showMakelogDialog(int position) {
        final ServiceRecord sr = mAdapter.getItem(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so each successful result triggers exactly one
        // reload.
        if (isRefresh) {
            isRefresh = false;
            refresh();
        }
    }


    private void showDetailActivity(int position) {
        Map<String, String> params = new HashMap<>();
        // Only the id is sent; the full record is fetched with the view operation before the
        // detail screen opens.
        params.put("serviceRecord.id", mAdapter.getItem(position).getId().toString());


        serviceRecordApiHandle.handleServiceRecord(params, ServiceRecordOperation.view, new Observer<ServiceRecordVo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ServiceRecordVo serviceRecord) {
                // With no record returned, a tip is shown and no screen is opened.
                if (serviceRecord == null) {
                    Tip.show(R.string.servicerecord_prepare_edit_failed, false);
                    return;
                }

                Intent intent = new Intent(ServiceRecordListActivity.this,
                        ServiceRecordAddAndDetailActivity.class);

                // Operation 2 with request code 0, unlike add, which uses operation 0 and request
                // code 1.
                intent.putExtra("operation", 2);
                intent.putExtra("recordobject", serviceRecord);
                intent.putExtra("recordobjectid", mServiceRecordId);
                intent.putExtra(KEY_SERVICE_OBJECT, mServiceObject);
                ServiceRecordListActivity.this.startActivityForResult(intent, 0);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with RESULT_OK clears the search terms and defers the reload to
        // onResume; other results change nothing.
        if (resultCode == RESULT_OK) {
            mSearchParams.clear();
            isRefresh = true;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        showDetailActivity(position);

    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        showContextDialog(position);
        // Returning true consumes the long-press.
        return true;
    }

    /**
     * Created once on the first multi-page load and reused afterwards; it reads the current page
     * total from the page view's tag at click time.
     */
    private View.OnClickListener page_select_ClickListener;

    @Override
    public void resetSearchParam(boolean refreshing) {
        mSearchParams.clear();
    }

    @Override
    public void onPreLoad() {

    }

    @Override
    public void onPageLoaded(GridPage page, List gridData) {
        // Totals default to 0 when the page or data is null, which gives 0 pages and clears the
        // page click handler.
        int totalCount = 0;
        int countDisPlay = 0;
        int totalPage = 0;
        if (gridData != null) {
            countDisPlay = gridData.size();
        }
        if (page != null) {
            // The server's record count is cast to int.
            totalCount = (int) page.getRecords();
        }
        // Ceiling division by the 20 rows per page: 45 records give 45/20 = 2 with remainder 5, so
        // 3 pages; 40 records give exactly 2.
        totalPage = totalCount / 20;
        if ((totalCount % 20) != 0) {
            totalPage = totalPage + 1;
        }
        // getCountDescription returns a fixed string in this class, so here the labels are always
        // shown.
        if (getCountDescription() == null) {
            mCountView.setVisibility(View.INVISIBLE);
            mPageView.setVisibility(View.INVISIBLE);
        } else {
            mCountView.setVisibility(View.VISIBLE);
            mPageView.setVisibility(View.VISIBLE);
            // Displays rows on this page against total records, e.g. 20 shown out of 45 yields
            // ":20/45" after the description.
            mCountView.setText(getCountDescription() + ":" + countDisPlay + "/" + totalCount);
            mPageView.setText(mListView.getCurrentPage() + "/" + totalPage + "页");
        }

        if (totalPage > 1) {
            if (page_select_ClickListener == null) {
                page_select_ClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The options run "1" up to the total stored in the tag, which is
                        // rewritten after every page load.
                        int pageTotal = (int) mPageView.getTag();
                        String[] items = new String[pageTotal];
                        for (int i = 0; i < pageTotal; i++) {
                            items[i] = "" + (i + 1);
                        }
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(ServiceRecordListActivity.this);
                        builder.setTitle("请选择页数");
                        builder.setItems(items, new MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog, int which) {
                                try {
                                    int pageTotal = (int) mPageView.getTag();
                                    // which is the zero-based option index, so page is one-based
                                    // and refreshAndClear gets page - 1; choosing the third option
                                    // gives which 2, page 3 and refreshAndClear(2, true).
                                    Integer page = which + 1;
                                    if (page <= pageTotal && page > 0) {
                                        mListView.refreshAndClear(page - 1, true);
                                    } else {
                                        // Returns true after the tip, the opposite of the false
                                        // returned for a valid page.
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
                };
            }
            mPageView.setOnClickListener(page_select_ClickListener);
            // The total is stored on the view so the shared listener sees the latest page count.
            mPageView.setTag(totalPage);
        } else {
            // With one page or none, tapping the page label does nothing.
            mPageView.setOnClickListener(null);
        }
    }

    @Override
    public void add() {
        Intent intent = new Intent(this, ServiceRecordAddAndDetailActivity.class);
        // Operation 0 opens the add flow, with the member's organization id and service object
        // passed along.
        intent.putExtra("operation", 0);
        intent.putExtra("recordobjectid", mServiceRecordId);
        intent.putExtra(KEY_SERVICE_OBJECT, mServiceObject);
        ServiceRecordListActivity.this.startActivityForResult(intent, SERVICERECORD_ADD_REQUESTCODE);
    }

    @Override
    public void refresh() {
        // Drops any search terms; getNextPage restores the intent filters and paging keys, so the
        // reload shows the unfiltered list.
        mSearchParams.clear();
        mListView.refreshAndClear();

    }

    @Override
    public void search() {
        // The search dialog exists only for the SiChuan publish area; elsewhere the search action
        // does nothing.
        if (PublishArea.isTargetArea(PublishArea.SiChuan)){
            showSearchDialogForSC();
        }
    }

    @Override
    public void delete() {

    }

    @Override
    protected String getCountDescription() {
        return "服务记录数量";
    }

    @Override
    protected boolean isHidePageView() {
        // Keeps the page label, which onPageLoaded fills and makes clickable.
        return false;
    }

    /**
     * Holds the item views looked up once per inflated row; onBindViewHolder fills person, content
     * and date.
     */
    public final class ServiceRecordHolder extends RecyclerViewHolder {

        public TextView person;

        public TextView content;

        public TextView serveDate;

        public View line;

        public ServiceRecordHolder(View itemView) {
            super(itemView);

            person = (TextView) itemView.findViewById(R.id.servicerecord_item_person);
            content = (TextView) itemView.findViewById(R.id.servicerecord_item_content);
            serveDate = (TextView) itemView.findViewById(R.id.servicerecord_item_servedate);
            line = itemView.findViewById(R.id.servicerecord_item_line);
        }
    }
}
