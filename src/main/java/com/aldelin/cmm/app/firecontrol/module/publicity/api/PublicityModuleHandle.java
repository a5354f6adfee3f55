/*
 * Lets screens list and delete public information items. Each method builds its arguments, takes
 * the matching Observable from the inherited api field, and hands it to
 * RetrofitUtil.executeWithDialog along with the host activity and the caller's observer, which
 * receives the result.
 */
package com.aldelin.cmm.app.firecontrol.module.publicity.api;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.app.firecontrol.entity.FirePublicInfo;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class PublicityModuleHandle extends ApiHandle<PublicityModuleApi> {
    public PublicityModuleHandle(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
    }

    /**
     * The title filter is optional; each page holds twenty rows, highest id first.
     */
    public void getFireNoticeInfoByParamMobile(String page, String orgId, String title, Observer<GridPage<FirePublicInfo>> observer) {
        // orgId and page are put unconditionally, so a null argument becomes a null map value
        // rather than a missing key.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("orgId", orgId);
        // TextUtils.isEmpty is true for both null and "", so either leaves the title key out and
        // the list is not filtered by title.
        if (!TextUtils.isEmpty(title)) {
            hashMap.put("firePublicInfo.title", title);
        }
        hashMap.put("page", page);
        // Sort order, page size and sort column are fixed here, so callers vary only the page
        // number.
        hashMap.put("sord", "desc");
        hashMap.put("rows", "20");
        hashMap.put("sidx", "firePublicInfoId");
        // Only this call passes the extra false argument; the delete call uses the shorter
        // overload.
        RetrofitUtil.executeWithDialog(getActivity(), this.api.getFirePublicInfoListByParamMobile(hashMap), observer, false);
    }

    public void deleteFirePublicInfoById(String firePublicInfoId, Observer<String> observer) {
        RetrofitUtil.executeWithDialog(getActivity(), this.api.deleteFirePublicInfoById(firePublicInfoId), observer);
    }
}
