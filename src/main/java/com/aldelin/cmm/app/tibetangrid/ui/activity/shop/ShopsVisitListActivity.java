package com.aldelin.cmm.app.tibetangrid.ui.activity.shop;

import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.ShopVisitTask;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.ShopVo;
import com.aldelin.cmm.app.tibetangrid.ui.activity.VisitListActivity;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;

import java.util.HashMap;

/**
 * The visits of a shop (ShopListActivty's visit button).
 */
public class ShopsVisitListActivity extends VisitListActivity<ShopVisitTask> {

    @Override
    protected void getNextPage(String sord, int page, Integer status, Observer<GridPage<ShopVisitTask>> observer) {
        ShopVo data = (ShopVo) mData;
        mHandle.findShopVisitTaskList(sord, "" + page, "" + data.getId(), "" + data.getOrganization().getId(), observer);
    }

    @Override
    protected void getDetail(ShopVisitTask item, Observer<ShopVisitTask> observer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopVisitTask.id", "" + item.getId());
        mHandle.getShopVisitTaskById(params, observer);
    }

    @Override
    protected Class<?> getEditClass() {
        return ShopsVisitEditActivity.class;
    }

    @Override
    protected boolean getAddPermission() {
        return MemberCache.accessPermission(PermissionKey.addShopVisit);
    }

    @Override
    protected Integer getSignState(ShopVisitTask item) {
        return item.getSignState();
    }

    @Override
    protected String getVisitDate(ShopVisitTask item) {
        return item.getVisitDate();
    }

    @Override
    protected Integer getHasException(ShopVisitTask item) {
        return item.getHasException();
    }
}
