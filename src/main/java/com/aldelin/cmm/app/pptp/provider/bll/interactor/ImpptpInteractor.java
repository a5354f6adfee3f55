/*
 * Builds request parameter objects and returns Retrofit Observables for the ImpptpApi endpoints,
 * leaving subscription to the caller. Most requests carry the current user id, read from
 * ImpptpPreference under impptp_user_id. requestLastInfo is the exception: it subscribes itself
 * and normalises each returned session through addLastMessge into ImSessionDaoImpl. It then calls
 * pushMsgNumHome, which posts a sticky EventMsg telling listeners whether unread messages exist.
 * Uploads use a separate Retrofit instance from RetrofitPicFactory, and contact list and login go
 * through getApi with SCBuildConfig.API_HOST_ZONGZHI.
 */
package com.aldelin.cmm.app.pptp.provider.bll.interactor;

import com.aldelin.android.mvp.BaseInteractor;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.event.EventMsg;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.pptp.provider.Constant;
import com.aldelin.cmm.app.pptp.provider.bll.tools.ImpptpPreference;
import com.aldelin.cmm.app.pptp.provider.bll.tools.RetrofitFactory;
import com.aldelin.cmm.app.pptp.provider.bll.tools.RetrofitPicFactory;
import com.aldelin.cmm.app.pptp.provider.dal.api.ImpptpApi;
import com.aldelin.cmm.app.pptp.provider.dal.db.ImSessionDaoImpl;
import com.aldelin.cmm.app.pptp.provider.pojo.entity.SessionInfo;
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
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipBaseInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipBaseInfos;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipCallInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.result.UnReadTXT;
import com.aldelin.cmm.app.pptp.provider.pojo.result.UploadFaileObj;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ImpptpInteractor extends BaseInteractor {

    /**
     * Created once per interactor from RetrofitFactory's Retrofit and used by every method except
     * upload, requestContactList and login, which build their own.
     */
    private ImpptpApi api = RetrofitFactory.getInstance().getRetrofit().create(ImpptpApi.class);

    public Observable<SipBaseInfo<UploadFaileObj>> upload(String index, MultipartBody.Part file) {
        Map<String, RequestBody> params = new HashMap<>();
        // The index travels as its own text/plain multipart part named index, next to the file
        // part supplied by the caller.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), index);
        params.put("index", requestBody);
        ImpptpApi api = RetrofitPicFactory.getInstance().getRetrofit().create
                (ImpptpApi.class);
        return api.upload(params, file);
    }

    public Observable<GroupInfo> requestGroupList(int memberType) {
        QuerySessionParams querySessionParams = new QuerySessionParams();
        querySessionParams.setMemberId(ImpptpPreference.getInstance().getInteger("impptp_user_id"));
        querySessionParams.setMemberType(memberType);
        return api.queryConversationList(querySessionParams);
    }

    public Observable<SipBaseInfos<ItemOnline>> requestOnline(int memberType, String ids) {
        QueryOnline online = new QueryOnline();
        // memberType 0 fills the userIds filter; any other value fills dcUserIds instead, and ids
        // is passed through as given.
        if (memberType == 0) {
            online.setUserIds(ids);
        } else {
            online.setDcUserIds(ids);
        }
        return api.queryUsersOnline(online);
    }

    public void requestLastInfo() {
        UnReadReq unReadReq = new UnReadReq();
        unReadReq.setSubId(ImpptpPreference.getInstance().getInteger("impptp_user_id"));
        unReadReq.setFlag(0);
        api.queryLastInfo(unReadReq).compose(RxCompat.doIoToMain()).subscribe(new Observer<SipBaseInfo<LastInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SipBaseInfo<LastInfo> lastInfoSipBaseInfo) {
                // Each null check guards one level of the response; when any level is null no
                // session is written, but the unread flag below is still recomputed from stored
                // sessions.
                if (lastInfoSipBaseInfo != null && lastInfoSipBaseInfo.getObj() != null && lastInfoSipBaseInfo.getObj().getList() != null) {
                    for (int i = 0; i < lastInfoSipBaseInfo.getObj().getList().size(); i++) {
                        addLastMessge(lastInfoSipBaseInfo.getObj().getList().get(i));
                    }
                }
                // Runs after all sessions are stored, so the unread total includes them; passing
                // null makes pushMsgNumHome load every session from the database.
                pushMsgNumHome(null);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void pushMsgNumHome(List<SessionInfo> dataList) {
        int count = 0;
        // Callers that already hold the session list can pass it and skip the database read.
        if (dataList == null) {
            dataList = ImSessionDaoImpl.getInstance().queryAllSession();
        }
        for (int i = 0; i < dataList.size(); i++) {
            count = count + dataList.get(i).getCount();
        }
        // The static flag records only whether any unread messages exist: for counts 2, 0 and 3
        // the sum is 5 and the flag is true, while all zeros or an empty list give false.
        EventMsg.unIMNum = count > 0 ? true : false;
        // Posting as sticky keeps the latest EventMsg for subscribers that register later.
        EventBus.getDefault().postSticky(new EventMsg());
    }

    private void addLastMessge(SessionInfo sessionInfo) {
        // callOptType 0 keys the session by the calling user, typed CHAT_TYPE_DISPATCH when that
        // user's type is 1 and CHAT_TYPE_SIGNING otherwise. callOptType 1 keys it by group id. Any
        // other value keeps the session id and type as received.
        if (sessionInfo.getCallOptType() == 0) {
            sessionInfo.setSessionId(sessionInfo.getCallingUserID());
            sessionInfo.setCalledType(sessionInfo.getCallingUserType() == 1 ? Constant.CHAT_TYPE_DISPATCH : Constant.CHAT_TYPE_SIGNING);
        } else if (sessionInfo.getCallOptType() == 1) {
            sessionInfo.setSessionId(sessionInfo.getGid());
            sessionInfo.setCalledType(Constant.CHAT_TYPE_GROUP);
        }
        // A message equal to Constant.DELETEGROUP_ORDER removes the stored session under the id
        // just derived instead of saving it, so the derivation above must run first.
        if (Constant.DELETEGROUP_ORDER.equals(sessionInfo.getMsgString())) {
            ImSessionDaoImpl.getInstance().removeSession(sessionInfo.getSessionId());
        } else {
            ImSessionDaoImpl.getInstance().updateSession(sessionInfo);
        }
    }

    public Observable<UnReadTXT> requestGroupHis(int type, String mine, int calledType) {
        QueryHisReq queryHisReq = new QueryHisReq();
        // Only calledType CHAT_TYPE_GROUP (1) queries by gid with type 0; every other chat type
        // queries by did with type 3. Both ask for pages of 20 and put the mine argument into
        // index, while the mine field, subId and uid all get the current user id. Example: (15,
        // "0", CHAT_TYPE_GROUP) sends gid "15", did "" and type 0.
        if (calledType == Constant.CHAT_TYPE_GROUP) {

            queryHisReq.setIndex(mine);
            queryHisReq.setGid(type + "");
            queryHisReq.setPs(20);
            queryHisReq.setType(0);
            queryHisReq.setDid("");
            queryHisReq.setMine(ImpptpPreference.getInstance().getInteger("impptp_user_id") + "");
            queryHisReq.setSubId(ImpptpPreference.getInstance().getInteger("impptp_user_id") + "");
            queryHisReq.setUid(ImpptpPreference.getInstance().getInteger("impptp_user_id") + "");
        } else {
            queryHisReq.setIndex(mine);
            queryHisReq.setPs(20);
            queryHisReq.setType(3);
            queryHisReq.setDid(type + "");
            queryHisReq.setGid("");
            queryHisReq.setMine(ImpptpPreference.getInstance().getInteger("impptp_user_id") + "");
            queryHisReq.setSubId(ImpptpPreference.getInstance().getInteger("impptp_user_id") + "");
            queryHisReq.setUid(ImpptpPreference.getInstance().getInteger("impptp_user_id") + "");
        }
        return api.queryHis(queryHisReq);
    }

    public Observable<UnReadTXT> requestGroupHis(int sendId, int uid, String mine, int calltype) {
        QueryHisReq queryHisReq = new QueryHisReq();
        // Builds the same request as the three-argument overload, but the group test is calltype
        // 1, and the id comes from uid for groups and from sendId otherwise.
        if (calltype == 1) {

            queryHisReq.setIndex(mine);
            queryHisReq.setGid(uid + "");
            queryHisReq.setPs(20);
            queryHisReq.setType(0);
            queryHisReq.setDid("");
            queryHisReq.setMine(ImpptpPreference.getInstance().getInteger("impptp_user_id") + "");
            queryHisReq.setSubId(ImpptpPreference.getInstance().getInteger("impptp_user_id") + "");
            queryHisReq.setUid(ImpptpPreference.getInstance().getInteger("impptp_user_id") + "");
        } else {
            queryHisReq.setIndex(mine);
            queryHisReq.setPs(20);
            queryHisReq.setType(3);
            queryHisReq.setDid(sendId + "");
            queryHisReq.setGid("");
            queryHisReq.setMine(ImpptpPreference.getInstance().getInteger("impptp_user_id") + "");
            queryHisReq.setSubId(ImpptpPreference.getInstance().getInteger("impptp_user_id") + "");
            queryHisReq.setUid(ImpptpPreference.getInstance().getInteger("impptp_user_id") + "");
        }
        return api.queryHis(queryHisReq);
    }

    public Observable<String> requestAllRead(int type, String uid) {
        QueryRead queryRead = new QueryRead();
        // type 1 marks a group read by gid, with request type 0 and did taken from XCache's cached
        // user rather than from ImpptpPreference. Any other type uses request type 3, the given
        // uid as dcUid and the stored impptp_user_id as dcDid.
        if (type != 1) {
            queryRead.setType(3);
            queryRead.setDcUid(uid);
            queryRead.setDcDid(ImpptpPreference.getInstance().getInteger("impptp_user_id") + "");
        } else {
            queryRead.setDid(XCache.getIt().getUser().getUser_id());
            queryRead.setGid(uid);
            queryRead.setType(0);
        }
        return api.getDispatchOfflineMsg(queryRead);
    }

    public Observable<SipBaseInfos<SipInfo>> requestSipUserInfo(int sendId) {
        return api.queryNumAndNameByUid(new QuerySipInfo(sendId));
    }

    public Observable<SipBaseInfos<SipCallInfo>> requestUserInfo(String sendId){
        QueryUserInfo queryUserInfo = new QueryUserInfo(sendId);
        return api.queryNumAndNameBySipNum(queryUserInfo);
    }

    public Observable<SipBaseInfos<SipCallInfo>> requestRoomInfo(String conId){
        QueryUserInfo queryUserInfo = new QueryUserInfo();
        queryUserInfo.setId(conId);
        return api.queryRoom(queryUserInfo);
    }

    public Observable<SipBaseInfos<SipInfo>> requestFleetId(String fleetId){
        QueryUserInfo queryUserInfo = new QueryUserInfo();
        queryUserInfo.setUserId(fleetId);
        return api.fleetId(queryUserInfo);
    }

    public Observable<SipBaseInfo<GroupMember>> requestGroupMember(int gid,int id){
        return api.queryConversationMemberList(new QueryGroupMember(gid, id));
    }

    public Observable<SipBaseInfo<GroupRoom>> requestCreateRoom(int id,int gid){
        QueryRoom queryRoom = new QueryRoom(id, gid);
        return api.createRoom(queryRoom);
    }

    //判断文件的媒体类型
    private static String judgeType(String filePath) {
        // Looks the type up by file name extension alone and falls back to
        // application/octet-stream when the map has no entry.
        String contentType = URLConnection.getFileNameMap().getContentTypeFor(filePath);
        return contentType == null ? "application/octet-stream" : contentType;
    }

    public Observable<GridPage<ItemContact>> requestContactList(int page,int limit,int id,String name) {
        ImpptpApi api = getApi(SCBuildConfig.API_HOST_ZONGZHI, ImpptpApi.class);
        return api.getCenterContacts(page, limit, id, name);
    }

    public Observable<String> login(String userName, String password) {
        Map<String, String> parm = new HashMap<>();
        parm.put("userName", userName);
        parm.put("password", password);
        // sysCode is always sent as 51 alongside the given user name and password.
        parm.put("sysCode", "51");
        ImpptpApi api = getApi(SCBuildConfig.API_HOST_ZONGZHI, ImpptpApi.class);
        return api.login(parm);
    }

}
