/*
 * Serializable bean for one intelligence clue, with plain getters and setters that do no checking.
 * It inherits an attachment list from NslClueVO and is the type embedded in NslClueVerify as
 * nslClueVo.
 */
package com.aldelin.cmm.app.intelligenceclues.provider.pojo;

import java.io.Serializable;

public class NslClue extends NslClueVO implements Serializable {
    /**
     * Every field uses a reference type, so a value the server leaves out stays null.
     */
    private String detailedAddress;
    /**
     * The organisation is carried both as a numeric id and as a code, and nothing here keeps the
     * two consistent.
     */
    private Long orgId;
    private String orgCode;
    private String comments;
    private String clueCode;
    private String deleteDescribe;
    /**
     * Kept as a raw string, so any date parsing or formatting happens wherever the value is used.
     */
    private String occurrenceTime;
    /**
     * This flag and clueStatus are Boolean objects, so unboxing either into a boolean throws when
     * it is null, for example in an if test.
     */
    private Boolean followStatus;
    /**
     * The channel is a numeric code, and this class gives its values no meaning.
     */
    private Long channelSource;
    private Long gridUserId;
    private Boolean clueStatus;
    private String clueDescribe;

    public String getClueCode() {
        return clueCode;
    }

    public void setClueCode(String clueCode) {
        this.clueCode = clueCode;
    }

    public Boolean getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(Boolean followStatus) {
        this.followStatus = followStatus;
    }

    public String getOccurrenceTime() {
        return occurrenceTime;
    }

    public void setOccurrenceTime(String occurrenceTime) {
        this.occurrenceTime = occurrenceTime;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public Long getChannelSource() {
        return channelSource;
    }

    public void setChannelSource(Long channelSource) {
        this.channelSource = channelSource;
    }

    public Boolean getClueStatus() {
        return clueStatus;
    }

    public void setClueStatus(Boolean clueStatus) {
        this.clueStatus = clueStatus;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public Long getGridUserId() {
        return gridUserId;
    }

    public void setGridUserId(Long gridUserId) {
        this.gridUserId = gridUserId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDeleteDescribe() {
        return deleteDescribe;
    }

    public void setDeleteDescribe(String deleteDescribe) {
        this.deleteDescribe = deleteDescribe;
    }

    public String getClueDescribe() {
        return clueDescribe;
    }

    public void setClueDescribe(String clueDescribe) {
        this.clueDescribe = clueDescribe;
    }
}
