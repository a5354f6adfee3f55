/*
 * Lists unlicensed-business supervision records one page at a time for the signed-in member's
 * organization, on top of BaseListActivity. The base class drives paging and item actions through
 * the overrides here. getNextPageData fetches a page through the shared handler.
 * putParamsWithGetItemData and getItemDataActionString set up the detail request, and the
 * permission checks gate add, view and reply.
 */
package com.aldelin.cmm.app.marketsupervision.activity.unlicensedbusiness;

import android.os.Bundle;

import com.aldelin.cmm.app.marketsupervision.activity.BaseListActivity;
import com.aldelin.cmm.app.marketsupervision.entity.Unlicensedbusiness;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class DataListActivity extends BaseListActivity<Unlicensedbusiness> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("查处取缔无证无照经营协管");
    }

    @Override
    public void getNextPageData(int page, Observer<GridPage<Unlicensedbusiness>> observer) {
        // For page 3 this sends page=3 and the organization id, and the handler then adds rows,
        // sord and sidx before posting.
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // Needs a cached member with a non-null org id, or toString throws NullPointerException.
        params.put("unlicensedManage.organization.id", MemberCache.getInstance()
                .getMember().getOrgId().toString());
        handler.listUnlicensedManage(params, observer);
    }

    @Override
    protected void putParamsWithGetItemData(Map<String, String> params, Unlicensedbusiness Unlicensedbusiness) {
        // Needs a non-null id on the record, for the same reason.
        params.put("unlicensedManage.id", Unlicensedbusiness.getId().toString());
    }

    @Override
    protected Class<?> getItemAddActivity() {
        return ItemEditActivity.class;
    }

    @Override
    protected boolean hasAddPermission() {
        return MemberCache.accessPermission(PermissionKey.addUnlicensedManage);
    }

    @Override
    protected boolean hasViewPermission() {
        return MemberCache.accessPermission(PermissionKey.viewUnlicensedManage);
    }

    @Override
    protected boolean hasViewReplyPermission() {
        return MemberCache.accessPermission(PermissionKey.replyUnlicensedManage);
    }

    @Override
    protected String getItemDataActionString() {
        return "mobile/SERVICELIST/viewUnlicensedManage.action";
    }

    @Override
    protected String getReplyParamName() {
        return "6";
    }

}
