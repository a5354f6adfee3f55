package com.aldelin.cmm.app.tibetangrid.ui.activity.monkroom;

import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonkHouseVisitTask;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonkHouseInfo;
import com.aldelin.cmm.app.tibetangrid.ui.activity.VisitListActivity;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;

import java.util.HashMap;

/**
 * The visits of a monk room (MonkRoomListActivity's visit button).
 */
public class MonkRoomVisitListActivity extends VisitListActivity<MonkHouseVisitTask> {

    @Override
    protected void getNextPage(String sord, int page, Integer status, Observer<GridPage<MonkHouseVisitTask>> observer) {
        MonkHouseInfo data = (MonkHouseInfo) mData;
        mHandle.findMonkHouseVisitTaskList(sord, "" + data.getOrganization().getId(), "" + page, "" + data.getId(), status, observer);
    }

    @Override
    protected void getDetail(MonkHouseVisitTask item, Observer<MonkHouseVisitTask> observer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("domain.id", "" + item.getId());
        mHandle.getMonkHouseVisitTaskById(params, observer);
    }

    @Override
    protected boolean filtersSignState() {
        return true;
    }

    @Override
    protected Class<?> getEditClass() {
        return MonkRoomVisitEditActivity.class;
    }

    @Override
    protected boolean getAddPermission() {
        return MemberCache.accessPermission(PermissionKey.addMonkHouseVisit);
    }

    @Override
    protected Integer getSignState(MonkHouseVisitTask item) {
        return item.getSignState();
    }

    @Override
    protected String getVisitDate(MonkHouseVisitTask item) {
        return item.getVisitDate();
    }

    @Override
    protected Integer getHasException(MonkHouseVisitTask item) {
        return item.getHasException();
    }
}
