/*
 * Builds request parameter maps for the drug-visit screens and passes each resulting Observable
 * from the Retrofit API to RetrofitUtil.executeWithDialog, which delivers the result to the
 * caller's Observer. Each method fills a fresh HashMap, so calls share no state except the
 * activity given to the constructor and the API returned by getApi(). List queries add paging and
 * sort keys (page, rows fixed at 20, sidx, sord, flag) and pass false as a fourth argument, while
 * detail, delete and sign calls use the three-argument form. The two reply-list methods execute
 * nothing when the API returns a null Observable.
 */
package com.aldelin.cmm.app.drugvisit.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.app.drugvisit.entry.DrugVisitTask;
import com.aldelin.cmm.app.drugvisit.entry.NewDruggy;
import com.aldelin.cmm.app.drugvisit.entry.TaskListReply;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugVisitApiHandle extends ApiHandle<Api> {

    /**
     * The activity goes to ApiHandle, and the methods read it back as appCompatActivity or
     * getActivity() when they execute a request.
     */
    public DrugVisitApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * @param page     页数
     * @param orgId    组织ID
     * @param filterBy 过滤
     * @param observer ob
     */
    public void getPeopleList(String page, String orgId, Map<String, String> filterBy, Observer<GridPage<NewDruggy>> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("populationType", "NEWDRUGGY");
        map.put("orgId", orgId);
        map.put("sidx", "id");
        map.put("sord", "desc");
        map.put("rows", "20");
        map.put("flag", "true");
        // filterBy is merged last, so any of its keys replace the defaults above; a filter holding
        // rows=50 sends rows=50 instead of 20. A null filterBy makes putAll throw a
        // NullPointerException.
        map.putAll(filterBy);
        Observable<GridPage<NewDruggy>> observable = getApi().getPopulationList(map);
        RetrofitUtil.executeWithDialog(appCompatActivity, observable, observer, false);
    }

    /**
     * 获取详情
     *
     * @param houseId  houseId主键
     * @param observer ob
     */
    public void getHouseInfo(String houseId, Observer<String> observer) {
        Map<String, String> filterBy = new HashMap<>();
        // The house id is sent under the nested key population.houseId, the only parameter of this
        // request.
        filterBy.put("population.houseId", houseId);
        Observable<String> observable = getApi().getHouseInfo(filterBy);
        RetrofitUtil.executeWithDialog(appCompatActivity, observable, observer);
    }

    /**
     * 查看新滥用者情况
     *
     * @param map      id
     * @param observer observer
     */
    public void viewNewDrugUsers(Map<String, String> map, Observer observer) {
        // The caller's map is sent unchanged, so its keys must already match what the endpoint
        // expects.
        Observable<String> observable = getApi().viewNewDrugUsers(map);
        RetrofitUtil.executeWithDialog(appCompatActivity, observable, observer);
    }

    /**
     * 获取随访走访任务列表
     *
     * @param page       页数
     * @param druggyId   人员ID
     * @param observer   网络监听
     * @param createDate 排序（asc升序，desc降序）
     */
    public void getDrugVisitTaskList(String createDate, Integer isSign, String druggyId, String page, String orgId, Observer<GridPage<DrugVisitTask>> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("drugVisitTask.druggyId", druggyId);
        map.put("orgId", orgId);
        map.put("sidx", "createDate");
        // The createDate argument is not a date: it becomes the sort direction for the fixed
        // createDate column, so asc or desc is expected.
        map.put("sord", createDate);
        map.put("rows", "20");
        map.put("flag", "true");
        // A null isSign leaves the sign-in filter out, so tasks in every sign state are returned;
        // isSign = 1 is sent as the string "1".
        if (isSign != null) {
            map.put("drugVisitTask.isSign", isSign.toString());//签到状态
        }
        Observable<GridPage<DrugVisitTask>> observable = getApi().getDrugVisitTaskList(map);
        RetrofitUtil.executeWithDialog(appCompatActivity, observable, observer, false);
    }

    /**
     * 获取详情
     *
     * @param id       id
     * @param observer ob
     */
    public void getDrugVisitTask(String id, Observer<DrugVisitTask> observer) {
        Map<String, String> filterBy = new HashMap<>();
        filterBy.put("id", id);
        Observable<DrugVisitTask> observable = getApi().getDrugVisitTask(filterBy);
        RetrofitUtil.executeWithDialog(appCompatActivity, observable, observer);
    }

    /**
     * 删除当前信息
     *
     * @param ids      id
     * @param observer observer
     */
    public void deleteDrugVisitTask(String ids, Observer observer) {
        Map<String, String> map = new HashMap<>();
        // ids goes through as one string value; this method neither splits nor checks it.
        map.put("ids", ids);
        Observable<String> observable = getApi().deleteDrugVisitTask(map);
        RetrofitUtil.executeWithDialog(appCompatActivity, observable, observer);
    }

    /**
     * 查询走访任务回复列表
     *
     * @param taskId   任务ID
     * @param observer observer
     */
    public void getReplyDrugVisitList(String taskId, Observer<List<TaskListReply>> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("taskId", taskId);
        // Same parameters as the variant below; the two differ in the API method called and in the
        // execute overload used.
        map.put("moduleKey", "reply_druggyTaskNew");
        Observable<List<TaskListReply>> observable = getApi().getReplyDrugVisitList(map);
        // When the API yields no Observable nothing is executed, and the observer is never
        // notified.
        if (observable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
        }
    }

    /**
     * 查询走访任务回复列表(不带dialog活动图)
     *
     * @param taskId   任务ID
     * @param observer observer
     */
    public void getReplyDrugVisitListWithoutDialog(String taskId, Observer<List<TaskListReply>> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("taskId", taskId);
        map.put("moduleKey", "reply_druggyTaskNew");
        // Calls getReplyDrugVisitLists, a separate API method from the one above, and passes false
        // to executeWithDialog.
        Observable<List<TaskListReply>> observable = getApi().getReplyDrugVisitLists(map);
        if (observable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), observable, observer, false);
        }
    }


    /**
     * 随访签到
     *
     * @param map      对应参数
     * @param observer observer
     */
    public void signDrugVisit(Map<String, String> map, Observer<String> observer) {
        // The map is passed through as given; its keys must match what the sign endpoint expects.
        Observable<String> observable = getApi().signDrugVisit(map);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * 获取新增任务下的随访走访任务
     *
     * @param observer 网络监听
     */
    public void getDrugVisitByAdd(String id,Observer<DrugVisitTask> observer) {
        Map<String, String> map = new HashMap<>();
        // Looks up by a single id key, the same shape as getDrugVisitTask but against
        // getDrugVisitByAdd.
        map.put("id", id);
        Observable<DrugVisitTask> observable = getApi().getDrugVisitByAdd(map);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }
}
