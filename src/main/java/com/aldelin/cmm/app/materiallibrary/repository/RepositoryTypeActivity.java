/*
 * Lists one level of the knowledge-library tree in a paging LRecyclerView, whose adapter asks for
 * each page through getNextPage. Every request reuses one parameter map filled with the page
 * number, the cached user's id, organization id and organization code, and the "lastNode" extra.
 * It also adds either the "id" extra or, when that id is 0, knType "1". Tapping an entry with
 * knType 1 opens another instance of this activity for that node; any other entry opens
 * RepositoryDetailActivity. In both cases the entry's id, title and lastNode are passed on as
 * extras.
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

public class RepositoryTypeActivity extends MobileActivity implements View.OnClickListener {
    private RepositoryApiHandle apiHandle;
    private LRecyclerView recyclerView;
    private LinearLayout llError;
    private Adapter adapter;
    private long columnId;
    private String title;
    private boolean lastNode;
    /**
     * Shared across page requests, so each call overwrites the keys again. Because columnId never
     * changes, only one of "id" and "knType" is ever present.
     */
    private HashMap<String, String> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repository_type);
        apiHandle = new RepositoryApiHandle(this);
        recyclerView = (LRecyclerView) findViewById(R.id.recycler_repository);
        llError = (LinearLayout) findViewById(R.id.ll_error);
        llError.setOnClickListener(this);
        // A missing extra gives 0, which loadData treats as the top level.
        columnId = getIntent().getIntExtra("id", 0);
        lastNode = getIntent().getBooleanExtra("lastNode", false);
        title = getIntent().getStringExtra("title");
        // Falls back to a fixed title when none is passed.
        setTitle(TextUtils.isEmpty(title) ? "知识库" : title);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new Adapter() {
            @Override
            public void onClick(View v) {
                // Reads the position that onBindViewHolder stored as the row's tag.
                int position = (int)v.getTag();
                Intent intent;
                // The same knType test picks the row icon in onBindViewHolder, so folder-icon rows
                // open a further list and document-icon rows open a detail page.
                if(getItem(position).getKnType() == 1){
                    intent = new Intent(RepositoryTypeActivity.this, RepositoryTypeActivity.class);
                }else {
                    intent = new Intent(RepositoryTypeActivity.this, RepositoryDetailActivity.class);
                }
                intent.putExtra("id",getItem(position).getId());
                intent.putExtra("title",getItem(position).getTitle());
                intent.putExtra("lastNode",getItem(position).isLastNode());
                startActivity(intent);
            }

            @Override
            public void getNextPage(int page, Observer<GridPage<RepositoryBean>> observer) {
                // The paging adapter supplies the page number and the observer; results reach the
                // list only through that observer.
                loadData(page, observer);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void loadData(int page, Observer<GridPage<RepositoryBean>> observer) {
        params.put("page", page + "");
        params.put("userId", XCache.getIt().getUser().getUser_id());
        params.put("orgId", XCache.getIt().getUser().getOrg_id());
        params.put("orgCode", XCache.getIt().getUser().getOrganization().getOrgInternalCode());
        if (columnId == 0) {
            // 首次进入页面，请求默认的
            params.put("knType", "1");
        } else {
            params.put("id", columnId + "");
        }
        params.put("lastNode", lastNode+"");
        apiHandle.findKnowledgeColumnPageList(params, observer);
    }

    @Override
    public void onClick(View view) {
        // Tapping the error layout only hides it and does not start a new request.
        llError.setVisibility(View.GONE);
    }

    public abstract class Adapter extends RecyclerViewAdapter<ViewHolder, RepositoryBean> implements View.OnClickListener {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(RepositoryTypeActivity.this).inflate(R.layout.repository_type_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if(getItem(position).getKnType() == 1){
                holder.ivIcon.setImageResource(R.mipmap.icon_package);
            }else {
                holder.ivIcon.setImageResource(R.mipmap.icon_docs);
            }
            holder.tvTitle.setText(getItem(position).getTitle());
            // The tag carries the bound position to the shared click listener, which is the
            // adapter itself.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }
    }

    public class ViewHolder extends RecyclerViewHolder {
        private ImageView ivIcon;
        private TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

}
