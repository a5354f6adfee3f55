package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;
import java.util.List;

/**
 * A publicity-education activity: theme, type, date, place, audience, content and its files.
 */
public class PublicityEducationItem implements Serializable {
    private String id;
    private String serialNumber;
    private String activityTheme;
    private long activityType;
    private String activityDate;
    private String activityPlace;
    private String activityObject;
    private String participantNumber;
    private String activityContent;
    private Long orgId;
    private String imgFileArray;
    private List<CommBaseFileVOListBean> commBaseFileVOList;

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

    public String getActivityTheme() {
        return activityTheme;
    }

    public void setActivityTheme(String activityTheme) {
        this.activityTheme = activityTheme;
    }

    public long getActivityType() {
        return activityType;
    }

    public void setActivityType(long activityType) {
        this.activityType = activityType;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public String getActivityPlace() {
        return activityPlace;
    }

    public void setActivityPlace(String activityPlace) {
        this.activityPlace = activityPlace;
    }

    public String getActivityObject() {
        return activityObject;
    }

    public void setActivityObject(String activityObject) {
        this.activityObject = activityObject;
    }

    public String getParticipantNumber() {
        return participantNumber;
    }

    public void setParticipantNumber(String participantNumber) {
        this.participantNumber = participantNumber;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getImgFileArray() {
        return imgFileArray;
    }

    public void setImgFileArray(String imgFileArray) {
        this.imgFileArray = imgFileArray;
    }

    public List<CommBaseFileVOListBean> getCommBaseFileVOList() {
        return commBaseFileVOList;
    }

    public void setCommBaseFileVOList(List<CommBaseFileVOListBean> commBaseFileVOList) {
        this.commBaseFileVOList = commBaseFileVOList;
    }
}
