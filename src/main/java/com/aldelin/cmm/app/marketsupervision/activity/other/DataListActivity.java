/*
 * Lists other-situation records page by page for the signed-in member's organization, leaving
 * paging, item lookup and navigation to BaseListActivity. The base class calls getNextPageData
 * with a page number and an Observer, and this class turns that into a request filtered by
 * organization id. putParamsWithGetItemData and getItemDataActionString together describe how one
 * record is fetched. The three permission methods gate adding, viewing and replying through
 * MemberCache.
 */
package com.aldelin.cmm.app.marketsupervision.activity.other;

import android.os.Bundle;

import com.aldelin.cmm.app.marketsupervision.activity.BaseListActivity;
import com.aldelin.cmm.app.marketsupervision.entity.OtherSituation;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * 其它情况数据列表
 */
public class DataListActivity extends BaseListActivity<OtherSituation> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("其它情况");
    }

    @Override
    public void getNextPageData(int page, Observer<GridPage<OtherSituation>> callback) {
        // For example, page 3 with org id 42 sends page=3 and
        // otherSituationManage.organization.id=42. The org id is read from the cached member on
        // every call, so a member must be signed in.
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("otherSituationManage.organization.id", MemberCache.getInstance().getMember().getOrgId().toString());
        handler.listOtherSituationManage(params, callback);
    }

    @Override
    protected void putParamsWithGetItemData(Map<String, String> params, OtherSituation item) {
        params.put("otherSituationManage.id", item.getId().toString());
    }

    @Override
    protected Class<?> getItemAddActivity() {
        return ItemEditActivity.class;
    }

    @Override
    protected boolean hasAddPermission() {
        return MemberCache.accessPermission(PermissionKey.addOtherSituationManage);
    }

    @Override
    protected boolean hasViewPermission() {
        return MemberCache.accessPermission(PermissionKey.viewOtherSituationManage);
    }

    @Override
    protected boolean hasViewReplyPermission() {
        return MemberCache.accessPermission(PermissionKey.replyOtherSituationManage);
    }

    @Override
    protected String getItemDataActionString() {
        return "mobile/SERVICELIST/viewOtherSituationManage.action";
    }

    @Override
    protected String getReplyParamName() {
        return "7";
    }
}
