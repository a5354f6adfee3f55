package com.aldelin.cmm.app.impptp.http.bean.taskbean;

import java.util.List;

/**
 * One dispatch task of the task list: its title, who sent it, when, and who carries it out.
 */
public class DispatchTaskItemBean {
    private Long id;
    private String title;
    private String appCode;
    private String createDateTime;
    private String sponsorName;
    private List<OperatorsBean> operators;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public List<OperatorsBean> getOperators() {
        return operators;
    }

    /** One person the task is given to, with that person's state in it (4: not yet started). */
    public static class OperatorsBean {
        private long operatorId;
        private String operatorName;
        private int status;

        public long getOperatorId() {
            return operatorId;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public int getStatus() {
            return status;
        }
    }
}
