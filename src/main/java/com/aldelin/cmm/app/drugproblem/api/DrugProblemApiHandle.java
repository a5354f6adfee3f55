/*
 * Wraps this module's Retrofit Api interface for list, detail, delete, reply-list and sign
 * requests. Each method builds a map of string parameters and gets an Observable from the Api. It
 * then passes that Observable to RetrofitUtil.executeWithDialog together with the caller's
 * Observer, so results reach the caller only through that observer. The activity given to the
 * constructor is the one passed to RetrofitUtil for each request.
 */
package com.aldelin.cmm.app.drugproblem.api;

import static com.aldelin.cmm.app.drugproblem.entry.SPConstant.rowsInPage;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.app.drugproblem.entry.DrugRelatedProblemFound;
import com.aldelin.cmm.app.drugproblem.entry.ReplyMessage;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugProblemApiHandle extends ApiHandle<Api> {

    public DrugProblemApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * 分页获取
     */
    public void findDrugProblemForList(String page, String orgId, Map<String, String> params, Observer<GridPage<DrugRelatedProblemFound>> observer) {
        // Default paging is newest first: sorted by id descending, with rowsInPage ("20") rows per
        // page.
        Map<String, String> args = new HashMap<>();
        args.put("drugRelatedProblemFound.organization.id", orgId);
        args.put("page", page);
        args.put("sord", "desc");
        args.put("rows", rowsInPage);
        args.put("sidx", "id");

        // Caller parameters are added after the defaults, so a key such as "sord" in params
        // overrides the built-in value.
        if (params != null && params.size() > 0) {
            args.putAll(params);
        }
        Observable<GridPage<DrugRelatedProblemFound>> observable = ((Api) api).findDrugProblemForList(args);

        RetrofitUtil.executeWithDialog(getActivity(), observable, observer, false);
    }

    /**
     * 根据id获取详情
     */
    public void getDrugRelatedProblemFoundById(String id, Observer<DrugRelatedProblemFound> observer) {
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        Observable<DrugRelatedProblemFound> observable = getApi().getDrugRelatedProblemFoundById(param);
        RetrofitUtil.executeWithDialog(appCompatActivity, observable, observer);
    }

    /**
     * 删除
     */
    public void deleteDrugProblem(String ids, Observer<String> observer) {
        Map<String, String> param = new HashMap<>();
        param.put("ids", ids);
        Observable<String> observable = getApi().deleteDrugProblem(param);
        RetrofitUtil.executeWithDialog(appCompatActivity, observable, observer);
    }

    /**
     * 获取回复列表
     */
    public void getTaskReplyList(TaskType taskType, String id, Observer<List<ReplyMessage>> observer) {
        Map<String, String> param = new HashMap<>();
        // The id is sent as the taskId parameter; the taskType argument is not added to the
        // request.
        param.put("taskId", id);
        Observable<List<ReplyMessage>> replyMessageList = getApi().getTaskReplyList(param);
        // When the Api returns no Observable, nothing is executed and the observer receives no
        // callback at all.
        if (replyMessageList != null) {
            RetrofitUtil.executeWithDialog(getActivity(), replyMessageList, observer);
        }
    }

    /**
     * 签收
     */
    public void signDrugProblem(Map<String, String> params, Observer<String> observer) {
        // The caller's map is sent as is, so the caller builds every field, as
        // DrugProblemOptionDialog.doPost does.
        Observable<String> observable = getApi().signTaskList(params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }
}
