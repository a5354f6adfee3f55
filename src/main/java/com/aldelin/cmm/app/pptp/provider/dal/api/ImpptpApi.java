/*
 * Declares the Retrofit HTTP endpoints that the IM and dispatch features call: conversation lists
 * and members, last, offline and history messages, conference rooms, SIP number and name lookups,
 * online status, dispatch offline messages, file upload and login. Each method returns an RxJava
 * Observable of the parsed response. queryLastInfo and queryOffline post to the same path and
 * differ only in the type the response is parsed into. The two upload overloads also share one
 * path: the first builds the multipart body from a part map plus one file part, and the second
 * sends a prebuilt MultipartBody as the whole body. login is a POST with no body, so its map
 * entries travel as URL query parameters.
 */
package com.aldelin.cmm.app.pptp.provider.dal.api;

import com.aldelin.cmm.app.pptp.provider.pojo.item.ItemContact;
import com.aldelin.cmm.app.pptp.provider.pojo.item.ItemOnline;
import com.aldelin.cmm.app.pptp.provider.pojo.params.QueryGroupMember;
import com.aldelin.cmm.app.pptp.provider.pojo.params.QueryHisReq;
import com.aldelin.cmm.app.pptp.provider.pojo.params.QueryOnline;
import com.aldelin.cmm.app.pptp.provider.pojo.params.QueryRead;
import com.aldelin.cmm.app.pptp.provider.pojo.params.QueryRoom;
import com.aldelin.cmm.app.pptp.provider.pojo.params.QuerySessionParams;
import com.aldelin.cmm.app.pptp.provider.pojo.params.QuerySipInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.params.QueryUserInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.params.UnReadReq;
import com.aldelin.cmm.app.pptp.provider.pojo.result.GroupInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.result.GroupMember;
import com.aldelin.cmm.app.pptp.provider.pojo.result.GroupRoom;
import com.aldelin.cmm.app.pptp.provider.pojo.result.LastInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.result.OfflineTxt;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipBaseInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipBaseInfos;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipCallInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.result.UnReadTXT;
import com.aldelin.cmm.app.pptp.provider.pojo.result.UploadFaileObj;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Paths resolve against the Retrofit base URL: the /scs calls against the IM server's
 * (RetrofitFactory), the /mobile calls against the one getApi names. Nothing is sent until the
 * returned Observable is subscribed.
 */
public interface ImpptpApi {

    @GET("/mobile/userManage/getCenterContacts.action")
    Observable<GridPage<ItemContact>> getCenterContacts(@Query("type") int type, @Query("page") int pageNum, @Query("rows") int size, @Query("name") String name);

    /**
     * 会话列表
     *
     * @param groupInfoReq
     * @return
     */
    @POST("/scs/conversationMain/queryConversationList")
    Observable<GroupInfo> queryConversationList(@Body QuerySessionParams groupInfoReq);

    /**
     * 查看群成员列表
     *
     * @param groupMemberReq
     * @return
     */
    @POST("/scs/conversationMain/queryConversationMemberList")
    Observable<SipBaseInfo<GroupMember>> queryConversationMemberList(@Body QueryGroupMember groupMemberReq);

    /**
     * 请求上次最后一条消息
     *
     * @param unReadReq
     * @return
     */
    @POST("/scs/pocMss/queryLastInfo")
    Observable<SipBaseInfo<LastInfo>> queryLastInfo(@Body UnReadReq unReadReq);

    /**
     * 请求上次最后一条消息(解析为离线消息结构)
     *
     * @param unReadReq
     * @return
     */
    @POST("/scs/pocMss/queryLastInfo")
    Observable<OfflineTxt> queryOffline(@Body UnReadReq unReadReq);

    /**
     * 查询离线消息
     *
     * @param unReadReq
     * @return
     */
    @POST("/scs/pocMss/queryOfflineMsg")
    Observable<UnReadTXT> queryOfflineMsg(@Body UnReadReq unReadReq);

    /**
     * 查询历史消息
     *
     * @param req
     * @return
     */
    @POST("/scs/pocMss/queryHis")
    Observable<UnReadTXT> queryHis(@Body QueryHisReq req);

    /**
     * -------------------------------------应急调度相关----------------------------------------------------
     */

    /**
     * 创建应急会话
     *
     * @param queryRoom
     * @return
     */
    @POST("/scs/conference/create")
    Observable<SipBaseInfo<GroupRoom>> createRoom(@Body QueryRoom queryRoom);

    /**
     * 车队Id查询接口
     *
     * @return
     */
    @POST("/scs/electricRailController/fleetId")
    Observable<SipBaseInfos<SipInfo>> fleetId(@Body QueryUserInfo body);

    /**
     * 话音编解码接口(根据用户的uid,获取用户的sipNumber与username)
     *
     * @return
     */
    @POST("/scs/Subscriber/queryNumAndNameByUid")
    Observable<SipBaseInfos<SipInfo>> queryNumAndNameByUid(@Body QuerySipInfo body);

    /**
     * 话音编解码接口(根据用户sipNumber列表,获取用户的sipNumber与用户的username)
     *
     * @return
     */
    @POST("/scs/Subscriber/queryNumAndNameBySipNum")
    Observable<SipBaseInfos<SipCallInfo>> queryNumAndNameBySipNum(@Body QueryUserInfo body);

    /**
     * 查找所有房间信息
     *
     * @return
     */
    @POST("/scs/conference/queryRoom")
    Observable<SipBaseInfos<SipCallInfo>> queryRoom(@Body QueryUserInfo body);

    /**
     * 用户是否在线
     *
     * @return
     */
    @POST("/scs/Subscriber/isUsersOnline")
    Observable<SipBaseInfos<ItemOnline>> queryUsersOnline(@Body QueryOnline body);

    /**
     * 获取调度信息
     *
     * @param body
     * @return
     */
    @POST("/scs/pocMss/getDispatchOfflineMsg")
    Observable<String> getDispatchOfflineMsg(@Body QueryRead body);

    /**
     * 上传文件
     *
     * @param map
     * @param file
     * @return
     */
    @Multipart
    @POST("/scs/pocMss/upload")
    Observable<SipBaseInfo<UploadFaileObj>> upload(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);

    /**
     * 登录云调度
     *
     * @return
     */
    @POST("/mobile/sessionManage/loginFourteam.action")
    Observable<String> login(@QueryMap Map<String, String> map);

    /**
     * 上传文件
     *
     * @param body
     * @return
     */
    @POST("/scs/pocMss/upload")
    Observable<ResponseBody> upload(@Body MultipartBody body);

}
