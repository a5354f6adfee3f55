/*
 * Lets the user pick population records from a paged, searchable list and passes the picks on.
 * onCreate and initView read the intent extras: earlier picks, origin, event type nodes, type name
 * and business-type filter. The adapter's getNextPage calls getPopulationPage, which asks
 * NewEventApiHandle for 20 rows per page, filtered by the search text, business type and the
 * cached member's org. Rows in each received page are checked when their id matches an earlier
 * pick. Save gathers the checked rows and either opens NewEventAddActivity (origin "Workbench") or
 * hands them to the static listener stored by getIntent or setOnFinishTypeListener, then finishes.
 */
package com.aldelin.cmm.app.newevent.ui.activity.pop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.http.api.NewEventApiHandle;
import com.aldelin.cmm.app.newevent.provider.pojo.item.PopSpecialManageVO;
import com.aldelin.cmm.app.newevent.ui.activity.NewEventAddActivity;
import com.aldelin.cmm.app.newevent.ui.activity.eventType.treelist.Node;
import com.aldelin.cmm.app.newevent.ui.adapter.PopulationListItemAdapter;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.AutoLoadRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectPopulationActivity extends MobileActivity implements View.OnClickListener {
    private LRecyclerView mSelectPopListView;
    private Button mBtnSaveEventType;
    private NewEventApiHandle mNewEventApiHandle;
    private EditText mEtSearch;
    private PopulationListItemAdapter mAdapter;
    private List<PopSpecialManageVO> mSelectPopList;
    /**
     * Stays "Workbench" unless the intent sets it; the getIntent factory sets "AddEvent", which
     * sends the save result to the listener instead of opening a new screen.
     */
    private String fromType = "Workbench";
    /**
     * Static, so a listener stored by getIntent before the system creates this activity is still
     * there when the instance runs; each call replaces the last one stored.
     */
    private static OnFinishSpecialPopTypeListener onFinishSpecialPopTypeListener;
    /**
     * Event type nodes are not changed here; they are passed through to NewEventAddActivity under
     * the same "typeData" key.
     */
    protected List<Node> mSelectedTypeList;
    public String firstTypeName;
    /**
     * Comma-separated filter sent as the popBusType request value; a "popBusType" extra replaces
     * it.
     */
    private String mPopBusType = "4,5,6,7";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_population_activity_layout);

        setTitle(R.string.aelect_population_str);
        // Without this extra, mSelectPopList stays null. The adapter then gets null, and the page
        // listener skips the pre-check step.
        if (getIntent().hasExtra("popData")) {
            if (mSelectPopList == null) {
                mSelectPopList = new ArrayList<>();
            }
            mSelectPopList.clear();
            // Unchecked cast: the extra must hold PopSpecialManageVO items, or a
            // ClassCastException comes later when the list is iterated.
            mSelectPopList = (List<PopSpecialManageVO>) getIntent().getSerializableExtra("popData");
        }

        if (getIntent().hasExtra("fromType")) {
            fromType = getIntent().getStringExtra("fromType");
        }

        initView();
    }

    private void initView() {
        // Created up front so that, with no "typeData" extra, an empty list rather than null is
        // forwarded on save.
        mSelectedTypeList = new ArrayList<>();
        if (getIntent().hasExtra("typeData")) {
            if (mSelectedTypeList == null) {
                mSelectedTypeList = new ArrayList<>();
            }
            mSelectedTypeList.clear();
            mSelectedTypeList = (List<Node>) getIntent().getSerializableExtra("typeData");
            Log.d("typetype", mSelectedTypeList.size() + "");
        }
        if (getIntent().hasExtra("firstTypeName")) {
            firstTypeName = getIntent().getStringExtra("firstTypeName");
        }
        if (getIntent().hasExtra("popBusType")) {
            mPopBusType = getIntent().getStringExtra("popBusType");
        }

        mNewEventApiHandle = new NewEventApiHandle(this);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mEtSearch.setOnClickListener(this);
        mSelectPopListView = (LRecyclerView) findViewById(R.id.select_pop_list_view);
        mBtnSaveEventType = (Button) findViewById(R.id.btn_save_event_type);
        mBtnSaveEventType.setOnClickListener(this);
        findViewById(R.id.text_view_next_add_event).setOnClickListener(this);

        // The adapter calls getNextPage with a page number and an observer, and this forwards both
        // to the API request built in getPopulationPage.
        mAdapter = new PopulationListItemAdapter(this, mSelectPopList) {
            @Override
            public void getNextPage(int page, Observer<GridPage<PopSpecialManageVO>> observer) {
                getPopulationPage(page, observer);
            }
        };

        mSelectPopListView.setAdapter(mAdapter);
        // A tap only calls multipleChoose on the adapter; save later reads each row's checked flag
        // to decide what was picked.
        mAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mAdapter.multipleChoose(position);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Long presses are not consumed.
                return false;
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to hardware key events with code 66 (KeyEvent.KEYCODE_ENTER). Both
                // the down and up events return true, so the key is consumed, but only ACTION_UP
                // searches, so one press gives one search. A null event returns false.
                if (event != null && 66 == event.getKeyCode()) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        search();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Runs for every delivered page, including after a search, so earlier picks show as
        // checked again. Example: earlier pick id "12" and a page row with id "12" gives that row
        // setChecked(true). Earlier picks with a null id never match.
        mSelectPopListView.setReceveDataListener(new AutoLoadRecyclerView.OnReceveDataListenner() {
            @Override
            public void onReceveDataListenner(GridPage page) {
                List<PopSpecialManageVO> rows = page.getRows();
                if (rows != null) {
                    for (PopSpecialManageVO vo : rows) {
                        if (mSelectPopList != null && mSelectPopList.size() > 0) {
                            for (PopSpecialManageVO selectVo : mSelectPopList) {
                                if (selectVo.getId() != null && selectVo.getId().equals(vo.getId())) {
                                    vo.setChecked(true);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void getPopulationPage(int page, Observer<GridPage<PopSpecialManageVO>> observer) {
        // The search text is read at request time, so each page, and each refresh after search,
        // uses the current text, trimmed; empty text is sent as "".
        HashMap requestData = new HashMap<>();
        requestData.put("popNameOrIdCard", mEtSearch.getText().toString().trim());
        // The page number is sent as a string; rows come 20 per page, sorted by id in descending
        // order.
        requestData.put("page", page + "");
        requestData.put("sidx", "id");
        requestData.put("sord", "desc");
        requestData.put("rows", "20");
        requestData.put("popBusType", mPopBusType);
        // Needs a member in MemberCache; a null member would throw here. The results are limited
        // to that member's org.
        requestData.put("orgId", MemberCache.getInstance().getMember().getOrgId());
        mNewEventApiHandle.getPopulationListData(requestData, observer);
    }

    private void search(){
        // The list is cleared and loaded again through getNextPage, which builds its request from
        // the new search text.
        mSelectPopListView.refreshAndClear();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The search field is registered for clicks, but a click on it does nothing.
        if (id == R.id.et_search) {
            return;
        }
        if (id == R.id.btn_save_event_type) {
            // Only rows already loaded into the adapter are checked here; earlier picks count only
            // if they appear in a loaded page.
            List<PopSpecialManageVO> activeItem = new ArrayList<>();
            for (PopSpecialManageVO data : mAdapter.getDataList()) {
                if (data.isChecked()) {
                    activeItem.add(data);
                }
            }
            // The "Workbench" origin opens the event form with types and picks. Any other origin,
            // such as "AddEvent", only reports the picks through the listener, if one is set.
            if (!TextUtils.isEmpty(fromType) && "Workbench".equals(fromType)) {
                Intent intent = new Intent(this, NewEventAddActivity.class);
                intent.putExtra("typeData", (Serializable) mSelectedTypeList);
                intent.putExtra("popData", (Serializable) activeItem);
                if (!TextUtils.isEmpty(firstTypeName)) {
                    intent.putExtra("firstTypeName", firstTypeName);
                }
                startActivity(intent);
            } else {
                if (onFinishSpecialPopTypeListener != null) {
                    onFinishSpecialPopTypeListener.onFinishList(activeItem);
                }
            }
            // Finishes in both branches, so the screen never stays open after save.
            finish();
        } else if (id == R.id.text_view_next_add_event) {
            // "Next" opens the event form with types and type name but no "popData", so nothing
            // picked is carried forward.
            Intent intent = new Intent(this, NewEventAddActivity.class);
            intent.putExtra("typeData", (Serializable) mSelectedTypeList);
            if (!TextUtils.isEmpty(firstTypeName)) {
                intent.putExtra("firstTypeName", firstTypeName);
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds the launch intent for the "AddEvent" flow. As a side effect it stores the listener in
     * the static field now, before the activity starts, so it must be called in the same process
     * that starts the activity.
     */
    public static Intent getIntent(Context context, String typeName,String popBusType, List<PopSpecialManageVO> list, OnFinishSpecialPopTypeListener listener) {
        Intent intent = new Intent(context, SelectPopulationActivity.class);
        intent.putExtra("popData", (Serializable) list);
        if (!TextUtils.isEmpty(typeName)) {
            intent.putExtra("firstTypeName", typeName);
        }
        intent.putExtra("fromType", "AddEvent");
        intent.putExtra("popBusType", popBusType);
        onFinishSpecialPopTypeListener = listener;
        return intent;
    }

    public void setOnFinishTypeListener(OnFinishSpecialPopTypeListener listener) {
        onFinishSpecialPopTypeListener = listener;
    }

    /**
     * Receives the checked records when save is pressed outside the "Workbench" flow; the list may
     * be empty.
     */
    public interface OnFinishSpecialPopTypeListener {
        void onFinishList(List<PopSpecialManageVO> list);
    }
}
