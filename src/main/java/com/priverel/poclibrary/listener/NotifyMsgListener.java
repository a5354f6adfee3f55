package com.priverel.poclibrary.listener;

/**
 * 接收到的信息，主要是为了传输实体类
 */
public interface NotifyMsgListener {
    //1、文本消息 {@link OnIncomingMsg }
    //2、文本文件消息 {@link OnIncomingAttachBean }
    //3、所需定位消息 {@link OnIncomingPosition }
}
