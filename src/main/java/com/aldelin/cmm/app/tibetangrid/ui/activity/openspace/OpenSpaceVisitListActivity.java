package com.aldelin.cmm.app.tibetangrid.ui.activity.openspace;

import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.EmptyAreaVisitTask;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.EmptyArea;
import com.aldelin.cmm.app.tibetangrid.ui.activity.VisitListActivity;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;

import java.util.HashMap;

/**
 * The visits of an open space (OpenSpaceListActivity's visit button).
 */
public class OpenSpaceVisitListActivity extends VisitListActivity<EmptyAreaVisitTask> {

    @Override
    protected void getNextPage(String sord, int page, Integer status, Observer<GridPage<EmptyAreaVisitTask>> observer) {
        EmptyArea data = (EmptyArea) mData;
        mHandle.getOpenSpaceVisitList(sord, "" + data.getOrganization().getId(), "" + page, "" + data.getId(), observer);
    }

    @Override
    protected void getDetail(EmptyAreaVisitTask item, Observer<EmptyAreaVisitTask> observer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("emptyAreaVisitTask.id", "" + item.getId());
        mHandle.getEmptyAreaVisitTaskById(params, observer);
    }

    @Override
    protected Class<?> getEditClass() {
        return OpenSapceVisitEditActivity.class;
    }

    @Override
    protected boolean getAddPermission() {
        return MemberCache.accessPermission(PermissionKey.addEmptyAreaVisit);
    }

    @Override
    protected Integer getSignState(EmptyAreaVisitTask item) {
        return item.getSignState();
    }

    @Override
    protected String getVisitDate(EmptyAreaVisitTask item) {
        return item.getVisitDate();
    }

    @Override
    protected Integer getHasException(EmptyAreaVisitTask item) {
        return item.getHasException();
    }
}
