package com.aldelin.cmm.app.newevent.provider.pojo.item;

import com.dortania.app.kotlin.framework.widget.dynamic.ModelItem;
import java.io.Serializable;
import java.util.List;

/**
 * An event as the server lists it (or a draft read from the database): its content, types, place, step, files and state.
 */
public class NewEventItemBean implements Serializable {
    private String id;
    private String serialNumber;
    private String content;
    private String occurDate;
    private String occurOrgId;
    private String occurOrgName;
    private String collectIssueStatus;
    private String sourceKind;
    private String sourceBizId;
    private String submitType;
    private boolean isEnabled;
    private String isEmergency;
    private String isImportant;
    private String deathAmount;
    private String injuryAmount;
    private String invalidLabelName;
    private String invalidReason;
    private String markedDate;
    private String markedUserName;
    private String imgFileArray;
    private String mp4FileArray;
    private String soundFileArray;
    private String specialPopIdList;
    private Long postState;
    private String postErrorMsg;
    private CurrentStepBean currentStep;
    private List<IssueTagListBean> issueTags;
    private List<AttachFileResult> attachFiles;
    private List<ModelItem> extendList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOccurDate() {
        return occurDate;
    }

    public void setOccurDate(String occurDate) {
        this.occurDate = occurDate;
    }

    public String getOccurOrgId() {
        return occurOrgId;
    }

    public void setOccurOrgId(String occurOrgId) {
        this.occurOrgId = occurOrgId;
    }

    public String getOccurOrgName() {
        return occurOrgName;
    }

    public void setOccurOrgName(String occurOrgName) {
        this.occurOrgName = occurOrgName;
    }

    public String getCollectIssueStatus() {
        return collectIssueStatus;
    }

    public void setCollectIssueStatus(String collectIssueStatus) {
        this.collectIssueStatus = collectIssueStatus;
    }

    public String getSourceKind() {
        return sourceKind;
    }

    public void setSourceKind(String sourceKind) {
        this.sourceKind = sourceKind;
    }

    public String getSourceBizId() {
        return sourceBizId;
    }

    public void setSourceBizId(String sourceBizId) {
        this.sourceBizId = sourceBizId;
    }

    public String getSubmitType() {
        return submitType;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }

    public boolean isIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public String getIsEmergency() {
        return isEmergency;
    }

    public void setIsEmergency(String isEmergency) {
        this.isEmergency = isEmergency;
    }

    public String getIsImportant() {
        return isImportant;
    }

    public void setIsImportant(String isImportant) {
        this.isImportant = isImportant;
    }

    public String getDeathAmount() {
        return deathAmount;
    }

    public void setDeathAmount(String deathAmount) {
        this.deathAmount = deathAmount;
    }

    public String getInjuryAmount() {
        return injuryAmount;
    }

    public void setInjuryAmount(String injuryAmount) {
        this.injuryAmount = injuryAmount;
    }

    public String getInvalidLabelName() {
        return invalidLabelName;
    }

    public void setInvalidLabelName(String invalidLabelName) {
        this.invalidLabelName = invalidLabelName;
    }

    public String getInvalidReason() {
        return invalidReason;
    }

    public void setInvalidReason(String invalidReason) {
        this.invalidReason = invalidReason;
    }

    public String getMarkedDate() {
        return markedDate;
    }

    public void setMarkedDate(String markedDate) {
        this.markedDate = markedDate;
    }

    public String getMarkedUserName() {
        return markedUserName;
    }

    public void setMarkedUserName(String markedUserName) {
        this.markedUserName = markedUserName;
    }

    public String getImgFileArray() {
        return imgFileArray;
    }

    public void setImgFileArray(String imgFileArray) {
        this.imgFileArray = imgFileArray;
    }

    public String getMp4FileArray() {
        return mp4FileArray;
    }

    public void setMp4FileArray(String mp4FileArray) {
        this.mp4FileArray = mp4FileArray;
    }

    public String getSoundFileArray() {
        return soundFileArray;
    }

    public void setSoundFileArray(String soundFileArray) {
        this.soundFileArray = soundFileArray;
    }

    public String getSpecialPopIdList() {
        return specialPopIdList;
    }

    public void setSpecialPopIdList(String specialPopIdList) {
        this.specialPopIdList = specialPopIdList;
    }

    public Long getPostState() {
        return postState;
    }

    public void setPostState(Long postState) {
        this.postState = postState;
    }

    public String getPostErrorMsg() {
        return postErrorMsg;
    }

    public void setPostErrorMsg(String postErrorMsg) {
        this.postErrorMsg = postErrorMsg;
    }

    public CurrentStepBean getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(CurrentStepBean currentStep) {
        this.currentStep = currentStep;
    }

    public List<IssueTagListBean> getIssueTags() {
        return issueTags;
    }

    public void setIssueTags(List<IssueTagListBean> issueTags) {
        this.issueTags = issueTags;
    }

    public List<AttachFileResult> getAttachFiles() {
        return attachFiles;
    }

    public void setAttachFiles(List<AttachFileResult> attachFiles) {
        this.attachFiles = attachFiles;
    }

    public List<ModelItem> getExtendList() {
        return extendList;
    }

    public void setExtendList(List<ModelItem> extendList) {
        this.extendList = extendList;
    }

    /** The step an event stands at: its id, deal status (1 doing, 2 done), supervise level and urgency. */
    public static class CurrentStepBean implements Serializable {
        private String id;
        private int collectDealStatus;
        private int superviseLevel;
        private boolean urgent;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getCollectDealStatus() {
            return collectDealStatus;
        }

        public void setCollectDealStatus(int collectDealStatus) {
            this.collectDealStatus = collectDealStatus;
        }

        public int getSuperviseLevel() {
            return superviseLevel;
        }

        public void setSuperviseLevel(int superviseLevel) {
            this.superviseLevel = superviseLevel;
        }

        public boolean isUrgent() {
            return urgent;
        }

        public void setUrgent(boolean urgent) {
            this.urgent = urgent;
        }
    }

}
