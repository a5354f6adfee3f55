/*
 * Holds a result envelope with success, code, message, token and error fields, plus an ObjEntity
 * whose list holds ListEntity items carrying caller, group and message values. The outer object
 * references ObjEntity, which references a List of ListEntity, and each level is reached only
 * through its getter. A reader therefore walks getObj, then getList, then the items, checking for
 * null at each step. Setters store values as given, without validation or copying.
 */
package com.aldelin.cmm.app.impptp.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is implemented only by ListEntity, so Java serialization applies to single list
 * items rather than to this envelope.
 */
public class OfflineTxt {

    /**
     * success, code and result are independent fields. Nothing forces them to agree, so a reader
     * must choose which one to test.
     */
    private boolean success;
    private String msg;
    private ObjEntity obj;
    private String result;
    /**
     * errorNo and errorMsg are untyped Objects that stay null unless set; msg is a separate
     * String.
     */
    private Object errorNo;
    private Object errorMsg;
    private String token;
    private String wsServerIp;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int code;
    private Object ipInfo;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Keeps the given ObjEntity reference, and getObj returns that same instance.
     */
    public void setObj(ObjEntity obj) {
        this.obj = obj;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setErrorNo(Object errorNo) {
        this.errorNo = errorNo;
    }

    public void setErrorMsg(Object errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWsServerIp(String wsServerIp) {
        this.wsServerIp = wsServerIp;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setIpInfo(Object ipInfo) {
        this.ipInfo = ipInfo;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ObjEntity getObj() {
        return obj;
    }

    public String getResult() {
        return result;
    }

    public Object getErrorNo() {
        return errorNo;
    }

    public Object getErrorMsg() {
        return errorMsg;
    }

    public String getToken() {
        return token;
    }

    public String getWsServerIp() {
        return wsServerIp;
    }

    public int getCode() {
        return code;
    }

    public Object getIpInfo() {
        return ipInfo;
    }

    /**
     * Wraps a single list; getList returns null until setList is called.
     */
    public static class ObjEntity {

        private List<ListEntity> list;

        /**
         * Stores the caller's List itself, so adding or removing items through either reference
         * changes what getList returns.
         */
        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * Has no no-argument constructor, so each instance is built through the eleven-argument
         * constructor below and may be changed afterwards through the setters.
         */
        public static class ListEntity implements Serializable {

            private int callingUserType;
            private String uid;
            private String gName;
            private int gid;
            private int callOptType;
            private int count;
            /**
             * MsgString and MsgType start with a capital letter, unlike the other fields, but the
             * accessors are still getMsgString, getMsgType and the matching setters.
             */
            private String MsgString;
            private int MsgType;
            private int callingUserID;
            private String gNumber;
            private String callingUserName;
            /**
             * Arguments follow the field order. Several ints sit next to each other (callOptType
             * then count, msgType then callingUserID), so swapping two still compiles and silently
             * stores wrong values.
             */
            public ListEntity(int callingUserType, String uid, String gName, int gid, int callOptType, int count, String msgString, int msgType, int callingUserID, String gNumber, String callingUserName) {
                this.callingUserType = callingUserType;
                this.uid = uid;
                this.gName = gName;
                this.gid = gid;
                this.callOptType = callOptType;
                this.count = count;
                // No this. is needed, because the field MsgString differs in case from the
                // parameter msgString; the same holds for MsgType.
                MsgString = msgString;
                MsgType = msgType;
                this.callingUserID = callingUserID;
                this.gNumber = gNumber;
                this.callingUserName = callingUserName;
            }
            public void setCallingUserType(int callingUserType) {
                this.callingUserType = callingUserType;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            /**
             * Named setGName and getGName for the field gName, and likewise setGNumber and
             * getGNumber for gNumber.
             */
            public void setGName(String gName) {
                this.gName = gName;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public void setCallOptType(int callOptType) {
                this.callOptType = callOptType;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setMsgString(String MsgString) {
                this.MsgString = MsgString;
            }

            public void setMsgType(int MsgType) {
                this.MsgType = MsgType;
            }

            public void setCallingUserID(int callingUserID) {
                this.callingUserID = callingUserID;
            }

            public void setGNumber(String gNumber) {
                this.gNumber = gNumber;
            }

            public void setCallingUserName(String callingUserName) {
                this.callingUserName = callingUserName;
            }

            public int getCallingUserType() {
                return callingUserType;
            }

            public String getUid() {
                return uid;
            }

            public String getGName() {
                return gName;
            }

            public int getGid() {
                return gid;
            }

            public int getCallOptType() {
                return callOptType;
            }

            /**
             * count is a plain int with no bounds check, so any value passed in is kept.
             */
            public int getCount() {
                return count;
            }

            public String getMsgString() {
                return MsgString;
            }

            public int getMsgType() {
                return MsgType;
            }

            public int getCallingUserID() {
                return callingUserID;
            }

            public String getGNumber() {
                return gNumber;
            }

            public String getCallingUserName() {
                return callingUserName;
            }
        }
    }
}
