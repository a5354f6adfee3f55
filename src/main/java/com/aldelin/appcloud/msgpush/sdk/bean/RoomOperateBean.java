package com.aldelin.appcloud.msgpush.sdk.bean;

import com.google.gson.Gson;

/**
 * A "joined"/"leaved" notice: who did what in which room.
 */
public class RoomOperateBean {
    private String action;
    private String roomName;
    private String userName;

    /**
     * The notice in json, or null when json is not one.
     */
    public static RoomOperateBean toRoomOperateBean(String json) {
        try {
            return new Gson().fromJson(json, RoomOperateBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getAction() { return action; }
    public String getRoomName() { return roomName; }
    public String getUserName() { return userName; }
}
