/*
 * Lets the user pick event categories from a tag hierarchy that NewEventApiHandle loads for the
 * current user, then passes the choice on. onCreate reads the launch parameters. initView sets up
 * a tree list and a flexbox list of chosen types, then starts the request. initData flattens the
 * returned tags, up to four levels, into Node objects linked by parent id, and then wires the
 * selection handlers. Tree nodes and selected nodes live in two lists and are matched by
 * IssueTypeItem id. On submit, fromType decides whether the selection goes to another activity,
 * goes back as an activity result, or goes to a static listener set through getIntent.
 */
package com.aldelin.cmm.app.newevent.ui.activity.eventType;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.http.api.NewEventApiHandle;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueTypeItem;
import com.aldelin.cmm.app.newevent.provider.pojo.item.KeyValueResult;
import com.aldelin.cmm.app.newevent.ui.activity.NewEventAddActivity;
import com.aldelin.cmm.app.newevent.ui.activity.eventType.treelist.Node;
import com.aldelin.cmm.app.newevent.ui.activity.eventType.treelist.OnTreeNodeClickListener;
import com.aldelin.cmm.app.newevent.ui.activity.pop.SelectPopulationActivity;
import com.aldelin.cmm.app.newevent.ui.adapter.EventTypeAdapter;
import com.aldelin.cmm.app.newevent.ui.adapter.NewEventTypeItemAdapter;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectEventTypeActivity extends MobileActivity implements View.OnClickListener {

    private RecyclerView mEventTypeRecycleView;
    private RecyclerView mEventTypeViewRecycleView;
    private TextView mTextViewInputType;
    private Button mButtonSubmit;
    private EventTypeAdapter mEventTypeAdapter;

    /**
     * Flat tree for NewEventTypeItemAdapter, filled by initData in pass order: level-1 nodes
     * first, then levels 2, 3 and 4. So index 0 is the first level-1 node when any exists.
     */
    protected List<Node> mDatas = new ArrayList<>();
    /**
     * Backs EventTypeAdapter. Its entries can be different Node objects from those in mDatas,
     * which is why every lookup compares IssueTypeItem ids rather than references.
     */
    private List<Node> mSelectList = new ArrayList<>();//选择的事件类型列表
    private NewEventApiHandle mApiHandle;
    private String firstTypeName = "";// 1级事件分类
    /**
     * Read from the "from" extra. The code acts on "Workbench", "AddEvent" (set by getIntent) and
     * "webview".
     */
    private String fromType = "Workbench";// 来源页面
    private String thirdEventType;// 3级事件分类

    /**
     * Receives the chosen Node list when the user submits.
     */
    public interface OnFinishTypeListener {
        //选择的类型
        public void onFinish(List<Node> typeData);
    }

    /**
     * Static, so every instance shares it. getIntent and setOnFinishTypeListener both overwrite
     * it, and onClick calls it after the other submit routes.
     */
    private static OnFinishTypeListener onFinishTypeListener;

    /**
     * 组装Intent数据
     *
     * @param context         上下文
     * @param firstTypeName   1级事件分类
     * @param typeList        所选的项目
     * @param finishTypeListener 监听
     * @return 意图
     */
    public static Intent getIntent(Context context, String firstTypeName, List<Node> typeList, OnFinishTypeListener finishTypeListener) {

        // The caller's current selection travels as a Serializable extra and is later pre-checked
        // in the tree. "from" is fixed to "AddEvent", which turns on that pre-check and leads
        // submit to the listener.
        Intent intent = new Intent(context, SelectEventTypeActivity.class);
        intent.putExtra("firstTypeName", firstTypeName);
        intent.putExtra("selectedTypeList", (Serializable) typeList);
        intent.putExtra("from", "AddEvent");
        onFinishTypeListener = finishTypeListener;
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_event_type_activity_layout);
        setTitle(R.string.slect_event_type);

        // When launched through a router Uri, firstTypeName comes from the "from" query parameter,
        // and thirdEventType names a level-3 tag to preselect. Otherwise the "firstTypeName" extra
        // is used and thirdEventType stays null.
        Uri data = TQRouter.getUri(this);
        if (data != null) {
            firstTypeName = data.getQueryParameter("from");
            thirdEventType = data.getQueryParameter("thirdEventType");
        } else if (getIntent().hasExtra("firstTypeName")) {
            firstTypeName = getIntent().getStringExtra("firstTypeName");
        }

        // fromType is read from the Intent in both launch modes and keeps "Workbench" if the extra
        // is absent.
        if (getIntent().hasExtra("from")) {
            fromType = getIntent().getStringExtra("from");
        }

        if (getIntent().hasExtra("selectedTypeList")) {
            // Unchecked cast of the extra to List<Node>. Without the extra, the empty default list
            // stays.
            mSelectList = (List<Node>) getIntent().getSerializableExtra("selectedTypeList");
        }

        initView();

    }

    private void initView() {
        mApiHandle = new NewEventApiHandle(this);
        mTextViewInputType = (TextView) findViewById(R.id.text_view_input_type);
        mEventTypeViewRecycleView = (RecyclerView) findViewById(R.id.event_type_list_view);
        mEventTypeRecycleView = (RecyclerView) findViewById(R.id.event_type_recycle_view);
        //流式布局
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        mEventTypeRecycleView.setLayoutManager(flexboxLayoutManager);

        // A null or empty incoming list is replaced by a fresh one so later code can add to it.
        // The hint text shows until something is selected.
        if (mSelectList != null && mSelectList.size() > 0) {
            mTextViewInputType.setVisibility(View.GONE);
            mEventTypeViewRecycleView.setVisibility(View.VISIBLE);
        } else {
            mSelectList = new ArrayList<>();
            mTextViewInputType.setVisibility(View.VISIBLE);
            mEventTypeViewRecycleView.setVisibility(View.GONE);
        }
        //已选择类型Adapter
        mEventTypeAdapter = new EventTypeAdapter(this, mSelectList);
        // The adapter is built on mSelectList itself. The handlers in initData change that list in
        // place and then notify the adapter.
        mEventTypeViewRecycleView.setAdapter(mEventTypeAdapter);
        //已选择类型布局流式布局
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        mEventTypeViewRecycleView.setLayoutManager(layoutManager);


        mButtonSubmit = findViewById(R.id.btn_save_event_type);
        mButtonSubmit.setOnClickListener(this);

        // Tags arrive asynchronously. Each emitted list is passed to initData, which builds the
        // tree and installs the adapters; the other three callbacks do nothing.
        mApiHandle.getTagListByUserId(new Observer<List<IssueTypeItem>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<IssueTypeItem> issueTypeItems) {
                initData(issueTypeItems);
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
     * Builds the tree in four passes, one per level, each appending to mDatas. Levels 3 and 4 are
     * staged in level3Datas and level4Datas as (parent id, item) pairs, so they are created only
     * after every node of the level above. Example with firstTypeName empty and tags A (child B,
     * grandchild C) and D: A gets id 2, D id 3, B id 4 with parent 2, C id 5 with parent 4, and
     * C's children are keyed "5".
     */
    private void initData(List<IssueTypeItem> dataList) {
        List<KeyValueResult> level3Datas = new ArrayList<KeyValueResult>();
        List<KeyValueResult> level4Datas = new ArrayList<KeyValueResult>();
        // Running id counter. Every node takes ++idGen as its id, so ids are unique and the first
        // node gets "2"; a parent id of "1" marks a level-1 node.
        int idGen = 1;
        Node node;
        for (int i = 0; i < dataList.size(); i++) {
            IssueTypeItem dataItem = dataList.get(i);
            // A named first category keeps only the matching tag, and only for "Workbench" or
            // "AddEvent". A matching tag under "webview" adds nothing here.
            if (!TextUtils.isEmpty(firstTypeName) && firstTypeName.equals(dataItem.getTagName())) {
                if (!TextUtils.isEmpty(fromType) && "Workbench".equals(fromType)) {
                    node = new Node(String.valueOf(++idGen), "1", dataItem.getTagName(), dataItem, false, 1);
                    mDatas.add(node);
                } else if (!TextUtils.isEmpty(fromType) && "AddEvent".equals(fromType)) {
                    node = new Node(String.valueOf(++idGen), "1", dataItem.getTagName(), dataItem, false, 1);
                    mDatas.add(node);
                }
            } else if (TextUtils.isEmpty(firstTypeName) || "webview".equals(fromType)) {
                node = new Node(String.valueOf(++idGen), "1", dataItem.getTagName(), dataItem, false, 1);
                mDatas.add(node);
            }
        }

        // Second pass builds level-2 nodes. Their level-3 children are queued under the id of
        // their level-2 parent, which is the value of idGen right after that parent was created.
        for (int i = 0; i < dataList.size(); i++) {
            IssueTypeItem dataItem = dataList.get(i);
            // Children are read only from the matching tag, or from every tag when no first
            // category is named.
            if (TextUtils.isEmpty(firstTypeName) || firstTypeName.equals(dataItem.getTagName())) {
                List<IssueTypeItem> childList = dataItem.getChildTagList();//2级
                if (childList != null && childList.size() > 0) {
                    for (int j = 0; j < childList.size(); j++) {//2级
                        IssueTypeItem level2Item = childList.get(j);
                        // With a named first category, level-2 parents are hard-coded to "2", the
                        // id that the first level-1 node created above receives.
                        if (!TextUtils.isEmpty(firstTypeName)) {
                            node = new Node(String.valueOf(++idGen), String.valueOf(2), level2Item.getTagName(), level2Item, 2);
                            mDatas.add(node);
                        } else {
                            // With firstTypeName empty, the first pass added a level-1 node for
                            // every item in order. So item i has id i + 2: item 0 is "2" and item 1
                            // is "3".
                            node = new Node(String.valueOf(++idGen), String.valueOf(i + 2), level2Item.getTagName(), level2Item, 2);
                            mDatas.add(node);
                        }
                        List<IssueTypeItem> grandchildList = level2Item.getChildTagList();
                        if (grandchildList != null && grandchildList.size() > 0) {
                            for (int k = 0; k < grandchildList.size(); k++) {//3级
                                IssueTypeItem level3Item = grandchildList.get(k);//3级
                                KeyValueResult kvr1 = new KeyValueResult(String.valueOf(idGen), level3Item);
                                level3Datas.add(kvr1);
                            }
                        }
                    }
                }
            }
        }

        // Each staged level-3 item becomes a node under its level-2 parent. When thirdEventType is
        // set, it decides which ones start selected.
        for (KeyValueResult kvr1 : level3Datas) {
            String key_start = (String) kvr1.getKey();
            IssueTypeItem value_start = (IssueTypeItem) kvr1.getValue();
            System.out.println("3。。。。" + key_start + ":" + value_start);
            // Matched by tag name only, so every level-3 tag with that name is preselected.
            if (!TextUtils.isEmpty(thirdEventType) && thirdEventType.equals(value_start.getTagName())) {
                // A match is checked in the tree, and a second Node with the same id goes into
                // mSelectList, so its level-4 children stay keyed to the tree node. The two share
                // only the IssueTypeItem, which is why selections are matched by item id below.
                node = new Node(String.valueOf(++idGen), key_start, value_start.getTagName(), value_start, true, 3);
                mDatas.add(node);
                node = new Node(String.valueOf(idGen), key_start, value_start.getTagName(), value_start, true, 3);
                mSelectList.add(node);
            } else {
                node = new Node(String.valueOf(++idGen), key_start, value_start.getTagName(), value_start, 3);
                mDatas.add(node);
            }
            // Level-4 children are keyed by idGen. At this point idGen is the id of the level-3
            // node just created, which the selected copy also carries in the match case.
            List<IssueTypeItem> childList = value_start.getChildTagList();
            if (childList != null && childList.size() > 0) {
                for (int p = 0; p < childList.size(); p++) {
                    IssueTypeItem level4Item = childList.get(p);//4级
                    KeyValueResult kvr2 = new KeyValueResult(String.valueOf(idGen), level4Item);
                    level4Datas.add(kvr2);
                }
            }
        }

        // Level 4 is the deepest level built; children of these items are not read.
        for (KeyValueResult kvr2 : level4Datas) {
            String key_key = (String) kvr2.getKey();
            IssueTypeItem value_key = (IssueTypeItem) kvr2.getValue();
            System.out.println("4。。。" + key_key + ":" + value_key);
            node = new Node(String.valueOf(++idGen), key_key, value_key.getTagName(), value_key, 4);
            mDatas.add(node);
        }

        LogUtil.getInstance().e("---------------》》》》 " + mDatas.toString());
        // Shows the chips list if thirdEventType preselected something or a list was passed in.
        refreshSelectListView();
        mEventTypeAdapter.notifyDataSetChanged();

        // Created only after mDatas is complete, so the tree adapter receives the full flat list
        // with parent ids.
        NewEventTypeItemAdapter adapter = new NewEventTypeItemAdapter(mEventTypeRecycleView, this, mDatas, 1, R.drawable.right_arrow, R.drawable.right_arrow);
        mEventTypeRecycleView.setAdapter(adapter);
        //点击监听
        adapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
            }
        });
        adapter.setOnItemSelectedListener(new NewEventTypeItemAdapter.OnItemSelectedListener() {
            @Override
            public void onSelect(Node node, int position) {
                // Level-1 rows cannot be chosen: the first node in mDatas is unchecked again and
                // mSelectList is left unchanged.
                if (node.getItemLevel() == 1) { //主节点默认不选择
                    mDatas.get(0).setChecked(false);
                    adapter.notifyDataSetChanged();
                    return;
                }
                //选中
                if (node.isChecked()) {
                    mSelectList.add(node);
                } else {//移除
                    if (mSelectList != null && mSelectList.size() > 0) {
                        Iterator<Node> it = mSelectList.iterator();
                        while (it.hasNext()) {
                            Node tempNode = it.next();
                            if (tempNode.getIssueTypeItem().getId().equals(node.getIssueTypeItem().getId())) {
                                it.remove();
                            }
                        }
                    }
                }
                //如果2、3级已经被选中默认去掉第一级目录
                if (node.getItemLevel() > 1) {
                    mDatas.get(0).setChecked(false);
                    if (mSelectList != null && mSelectList.size() > 0) {
                        Iterator<Node> it = mSelectList.iterator();
                        while (it.hasNext()) {
                            Node tempNode = it.next();
                            if (tempNode.getItemLevel() == 1) {
                                it.remove();
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

                refreshSelectListView();
                mEventTypeAdapter.notifyDataSetChanged();
            }
        });

        mEventTypeAdapter.setOnItemDeleteListener(new EventTypeAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(Node node, int position) {
                // Removing a chip unchecks only the first tree node with that item id, then
                // removes every chip entry with that id.
                if (node != null) {
                    for (Node node2 : mDatas) {
                        if (node2.getIssueTypeItem().getId().equals(node.getIssueTypeItem().getId())) {
                            node2.setChecked(false);
                            break;
                        }
                    }
                    if (mSelectList != null && mSelectList.size() > 0) {
                        Iterator<Node> it = mSelectList.iterator();
                        while (it.hasNext()) {
                            Node tempNode = it.next();
                            if (tempNode.getIssueTypeItem().getId().equals(node.getIssueTypeItem().getId())) {
                                it.remove();
                            }
                        }
                    }
                }
                // The tree is redrawn for the changed check state. refreshSelectListView shows the
                // hint again once the last chip is gone.
                adapter.notifyDataSetChanged();
                refreshSelectListView();
            }
        });

        // For "AddEvent", nodes passed in by the caller are matched to tree nodes by item id and
        // checked, so the tree shows the existing selection.
        if (!TextUtils.isEmpty(fromType) && "AddEvent".equals(fromType) && mSelectList != null && mSelectList.size() > 0) {
            Node node1;
            for (int i = 0; i < mDatas.size(); i++) {
                node1 = mDatas.get(i);
                for (Node node3 : mSelectList) {
                    if (node3.getIssueTypeItem().getId().equals(node1.getIssueTypeItem().getId())) {
                        mDatas.get(i).setChecked(true);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by initData and both handlers. initView does the same toggle inline before any data
     * exists.
     */
    private void refreshSelectListView() {
        // 根据是否有已选项切换显示
        if (mSelectList != null && mSelectList.size() > 0) {
            mTextViewInputType.setVisibility(View.GONE);
            mEventTypeViewRecycleView.setVisibility(View.VISIBLE);
        } else {
            mTextViewInputType.setVisibility(View.VISIBLE);
            mEventTypeViewRecycleView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Submit needs at least one selected type; the routes below are tried in order.
        if (v.getId() == R.id.btn_save_event_type) {
            if (mSelectList != null && mSelectList.size() > 0) {
                // From the workbench, a named first category goes forward to a new screen with the
                // selection, and this screen closes. The fixed category name in the first test
                // opens SelectPopulationActivity; any other name opens NewEventAddActivity. With
                // an empty name this branch does nothing and control falls through.
                if (!TextUtils.isEmpty(fromType) && "Workbench".equals(fromType)) {
                    if (!TextUtils.isEmpty(firstTypeName) && "特殊人群信息上报".equals(firstTypeName)) {
                        Intent intent = new Intent(this, SelectPopulationActivity.class);
                        intent.putExtra("typeData", (Serializable) mSelectList);
                        if (!TextUtils.isEmpty(firstTypeName)) {
                            intent.putExtra("firstTypeName", firstTypeName);
                        }
                        startActivity(intent);
                        finish();
                        return;
                    } else if (!TextUtils.isEmpty(firstTypeName)) {
                        Intent intent = new Intent(this, NewEventAddActivity.class);
                        intent.putExtra("typeData", (Serializable) mSelectList);
                        if (!TextUtils.isEmpty(firstTypeName)) {
                            intent.putExtra("firstTypeName", firstTypeName);
                        }
                        startActivity(intent);
                        finish();
                        return;
                    }
                }
                // A web caller receives the bare IssueTypeItems as the activity result. There is
                // no return, so a set listener is still called afterwards.
                if (!TextUtils.isEmpty(fromType) && "webview".equals(fromType)) {
                    List<IssueTypeItem> mEventSelectTypeList = new ArrayList<>();
                    for (Node node : mSelectList) {
                        IssueTypeItem issueTypeItem = node.getIssueTypeItem();
                        mEventSelectTypeList.add(issueTypeItem);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("typeData", (Serializable) mEventSelectTypeList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Listener route, used when launched through getIntent. The listener receives
                // mSelectList itself.
                if (onFinishTypeListener != null) {
                    onFinishTypeListener.onFinish(mSelectList);
                    finish();
                }
            } else {
                // An empty selection only shows a prompt and keeps the screen open.
                Tip.show("请选择事件类型");
            }
        }
    }


    /**
     * Writes the static field, so it replaces the listener for every instance, including one
     * passed to getIntent.
     */
    public void setOnFinishTypeListener(OnFinishTypeListener listener) {
        this.onFinishTypeListener = listener;
    }
}
