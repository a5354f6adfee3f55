/*
 * Declares the Retrofit endpoints for an issue service, publicity-education records, file upload,
 * property dictionaries and special-population visit forms. Each String constant is a path that a
 * method annotation below refers to. Every path starts with a slash, so Retrofit resolves it
 * against the host of the base URL and drops any path segment the base URL has. Most methods
 * return RxJava Observables that NewEventApiHandle passes to NewSystemRetrofitServiceManager.
 * uploadMultiFile instead returns a Call that the caller must execute, and uploadFiles gets its
 * whole path at call time. QueryMap parameters go into the URL query string even on POST, while
 * Body parameters are serialized by the converter set on the Retrofit instance.
 */
package com.aldelin.cmm.app.newevent.provider.http.api;

import com.dortania.app.kotlin.framework.widget.dynamic.ModelItem;
import com.aldelin.cmm.app.newevent.provider.pojo.item.AttachFileResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.GridSearchParam;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueCommentParam;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueCommentResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueDealParam;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueDealUser;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueInfoParam;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueLogResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueStepResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueTypeItem;
import com.aldelin.cmm.app.newevent.provider.pojo.item.KeyValueResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewEventItemBean;
import com.aldelin.cmm.app.newevent.provider.pojo.item.PopSpecialManageVO;
import com.aldelin.cmm.app.newevent.provider.pojo.item.PublicityEducationItem;
import com.aldelin.cmm.app.newevent.provider.pojo.item.VisitVO;
import com.aldelin.cmm.lib.framework.entity.PropertyDomin;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation of this interface at runtime. The paths are declared as
 * compile-time String constants because annotation values must be constants.
 */
public interface NewEventApi {

    /**
     * login posts its map as query parameters rather than as a form or JSON body, and it receives
     * the raw response as a String.
     */
    String API_LOGIN = "/doraemon-auth/token";//登录api

    /**
     * This path and the next one differ only in the service segment, eventSysIssue versus
     * checkIssue. NewEventApiHandle.getIssueSpecialPopList chooses between them from an integer
     * tag code.
     */
    String API_GET_ISSUE_SPECIAL_POP_LIST = "/tq-scgrid-issue-service/eventSysIssue/getIssueSpecialPopList";

    String API_GET_CHECK_ISSUE_SPECIAL_POP_LIST = "/tq-scgrid-issue-service/checkIssue/getIssueSpecialPopList";


    /**
     * The work list uses this path and API_FIND_MY_DONE. NewEventApiHandle.getEventList selects
     * them with tag code 0 and tag code 1 respectively.
     */
    String API_FIND_NEED_DO_ISSUES = "/tq-scgrid-issue-service/eventSysIssue/findNeedDoIssues";
    //获取事件列表
    String API_GET_GRID_ISSUE_LIST = "/tq-scgrid-issue-service/eventSysIssue/getGridIssueList";
    //安全检查获取事件列表
    String API_FIND_CHECK_ISSUES_BY_CONDITION = "/tq-scgrid-issue-service/checkIssue/findCheckIssuesByCondition";



    String API_FIND_MY_DONE = "/tq-scgrid-issue-service/eventSysIssue/findMyDone";
    /**
     * An issue can be looked up by step id, or by issue id in either the eventSysIssue service or
     * the checkIssue service. NewEventApiHandle.getIssueByIssueId maps tag code 0 to the step
     * lookup, tag code 2 to the eventSysIssue lookup and any other code to the checkIssue lookup.
     */
    String API_GET_ISSUE_BY_STEP_ID = "/tq-scgrid-issue-service/eventSysIssue/getIssueByStepId";
    String API_GET_ISSUE_BY_ISSUE_ID = "/tq-scgrid-issue-service/eventSysIssue/getIssueByIssueId";
    String API_GET_CHECK_ISSUE_BY_ISSUE_ID = "/tq-scgrid-issue-service/checkIssue/getCheckIssueByIssueId";
    String API_ISSUE_STEP_LIST = "/tq-scgrid-issue-service/eventSysIssue/getIssueStepList";
    String API_ISSUE_LOG_LIST = "/tq-scgrid-issue-service/eventSysIssue/getIssueLogList";
    String API_PAGE_ISSUE_COMMENT = "/tq-scgrid-issue-service/eventSysIssue/pageIssueComment";
    String API_ADD_ISSUE = "/tq-scgrid-issue-service/eventSysIssue/addIssue";
    String API_ADD_CHECK_ISSUE = "/tq-scgrid-issue-service/checkIssue/addCheckIssue";
    String API_ADD_ISSUE_COMMENT = "/tq-scgrid-issue-service/eventSysIssue/addIssueComment";
    /**
     * getTagListByUserId uses this path and takes no arguments, so this interface adds nothing
     * that identifies a user to the request.
     */
    String API_GET_TAG_LIST_BY_USER_ID = "/tq-scgrid-issue-service/issueMobileTag/getTagListByCurrentUserForMobile";
    String API_GET_CAN_DO_LIST = "/tq-scgrid-issue-service/eventSysIssue/getCanDoList";
    String API_GET_ALL_ISSUE_DEAL_USER = "/tq-scgrid-issue-service/eventSysIssue/getAllIssueDealUser";
    String API_DEAL_ISSUE = "/tq-scgrid-issue-service/eventSysIssue/dealIssue";



    //获取部分字典表
    String API_LIST_BY_DOMAIN_NAME = "/doraemon-propertydict/propertyDict/listByDomainName";
    //获取宣传教育列表
    String API_PUB_EDU_LIST = "/tq-scgrid-common/mobile/pubEdu/page";
    //根据id删除宣传教育
    String API_DELETE_PUB_EDU = "/tq-scgrid-common/mobile/pubEdu/deletePubEduById";
    //根据id获取宣传教育
    String API_GET_PUB_EDU = "/tq-scgrid-common/mobile/pubEdu/getPubEduById";
    //保存或者修改宣传教育
    String API_SAVE_OR_UPDATE_PUB_EDU = "/tq-scgrid-common/mobile/pubEdu/saveOrUpdatePubEdu";
    //上传文件
    String API_UPLOAD_FILES = "/tq-scgrid-issue-service/tqOssFileManage/upload";
    //查询标签
    String API_TAG_MODEL = "/tq-scgrid-issue-service/tagModelItem/findTagModelItemResultListForMulti";


    //人口
    //特殊人群列表
    String API_FIND_SPECIAL_PAGE = "/tq-scgrid-base-population/population/special/findSpecialPage";

    //任务查看列表回访任务信息
    String API_HOUSE_RENT_VISIT_MOBILE_GET_VISIT = "/tq-scgrid-base-population/specialPopulationVisit/getVisitByIssueId";

    String API_SPECILPOPULATION_VISIT_MOBILE_GET_VISIT = "/tq-scgrid-base-population/specilPopulationVisitMobile/getVisitById";

    String API_SPECILPOPULATION_VISIT_MOBILE_GET_HOUSE_RENT_VISIT = "/tq-scgrid-base-population/houseRentVisitMobile/getHouseRentVisitVOById";

    /**
     * hasBaseInfoByIssueId, declared at the end of the interface, is the only method that takes a
     * single named Query parameter instead of a map.
     */
    String API_SPECILPOPULATION_VISIT_MOBILE_HAS_BASE_INFO = "/tq-scgrid-base-population/specilPopulationVisitMobile/hasBaseInfoByIssueId";

    @POST(NewEventApi.API_LOGIN)
    Observable<String> login(@QueryMap Map<String, String> params);

    /**
     * Two overloads share this path. Java picks one by argument type at compile time: a Map is
     * sent as query parameters, and a GridSearchParam is sent as a converted request body.
     */
    @POST(NewEventApi.API_GET_GRID_ISSUE_LIST)
    Observable<GridPage<NewEventItemBean>> getGridIssueList(@QueryMap Map<String, String> params);

    @POST(NewEventApi.API_GET_GRID_ISSUE_LIST)
    Observable<GridPage<NewEventItemBean>> getGridIssueList(@Body GridSearchParam gridSearchParam);


    /**
     * These two GET methods return plain lists rather than GridPage. Paging fields, if any,
     * therefore only travel in the map and are not reflected in the result type.
     */
    @GET(NewEventApi.API_GET_ISSUE_SPECIAL_POP_LIST)
    Observable<List<PopSpecialManageVO>>getIssueSpecialPopList(@QueryMap Map<String, String> params);
    @GET(NewEventApi.API_GET_CHECK_ISSUE_SPECIAL_POP_LIST)
    Observable<List<PopSpecialManageVO>>getCheckIssueSpecialPopList(@QueryMap Map<String, String> params);
    /**
     * findSpecialPage posts its filters as query parameters and gets back one GridPage of
     * PopSpecialManageVO.
     */
    @POST(NewEventApi.API_FIND_SPECIAL_PAGE)
    Observable<GridPage<PopSpecialManageVO>> findSpecialPage(@QueryMap Map<String, String> params);


    @POST(NewEventApi.API_FIND_MY_DONE)
    Observable<GridPage<NewEventItemBean>> findMyDone(@QueryMap Map<String, String> params);

    @POST(NewEventApi.API_GET_ISSUE_BY_STEP_ID)
    Observable<NewEventItemBean> getIssueByStepId(@QueryMap Map<String, String> params);

    @POST(NewEventApi.API_GET_ISSUE_BY_ISSUE_ID)
    Observable<NewEventItemBean> getIssueByIssueId(@QueryMap Map<String, String> params);
    @POST(NewEventApi.API_GET_CHECK_ISSUE_BY_ISSUE_ID)
    Observable<NewEventItemBean> getCheckIssueByIssueId(@QueryMap Map<String, String> params);

    @GET(NewEventApi.API_ISSUE_STEP_LIST)
    Observable<List<IssueStepResult>> getIssueStepList(@QueryMap Map<String, String> params);

    @GET(NewEventApi.API_ISSUE_LOG_LIST)
    Observable<List<IssueLogResult>> getIssueLogList(@QueryMap Map<String, String> params);

    @POST(NewEventApi.API_PAGE_ISSUE_COMMENT)
    Observable<GridPage<IssueCommentResult>> pageIssueComment(@QueryMap Map<String, String> params);

    /**
     * The explicit JSON content type is forced on both add calls. They take the same
     * IssueInfoParam, so one object can be sent to either the eventSysIssue service or the
     * checkIssue service.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(NewEventApi.API_ADD_ISSUE)
    Observable<String> addIssue(@Body IssueInfoParam issueInfoParam);
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(NewEventApi.API_ADD_CHECK_ISSUE)
    Observable<String> addCheckIssue(@Body IssueInfoParam issueInfoParam);
    @POST(NewEventApi.API_FIND_NEED_DO_ISSUES)
    Observable<GridPage<NewEventItemBean>> findNeedDoIssues(@QueryMap Map<String, String> params);
    @POST(NewEventApi.API_FIND_CHECK_ISSUES_BY_CONDITION)
    Observable<GridPage<NewEventItemBean>> findCheckIssuesByCondition(@QueryMap Map<String, String> params);
    /**
     * addIssueComment sends its IssueCommentParam as a JSON body and receives the raw response as
     * a String.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(NewEventApi.API_ADD_ISSUE_COMMENT)
    Observable<String> addIssueComment(@Body IssueCommentParam issueCommentParam);

    /**
     * No parameters are declared, so the request goes out with an empty body and no query string.
     */
    @POST(NewEventApi.API_GET_TAG_LIST_BY_USER_ID)
    Observable<List<IssueTypeItem>> getTagListByUserId();

    /**
     * The Integer keys and String values are produced only by the converter's mapping of the
     * response. Nothing in this interface checks them.
     */
    @GET(NewEventApi.API_GET_CAN_DO_LIST)
    Observable<List<KeyValueResult<Integer, String>>> getCanDoList(@QueryMap Map<String, String> params);

    @POST(NewEventApi.API_GET_ALL_ISSUE_DEAL_USER)
    Observable<List<IssueDealUser>> getAllIssueDealUser(@QueryMap Map<String, String> params);

    /**
     * dealIssue has no Headers annotation, so its content type comes from the converter rather
     * than from a forced value.
     */
    @POST(NewEventApi.API_DEAL_ISSUE)
    Observable<String> dealIssue(@Body IssueDealParam issueDealParam);

    @GET(NewEventApi.API_PUB_EDU_LIST)
    Observable<GridPage<PublicityEducationItem>> getPublicityEducationList(@QueryMap Map<String, String> params);

    /**
     * The delete call carries its identifiers in the query string, because a Retrofit DELETE
     * without a body cannot hold them elsewhere.
     */
    @DELETE(NewEventApi.API_DELETE_PUB_EDU)
    Observable<String> deletePubEduById(@QueryMap Map<String, String> params);

    @GET(NewEventApi.API_GET_PUB_EDU)
    Observable<PublicityEducationItem> getPubEduById(@QueryMap Map<String, String> params);

    /**
     * saveOrUpdatePubEdu sends the whole record as query parameters. Every field value therefore
     * becomes part of the URL, and long values lengthen it accordingly.
     */
    @POST(NewEventApi.API_SAVE_OR_UPDATE_PUB_EDU)
    Observable<String> saveOrUpdatePubEdu(@QueryMap Map<String, String> params);

    /**
     * The annotation has no path, so the Url argument supplies one per call. A relative tail is
     * resolved against the base URL, while a full URL replaces the base URL completely.
     */
    @POST
    Observable<String> uploadFiles(@Url String tail, @Body RequestBody params);

    //上传文件
    @POST(NewEventApi.API_UPLOAD_FILES)
    @Multipart
    Call<List<AttachFileResult>> uploadMultiFile(@Part List<MultipartBody.Part> partList);

    //获取字典
    @GET(NewEventApi.API_LIST_BY_DOMAIN_NAME)
    Observable<List<PropertyDomin>> listByDomainName(@QueryMap Map<String, String> params);

    /**
     * findTagModel returns ModelItem from the dynamic-widget package instead of one of this
     * module's own item classes.
     */
    @POST(NewEventApi.API_TAG_MODEL)
    Observable<List<ModelItem>> findTagModel(@QueryMap Map<String, String> params);



    /**
     * 根据IssueId获取回访表单信息
     */
    @POST(NewEventApi.API_HOUSE_RENT_VISIT_MOBILE_GET_VISIT)
    Observable<VisitVO> getVisitByIssueId(@QueryMap Map<String, String> params);

    /**
     * 根据特殊人群Id获取回访表单信息
     */
    @POST(NewEventApi.API_SPECILPOPULATION_VISIT_MOBILE_GET_VISIT)
    Observable<VisitVO> getVisitById(@QueryMap Map<String, String> params);

    /**
     * 根据租房Id获取回访表单信息
     */
    @POST(NewEventApi.API_SPECILPOPULATION_VISIT_MOBILE_GET_HOUSE_RENT_VISIT)
    Observable<VisitVO> getHouseRentVisitVOById(@QueryMap Map<String, String> params);

    /**
     * The issue id is sent as the issueId query parameter. A null argument makes Retrofit omit
     * that parameter from the URL.
     */
    @POST(NewEventApi.API_SPECILPOPULATION_VISIT_MOBILE_HAS_BASE_INFO)
    Observable<VisitVO> hasBaseInfoByIssueId(@Query("issueId") String issueId);






}
