/*
 * Wraps WorkContacterApi for screens. The asynchronous methods build an Observable from getApi()
 * and pass it, with the activity and the caller's Observer, to RetrofitUtil.executeWithDialog.
 * getContactList and searchWorkContactersForMobile instead run their Call synchronously and return
 * the body. The mail methods pick the server path from a list name or an int type before calling
 * the API.
 */
package com.aldelin.cmm.app.im.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.app.im.message.Model.PlatformMessage;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.member.model.WorkContacter;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.lib.util.Util;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class WorkContacterApiHandle extends ApiHandle<WorkContacterApi> {

    public WorkContacterApiHandle(AppCompatActivity activity) {
        super(activity);
    }


    /**
     * Results reach oberver through RetrofitUtil.executeWithDialog, here with its extra flag
     * passed as false, while the other asynchronous methods use the overload without that flag.
     */
    public void getSystemContactList(Map<String, String> params, Observer<GridPage<WorkContacter>> oberver) {
        Observable<GridPage<WorkContacter>> observable = getApi().getSystemContactList(params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, oberver, false);
    }

    /**
     * Blocks the calling thread with call.execute(), so it must not run on the Android main
     * thread. Returns null after an IOException, and also when Retrofit leaves body() null for a
     * non-2xx response.
     */
    public GridPage<WorkContacter> getContactList(Map<String, String> params) {
        GridPage<WorkContacter> gridPage = null;
        Call<GridPage<WorkContacter>> call = getApi().getContactList(params);
        try {
            Response<GridPage<WorkContacter>> response = call.execute();
            gridPage = response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gridPage;
    }


    /**
     * Writes paging and sort keys into the caller's params map, so the caller's map changes too.
     * Example: page 3 with actionurl "inputbox" sends page=3, sidx=id, sord=desc, rows=20 to the
     * inbox action. Any other actionurl value also adds isDraft=0 and goes to the outbox action.
     */
    public void getMailList(int page, Map<String, String> params, String actionurl, Observer<GridPage<PlatformMessage>> oberver) {//actionurl判断邮件列表类型
        params.put("page", page + "");
        params.put("sidx", "id");
        params.put("sord", "desc");
        params.put("rows", "20");

        // A null actionurl throws NullPointerException here.
        if (!actionurl.equals("inputbox")) {//发件箱
            params.put("isDraft", "0");
        }

        Observable<GridPage<PlatformMessage>> observable =
                getApi().getMailList(actionurl.equals("inputbox")
                        ? "mobile/inboxPlatformMessageMobileManage/findInboxPlatformMessageListNew.action"
                        : "mobile/outboxPlatformMessageMobileManage/findOutboxPlatformMessage.action", params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, oberver);
    }

    public void getMailDetail(Map<String, String> params, Observer<String>
            oberver, int type) {//type判断邮件列表类型
        // The int type becomes the relative action path through Util.getString and is sent
        // unencoded, so type must map to an existing server action.
        Observable<String> observable =
                getApi().getMailDetail(Util.getString(type), params);

        RetrofitUtil.executeWithDialog(getActivity(), observable, oberver);
    }

    public void deleteMail(Map<String, String> params, Observer<String> oberver, int type) {
        Observable<String> observable =
                getApi().deleteMail(Util.getString(type), params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, oberver);
    }


    /**
     * Blocks like getContactList but returns the raw response text. It is null after an
     * IOException or when there is no body.
     */
    public String searchWorkContactersForMobile(Map<String, String> params) {
        String result = null;
        Call<String> call = getApi().searchWorkContactersForMobile(params);
        try {
            Response<String> response = call.execute();
            result = response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Here type is the first argument, unlike the other mail calls; it becomes the action path the
     * same way as in getMailDetail.
     */
    public void submitReply(int type, Map<String, String> params, Observer<String> oberver) {
        Observable<String> observable =
                getApi().submitReply(Util.getString(type), params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, oberver);
    }
}
