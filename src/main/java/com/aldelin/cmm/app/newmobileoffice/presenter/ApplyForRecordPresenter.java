/*
 * Builds a paged query over the current user's records for one month and one status. It sends the
 * query to one of three list calls, chosen by type. Results go to the Observer the caller
 * supplies, not to the view.
 */
package com.aldelin.cmm.app.newmobileoffice.presenter;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.aldelin.cmm.app.newmobileoffice.api.MobileApiHandle;
import com.aldelin.cmm.app.newmobileoffice.bean.RecordItemBean;
import com.aldelin.cmm.app.newmobileoffice.contract.ApplyForRecordContract;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ApplyForRecordPresenter extends ApplyForRecordContract.ApplyForRecordPresenter {

    @Override
    protected MobileApiHandle createApi() {
        return new MobileApiHandle((AppCompatActivity) ((Fragment) getView()).getActivity());
    }


    @Override
    public void requestAppyForRecord(final int type, int page,String month,int status,Observer<GridPage<RecordItemBean>> observer) {
        String queryMonth = "";
        // An empty or null month falls back to the current month, formatted as yyyy-MM.
        if (TextUtils.isEmpty(month)){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
            queryMonth = simpleDateFormat.format(new Date());
        }else {
            queryMonth = month;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", XCache.getIt().getUser().getUser_id());
        params.put("orgCode", XCache.getIt().getUser().getOrganization().getOrgInternalCode());
        params.put("month",queryMonth);
        // Status 0 sends an empty checkStatus; any other status goes through getStatus.
        params.put("checkStatus", status==0?"":getStatus(status,type));
        params.put("page", page + "");
        // Each page holds a fixed ten rows.
        params.put("rows","10");
        // Type 3 calls newLeaveList, 1 newOverTimeList and 2 cardRecordList; any other type sends
        // nothing, and the observer is never called.
        if (type == 3)
            getApiHandle().newLeaveList(params,observer);
        else if (type==1)
            getApiHandle().newOverTimeList(params,observer);
        else if (type ==2)
            getApiHandle().cardRecordList(params,observer);
    }

    /**
     * Only type 2 renumbers: 1 becomes 0 and 3 becomes 1. So type 2 with status 3 sends "1", while
     * type 3 with status 3 sends "3"; other values pass unchanged.
     */
    private String getStatus(int status,int type){
        String checkStatus;
        if (type == 2) {
            if (status == 1) {
                status = 0;
            } else if (status == 3) {
                status = 1;
            }
        }
        checkStatus = status+"";
        return checkStatus;
    }

}
