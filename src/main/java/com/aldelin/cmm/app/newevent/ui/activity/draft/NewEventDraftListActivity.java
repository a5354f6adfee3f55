/*
 * Shows locally cached issue records as a paged draft list, reusing the list screen of
 * NewEventListActivity. getNextPageData reads one page of NewIssueItemCacheEntity rows for the
 * current member from the local database, turns each into a NewEventItemBean whose status code
 * comes from the row's post state, and hands the page to the observer. onBindView then turns that
 * status code into a label and colour on each row. When no member is cached, rows are looked up
 * under user id 0.
 */
package com.aldelin.cmm.app.newevent.ui.activity.draft;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.eventDao.NewIssueItemCacheDaoManage;
import com.aldelin.cmm.app.newevent.provider.eventDao.NewIssueItemCacheEntityDao;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewEventItemBean;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueItemCacheEntity;
import com.aldelin.cmm.app.newevent.ui.activity.NewEventListActivity;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class NewEventDraftListActivity extends NewEventListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("事件草稿");
    }

    @Override
    protected void initView() {
        super.initView();
        mLayoutHandleSelect.setVisibility(View.GONE);
    }

    /**
     * Builds page `page` (1-based) from the local cache instead of the network. Only rows whose
     * PostState lies in -5..3 inclusive are read, 20 per page: page 1 uses offset 0, page 3 uses
     * offset 40. When the query yields no rows, nothing at all is sent to pageObserver, neither
     * onNext nor any completion.
     */
    @Override
    protected void getNextPageData(
            final int page, Observer<GridPage<NewEventItemBean>> pageObserver) {

        GridPage<NewEventItemBean> gridPage = new GridPage<>();
        List<NewEventItemBean> newEventItemBeanList = new ArrayList<>();
        // Filters by the logged-in member's id, or by 0 when MemberCache holds no user, so a
        // session without a member only sees rows stored with user id 0.
        List<NewIssueItemCacheEntity> newIssueItemCacheEntities =
                NewIssueItemCacheDaoManage.getInstance()
                        .getDaoSession()
                        .getNewIssueItemCacheEntityDao()
                        .queryBuilder()
                        .where(NewIssueItemCacheEntityDao.Properties.UserId.eq(MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember().getUser().getId().longValue() : 0L))
                        .where(NewIssueItemCacheEntityDao.Properties.PostState.between(-5L, 3L))
                        .limit(20)
                        .offset((page-1) * 20)
                        .list();
        if (newIssueItemCacheEntities != null && newIssueItemCacheEntities.size() > 0) {
            for (int i = 0; i < newIssueItemCacheEntities.size(); i++) {
                NewIssueItemCacheEntity newIssueItemCacheEntity = newIssueItemCacheEntities.get(i);
                NewEventItemBean newEventItemBean = new NewEventItemBean();
                newEventItemBean.setOccurDate(newIssueItemCacheEntity.getOccurDate());
                newEventItemBean.setContent(newIssueItemCacheEntity.getContent());
                newEventItemBean.setOccurOrgId(newIssueItemCacheEntity.getOccurOrgId());
                newEventItemBean.setOccurOrgName(newIssueItemCacheEntity.getSelectOrgName());
                newEventItemBean.setSourceKind("2");
                // Post states -2 and -1 map to status "3", which onBindView shows as 草稿; every
                // other state in the queried range maps to "4", shown as 待上传.
                if (newIssueItemCacheEntity.getPostState()==-2||newIssueItemCacheEntity.getPostState()==-1) {
                    newEventItemBean.setCollectIssueStatus("3");
                } else {
                    newEventItemBean.setCollectIssueStatus("4");
                }

                newEventItemBeanList.add(newEventItemBean);
            }
            gridPage.addAll(newEventItemBeanList);
            // This branch only runs with a non-empty list, so the total is always page+1 here; for
            // example, page 2 reports total 3.
            gridPage.setTotal(newEventItemBeanList.size() > 0 ? page+1 : page);
            gridPage.setPage(page);
            pageObserver.onNext(gridPage);
        }
    }

    @Override
    protected void onBindView(
            RecyclerViewHolder holder, NewEventItemBean newEventItemBean, int position) {

        holder.setText(R.id.text_view_new_event_time, newEventItemBean.getOccurDate());
        TextView button = (TextView) holder.findViewById(R.id.text_view_deal_status);
        if (newEventItemBean.getCollectIssueStatus().equals("3")) {// 草稿
            button.setVisibility(View.VISIBLE);
            button.setText("草稿");
            button.setBackground(getResources().getDrawable(R.drawable.new_event_deal_status_bg));
            button.setTextColor(getResources().getColor(R.color.stand_new_event_deal_status_color));
        } else if (newEventItemBean.getCollectIssueStatus().equals("4")) {// 待上传
            button.setVisibility(View.VISIBLE);
            button.setText("待上传");
            button.setBackground(getResources().getDrawable(R.drawable.new_event_deal_complete_bg));
            button.setTextColor(getResources().getColor(R.color.stand_new_event_deal_complete_color));
        } else {
            button.setVisibility(View.INVISIBLE);
        }

        holder.setText(R.id.text_view_event_content, newEventItemBean.getContent());
        // Every draft row shows the same fixed type text, whatever its content.
        holder.setText(R.id.text_view_event_type_item, "矛盾纠纷");
    }
}
