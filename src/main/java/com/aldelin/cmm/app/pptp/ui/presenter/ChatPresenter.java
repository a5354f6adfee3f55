/*
 * Connects the chat screen to the network interactor, the MessageProc sender and the local session
 * store. History, room and SIP lookups run through RxCompat.doIoToMain, attach their Disposable to
 * the presenter, and report results to the viewer. Text messages go straight to MessageProc.
 * Picture messages are stored first with status 1, then uploaded, and are then fed back into
 * requestSend carrying the server's relative URL. The status values written to a message in this
 * class are 1 while a picture is uploading, 0 after a successful upload, and 2 after a failure.
 */
package com.aldelin.cmm.app.pptp.ui.presenter;

import com.normetix.message.MessageProc;
import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.pptp.provider.Constant;
import com.aldelin.cmm.app.pptp.provider.bll.interactor.ImpptpInteractor;
import com.aldelin.cmm.app.pptp.provider.bll.listener.OnUploadFileListener;
import com.aldelin.cmm.app.pptp.provider.bll.tools.ImpptpPreference;
import com.aldelin.cmm.app.pptp.provider.bll.tools.UploadUtil;
import com.aldelin.cmm.app.pptp.provider.dal.db.ImSessionDaoImpl;
import com.aldelin.cmm.app.pptp.provider.pojo.entity.MessageInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.item.PocMessage;
import com.aldelin.cmm.app.pptp.provider.pojo.result.DeleteGroup;
import com.aldelin.cmm.app.pptp.provider.pojo.result.GroupRoom;
import com.aldelin.cmm.app.pptp.provider.pojo.result.RefreshSession;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipBaseInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipBaseInfos;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.result.UnReadListEntity;
import com.aldelin.cmm.app.pptp.provider.pojo.result.UnReadTXT;
import com.aldelin.cmm.app.pptp.provider.pojo.result.UploadFaileObj;
import com.aldelin.cmm.app.pptp.ui.contract.ChatContract;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.lib.util.TimeUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ChatPresenter extends BasePresenter<ChatContract.IChatViewer>
        implements ChatContract.IChatPresenter {
    /**
     * Shared by every request in this presenter, except the group-removal branch of requestSend,
     * which builds its own ImpptpInteractor.
     */
    private   ImpptpInteractor  interactor  = new ImpptpInteractor();
    public ChatPresenter(ChatContract.IChatViewer viewer) { super(viewer); }


    @Override
    public void requestHisMsg(int recGidOrUid, int isGroup,int type,String startTimestamp,boolean isRefresh) {
        // The loading dialog appears only when isRefresh is true, but the cancel action is handed
        // to doIoToMain in both cases.
        if( isRefresh )getViewer().showLoadingDialog("");
        interactor.requestGroupHis(recGidOrUid,isGroup,startTimestamp,type)
                .compose(RxCompat.doIoToMain(()->getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<UnReadTXT>() {
                    @Override public void onSubscribe( Disposable d ) {attachDisposable(d);}
                    @Override public void onNext( UnReadTXT unReadTXT ) {
                        LogUtil.getInstance().e("群聊天记录：" + unReadTXT.toString());
                        // A response that is unsuccessful or has no obj produces no viewer
                        // callback at all; only onError reports a failure.
                        if (unReadTXT.isSuccess()&&unReadTXT.getObj()!=null) {
                            List<UnReadListEntity> list = unReadTXT.getObj().getList();
                            List<MessageInfo> messageInfoList = new ArrayList<>();
                            for (UnReadListEntity unReadListEntity : list) {
                                MessageInfo messageInfo = new MessageInfo();
                                messageInfo.setTimeLong(unReadListEntity.getTime());
                                messageInfo.setTime(TimeUtils.getSimpleDateFormat().format(unReadListEntity.getTime()));
                                messageInfo.setMsgIndex(unReadListEntity.getMid());
                                messageInfo.setContent(unReadListEntity.getMss());
                                messageInfo.setName(unReadListEntity.getUna());
                                messageInfo.setDataType(unReadListEntity.getType());
                                // Data type 0 is text, as in requestSend, so only non-text entries
                                // get an image URL.
                                if(unReadListEntity.getType()!=0)messageInfo.setImageUrl(unReadListEntity.getUrl());
                                messageInfo.setUid(unReadListEntity.getUid());
                                messageInfo.setCallOptType(0);
                                messageInfo.setCallingUserID(unReadListEntity.getDid());
                                messageInfo.setCallingUserName(unReadListEntity.getUna());
                                // Entries whose uid matches the stored impptp_user_id are given
                                // type 2, and all others type 1.
                                if (unReadListEntity.getUid() == ImpptpPreference.getInstance().getInteger(
                                        "impptp_user_id")) messageInfo.setType(2);
                                else messageInfo.setType(1);
                                // The cached user id must be numeric, or Integer.parseInt throws
                                // NumberFormatException.
                                messageInfo.setCalledID(Integer.parseInt(XCache.getIt().getUser().getUser_id()));
                                messageInfo.setCalledName( XCache.getIt().getUser().getUser_name());
                                messageInfoList.add(messageInfo);
                            }
                            // The whole page is delivered at once, in the order the server
                            // returned it.
                            getViewer().onRequestHisSuccess(messageInfoList);
                        }
                    }
                    @Override public void onError( Throwable e ) {
                        LogUtil.getInstance().e("群聊天记录：failed " + e.toString());
                        getViewer().onRequestHisFaile(e.toString());
                    }
                    @Override public void onComplete() {}
                });
    }

    /**
     * 发送消息的入口
     * @param pocMessage
     */
    @Override
    public void requestSend(PocMessage pocMessage) {
        // A null message is ignored, and nothing is stored.
        if( pocMessage == null )return;
        // The status stays -1 when the data type is neither 0 nor 1. No send happens, and because
        // -1 is neither 0 nor 6, the message is stored below with status 2.
        int status = -1;
        if ( pocMessage.getDataType() == 0) {
            status = MessageProc.PocMmsText(pocMessage.getMsgIndex(),pocMessage.getCalledType(),pocMessage.getCallingName(),
                    pocMessage.getCalledID(),pocMessage.getCalledName(),pocMessage.getContent(),pocMessage.getCallingNum(),pocMessage.getCalledNum());
            LogUtil.getInstance().e(status+"  发送消息   msgIndex="+pocMessage.getMsgIndex() +"  calledType="+pocMessage.getCalledType() +"  callingName="+pocMessage.getCallingName()
            +"  calledID="+pocMessage.getCalledID() +"  calledName="+pocMessage.getCalledName()+"  content="+pocMessage.getContent()+"  callingNum="+pocMessage.getCallingNum() +"  calledNum="+pocMessage.getCalledNum());
        } else if ( pocMessage.getDataType() == 1) {
            status = MessageProc.PocMmsPic(pocMessage.getMsgIndex(),pocMessage.getCalledType(),pocMessage.getCallingName(),
                    pocMessage.getCalledID(),pocMessage.getCalledName(),pocMessage.getImgUrl(),pocMessage.getCallingNum(),pocMessage.getCalledNum());
        }

        LogUtil.getInstance().e( status+" 发送消息 "+pocMessage.toString());
        // This branch applies only to group chats. The session is removed, the refresh and delete
        // events are posted, and the home message count is pushed. The message is not stored. For
        // a one-to-one chat, these two status codes fall through to the else branch.
        if ((status == Constant.CALLING_GROUP_NOT_EXIST||status==Constant.CALLING_NOT_GROUP_MEMBER)&&pocMessage.getCalledType()==Constant.CHAT_TYPE_GROUP) {//群组
            getViewer().showToast(status==Constant.CALLING_GROUP_NOT_EXIST?"群不存在":"不是群组成员");
            ImSessionDaoImpl.getInstance().removeSession( pocMessage.getSubId() );
            EventBus.getDefault().post( new RefreshSession() );
            EventBus.getDefault().post( new DeleteGroup() );
            new ImpptpInteractor().pushMsgNumHome(null);
        } else {
            // Status codes 0 and 6 keep the message's current status, and any other code marks it
            // 2. For example, a picture that returns 0 after upload is stored with status 0.
            if (status != 0&&status!=6) pocMessage.setStatus( 2 );
            // Each stage of a picture send calls this with the same message: first with status 1,
            // then again with 0 or 2.
            ImSessionDaoImpl.getInstance().insertPocMessage( pocMessage );
        }
    }



    /**
     * The message is inserted with status 1 before the upload starts.
     */
    @Override public void requestSendPic(PocMessage pocMessage ) {
        pocMessage.setStatus( 1 );
        ImSessionDaoImpl.getInstance().insertPocMessage( pocMessage );
        newUploadImg(pocMessage);
    }

    /**
     * Runs in two stages. UploadUtil.uploadImage comes first, and its callback supplies isOK and
     * the message to use. That message, not the parameter, is the one carried into the multipart
     * upload and the later requestSend.
     */
    private void newUploadImg(PocMessage pocMessage ){
        UploadUtil.uploadImage(pocMessage, new OnUploadFileListener() {
            @Override
            public void OnUploadListener(boolean isOK,PocMessage message) {
                if (isOK){
                    // At this stage getImgUrl is read as a local file path.
                    File file = new File(message.getImgUrl());
                    //表单类型
                    RequestBody requestBody = RequestBody.create(
                            MediaType.parse("multipart/form-data"), file);
                    //表单上传的参数名，服务器需要使用
                    // 上传的文件名
                    MultipartBody.Part part = MultipartBody.Part.createFormData(
                            "pocFile", file.getName(), requestBody);

                    // The file is sent as the multipart field "pocFile" under its own name,
                    // together with a value from Constant.getUUID().
                    interactor.upload(Constant.getUUID(),part).
                    compose(RxCompat.doIoToMain(()->getViewer().
                    cancelLoadingDialog())).  
                    subscribe(new Observer<SipBaseInfo<UploadFaileObj>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            attachDisposable(d);
                        }

                        @Override
                        public void onNext(SipBaseInfo<UploadFaileObj> stringSipBaseInfo) {
                            LogUtil.getInstance().e("IM上传图片： "+stringSipBaseInfo.toString());
                            // When the upload reply has no obj, there is no URL to send, so the
                            // message is stored with status 2 and the send stops.
                            if (stringSipBaseInfo.getObj() == null) {
                                message.setStatus( 2 );
                                ImSessionDaoImpl.getInstance().insertPocMessage(message);
                                return;
                            }
                            // The local path is replaced with the server's relative URL, so
                            // PocMmsPic sends that URL. Status 0 lets a successful send keep the
                            // message at 0.
                            message.setImgUrl( stringSipBaseInfo.getObj().getRelativeUrl());
                            message.setStatus( 0 );
                            requestSend(message);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.getInstance().e("IM上传图片E： "+e.getMessage());
                            // A network or parse error also marks the message failed.
                            message.setStatus( 2 );
                            ImSessionDaoImpl.getInstance().insertPocMessage(message);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }else {
                    // This is the failure of the first stage, UploadUtil.uploadImage; no multipart
                    // upload is attempted.
                    message.setStatus( 2 );
                    ImSessionDaoImpl.getInstance().insertPocMessage(message);
                }
            }
        });
    }

    @Override
    public void requestCreateRoom(int type) {
        getViewer().showLoadingDialog("");
        // The room is created under the fleet id stored in preferences.
        interactor.requestCreateRoom( ImpptpPreference.getInstance().getInteger("impptp_fleet_id"),type )
                .compose(RxCompat.doIoToMain(()->getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<SipBaseInfo<GroupRoom>>() {
                    @Override public void onSubscribe( Disposable d ) {attachDisposable(d);}
                    @Override public void onNext( SipBaseInfo<GroupRoom> groupRoomSipBaseInfo ) {
                        // getObj is passed to the viewer even when it is null.
                        getViewer().onRequestCreateSuccess(groupRoomSipBaseInfo.getObj());
                    }
                    @Override public void onError( Throwable e ) {
                        // The error detail is not shown; the user sees only a fixed message.
                        getViewer().showToast("创建会议室失败");
                    }
                    @Override public void onComplete() {}
                });
    }

    @Override
    public void requestSipInfo(int id,int isGroup) {
        getViewer().showLoadingDialog("");
        // isGroup is not sent to the server; it is only passed back to the viewer alongside the
        // first SipInfo.
        interactor.requestSipUserInfo(id)
                .compose(RxCompat.doIoToMain(()->getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<SipBaseInfos<SipInfo>>() {
                    @Override public void onSubscribe( Disposable d ) {attachDisposable(d);}
                    @Override public void onNext( SipBaseInfos<SipInfo> sipInfo ) {
                        // Only the first SipInfo is used. A null or empty list shows a
                        // sync-failure toast instead.
                        if(sipInfo.getObj()!=null&&sipInfo.getObj().size()!=0){
                            getViewer().onRequestSipInfo(sipInfo.getObj().get(0),isGroup);
                        }else {
                            getViewer().showToast("用户同步失败");
                        }
                    }
                    @Override public void onError( Throwable e ) {
                        getViewer().showToast(e.getMessage());
                    }
                    @Override public void onComplete() {}
                });
    }
}
