/*
 * Lists policy and regulation publicity records for the signed-in member's organization, one page
 * per request, on top of BaseListActivity. The base class supplies the page number and Observer to
 * getNextPageData, which builds a filter with policyPropaganda keys and hands it to
 * handler.listPolicyPropaganda. Selecting a record adds its id under policyPropaganda.id for the
 * view action. The add, view and reply permission checks each map to one PermissionKey.
 */
package com.aldelin.cmm.app.marketsupervision.activity.policies;

import android.os.Bundle;

import com.aldelin.cmm.app.marketsupervision.activity.BaseListActivity;
import com.aldelin.cmm.app.marketsupervision.entity.PolicyPropaganda;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * 政策法规宣传数据
 */
public class DataListActivity extends BaseListActivity<PolicyPropaganda> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("行政法规宣传");
    }

    @Override
    public void getNextPageData(int page, Observer<GridPage<PolicyPropaganda>> callback) {
        // Every value is a string, so page 1 becomes "1". The organization id is read from
        // MemberCache on each call, so a change of member shows on the next page load.
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("policyPropaganda.organization.id", MemberCache.getInstance().getMember().getOrgId().toString());
        handler.listPolicyPropaganda(params, callback);
    }

    @Override
    protected void putParamsWithGetItemData(Map<String, String> params, PolicyPropaganda item) {
        params.put("policyPropaganda.id", item.getId().toString());
    }

    @Override
    protected Class<?> getItemAddActivity() {
        return ItemEditActivity.class;
    }

    @Override
    protected boolean hasAddPermission() {
        return MemberCache.accessPermission(PermissionKey.addPolicyPropaganda);
    }

    @Override
    protected boolean hasViewPermission() {
        return MemberCache.accessPermission(PermissionKey.viewPolicyPropaganda);
    }

    @Override
    protected boolean hasViewReplyPermission() {
        return MemberCache.accessPermission(PermissionKey.replyPolicyPropaganda);
    }

    @Override
    protected String getItemDataActionString() {
        return "mobile/SERVICELIST/viewPolicyPropaganda.action";
    }

    @Override
    protected String getReplyParamName() {
        return "1";
    }
}
