/*
 * Lets the user pick one event type from a per-user tag tree of up to four levels, next to a
 * free-text query field. On creation it restores the caller's query and earlier selection from the
 * intent, then fetches the tags and flattens them into Node objects linked by generated id and
 * parent-id strings. Picking a node makes it the only selection and puts its coloured name into
 * the query field. The search button, keyboard Enter, toolbar navigation and back each pass the
 * selection and trimmed text to a static listener and finish. That listener must be set through
 * getIntent or setOnFinishTypeListener before the activity opens, and every instance shares it.
 */
package com.aldelin.cmm.app.newevent.ui.activity.eventType;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.http.api.NewEventApiHandle;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueTypeItem;
import com.aldelin.cmm.app.newevent.provider.pojo.item.KeyValueResult;
import com.aldelin.cmm.app.newevent.ui.activity.eventType.treelist.Node;
import com.aldelin.cmm.app.newevent.ui.activity.eventType.treelist.OnTreeNodeClickListener;
import com.aldelin.cmm.app.newevent.ui.adapter.NewEventTypeItemAdapter;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索事件activity
 */
public class SearchEventTypeActivity extends MobileActivity implements View.OnClickListener {

    private LinearLayout mLayoutSearch;
    private TextView     mTvSearch;
    private EditText     mEtSearch;
    /**
     * Flat list of the nodes from all levels, cleared and rebuilt by each initData call; the
     * hierarchy lives only in each node's id and parent-id strings.
     */
    protected List<Node> mDatas       = new ArrayList<>();
    private   RecyclerView       mEventTypeRecycleView;
    /**
     * Holds the caller's earlier selection at first, and exactly one node once the user picks
     * something.
     */
    private List<Node> mSelectDatas = new ArrayList<>();
    private NewEventApiHandle mApiHandle;
    /**
     * Static, so one listener is shared by every instance, and the last call to getIntent or
     * setOnFinishTypeListener decides who receives the result.
     */
    private static OnSeachEventContentTypeListener onSeachEventContentTypeListener;
    ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_event_type_activity_layout);
        initView();
        setTitle("事件搜索");
    }

    private void initView() {
        mEtSearch = findViewById(R.id.et_search);
        // The caller's query and selection, as getIntent puts them, are what back reports until
        // another type is picked.
        mEtSearch.setText(getIntent().getStringExtra("content"));
        // The extra is cast without a check, so the caller must have stored a List of Node here,
        // as getIntent does.
        if (getIntent().getSerializableExtra("selectedTypeList") != null) {
            mSelectDatas.addAll((List<Node>) getIntent().getSerializableExtra("selectedTypeList"));
        }
        mTvSearch = findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(this);
        mLayoutSearch = findViewById(R.id.layout_search);
        mLayoutSearch.setOnClickListener(this);
        mEventTypeRecycleView = findViewById(R.id.event_type_recycle_view);
        mApiHandle = new NewEventApiHandle(this);
        mEventTypeRecycleView = findViewById(R.id.event_type_recycle_view);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        mEventTypeRecycleView.setLayoutManager(flexboxLayoutManager);

        // The list fills only from onNext; onError and onComplete do nothing, so after a failed
        // request mDatas keeps whatever it held before.
        mApiHandle.getTagListByUserId(new Observer<List<IssueTypeItem>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<IssueTypeItem> issueTypeItemList) {
                initData(issueTypeItemList);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });

        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping the navigation icon neither reports nor closes the
                // screen.
                if (onSeachEventContentTypeListener != null) {
                    String content = mEtSearch.getText().toString().trim();
                    onSeachEventContentTypeListener.onSearch(mSelectDatas, content);
                    finish();
                }
            }
        });

    }

    /**
     * Flattens the tree breadth-first. Every top-level item is numbered first, then every
     * second-level item, then every third-level, then every fourth-level. Example: top items T0
     * and T1 get ids 2 and 3; T0's children A and B get 4 and 5 with parent 2; a child of A is
     * queued under key "4" and later gets id 6.
     */
    private void initData(List<IssueTypeItem> datas) {
        mDatas.clear();

        // Because of the pre-increment the first real id is 2, so the parent id "1" given to
        // top-level nodes belongs to no node and acts as the root.
        int idGen = 1;
        List<KeyValueResult> level3Datas = new ArrayList<>();
        List<KeyValueResult> level4Datas = new ArrayList<>();
        //第一层从1开始
        for (int i = 0; i < datas.size(); i++) {
            IssueTypeItem issueTypeItem = datas.get(i);
            mDatas.add(new Node(++idGen + "", "1", issueTypeItem.getTagName(),
                    issueTypeItem, false,1));
        }

        for (int i = 0; i < datas.size(); i++) {
            IssueTypeItem issueTypeItem = datas.get(i);
            if (issueTypeItem.getChildTagList() != null && issueTypeItem.getChildTagList().size() > 0) {
                List<IssueTypeItem> childTagList = issueTypeItem.getChildTagList();
                if (childTagList != null && childTagList.size() > 0) {
                    //第二层从2开始
                    for (int j = 0; j < childTagList.size(); j++) {
                        IssueTypeItem item = childTagList.get(j);
                        // String.valueOf(i + 2) works as the parent id only because the first loop
                        // gave top-level item i the id i + 2.
                        mDatas.add(new Node(String.valueOf(++idGen), String.valueOf(i + 2), item.getTagName(), item,2));
                        List<IssueTypeItem> grandchildTagList = item.getChildTagList();
                        if (grandchildTagList != null && grandchildTagList.size() > 0) {
                            //第三层从3开始
                            for (int p = 0; p < grandchildTagList.size(); p++) {
                                IssueTypeItem grandchild = grandchildTagList.get(p);

                                // Grandchildren are only queued at this point, keyed by the id
                                // their parent just received, so they can be numbered after all
                                // second-level nodes.
                                level3Datas.add(new KeyValueResult(String.valueOf(idGen), grandchild));
                            }
                        }
                    }

                }
            }
        }


        for (KeyValueResult keyValueResult : level3Datas) {
            String pid = (String) keyValueResult.getKey();
            IssueTypeItem issueTypeItem = (IssueTypeItem) keyValueResult.getValue();
            System.out.println("3。。。。" + pid + ":" + issueTypeItem);
            // The pre-increment gives this node its id, and the queue key links it to its parent;
            // its own children are queued under this new idGen.
            mDatas.add(new Node(String.valueOf(++idGen), pid, issueTypeItem.getTagName(), issueTypeItem,3));
            List<IssueTypeItem> childTagList = issueTypeItem.getChildTagList();
            if (childTagList != null && childTagList.size() > 0) {
                for (int p = 0; p < childTagList.size(); p++) {
                    IssueTypeItem item = childTagList.get(p);
                    level4Datas.add(new KeyValueResult(String.valueOf(idGen), item));
                }

            }
        }

        // Fourth-level nodes are the last added; children below this level are never read.
        for (KeyValueResult result : level4Datas) {
            String pid = (String) result.getKey();
            IssueTypeItem item = (IssueTypeItem) result.getValue();
            mDatas.add(new Node(String.valueOf(++idGen), pid, item.getTagName(), item,4));
        }


        // The nodes reach the adapter as one flat list, and the id and parent-id strings set above
        // are what tie them together.
        NewEventTypeItemAdapter childrenAdapter = new NewEventTypeItemAdapter(mEventTypeRecycleView, this, mDatas, 1, R.drawable.right_arrow, R.drawable.right_arrow);
        mEventTypeRecycleView.setAdapter(childrenAdapter);
        childrenAdapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
            }
        });

        childrenAdapter.setOnItemSelectedListener(new NewEventTypeItemAdapter.OnItemSelectedListener() {
            @Override
            public void onSelect(Node node, int position) {
                if (node != null) {
                    for (Node n : mDatas) {
                        // Unchecks every node whose item id differs from the picked one, so only
                        // nodes sharing that id keep their state. Each node's item id must be
                        // non-null, or equals throws.
                        if (!n.getIssueTypeItem().getId().equals(node.getIssueTypeItem().getId())) {
                            n.setChecked(false);
                        }
                    }
                    // Replaces any earlier or intent-supplied selection, so the listener always
                    // receives at most one node.
                    mSelectDatas.clear();
                    mSelectDatas.add(node);

                    String name = node.getName();
                    SpannableString spannableString = new SpannableString(name);
                    // The colour span covers the whole name. With INCLUSIVE_EXCLUSIVE, text typed
                    // at its start is coloured too, but text typed after it is not.
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.stand_tab_indicator_color)), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mEtSearch.setText(spannableString);
                }

            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to hardware-style Enter key events. IME actions that arrive with a
                // null event return false and are left to the default handling.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            if (onSeachEventContentTypeListener != null) {
                                String content = mEtSearch.getText().toString().trim();
                                onSeachEventContentTypeListener.onSearch(mSelectDatas, content);
                                finish();
                            }
                            break;
                    }
                    // Consumes both the down and up Enter events, but reports only on ACTION_UP,
                    // so the listener fires once per key press.
                    return true;
                }
                return false;
            }
        });

    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            if (onSeachEventContentTypeListener != null) {
                String content = mEtSearch.getText().toString().trim();
                onSeachEventContentTypeListener.onSearch(mSelectDatas, content);
                finish();
            }
        } else if (v.getId() == R.id.layout_search) {
        }
    }

    @Override
    public void onBackPressed() {
        if (onSeachEventContentTypeListener != null) {
            String content = mEtSearch.getText().toString().trim();
            onSeachEventContentTypeListener.onSearch(mSelectDatas, content);
            finish();
        }
        // Runs whether or not a listener exists, so back always closes the screen, after the
        // listener has been called and finish requested when one is set.
        super.onBackPressed();
    }

    /**
     * 获取跳转Intent
     *
     * @param context
     * @return
     */
    public static Intent getIntent(Context context, String queryContent, List<Node> selectData, OnSeachEventContentTypeListener listener) {
        Intent mIntent = new Intent(context, SearchEventTypeActivity.class);
        // The cast requires the list's concrete class to be Serializable; initView reads the list
        // back under the same key.
        mIntent.putExtra("selectedTypeList", (Serializable) selectData);
        mIntent.putExtra("content", queryContent);
        // The listener is stored when the intent is built, before any instance exists, so it has
        // to be set here or through setOnFinishTypeListener ahead of the result.
        onSeachEventContentTypeListener = listener;
        return mIntent;
    }

    public void setOnFinishTypeListener(OnSeachEventContentTypeListener listener) {
        onSeachEventContentTypeListener = listener;
    }


    /**
     * Called with the current selection list (empty if nothing was picked or passed in) and the
     * query text with surrounding whitespace trimmed.
     */
    public interface OnSeachEventContentTypeListener {
        void onSearch(List<Node> data, String content);
    }


}
