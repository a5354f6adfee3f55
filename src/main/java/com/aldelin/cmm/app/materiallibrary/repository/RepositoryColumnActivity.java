/*
 * Lists one level of the knowledge repository and lets the user drill down. The screen reads its
 * node id, title and last-node flag from the launching intent. The adapter asks for pages through
 * getNextPage, which calls loadData. loadData queries the column by title when the node id is 0,
 * and otherwise asks for the children of the node. Tapping an entry of type 0 opens another
 * instance of this screen, and any other type opens RepositoryDetailActivity. Both receive the
 * entry's id, title and last-node flag.
 */
package com.aldelin.cmm.app.materiallibrary.repository;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.cmm.app.materiallibrary.R;
import com.aldelin.cmm.app.materiallibrary.entity.RepositoryBean;
import com.aldelin.cmm.app.materiallibrary.repository.api.RepositoryApiHandle;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;

import java.util.HashMap;

public class RepositoryColumnActivity extends MobileActivity implements View.OnClickListener {

    private RepositoryApiHandle apiHandle;
    private LRecyclerView recyclerView;
    private Adapter adapter;
    private String title;
    private long nodeId;
    private LinearLayout llError;
    /**
     * One map is shared by every page load. Keys are overwritten on each call and never removed,
     * so a key set once stays in every later request.
     */
    private HashMap<String, String> params = new HashMap<>();
    private boolean lastNode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repository_type);
        apiHandle = new RepositoryApiHandle(this);
        recyclerView = findViewById(R.id.recycler_repository);
        llError = (LinearLayout) findViewById(R.id.ll_error);
        llError.setOnClickListener(this);
        // The id is read as an int and widened to long. The default 0, used when the intent has no
        // id, marks the top-level column that is looked up by title.
        nodeId = getIntent().getIntExtra("id", 0);
        lastNode = getIntent().getBooleanExtra("lastNode", false);
        title = getIntent().getStringExtra("title");
        // A missing or empty title becomes 知识库. At node 0, loadData also sends that name as the
        // column to look up.
        if (TextUtils.isEmpty(title)) {
            title = "知识库";
        }
        setTitle(title);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new Adapter() {
            @Override
            public void onClick(View v) {
                // The tag is the adapter position that onBindViewHolder stored, so it points at
                // the row as it was last bound.
                int pos = (int) v.getTag();
                Intent intent;
                // A type 0 entry is a column and opens another level of this screen. That launch
                // carries the entry's id, so the child screen takes the child-list branch of
                // loadData.
                if (getItem(pos).getKnType() == 0) {
                    intent = new Intent(RepositoryColumnActivity.this, RepositoryColumnActivity.class);
                } else {
                    intent = new Intent(RepositoryColumnActivity.this, RepositoryDetailActivity.class);
                }
                intent.putExtra("id", getItem(pos).getId());
                intent.putExtra("title", getItem(pos).getTitle());
                intent.putExtra("lastNode", getItem(pos).isLastNode());
                startActivity(intent);
            }

            @Override
            public void getNextPage(int page, Observer<GridPage<RepositoryBean>> observer) {
                loadData(page, observer);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void loadData(int page, Observer<GridPage<RepositoryBean>> observer) {

        // The user and organization ids come from the cached logged-in user and are put again on
        // every page request.
        params.put("userId", XCache.getIt().getUser().getUser_id());
        params.put("orgId", XCache.getIt().getUser().getOrg_id());
        // 0 is the default set in onCreate when no id was passed, so only top-level launches query
        // by name.
        if (nodeId == 0) {
            //父节点，按名称查询栏目
            params.put("name", title);
            apiHandle.getKnowledgeColumnByKname(params, observer);
        } else {
            //子节点
            params.put("id", nodeId + "");
            apiHandle.getKnowledgeList(params, observer);
        }
    }

    /**
     * 加载更多出错界面点击事件
     */
    @Override
    public void onClick(View v) {
        llError.setVisibility(View.GONE);
    }

    /**
     * Holds the icon and title views of one row, inflated from repository_type_item_layout.
     */
    public class ViewHolder extends RecyclerViewHolder {
        private ImageView ivIcon;
        private TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.iv_icon);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Abstract because the row click and getNextPage are supplied by the anonymous subclass in
     * initAdapter. The adapter itself is the click listener for every row.
     */
    public abstract class Adapter extends RecyclerViewAdapter<ViewHolder, RepositoryBean> implements View.OnClickListener {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(RepositoryColumnActivity.this).inflate(R.layout.repository_type_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Type 0 rows get the package icon and all others the document icon, which matches the
            // branch in onClick between a deeper column and a detail screen.
            if (getItem(position).getKnType() == 0) {
                holder.ivIcon.setImageResource(R.mipmap.icon_package);
            } else {
                holder.ivIcon.setImageResource(R.mipmap.icon_docs);
            }
            holder.tvTitle.setText(getItem(position).getTitle());
            // The position is stored as the tag for onClick to read back. The listener is set
            // again on each bind because row views are recycled.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }
    }
}
