/*
 * Dialog for searching service team members by name within one organization and picking several of
 * them. Nothing loads until the first search, which creates a paging adapter. The adapter fetches
 * each page through getEventsPage, and later searches refresh the same adapter. The chosen members
 * live in selectPeoples, which setSelectedPolice can seed and rows toggle. Pressing OK hands that
 * list to the subclass's callback.
 */
package com.aldelin.cmm.app.environment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.app.environment.api.AutoCompleteData;
import com.aldelin.cmm.app.environment.api.EnvironmentApiHandle;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.util.Tip;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DialogHelpPeople extends Dialog implements View.OnClickListener {
    AppCompatActivity mContext;
    private LRecyclerView mRecyclerView = null;
    private HelpPeopleAdapter mAdapter;
    private EditText mKeyWordView;
    /**
     * This map is reused for every page request. Each request overwrites all six of its keys, so
     * the latest keyword and page always win.
     */
    Map<String, String> searchParams = new HashMap<>();
    private Button searchBtn, okBtn, cancelBtn;
    private String orgId;
    /**
     * Stays true until the first search has created and attached the adapter.
     */
    private boolean isFirst = true;
    /**
     * Shared by row binding, row taps and the OK callback. contains and remove compare entries
     * with AutoCompleteData.equals.
     */
    private List<AutoCompleteData> selectPeoples = new ArrayList<>();

    /**
     * orgId limits the member query to that organization.
     */
    public DialogHelpPeople(AppCompatActivity context, String orgId) {
        super(context, R.style.dialog_style);
        mContext = context;
        this.orgId = orgId;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_help_people);
        setView();
    }

    /**
     * Binds the three buttons to this dialog's onClick. The recycler view gets no adapter here, so
     * the list is empty until a search.
     */
    public void setView() {
        cancelBtn = (Button) findViewById(R.id.dialog_button_cancel);
        searchBtn = (Button) findViewById(R.id.dialog_help_people_search);
        okBtn = (Button) findViewById(R.id.dialog_button_ok);
        mKeyWordView = (EditText) findViewById(R.id.dialog_help_people_key_word);
        mRecyclerView = (LRecyclerView) findViewById(R.id.record_list);
        cancelBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
    }

    /**
     * The anonymous adapter sends its page requests to getEventsPage and its clicks to this
     * dialog's onClick. It also stores itself in mAdapter.
     */
    protected HelpPeopleAdapter getAdapter() {
        mAdapter = new HelpPeopleAdapter(mContext) {
            @Override
            public void getNextPage(int currentPage, Observer<GridPage<AutoCompleteData>> observer) {
                DialogHelpPeople.this.getEventsPage(currentPage, observer);
            }

            @Override
            public void onClick(View v) {
                DialogHelpPeople.this.onClick(v);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        int[] location = new int[2];
        mRecyclerView.getLocationInWindow(location);
        return mAdapter;
    }

    /**
     * Queries 20 members per page, sorted by baseId descending, filtered by the keyword box text
     * and orgId. The keyword is sent untrimmed, even though the search button checks the trimmed
     * text.
     */
    protected void getEventsPage(int page, final Observer<GridPage<AutoCompleteData>> observer) {
        try {
            searchParams.put("rows", 20 + "");
            searchParams.put("sidx", "baseId");
            searchParams.put("sord", "desc");
            searchParams.put("page", String.valueOf(page));
            searchParams.put("serviceTeamMemberVo.name", mKeyWordView.getText().toString());
            searchParams.put("serviceTeamMemberVo.org.id", orgId);
            new EnvironmentApiHandle(mContext).getServiceTeamMemberList(searchParams, observer);
        } catch (Exception e) {
            // A failure before the request is sent shows its message, or its toString when the
            // message is null, as a tip on the main thread. In that case the observer gets
            // nothing.
            Observable.just(e.getMessage() != null ? e.getMessage() : e.toString())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String message) throws Exception {
                            Tip.show(message, false);
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_help_people_search) {
            // A blank or whitespace-only keyword stops the search with a prompt.
            String keyWord = mKeyWordView.getText().toString().trim();
            if (TextUtils.isEmpty(keyWord)) {
                Tip.show("请输入关键字");
                return;
            }
            // The first search builds and attaches the adapter, which then requests pages. Later
            // searches call refreshAndClear on the existing list, which reuses the same adapter
            // and searchParams.
            if (isFirst) {
                mAdapter = getAdapter();
                mRecyclerView.setAdapter(mAdapter);
                isFirst = false;
            } else {
                mRecyclerView.refreshAndClear();
            }
        } else if (id == R.id.dialog_button_ok) {
            // The callback gets the dialog's own selectPeoples list, not a copy.
            callback(selectPeoples);
            dismiss();
        } else if (id == R.id.dialog_button_cancel) {
            dismiss();
        }
    }

    public abstract void callback(List<AutoCompleteData> peoples);

    /**
     * Appends without removing duplicates. Calling it twice with the same people adds them twice.
     */
    public void setSelectedPolice(List<AutoCompleteData> selectPeoples) {
        this.selectPeoples.addAll(selectPeoples);
    }

    /**
     * Abstract because getNextPage and onClick are supplied by the anonymous subclass in
     * getAdapter.
     */
    abstract class HelpPeopleAdapter extends RecyclerViewAdapter<HelpPeopleAdapter.ViewHolder, AutoCompleteData> implements View.OnClickListener {
        Context mContext = null;

        protected HelpPeopleAdapter(Context context) {
            mContext = context;
        }

        class ViewHolder extends RecyclerViewHolder {
            LinearLayout layoutItem;
            ImageView checkBox;
            TextView nameTxt;


            public ViewHolder(View view) {
                super(view);
                layoutItem = (LinearLayout) view.findViewById(R.id.dialog_help_people_item);
                checkBox = (ImageView) view.findViewById(R.id.dialog_help_people_item_checkBox);
                nameTxt = (TextView) view.findViewById(R.id.dialog_help_people_item_text);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = View.inflate(parent.getContext(), R.layout.dialog_help_people_item, null);
            // Each row is set to the full screen width taken from TQWindowsUtils, with height
            // wrapping its content.
            final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(TQWindowsUtils.SCREEN_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(lp);
            return new ViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final AutoCompleteData item = getDataList().get(position);
            // The checkbox icon follows membership in selectPeoples, not the item's own check
            // flag. Seeded members therefore show as checked.
            if (selectPeoples.contains(item)) {
                holder.checkBox.setImageResource(R.drawable.checkboxed);
            } else {
                holder.checkBox.setImageResource(R.drawable.checkbox_empty);
            }
            holder.nameTxt.setText(item.getLabel());
            holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectPeoples != null) {
                        // Sets the item's flag opposite to its current membership, then brings the
                        // selection list in line with it.
                        // notifyDataSetChanged redraws every row so all icons stay consistent.
                        item.setCheck(!selectPeoples.contains(item));
                        // The contains checks keep selectPeoples free of duplicates when an item
                        // is added or removed.
                        if (item.isCheck) {
                            if (!selectPeoples.contains(item)) {
                                selectPeoples.add(item);
                            }
                        } else {
                            if (selectPeoples.contains(item)) {
                                selectPeoples.remove(item);
                            }
                        }
                        HelpPeopleAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
