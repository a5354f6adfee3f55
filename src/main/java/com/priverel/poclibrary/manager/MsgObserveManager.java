/*
 * Relays connection, user-info and message events from any thread to registered
 * IncomingMsgListener callbacks on the Android main thread. Each public receive method wraps its
 * work in a Runnable posted to a main-looper Handler, so listeners run later and in posting order.
 * The three message methods take a NotifyMsgListener bean and forward its fields only when it is
 * the expected concrete class. The listener list is shared between registration and the posted
 * tasks, which read it when they run rather than when they are posted.
 */
package com.priverel.poclibrary.manager;

import android.os.Handler;
import android.os.Looper;

import com.priverel.poclibrary.bean.OnIncomingAttachBean;
import com.priverel.poclibrary.bean.OnIncomingMsg;
import com.priverel.poclibrary.bean.OnIncomingPosition;
import com.priverel.poclibrary.listener.IncomingMsgListener;
import com.priverel.poclibrary.listener.NotifyMsgListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理返回的接口
 */
public class MsgObserveManager {
    /**
     * Bound to the main looper at construction, so every callback below runs on the UI thread
     * whatever thread calls the public methods.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private List<IncomingMsgListener> listeners = new ArrayList<>();
    /**
     * Filled lazily by getInstance on first call; later calls return the same object, so all
     * callers share one listener list and one handler.
     */
    public static MsgObserveManager msgObserveManager;

    public static MsgObserveManager getInstance() {
        if (msgObserveManager == null) {
            msgObserveManager = new MsgObserveManager();
        }
        return msgObserveManager;
    }

    //注册接口列表
    public void registerListener(IncomingMsgListener listener) {
        // Duplicates are kept: a listener added twice is called twice per event.
        listeners.add(listener);
    }

    //取消注册
    public void unRegisterListener(IncomingMsgListener listener) {
        // ArrayList.remove(Object) drops only the first equal entry, so a listener registered
        // twice needs two calls to stop receiving events; an unknown listener is left alone.
        if (listeners.contains(listener))
            listeners.remove(listener);
    }

    /**
     * 推送文本消息
     */
    public synchronized void receiveTextMsg(NotifyMsgListener notifyMsgListener) {
        // The synchronized lock covers only the post; the type check and fan-out happen later on
        // the main thread, so the bean's fields are read then, not at call time.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null or differently typed bean fails instanceof and the posted task does
                // nothing, with no error reported.
                if (notifyMsgListener instanceof OnIncomingMsg) {
                    OnIncomingMsg onIncomingMsg = (OnIncomingMsg) notifyMsgListener;
                    for (IncomingMsgListener listener : listeners) {
                        listener.onIncomingText(onIncomingMsg.msgIndex, onIncomingMsg.callingUserType, onIncomingMsg.callingUserID,
                                onIncomingMsg.callingUserName, onIncomingMsg.calledNum, onIncomingMsg.callOptType, onIncomingMsg.calledID,
                                onIncomingMsg.calledName, onIncomingMsg.calledNum, onIncomingMsg.content);
                    }
                }
            }
        });
    }


    /**
     * 文本文件消息
     */
    public synchronized void receiveAttachMsg(NotifyMsgListener notifyMsgListener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same guard as the text path: only an OnIncomingAttachBean is forwarded, and its
                // fields go to onIncomingAttach in constructor order.
                if (notifyMsgListener instanceof OnIncomingAttachBean) {
                    OnIncomingAttachBean onIncomingAttachBean = (OnIncomingAttachBean) notifyMsgListener;
                    for (IncomingMsgListener listener : listeners) {
                        listener.onIncomingAttach(onIncomingAttachBean.msgIndex, onIncomingAttachBean.callingUserType, onIncomingAttachBean.callingUserID,
                                onIncomingAttachBean.callingUserName, onIncomingAttachBean.callingUserNum, onIncomingAttachBean.callOptType, onIncomingAttachBean.calledID,
                                onIncomingAttachBean.calledName, onIncomingAttachBean.calledGrpNum, onIncomingAttachBean.mmsType, onIncomingAttachBean.attachAddr,
                                onIncomingAttachBean.tempId, onIncomingAttachBean.userNumLiset, onIncomingAttachBean.grpNumList, onIncomingAttachBean.nameList);
                    }
                }
            }
        });
    }

    /**
     * 位置请求消息
     */
    public synchronized void receiveLocateMsg(NotifyMsgListener notifyMsgListener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only an OnIncomingPosition passes; latitude, longitude and their type ints are
                // forwarded unchanged.
                if (notifyMsgListener instanceof OnIncomingPosition) {
                    OnIncomingPosition onIncomingPosition = (OnIncomingPosition) notifyMsgListener;
                    for (IncomingMsgListener listener : listeners) {
                        listener.onIncomingPosition(onIncomingPosition.msgIndex, onIncomingPosition.callingUserType, onIncomingPosition.callingUserID,
                                onIncomingPosition.callingUserName, onIncomingPosition.callingUserNum, onIncomingPosition.callOptType, onIncomingPosition.calledID,
                                onIncomingPosition.calledName, onIncomingPosition.calledGrpNum, onIncomingPosition.latType, onIncomingPosition.latitude,
                                onIncomingPosition.lngType, onIncomingPosition.longitude, onIncomingPosition.locDes, onIncomingPosition.tempId,
                                onIncomingPosition.userNumLiset, onIncomingPosition.grpNumList, onIncomingPosition.userNameListStr);
                    }
                }
            }
        });
    }

    /**
     * Takes a plain int instead of a bean, so no type check is needed and every listener receives
     * the flag as given.
     */
    public synchronized void tcpConnectCallBack(final int flag) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Listeners registered after the post but before this task runs are included,
                // since the list is iterated at run time.
                for (IncomingMsgListener listener : listeners) {
                    listener.tcpConnectCallBack(flag);
                }
            }
        });
    }

    /**
     * Parameters are final so the anonymous Runnable can capture them; they pass unchanged, in the
     * same order, to onIncomingUser for each listener.
     */
    public synchronized void userInfoBack(final String userName, final String scsIP, final int userID, final int systemNum, final int sipNumber, final int privilege, final int loctype, final int locMode, final int locCircle, final int fleetId, final int method, final int grpAuthority) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IncomingMsgListener listener : listeners) {
                    listener.onIncomingUser(userName, scsIP, userID, systemNum, sipNumber, privilege, loctype, locMode, locCircle, fleetId, method, grpAuthority);
                }
            }
        });
    }
}
