/*
 * Builds request parameters for task-list screens and sends them through the TaskListApi returned
 * by getApi(). Most public methods fill a HashMap of form keys, choose an endpoint from the
 * TaskType, and pass the resulting Observable with the caller's observer and the activity to
 * RetrofitUtil.executeWithDialog. getHelpPeople is the exception: it runs its call synchronously
 * and returns the page itself. TaskType decides both the module prefix used in parameter names and
 * which endpoint is called, and for some types a method sends nothing and never calls the
 * observer. List queries share the paging keys page, rows (fixed at 20), sidx for the sort field
 * and sord for the order.
 */
package com.aldelin.cmm.app.newtasklist.api;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.newtasklist.activity.specialpopulation.drug_new.DruggyTaskNew;
import com.aldelin.cmm.app.newtasklist.bean.HelpPeople;
import com.aldelin.cmm.app.newtasklist.bean.HiddenDanger;
import com.aldelin.cmm.app.newtasklist.bean.MPeople;
import com.aldelin.cmm.app.newtasklist.bean.ReplyMessage;
import com.aldelin.cmm.app.newtasklist.bean.VisitRecord;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TaskListApiHandle extends ApiHandle<TaskListApi> {

    /**
     * Hands the activity to the base handle; requests later reach it through getActivity() or the
     * inherited appCompatActivity field.
     */
    public TaskListApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    public void addTaskListReply(Map<String, String> params,
                                 TaskType taskType, Observer<String> observer) {
        Observable<String> observable;
        // Suspected-abnormal replies go to their own endpoint; every other task type shares
        // addTaskListReply with the same params map.
        if(taskType == TaskType.SuspectedAbnormal){
            observable = getApi().addSuspectedTaskListReply(params);
        }else{
            observable = getApi().addTaskListReply(params);
        }
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    public void getTaskReplyList(TaskType taskType, String id, Observer<List<ReplyMessage>> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", id);
        // The module key is prefixed with "reply_", so Drug gives "reply_druggyTask". A type that
        // getModuleKey does not map yields null, and string concatenation turns that into
        // "reply_null".
        params.put("moduleKey", "reply_" + getModuleKey(taskType));
        Observable<List<ReplyMessage>> observable = getApi().getTaskReplyList(params);
        if (observable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
        }
    }

    /**
     * Sends the fields and files as one multipart form body. The file list must not be null,
     * because the builder iterates it.
     */
    public void addHiddenDanger(Map<String, String> params,
                                List<String> file,
                                Observer<String> observer) {
        MultipartBody.Builder build = getMultipartBuilder(params, file);
        RequestBody requestBody = build.build();
        Observable<String> observable = getApi().addHiddenDanger(requestBody);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    private static MultipartBody.Builder getMultipartBuilder(Map<String, String> params,
                                                             List<String> file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            String key = next.getKey();
            String value = next.getValue();
            // Entries whose key or value is null or empty are dropped rather than sent as blank
            // form fields.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                builder.addFormDataPart(key, value);
            }
        }
        for (String path : file) {
            File files = new File(path);
            // Paths that do not exist on disk are skipped silently. An empty list, or one where no
            // file exists, produces a body with only the text fields.
            if (!files.exists()) {
                continue;
            }
            // Every file goes under the same part name "files", uses its own file name, and is
            // sent as application/octet-stream.
            builder.addFormDataPart("files", new File(path).getName(), RequestBody
                    .create(MediaType.parse("application/octet-stream"), new File(path)));
        }
        return builder;
    }

    public void getHiddenDangerDetail(String id, Observer<HiddenDanger> observer) {
        Map<String, String> params = new HashMap<>();
        // The id is sent under the module-prefixed key "hiddenDanger.id".
        params.put(getModuleKey(TaskType.HiddenDanger) + ".id", id);
        Observable<HiddenDanger> observable = getApi().getHiddenDangerDetail(params);
        if (observable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
        }
    }

    /**
     * status is passed as the sort order (sord), with rows sorted by createDate. isHandle may be
     * null to leave out the handled filter.
     */
    public void getHiddenDangerList(String orgId,
                                    String page,
                                    String status,
                                    @Nullable Integer isHandle,
                                    int abnormalFlag,
                                    Observer<GridPage<HiddenDanger>> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("hiddenDangerVo.organization.id", orgId);
        params.put("orgId", orgId);
        params.put("sord", status);
        params.put("sidx", "createDate");
        params.put("page", page);
        params.put("rows", "20");
        if (isHandle != null) {
            // The UI value is shifted down by one, so isHandle 1 sends "0" and 2 sends "1".
            params.put("hiddenDangerVo.ishandle", ((isHandle - 1) + ""));
        }
        // Only abnormalFlag 2 adds the problem filter; any other value leaves it out.
        if (abnormalFlag == 2) {
            params.put("exceptionType", "problem");
        }
        Observable<GridPage<HiddenDanger>> observable = getApi().getHiddenDangerList(params);
        if (observable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
        }
    }

    /**
     * The caller supplies the endpoint url, which goes to the API unchanged together with the
     * params.
     */
    public void signTaskList(String url, Map<String, String> params, Observer<String> observer) {
        Observable<String> observable = getApi().signTaskList(url, params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * Maps a task type to the module name used as a parameter prefix. Types not listed here, such
     * as DrugNew, return null, and a null taskType throws in the switch.
     */
    @Nullable
    private String getModuleKey(TaskType taskType) {
        String module = null;
        switch (taskType) {
            case Exceptional:
                module = "exceptionalSituationRecord";
                break;
            case Drug:
                module = "druggyTask";
                break;
            case MentalPatient:
                module = "mentalPatientTask";
                break;
            case MentalPatientNew:
                module = "hospitalMentalPatientTask";
                break;
            case CommunityCorrection:
                module = "termerRecord";
                break;
            case Releases:
                module = "positiveInfoRecord";
                break;
            case HiddenDanger:
                module = "hiddenDanger";
                break;
            case SuspectedAbnormal:
                module = "suspectedDystropy";     //疑似异常人员
                break;
        }
        return module;
    }

    /**
     * Lists people of one population category for an organisation, newest id first.
     */
    public void getPopulationList(TaskType taskType,
                                  String orgId,
                                  String page,
                                  Observer<GridPage<MPeople>> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("orgId", orgId);
        params.put("sord", "desc");
        params.put("sidx", "id");
        params.put("page", page);
        params.put("rows", "20");
        String populationType = "";
        // Only five task types have a category. Any other type sends an empty populationType while
        // still making the request.
        switch (taskType) {
            case Drug:
                populationType = "DRUGGY";
                break;
            case MentalPatient:
                populationType = "MENTALPATIENT";
                break;
            case MentalPatientNew:
                populationType = "NEWMENTALPATIENT";
                break;
            case CommunityCorrection:
                populationType = "RECTIFICATIVEPERSON";
                break;
            case Releases:
                populationType = "POSITIVEINFO";
                break;
        }
        params.put("populationType", populationType);
        Observable<GridPage<MPeople>> observable = getApi().getPopulationList(params);
        if (observable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
        }
    }

    /**
     * Filters visit records by handled status and the person's id. status is the sort order on
     * createDate, and isHandle may be null for no status filter.
     */
    public void getPopulationVisitRecordList(TaskType taskType, String status, Integer isHandle, String populationId, String orgId, String page, Observer<GridPage<VisitRecord>> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("orgId", orgId);
        params.put("sord", status);
        params.put("sidx", "createDate");
        params.put("page", page);
        params.put("rows", "20");
        if (isHandle != null) {
            // Both mental-patient types encode two status fields in one number: values above 2
            // select the justice status, so 3 sends statusJustice "0" and 4 sends "1"; otherwise 1
            // sends statusPolice "0" and 2 sends "1".
            if (taskType == TaskType.MentalPatient || taskType == TaskType.MentalPatientNew) {
                if (isHandle > 2) {
                    params.put("mentalPatientTask.statusJustice", (isHandle - 3) + "");
                } else {
                    params.put("mentalPatientTask.statusPolice", (isHandle - 1) + "");
                }
            } else if (taskType == TaskType.CommunityCorrection) {
                params.put("termerRecordVo.status", (isHandle - 1) + "");
            } else if (taskType == TaskType.Releases) {
                params.put("positiveInfoRecordVo.status", (isHandle - 1) + "");
            } else {
                params.put("druggyTask.status", (isHandle - 1) + "");
            }
        }
        Observable<GridPage<VisitRecord>> observable = null;
        // Each type adds its own person-id and organisation keys on top of the shared orgId, then
        // picks its endpoint. For types not listed here observable stays null, so nothing is sent
        // and the observer is never called.
        switch (taskType) {
            case Drug:
                params.put("druggyTask.druggyId", populationId);
                params.put("druggyTask.organization.id", orgId);
                observable = getApi().getInterViewDruggyList(params);
                break;
            case MentalPatient:
                params.put("mentalPatientTask.mentalPatientId", populationId);
                params.put("mentalPatientTask.organization.id", orgId);
                observable = getApi().getInterViewMentalPatientList(params);
                break;
            case MentalPatientNew:
                params.put("mentalPatientTask.mentalPatientId", populationId);
                params.put("mentalPatientTask.organization.id", orgId);
                observable = getApi().getInterViewPositiveInfoForMobileMetalNew(params);
                break;
            case Releases:
                params.put("positiveInfoRecordVo.positiveInfoId", populationId);
                params.put("positiveInfoRecordVo.organization.id", orgId);
                observable = getApi().getInterViewPositiveInfoForMobile(params);
                break;
            case CommunityCorrection:
                params.put("termerRecordVo.termerId", populationId);
                params.put("termerRecordVo.organization.id", orgId);
                observable = getApi().getInterViewTermerForMobile(params);
                break;
        }
        if (observable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
        }
    }

    /**
     * Runs the request synchronously on the calling thread and returns the parsed page, so it must
     * not run on the main thread. The team member name and organisation narrow the results, sorted
     * by baseId descending.
     */
    public GridPage<HelpPeople> getHelpPeople(String page, String name, String orgId) {
        Map<String, String> params = new HashMap<>();
        params.put("sord", "desc");
        params.put("sidx", "baseId");
        params.put("page", page);
        params.put("rows", "20");
        params.put("serviceTeamMemberVo.name", name);
        params.put("serviceTeamMemberVo.org.Id", orgId);
        GridPage<HelpPeople> body = null;
        try {
            // Retrofit's body() is null for an unsuccessful HTTP response, and in that case this
            // method returns null.
            body = getApi().getHelpPeople(params).execute().body();

        } catch (IOException e) {
            // If the call throws an IOException, nothing was assigned to body, so callers get a
            // new empty GridPage instead of null.
            e.printStackTrace();
            if (body == null) {
                return new GridPage<>();
            }
        }
        return body;

    }

    public void getPopulationVisitDetail(TaskType taskType, String id, Observer<VisitRecord> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        Observable<VisitRecord> observable = null;
        String url = null;
        // Each population type has its own detail action path. Types not listed leave url null, so
        // no request is made and the observer is not called.
        switch (taskType) {
            case Drug:
                url = "/mobile/druggyInterView/viewInterViewDruggy.action";
                break;
            case MentalPatient:
                url = "/mobile/mentalPatientInterView/viewInterViewMentalPatient.action";
                break;
            case MentalPatientNew:
                url = "/mobile/hospitalMentalPatientTask/viewInterViewHospitalMentalPatient.action";
                break;
            case Releases:
                url = "/mobile/positiveInfoInterViewManage/viewInterViewPositiveInfoForMobile.action";
                break;
            case CommunityCorrection:
                url = "/mobile/termerInterViewManage/viewInterViewTermerForMobile.action";
                break;
        }
        if (url != null) {
            // The relative path is passed through TQNetwork.getRealUrl before it reaches the API's
            // url parameter.
            observable = getApi().getPopulationVisitDetail(TQNetwork.getRealUrl(url), params);
            RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
        }
    }


    /**
     * Looks up house information by the address text within one organisation.
     */
    public void getHouseInfoByHouseAddress(String orgId, String address, Observer<String> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("houseInfo.organization.id", orgId);
        params.put("houseInfo.address", address);
        Observable<String> stringObservable = getApi().getHouseInfoByHouseAddress(params);
        RetrofitUtil.executeWithDialog(appCompatActivity, stringObservable, observer);
    }

    public void getInterViewDruggyListNew(TaskType taskType, String populationId, String orgId, String page, Observer<GridPage<DruggyTaskNew>> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("orgId", orgId);
        params.put("sord", "desc");
        params.put("sidx", "id");
        params.put("page", page);
        params.put("rows", "20");
        Observable<GridPage<DruggyTaskNew>> observable = null;
        // Only DrugNew is handled. For any other type observable stays null and nothing is sent,
        // although the paging params are still built.
        switch (taskType) {
            case DrugNew:
                params.put("druggyTaskNew.druggy.id", populationId);
                observable = getApi().getInterViewDruggyListNew(params);
                break;
        }
        if (observable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), observable, observer);

        }
    }

    /**
     * Fetches a person's new-style drug record by that person's id, sent as druggyId.
     */
    public void getNewDruggyById(String modelId, Observer<DruggyTaskNew> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("druggyId", modelId);
        Observable<DruggyTaskNew> newDruggyById = getApi().getNewDruggyById(map);
        RetrofitUtil.executeWithDialog(appCompatActivity, newDruggyById, observer);
    }

    /**
     * Fetches one new-style drug task by the task's own id, unlike getNewDruggyById, which is
     * keyed by the person.
     */
    public void getNewDruggyTaskById(String id, Observer<DruggyTaskNew> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable<DruggyTaskNew> newDruggyTaskById = getApi().getNewDruggyTaskById(map);
        RetrofitUtil.executeWithDialog(appCompatActivity, newDruggyTaskById, observer);
    }

    public void signDruggyTaskNew(String id, String attitude, Observer<String> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("druggyTaskNew.id", id);
        // A null or empty attitude is sent as an empty string, so the key is always present in the
        // form.
        map.put("druggyTaskNew.attitude", TextUtils.isEmpty(attitude) ? "" : attitude);
        Observable<String> observable = getApi().signDruggyTaskNew(map);
        RetrofitUtil.executeWithDialog(appCompatActivity, observable, observer);
    }

}
