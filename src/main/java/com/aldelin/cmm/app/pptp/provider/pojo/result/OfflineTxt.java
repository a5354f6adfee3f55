/*
 * Holds a response envelope with the same top-level fields as GroupInfo, except that obj is a
 * single ObjEntity whose list holds ListEntity records. ListEntity carries the same eleven fields
 * as SessionInfo's matching ones but derives no name, and it is the only class here that
 * implements Serializable. Getters return the stored references and setters assign them, with no
 * checks.
 */
package com.aldelin.cmm.app.pptp.provider.pojo.result;

import java.io.Serializable;
import java.util.List;

public class OfflineTxt {

    private boolean success;
    private String msg;
    /**
     * Null until setObj runs, so reaching the records needs a null check on obj and then on its
     * list.
     */
    private ObjEntity obj;
    private String result;
    /**
     * errorNo, errorMsg and ipInfo are typed Object, so any assigned value type is kept and must
     * be cast by the reader.
     */
    private Object errorNo;
    private Object errorMsg;
    private String token;
    private String wsServerIp;
    private int code;
    private Object ipInfo;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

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
     * A static nested class, so it can be built without an OfflineTxt; it holds only the list
     * reference passed to setList.
     */
    public static class ObjEntity {
        private List<ListEntity> list;

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * Implements Serializable without declaring a serial version id, so the JVM derives one
         * from the class shape. Adding, removing or retyping fields changes that id and stops
         * older serialized entries from being read back.
         */
        public static class ListEntity implements Serializable {

            private int callingUserType;
            private String uid;
            private String gName;
            private int gid;
            /**
             * Unlike in SessionInfo, callOptType selects nothing here; no name is derived from it.
             */
            private int callOptType;
            private int count;
            /**
             * Capitalized like the matching SessionInfo field; the constructor and setter use this
             * because the parameter name is identical.
             */
            private String MsgString;
            private int MsgType;
            private int callingUserID;
            private String gNumber;
            private String callingUserName;

            /**
             * The only constructor takes all eleven values, so every entry is fully set when
             * created. Several neighbouring parameters are ints (gid, callOptType, count), so
             * swapped arguments still compile and land in the wrong fields. The order is
             * callingUserType, uid, gName, gid, callOptType, count, MsgString, MsgType,
             * callingUserID, gNumber, callingUserName.
             */
            public ListEntity(int callingUserType, String uid, String gName, int gid, int callOptType, int count, String MsgString, int MsgType, int callingUserID, String gNumber, String callingUserName) {
                this.callingUserType = callingUserType;
                this.uid = uid;
                this.gName = gName;
                this.gid = gid;
                this.callOptType = callOptType;
                this.count = count;
                this.MsgString = MsgString;
                this.MsgType = MsgType;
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
             * A single gName accessor pair, unlike the two pairs in SessionInfo.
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
             * count is returned as stored; nothing here caps or sums it.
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
