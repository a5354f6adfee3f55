package com.aldelin.cmm.app.bazhong.provider.pojo;

import com.aldelin.cmm.app.bazhong.provider.pojo.item.DiffJsonBean;
import java.io.Serializable;
import java.util.List;

/**
 * One recording on a task: an interview (type 0) or a disagreement, with the fields it reports.
 */
public class SpecialRecording implements Serializable {
    private Long id;
    private int type;
    private String createDate;
    private String msg;
    private List<DiffJsonBean> msgList;

    public Long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getMsg() {
        return msg;
    }

    public List<DiffJsonBean> getMsgList() {
        return msgList;
    }
}
