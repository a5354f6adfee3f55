/*
 * Builds request parameters for the court coordination endpoints and returns the CourtApi
 * observables without subscribing, so callers choose threads and trigger the request. The
 * logged-in member in MemberCache supplies the organisation and user ids, so a member must be
 * cached before the list or claim calls run.
 */
package com.aldelin.cmm.app.court.provider.bll.interactor;

import com.aldelin.android.lib.kernel.network.retrofit.support.Api;
import com.aldelin.android.mvp.BaseInteractor;
import com.aldelin.cmm.app.court.provider.dal.api.CourtApi;
import com.aldelin.cmm.app.court.provider.pojo.item.CourtItemBean;
import com.aldelin.cmm.app.court.provider.pojo.result.CoordinationDetail;
import com.aldelin.cmm.app.court.provider.pojo.result.CourtDetailBean;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CourtInteractor extends BaseInteractor {

    /**
     * The service proxy is obtained once, from the base class, for each interactor instance.
     */
    @Api
    CourtApi api = getApi(CourtApi.class);


    /**
     * step selects a tab and uses the CourtConstant codes. Step 0 sends findType=0 and
     * currentStep=0 with no claim user. Step 1 sends currentStep=1 and the current user as
     * claimUserId. Step 2 skips currentStep and sends currentSteps 2, 3 and 4 with the user id, so
     * one page mixes processed, sent-back and revoked records. Page size is always 20.
     */
    public Observable<GridPage<CourtItemBean>> requestCourtList(int currentPage, int step) {
        Map<String, String> map = new HashMap<>();
        map.put("page", currentPage + "");
        map.put("rows", "20");
        if (step == 0) {
            map.put("coordinationBaseinfo.findType", step + "");
        }
        if (step != 2)
            map.put("coordinationBaseinfo.currentStep", step + "");
        map.put("coordinationBaseinfo.currentOrg.id", MemberCache.getInstance().getMember().getOrgId());
        if (step != 0) {
            map.put("coordinationBaseinfo.claimUserId", MemberCache.getInstance().getMember().getUser().getId().toString());
        }
        if (step == 2) {
            map.put("coordinationBaseinfo.currentSteps[0]", "2");
            map.put("coordinationBaseinfo.currentSteps[1]", "3");
            map.put("coordinationBaseinfo.currentSteps[2]", "4");
        }
        return api.requestCourtList(map);
    }

    public Observable<CourtDetailBean> requestDetail(long id) {
        return api.requestCourtDetail(id);
    }

    /**
     * Sends the record id and the current user's id as claimUserId, both converted to text.
     */
    public Observable<String> requestClaim(long id) {
        HashMap<String, String> body = new HashMap<>();
        body.put("coordinationBaseinfo.id", id + "");
        body.put("coordinationBaseinfo.claimUserId", MemberCache.getInstance().getMember().getUser().getId() + "");
        return api.requestClaim(body);
    }

    /**
     * params is passed through unchanged, so the caller must supply every key the send-back call
     * needs.
     */
    public Observable<String> requestSendBack(Map<String, String> params) {
        return api.requestSendBack(params);
    }

    public Observable<String> requestSubmit(long courtId) {
        return api.requestSubmitCourt(courtId);
    }

    public Observable<CoordinationDetail> requestByItem(long id, int boardType) {
        return api.requestCourtByItem(id, boardType);
    }

    public Observable<String> requestExecuteSave() {
        return null;
    }
}
