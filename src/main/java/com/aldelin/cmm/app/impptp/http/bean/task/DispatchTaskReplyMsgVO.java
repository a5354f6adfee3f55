package com.aldelin.cmm.app.impptp.http.bean.task;

import java.util.List;

/**
 * One reply on a dispatch task, with its files and the replies made to it.
 */
public class DispatchTaskReplyMsgVO {
    private String userName;
    private String content;
    private String createDate;
    private List<AttachmentBean> dispatchTaskAttachmentList;
    private List<DispatchTaskReplyMsgVO> dispatchTaskReplyMsgVOList;

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public List<AttachmentBean> getDispatchTaskAttachmentList() {
        return dispatchTaskAttachmentList;
    }

    public List<DispatchTaskReplyMsgVO> getDispatchTaskReplyMsgVOList() {
        return dispatchTaskReplyMsgVOList;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public static class AttachmentBean {
        private String attachmentPath;

        public String getAttachmentPath() {
            return attachmentPath;
        }
    }
}
