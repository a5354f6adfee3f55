/*
 * Lists anti-pyramid-selling assistance records for the signed-in member's organization, paging
 * through handler.listPyramidSalesManage by way of the page callback that BaseListActivity drives.
 * The filter and item keys all use the pyramidSalesManage prefix. Item lookup goes to the view
 * action with the record id, and adding opens this package's ItemEditActivity. Each permission
 * check maps to its own PermissionKey.
 */
package com.aldelin.cmm.app.marketsupervision.activity.pyramidsale;

import android.os.Bundle;

import com.aldelin.cmm.app.marketsupervision.activity.BaseListActivity;
import com.aldelin.cmm.app.marketsupervision.entity.PyramidSale;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class DataListActivity extends BaseListActivity<PyramidSale> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("打击非法传销协管");
    }


    @Override
    public void getNextPageData(int page, Observer<GridPage<PyramidSale>> callback) {
        // For example, page 2 with org id 15 sends page=2 and
        // pyramidSalesManage.organization.id=15.
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pyramidSalesManage.organization.id", MemberCache.getInstance().getMember().getOrgId().toString());
        handler.listPyramidSalesManage(params, callback);
    }

    @Override
    protected void putParamsWithGetItemData(Map<String, String> params, PyramidSale itemData) {
        // The id is the only key this class gives the view action, so the item must carry one.
        params.put("pyramidSalesManage.id",itemData.getId().toString());
    }

    @Override
    protected Class<?> getItemAddActivity() {
        return ItemEditActivity.class;
    }

    @Override
    protected boolean hasAddPermission() {
        return MemberCache.accessPermission(PermissionKey.addPyramidSalesManage);
    }

    @Override
    protected boolean hasViewPermission() {

        return MemberCache.accessPermission(PermissionKey.viewPyramidSalesManage);
    }

    @Override
    protected boolean hasViewReplyPermission() {
        return MemberCache.accessPermission(PermissionKey.replyPyramidSalesManage);
    }

    @Override
    protected String getItemDataActionString() {
        return "mobile/SERVICELIST/viewPyramidSalesManage.action";
    }

    @Override
    protected String getReplyParamName() {
        // A fixed reply code handed to the base class; the other lists here use 7 and 1.
        return "5";
    }
}
