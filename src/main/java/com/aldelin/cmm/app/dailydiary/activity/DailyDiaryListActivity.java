package com.aldelin.cmm.app.dailydiary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.aldelin.cmm.app.dailydiary.R;
import com.aldelin.cmm.app.dailydiary.api.DailyDiaryApiHandle;
import com.aldelin.cmm.app.dailydiary.entity.CommentLog;
import com.aldelin.cmm.app.dailydiary.entity.ListType;
import com.aldelin.cmm.app.dailydiary.entity.PeopleLog;
import com.aldelin.cmm.app.dailydiary.view.CommentDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The people's-diary lists of the menu: my logs (add, view), my comments (each opens the comments
 * made on its log) and the logs of the grids below (view and comment). The list is chosen by the
 * "moduleName" extra.
 */
public class DailyDiaryListActivity extends MobileActivity {

    private ListType mType;
    private LRecyclerView mListView;
    private DailyDiaryApiHandle handle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String moduleName = getIntent().getStringExtra("moduleName");
        mType = moduleName == null ? ListType.MyDaily : ListType.getType(moduleName);
        setTitle(ListType.getString(mType));
        handle = new DailyDiaryApiHandle(this);
        mListView = new LRecyclerView(this);
        setContentView(mListView);
        final String orgId = String.valueOf(MemberCache.getInstance().getMember().getUser().getOrganization().getId());
        mListView.setAdapter(new RecyclerViewAdapter<RecyclerViewHolder, Object>() {
            @Override
            public void getNextPage(int pageNum, Observer observer) {
                handle.getList(mType, pageNum + "", orgId, null, null, observer);
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecyclerViewHolder holder = new RecyclerViewHolder(getLayoutInflater().inflate(R.layout.daily_diary_list_item, parent, false));
                setDefaultItemClickListener(holder);
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                Object item = getItem(position);
                if (item instanceof CommentLog) {
                    CommentLog comment = (CommentLog) item;
                    holder.setText(R.id.daily_diary_item_title, comment.getComments());
                    holder.setText(R.id.daily_diary_item_info, comment.getCommentUser());
                } else {
                    PeopleLog log = (PeopleLog) item;
                    holder.setText(R.id.daily_diary_item_title, log.getTitle());
                    holder.setText(R.id.daily_diary_item_info, log.getBelonger() + "  " + log.getPublishDate());
                }
            }
        });
        mListView.getAdapter().setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Object item = mListView.getAdapter().getItem(position);
                if (item instanceof CommentLog) {
                    showComments(((CommentLog) item).getLogId());
                } else {
                    Intent intent = new Intent(DailyDiaryListActivity.this, DailyDiaryEditActivity.class);
                    intent.putExtra("action", Action.View);
                    intent.putExtra("data", (PeopleLog) item);
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    /** The comments of the list that were made on one log. */
    private void showComments(Long logId) {
        List<CommentLog> comments = new ArrayList<>();
        for (Object item : mListView.getAdapter().getDataSet()) {
            if (logId != null && logId.equals(((CommentLog) item).getLogId())) comments.add((CommentLog) item);
        }
        new CommentDialog(this).show(comments);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mType == ListType.MyDaily) getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_add) {
            Intent intent = new Intent(this, DailyDiaryEditActivity.class);
            intent.putExtra("action", Action.Add);
            startActivityForResult(intent, 0);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) mListView.refreshAndClear();
    }
}
