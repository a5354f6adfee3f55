/*
 * Holds a response envelope: a success flag, messages, error values, a token, a server address, a
 * code and connection info, plus a list of ObjEntity records in obj. Each field has one setter and
 * one getter with no checks or defaults beyond Java's, so success starts false, code starts at 0
 * and the rest start null. ObjEntity is a static nested class, so records can be created without
 * an outer GroupInfo.
 */
package com.aldelin.cmm.app.pptp.provider.pojo.result;

import java.util.List;

public class GroupInfo {

    private boolean success;
    private String msg;
    private String result;
    /**
     * Typed Object, like errorMsg and ipInfo, so any assigned value is kept as it is and callers
     * must check its runtime type before use.
     */
    private Object errorNo;
    private Object errorMsg;
    private String token;
    private String wsServerIp;
    /**
     * Defaults to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int code;
    private Object ipInfo;
    /**
     * Null until setObj runs, so callers that iterate it must handle null as well as an empty
     * list.
     */
    private List<ObjEntity> obj;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    /**
     * Stores the caller's list reference, so later changes to that list show through getObj.
     */
    public void setObj(List<ObjEntity> obj) {
        this.obj = obj;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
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

    public List<ObjEntity> getObj() {
        return obj;
    }

    /**
     * One conversation record: ids, a name, a number, user fields, a display flag, message text
     * and an order value, all as plain fields.
     */
    public static class ObjEntity {

        private int recordId;
        private int msgType;
        private String conversationName;
        private int conversationId;
        private String conversationNumber;
        private int userType;
        private int userId;
        /**
         * Kept as an int, with the underscore-named accessors setIs_show and getIs_show.
         */
        private int is_show;
        private String msgString;
        /**
         * A plain int; nothing in this class sorts records by it.
         */
        private int order;

        /**
         * The msgString accessors come before the others but behave the same way: a plain read and
         * write.
         */
        public String getMsgString() {
            return msgString;
        }

        public void setMsgString(String msgString) {
            this.msgString = msgString;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public void setConversationName(String conversationName) {
            this.conversationName = conversationName;
        }

        public void setConversationId(int conversationId) {
            this.conversationId = conversationId;
        }

        public void setConversationNumber(String conversationNumber) {
            this.conversationNumber = conversationNumber;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getRecordId() {
            return recordId;
        }

        public int getMsgType() {
            return msgType;
        }

        public String getConversationName() {
            return conversationName;
        }

        public int getConversationId() {
            return conversationId;
        }

        public String getConversationNumber() {
            return conversationNumber;
        }

        public int getUserType() {
            return userType;
        }

        public int getUserId() {
            return userId;
        }

        public int getIs_show() {
            return is_show;
        }

        public int getOrder() {
            return order;
        }
    }
}
