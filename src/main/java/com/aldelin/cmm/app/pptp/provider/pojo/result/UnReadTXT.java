package com.aldelin.cmm.app.pptp.provider.pojo.result;

import java.util.List;

/**
 * The answer of /scs/pocMss/queryHis and queryOfflineMsg: a page of stored chat messages.
 */
public class UnReadTXT {
    private boolean success;
    private String msg;
    private ObjEntity obj;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ObjEntity getObj() {
        return obj;
    }

    public void setObj(ObjEntity obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "UnReadTXT{success=" + success + ", msg=" + msg + ", obj=" + obj + '}';
    }

    public static class ObjEntity {
        private List<UnReadListEntity> list;

        public List<UnReadListEntity> getList() {
            return list;
        }

        public void setList(List<UnReadListEntity> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "ObjEntity{list=" + list + '}';
        }
    }
}
