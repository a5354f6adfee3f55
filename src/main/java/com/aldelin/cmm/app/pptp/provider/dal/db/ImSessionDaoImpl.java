/*
 * Holds one process-wide ImSessionDao behind a lazily created singleton and adds session logic on
 * top of it. Incoming PocMessages are turned into SessionInfo rows, and a stored row is only
 * replaced by one that is not older. RefreshSession is posted on the default EventBus after a
 * session is written or marked read. Every PocMessage is reposted on the bus whether or not it was
 * saved.
 */
package com.aldelin.cmm.app.pptp.provider.dal.db;

import com.aldelin.cmm.app.pptp.provider.Constant;
import com.aldelin.cmm.app.pptp.provider.pojo.entity.SessionInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.item.PocMessage;
import com.aldelin.cmm.app.pptp.provider.pojo.result.RefreshSession;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.pat.common.FrameworkAppContext;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImSessionDaoImpl  {
    private ImSessionDao dao;
    private static ImSessionDaoImpl daoImpl;

    private ImSessionDaoImpl(){
        dao = new ImSessionDao(FrameworkAppContext.getContext());
    }

    /**
     * Double-checked creation: the lock is only taken while the instance is still null, and the
     * second check stops two threads that both got past the first one from each building an
     * instance.
     */
    public static ImSessionDaoImpl getInstance(){
        if(null == daoImpl){
            synchronized (ImSessionDaoImpl.class){
                if(null == daoImpl){
                    daoImpl = new ImSessionDaoImpl();
                }
            }
        }
        return daoImpl ;
    }

    public void insertSession(SessionInfo sessionInfo) {
        dao.insertMessage(sessionInfo);
    }

    /**
     * Upserts a session unless the stored copy is newer. With a stored createTime of 200, an
     * incoming 150 is dropped, while an incoming 200 or 250 overwrites the row. When no row
     * exists, the session is inserted.
     */
    public void updateSession(SessionInfo sessionInfo){

        SessionInfo bImInfo = dao.queryBySessionId(sessionInfo.getSessionId());

        if(bImInfo!= null && bImInfo.getCreateTime() > sessionInfo.getCreateTime()){
            return;
        }

        if(bImInfo!= null){
            dao.updateConver(sessionInfo);
        }else{
            dao.insertMessage(sessionInfo);
        }
    }



    /**
     * Clears the unread count and writes it back through updateSession. The createTime is
     * unchanged, so the not-older check lets it through. Nothing is posted for an unknown id.
     */
    public void updateRead(int sessionId){
        SessionInfo temp = dao.queryBySessionId(sessionId);
        if(null != temp){
            temp.setCount(0);
            updateSession(temp);
            EventBus.getDefault().post(new RefreshSession());
        }
    }

    public List<SessionInfo> queryAllSession(){

        return dao.queryAll();
    }

    public SessionInfo querySessionById(int sessionId){
        return dao.queryBySessionId(sessionId);
    }


    public void insertPocMessage(PocMessage pocMessage) {

        LogUtil.getInstance().e("消息记录： " + pocMessage.toString());
        SessionInfo sessionInfo = new SessionInfo();

        // The session id depends on the called type: dispatch uses the called id, signing uses the
        // calling user id, and every other type uses the sub id.
        sessionInfo.setSessionId(pocMessage.getCalledType() == Constant.CHAT_TYPE_DISPATCH ? pocMessage.getCalledID() : pocMessage.getCalledType() == Constant.CHAT_TYPE_SIGNING ? pocMessage.getCallingUserId() : pocMessage.getSubId());
        sessionInfo.setSessionName(pocMessage.getCalledName());
        sessionInfo.setCallingUserName(pocMessage.getCalledName());
        sessionInfo.setCallingUserID(pocMessage.getCallingUserId());
        sessionInfo.setGName(pocMessage.getCalledName());
        sessionInfo.setUid(pocMessage.getSubId() + "");
        sessionInfo.setCallingUserType(pocMessage.getCalledType() == Constant.CHAT_TYPE_DISPATCH ? 1 : 0);
        sessionInfo.setCallOptType(pocMessage.getCalledType() == Constant.CHAT_TYPE_GROUP ? 1 : 0);
        sessionInfo.setCalledType(pocMessage.getCalledType());
        sessionInfo.setGid(pocMessage.getCalledID());
        sessionInfo.setGNumber(pocMessage.getCalledNum());
        // A dataType of 1 stores the text placeholder instead of the content as the session's
        // preview text.
        sessionInfo.setMsgString(pocMessage.getDataType() == 1 ? "[图片]" : pocMessage.getContent());
        sessionInfo.setCreateTime(pocMessage.getCreateTime());
        // Only messages with status 0 update the session list and trigger a refresh. The message
        // itself is posted below in every case.
        if (pocMessage.getStatus() == 0) {
            updateSession(sessionInfo);
            EventBus.getDefault().post(new RefreshSession());
        }

        EventBus.getDefault().post(pocMessage);
    }

    public boolean removeSession(int sessionId){
        return dao.removeById(sessionId);
    }

    public void clearTableData() {
        dao.clearMsg();
    }
}
