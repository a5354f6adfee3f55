package com.aldelin.cmm.app.firecontrol.module.publicity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.cmm.app.firecontrol.R;
import com.aldelin.cmm.app.firecontrol.entity.FirePublicInfo;
import com.aldelin.cmm.app.firecontrol.module.publicity.api.PublicityModuleHandle;
import com.aldelin.cmm.app.workresults.entity.CurrentUser;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 宣传教育: the publicity records of the fire user's organisation, twenty a page (the next page
 * loads at the end of the list); a long press deletes a record once confirmed.
 */
public class PublicityActivity extends MobileActivity {
    public final List<FirePublicInfo> datas = new ArrayList<>();
    private PublicityModuleHandle handle;
    private BaseAdapter adapter;
    private TextView emptyView;
    private int page = 1;
    private long totalPages;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fire_activity_publicity);
        setTitle(R.string.publicity_and_education);
        handle = new PublicityModuleHandle(this);
        emptyView = findViewById(R.id.fire_publicity_empty);
        ListView listView = findViewById(R.id.fire_publicity_list);
        adapter = new PublicityAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            confirmDelete(datas.get(position));
            return true;
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && page < totalPages) {
                    load(page + 1);
                }
            }
        });
        load(1);
    }

    private void load(final int pageToLoad) {
        loading = true;
        String orgId = CurrentUser.getInstance().getUser().getOrganization().getId().toString();
        handle.getFireNoticeInfoByParamMobile(String.valueOf(pageToLoad), orgId, null, new Observer<GridPage<FirePublicInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GridPage<FirePublicInfo> gridPage) {
                page = pageToLoad;
                totalPages = gridPage.getTotal();
                if (pageToLoad == 1) datas.clear();
                if (gridPage.getRows() != null) datas.addAll(gridPage.getRows());
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                Tip.show("获取宣传教育列表失败");
            }

            @Override
            public void onComplete() {
                loading = false;
            }
        });
    }

    private void confirmDelete(final FirePublicInfo info) {
        new MaterialDialog.Builder(this)
                .setTitle("是否确认删除")
                .setMessage(info.getTitle())
                .setPositiveButton(new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        delete(info);
                        return false;
                    }
                })
                .setNegativeButton(null)
                .create().show();
    }

    private void delete(FirePublicInfo info) {
        handle.deleteFirePublicInfoById(String.valueOf(info.getFirePublicInfoId()), new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String ret) {
                if ("true".equals(ret)) {
                    Tip.show("删除成功");
                    load(1);
                } else {
                    Tip.show("删除失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                Tip.show("删除失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private class PublicityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public FirePublicInfo getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.fire_item_publicity, parent, false);
            }
            FirePublicInfo info = getItem(position);
            ((TextView) convertView.findViewById(R.id.fire_publicity_title)).setText(info.getTitle());
            ((TextView) convertView.findViewById(R.id.fire_publicity_content)).setText(info.getSimplePublicContent());
            ((TextView) convertView.findViewById(R.id.fire_publicity_date)).setText(info.getPublicDate());
            ((TextView) convertView.findViewById(R.id.fire_publicity_org)).setText(info.getOrgPathName());
            return convertView;
        }
    }
}
