/*
 * Builds the query maps for the population screens' server calls and passes them to the
 * PopulationApi service obtained through getApi. Each response comes back as an RxJava Observable
 * that nothing here subscribes to. List queries share a paging convention of 20 rows per page,
 * with the sort key and direction set per call. Several calls add the logged-in member's
 * organization id from MemberCache. Two methods pick an endpoint by TaskType and return null
 * instead of an Observable for any type other than MentalPatientNew.
 */
package com.aldelin.cmm.app.newpopulation.provider.bll.interactor;

import com.aldelin.android.lib.kernel.network.retrofit.support.Api;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.android.mvp.BaseInteractor;
import com.aldelin.cmm.app.drugvisit.entry.DrugVisitTask;
import com.aldelin.cmm.app.newpopulation.provider.dal.api.PopulationApi;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.HelpPeople;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.RelocateInfo;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.VisitRecordItemBean;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.BasePopulationBean;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.DrugInfo;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.MentalPatientInfo;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.RecordCountBean;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.VisitRecordNew;
import com.aldelin.cmm.lib.framework.entity.ArrivalPeople;
import com.aldelin.cmm.lib.framework.entity.EpidemicPeople;
import com.aldelin.cmm.lib.framework.entity.MPeople;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 这是所有人员的解耦调用
 *
 */
public class PopulationInteractor extends BaseInteractor {

    /**
     * Annotated with the library's Api marker; the methods below reach the service through
     * getApi(PopulationApi.class).
     */
    @Api
    PopulationApi api;

    /**
     * 获取所有人员列表
     *
     * @param page
     * @param populationType
     * @param filter         姓名
     * @return
     */
    public Observable<GridPage<MPeople>> getAllCommonList(int page, String populationType, Map<String, String> filter) {
        // Defaults are put first and the caller's filter last, so a filter entry with the same
        // key, for example "rows", replaces the default. The filter must not be null, because
        // HashMap.putAll rejects it; an empty map adds nothing.
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("populationType", populationType);
        // Needs a logged-in member in MemberCache, whose organization id is sent with the list
        // request.
        params.put("orgId", MemberCache.getInstance().getMember().getOrgId());
        params.put("sidx", "id");
        params.put("sord", "desc");
        params.put("rows", "20");
        params.put("flag", "true");
        params.putAll(filter);
        return getApi(PopulationApi.class).getAllCommonList(params);
    }

    /**
     * 获取吸毒人员详情
     *
     * @param populationId
     * @return
     */
    public Observable<DrugInfo> requestDruggyInfo(long populationId) {
        Map<String, String> params = new HashMap<>();
        // Concatenating with an empty string turns the long into its decimal text, so 42 is sent
        // as "42".
        params.put("population.id", "" + populationId);
        return getApi(PopulationApi.class).findDruggyById(params);
    }

    /**
     * 添加吸毒人员
     *
     * @param params
     * @return
     */
    public Observable<String> requestAddDruggy(Map<String, String> params) {
        // The params map goes to the service unchanged, so the caller chooses every key.
        return getApi(PopulationApi.class).addNewDruggy(params);
    }

    /**
     * 删除吸毒人员
     *
     * @param druggyId
     * @return
     */
    public Observable<String> requestDeleteDruggy(long druggyId) {
        return getApi(PopulationApi.class).deleteDruggy(druggyId);
    }


    /**
     * 根据包容地址查询任务
     *
     * @return
     */
    public Observable<DrugVisitTask> getDrugVisitByAdd(String populationId) {
        return getApi(PopulationApi.class).getDrugVisitByAdd(populationId);
    }

    /**
     * 查看精神病患者详情
     *
     * @param id
     * @return
     */
    public Observable<BasePopulationBean<MentalPatientInfo>> requestMentalPatientById(String id) {
        Map<String, String> params = new HashMap<>();
        // The id string is sent as-is under the population.id key, the same key the drug-user
        // lookup uses.
        params.put("population.id", id);
        return getApi(PopulationApi.class).viewMetalPatientNewPeople(params);
    }

    /**
     * 获取精神障碍人员走访记录列表
     *
     * @param sord
     * @param signType
     * @param mentalPatientId
     * @return
     */
    public Observable<GridPage<VisitRecordItemBean>> requestMentalPatientVisitRecordList(String sord, Integer signType, String mentalPatientId, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("orgId", MemberCache.getInstance().getMember().getOrgId());
        params.put("sord", sord);
        params.put("sidx", "createDate");
        //页数
        params.put("page", page + "");
        //行数
        params.put("rows", 20 + "");
        // Without a sign type the key is left out entirely, so the request carries no sign-type
        // filter at all rather than one with an empty value.
        if (signType != null) {
            params.put("mentalPatientTask.signType", signType.toString());
        }
        params.put("mentalPatientTask.mentalPatientId", mentalPatientId);
        // The organization id is sent twice, once as orgId and once as the task's organization id,
        // and both come from the current member.
        params.put("mentalPatientTask.organization.id", MemberCache.getInstance().getMember().getOrgId());
        return getApi(PopulationApi.class).getMentalPatientVisitRecordList(params);
    }

    /**
     * 精神疾患者详情新接口
     *
     * @param taskType
     * @param id
     * @return
     */
    public Observable<VisitRecordNew> getPopulationVisitDetail(TaskType taskType, String id) {
        String url = null;
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // Only MentalPatientNew maps to an endpoint. For any other TaskType the url stays null and
        // the method returns null, so callers must check the result before subscribing.
        switch (taskType) {
            case MentalPatientNew:
                url = "/mobile/hospitalMentalPatientTask/viewInterViewHospitalMentalPatient.action";
                break;
        }
        if (url != null) {
            // The endpoint is a relative path, which is passed through TQNetwork.getRealUrl before
            // the call.
            return getApi(PopulationApi.class).getPopulationVisitDetail(TQNetwork.getRealUrl(url), params);
        }
        return null;
    }

    /**
     * 帮困救助人员列表
     *
     * @param params
     * @return
     */
    public Observable<GridPage<HelpPeople>> requestHelpPeople(Map<String, String> params) {
        return getApi(PopulationApi.class).getHelpPeople(params);
    }

    /**
     * 获取重点人员记录 (走访/评估)总数
     *
     * @param taskType
     * @param mentalPatientId
     * @return
     */
    public Observable<RecordCountBean> requestRecordCount(TaskType taskType, String mentalPatientId) {
        Map<String, String> params = new HashMap<>();
        params.put("mentalPatientId", mentalPatientId);
        params.put("orgId", MemberCache.getInstance().getMember().getOrgId());
        // The parameters are built for every type, but only MentalPatientNew issues a request. Any
        // other type returns null, which the caller has to handle.
        if (taskType == TaskType.MentalPatientNew) {
            //精神病患者
            return getApi(PopulationApi.class).requestRecordNum(params);
        }
        return null;
    }

    /**
     * 根据id获取疫情人员信息
     *
     * @param id
     * @return
     */
    public Observable<EpidemicPeople> requestEpidemicControlById(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("population.id", id);
        return getApi(PopulationApi.class).viewEpidemicControlPeople(params);
    }

    /**
     * 根据id查询港澳台涉侨地区人口登记详细信息
     *
     * @param arrivalPeopleId
     * @return
     */
    public Observable<ArrivalPeople> requestArrivalPeopleById(String arrivalPeopleId) {
        Map<String, String> params = new HashMap<>();
        // Unlike the other detail lookups, this one keys the request by plain id rather than
        // population.id.
        params.put("id", arrivalPeopleId);
        return getApi(PopulationApi.class).viewArrivalPeople(params);

    }

    /**
     * 根据ids删除疫情人员信息
     *
     * @param ids
     * @return
     */
    public Observable<String> deleteEpidemicPeopleByIds(String ids) {
        Map<String, String> params = new HashMap<>();
        // The ids string is forwarded without parsing, so the caller must already have joined the
        // ids in the form the service takes.
        params.put("populationIds", ids);
        return getApi(PopulationApi.class).deleteEpidemicPeopleByIds(params);
    }

    /*
        查询居民调迁情况记录
     */
    public Observable<GridPage<RelocateInfo>> queryRelocateInfoList(String sord, Integer signType, String populationId, String populationType, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("sord", sord);
        params.put("sidx", "createDate");
        //页数
        params.put("page", page + "");
        //行数
        params.put("rows", 20 + "");
        // Records are selected by both population id and population type, sorted on createDate in
        // the direction given by sord.
        params.put("relocateInfo.populationId", populationId);
        params.put("relocateInfo.populationType", populationType);
        return getApi(PopulationApi.class).queryRelocateInfoList(params);
    }

    /*
        人口调迁登记新增
     */
    public Observable<String> updatePopulationRelocationType(String populationId, String populationType) {
        Map<String, String> params = new HashMap<>();
        // The person's id is sent as baseInfoId and the populationType argument as the
        // relocateType value.
        params.put("baseInfoId", populationId);
        params.put("relocateType", populationType);
        return getApi(PopulationApi.class).updatePopulationRelocationType(params);
    }

    /*
        根据ID 查询人口调迁情况详情
     */
    public Observable<RelocateInfo> getRelocateInfoById(String populationId) {
        Map<String, String> params = new HashMap<>();
        // The argument is sent under relocateInfo.id rather than a population key.
        params.put("relocateInfo.id", populationId);
        return getApi(PopulationApi.class).getRelocateInfoById(params);

    }

    /**
     * 根据ids删除港澳台涉侨人员信息
     *
     * @param ids
     * @return
     */
    public Observable<String> deleteArrivalPeopleByIds(String ids) {
        Map<String, String> params = new HashMap<>();
        // Same shape as the epidemic delete: the ids text goes unchanged under populationIds.
        params.put("populationIds", ids);
        return getApi(PopulationApi.class).deleteArrivalPeopleByIds(params);
    }

}
