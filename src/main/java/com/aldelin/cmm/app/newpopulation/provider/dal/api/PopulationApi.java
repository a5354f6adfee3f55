/*
 * Declares the HTTP endpoints a Retrofit client calls for population records: epidemic-control and
 * arrival people, drug users and their visit tasks, mental patients and their visit records,
 * relocation info, service team members, and common and handicapped population lists. Each method
 * sends a POST to a path relative to the client's base URL. Parameters go as URL query entries
 * rather than a form body. The response is converted into the declared type and emitted through an
 * RxJava Observable. The interface holds no state, nothing is sent until a returned Observable is
 * subscribed, and each subscription sends its own request.
 */
package com.aldelin.cmm.app.newpopulation.provider.dal.api;

import com.aldelin.cmm.app.drugvisit.entry.DrugVisitTask;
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
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface PopulationApi {

    @POST("/mobile/epidemicPeople/getPopulationFetchOrgById.action")
    Observable<EpidemicPeople> viewEpidemicControlPeople(@QueryMap Map<String, String> params);

    @POST("/mobile/arrivalPeople/getArrivalPeople.action")
    Observable<ArrivalPeople> viewArrivalPeople(@QueryMap Map<String, String> params);


    /**
     * The response carries two NewDruggy records, read through DrugInfo's population and
     * actualPopulation accessors.
     */
    @POST("/mobile/newDruggyMobileManage/getDruggyById.action")
    Observable<DrugInfo> findDruggyById(@QueryMap Map<String, String> params);

    @POST("/mobile/newDruggyMobileManage/addDruggy.action")
    Observable<String> addNewDruggy(@QueryMap Map<String, String> params);

    /**
     * Unlike the map-based delete calls beside it, this sends a single id under the key
     * populationIds, so each call names exactly one record.
     */
    @POST("/mobile/newDruggyMobileManage/deleteDruggy.action")
    Observable<String> deleteDruggy(@Query("populationIds") long id);

    @POST("/mobile/epidemicPeople/deleteEpidemicPeopleByIds.action")
    Observable<String> deleteEpidemicPeopleByIds(@QueryMap Map<String, String> params);

    @POST("/mobile/arrivalPeople/deleteArrivalPeopleByIds.action")
    Observable<String> deleteArrivalPeopleByIds(@QueryMap Map<String, String> params);

    /**
     * 患者走访记录
     *
     * @param params params
     * @return GridPage<VisitRecordItemBean>
     */
    @POST("/mobile/hospitalMentalPatientTask/getInterViewHospitalMentalPatientList.action")
    Observable<GridPage<VisitRecordItemBean>> getMentalPatientVisitRecordList(@QueryMap Map<String, String> params);

    /**
     * 获取精神患者信息
     */
    @POST("/mobile/newMentalPatientMobileManage/getNewMentalPatientById.action")
    Observable<BasePopulationBean<MentalPatientInfo>> viewMetalPatientNewPeople(@QueryMap Map<String, String> params);

    /**
     * 根据Id查询搬迁信息
     */
    @POST("/mobile/relocateInfo/getRelocateInfoById.action")
    Observable<RelocateInfo> getRelocateInfoById(@QueryMap Map<String, String> params);

    /**
     * 查询服务团队成员列表
     */
    @POST("/mobile/serviceTeamMember/findServiceTeamMemberBases.action")
    Observable<GridPage<HelpPeople>> getHelpPeople(@QueryMap Map<String, String> params);


    /**
     * 修改人员搬迁类型
     *
     * @param map 参数map
     * @return 服务端返回的字符串
     */
    @POST("/mobile/relocateInfo/updatePopulationRelocationType.action")
    Observable<String> updatePopulationRelocationType(@QueryMap Map<String, String> map);

    @POST
    Observable<VisitRecordNew> getPopulationVisitDetail(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 查询搬迁信息列表
     */
    @POST("/mobile/relocateInfo/queryRelocateInfoList.action")
    Observable<GridPage<RelocateInfo>> queryRelocateInfoList(@QueryMap Map<String, String> params);

    /**
     * 获取精神患者的走访记录数
     *
     * @param params params
     * @return 走访记录数
     */
    @POST("/mobile/hospitalMentalPatientTask/getRecordNum.action")
    Observable<RecordCountBean> requestRecordNum(@QueryMap Map<String, String> params);


    /**
     * 公共人口列表
     *
     * @param params params
     * @return 公共人口列表
     */
    @POST("/mobile/commonPopulationMobileManage/findCommonPopulationList.action")
    Observable<GridPage<MPeople>> getAllCommonList(@QueryMap Map<String, String> params);

    /**
     * 残障列表
     *
     * @param params params
     * @return 残障列表
     */
    @POST("/mobile/handicappedMobileManage/findAllHandicappedForMobile.action")
    Observable<GridPage<MPeople>> getHandicappedList(@QueryMap Map<String, String> params);

    /**
     * 获取吸毒人员走访任务详情
     */
    @POST("/mobile/druggyVisitTaskMobileManage/dealDruggyVisitTaskVoByAdd.action")
    Observable<DrugVisitTask> getDrugVisitByAdd(@Query("id") String id);

}
