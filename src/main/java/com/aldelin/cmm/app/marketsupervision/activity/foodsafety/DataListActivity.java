/*
 * Lists food-safety records page by page for the logged-in member's organization, as a
 * BaseListActivity over FoodSafty. Its overrides give the base list a page loader, the id
 * parameter for fetching one item, the editor class for adding, add, view and reply permission
 * checks, and the view action path.
 */
package com.aldelin.cmm.app.marketsupervision.activity.foodsafety;

import android.os.Bundle;

import com.aldelin.cmm.app.marketsupervision.activity.BaseListActivity;
import com.aldelin.cmm.app.marketsupervision.entity.FoodSafty;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class DataListActivity extends BaseListActivity<FoodSafty> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("食品安全协管");
    }

    @Override
    public void getNextPageData(int currentPage, Observer<GridPage<FoodSafty>> observer) {
        // Each page request sends the page number as a decimal string and limits results to the
        // member's organization id; the handler delivers the resulting GridPage to the observer.
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("page", currentPage + "");
        stringStringMap.put("foodSafty.organization.id", MemberCache.getInstance().getMember().getOrgId().toString());
        handler.listFoodSafty(stringStringMap, observer);
    }

    @Override
    protected void putParamsWithGetItemData(Map<String, String> params, FoodSafty data) {
        // Only the record id is sent, and data must carry a non-null id because toString is called
        // on it.
        params.put("foodSafty.id", data.getId().toString());
    }

    @Override
    protected Class<?> getItemAddActivity() {
        return ItemEditActivity.class;
    }

    @Override
    protected boolean hasAddPermission() {
        return MemberCache.accessPermission(PermissionKey.addFoodSafty);
    }

    @Override
    protected boolean hasViewPermission() {
        return MemberCache.accessPermission(PermissionKey.viewFoodSafty);
    }

    @Override
    protected boolean hasViewReplyPermission() {
        return MemberCache.accessPermission(PermissionKey.replyFoodSafty);
    }

    @Override
    protected String getItemDataActionString() {
        return "mobile/SERVICELIST/viewFoodSafty.action";
    }

    @Override
    protected String getReplyParamName() {
        return "2";
    }
}
