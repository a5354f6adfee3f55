/*
 * Lists business-administration records page by page for the logged-in member's organization, as a
 * BaseListActivity over BusinessManage. Its overrides give the base list a page loader, the
 * businessManage.id parameter for one item, the industry ItemEditActivity for adding, add, view
 * and reply permission checks, and the view action path.
 */
package com.aldelin.cmm.app.marketsupervision.activity.industry;

import android.os.Bundle;

import com.aldelin.cmm.app.marketsupervision.activity.BaseListActivity;
import com.aldelin.cmm.app.marketsupervision.entity.BusinessManage;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class DataListActivity extends BaseListActivity<BusinessManage> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("工商行政管理协管");
    }

    @Override
    public void getNextPageData(int currentPage, Observer<GridPage<BusinessManage>> observer) {
        // Parameters carry the page number as a string and the member's organization id, so each
        // page holds only that organization's records; the handler passes results to the observer.
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("page", currentPage + "");
        stringStringMap.put("businessManage.organization.id", MemberCache.getInstance().getMember().getOrgId().toString());
        handler.listBusinessManage(stringStringMap, observer);
    }

    @Override
    protected void putParamsWithGetItemData(Map<String, String> params, BusinessManage data) {
        // data must have a non-null id, since toString is called on it.
        params.put("businessManage.id", data.getId().toString());
    }

    @Override
    protected Class<?> getItemAddActivity() {
        return ItemEditActivity.class;
    }

    @Override
    protected boolean hasAddPermission() {
        return MemberCache.accessPermission(PermissionKey.addBusinessManage);
    }

    @Override
    protected boolean hasViewPermission() {
        return MemberCache.accessPermission(PermissionKey.viewBusinessManage);
    }

    @Override
    protected boolean hasViewReplyPermission(){
        return MemberCache.accessPermission(PermissionKey.replyBusinessManage);
    }

    @Override
    protected String getItemDataActionString() {
        return "mobile/SERVICELIST/viewBusinessManage.action";
    }

    @Override
    protected String getReplyParamName() {
        return "4";
    }
}
