package com.aldelin.cmm.app.impptp.http.bean.taskbean;

import com.aldelin.cmm.app.impptp.http.bean.task.DispatchTaskReplyMsgVO;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * A dispatch task as the task system answers for it: whether the call worked, its message, and the
 * task's data.
 */
public class DispatchTaskDetailBean {
    private boolean result;
    private String msg;
    private OuterDataBean outerData;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public OuterDataBean getOuterData() {
        return outerData;
    }

    public static class OuterDataBean {
        private String createDate;
        private String dispatchTaskUserName;
        private String taskDesc;
        private String userDispatchTaskStatusComplete;
        private StatusBean status;
        private StatusBean userDispatchTaskStatus;
        private DispatchTaskEmergencyBean dispatchTaskEmergency;
        private List<DispatchTaskUserScoreVO> dispatchTaskScores;
        private List<DispatchTaskMaterialListBean> dispatchTaskMaterialList;
        private List<DispatchTaskReplyMsgVO> dispatchTaskReplyMsgs;

        public String getCreateDate() {
            return createDate;
        }

        public String getDispatchTaskUserName() {
            return dispatchTaskUserName;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public String getUserDispatchTaskStatusComplete() {
            return userDispatchTaskStatusComplete;
        }

        public StatusBean getStatus() {
            return status;
        }

        public StatusBean getUserDispatchTaskStatus() {
            return userDispatchTaskStatus;
        }

        public DispatchTaskEmergencyBean getDispatchTaskEmergency() {
            return dispatchTaskEmergency;
        }

        public List<DispatchTaskUserScoreVO> getDispatchTaskScores() {
            return dispatchTaskScores;
        }

        public List<DispatchTaskMaterialListBean> getDispatchTaskMaterialList() {
            return dispatchTaskMaterialList;
        }

        public List<DispatchTaskReplyMsgVO> getDispatchTaskReplyMsgs() {
            return dispatchTaskReplyMsgs;
        }

        /** The emergency the task was sent for, as the command system recorded it. */
        public static class DispatchTaskEmergencyBean {
            private JsonObject commandDispatch;

            public JsonObject getCommandDispatch() {
                return commandDispatch;
            }
        }

        /** A material to take along: what, how much, who provides it and where it is kept. */
        public static class DispatchTaskMaterialListBean {
            private String materialName;
            private String materialNum;
            private String unit;
            private String unitProfile;
            private String phone;
            private String stockAddress;

            public String getMaterialName() {
                return materialName;
            }

            public String getMaterialNum() {
                return materialNum;
            }

            public String getUnit() {
                return unit;
            }

            public String getUnitProfile() {
                return unitProfile;
            }

            public String getPhone() {
                return phone;
            }

            public String getStockAddress() {
                return stockAddress;
            }
        }

        /** A task state: its pinyin key (weizhixing, weiwancheng, yiwancheng) and its name. */
        public static class StatusBean {
            private String fullPinyin;
            private String displayName;

            public String getFullPinyin() {
                return fullPinyin;
            }

            public String getDisplayName() {
                return displayName;
            }
        }

        public static class DispatchTaskUserScoreVO {
            private Double score;

            public Double getScore() {
                return score;
            }
        }
    }
}
