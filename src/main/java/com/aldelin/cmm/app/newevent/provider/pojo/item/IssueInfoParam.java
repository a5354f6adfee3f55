/*
 * Carries the fields submitted for an event: text, urgency and importance flags, occurrence time
 * and organisation, a parent-event link, attachments, tags, the specialPopIdList ids, a map
 * position and an extension map keyed by Long. Two static nested beans sit beside it: IssueMapBean
 * for the map centre and zoom, and AttachfileListBean for a file name, type and URL. Only
 * getDengerLevel adds logic, mapping an unset urgency to 0; every other accessor returns the
 * stored value or reference as is.
 */
package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class IssueInfoParam implements Serializable {
    private String content;
    /**
     * Kept as a nullable Integer internally, while both its getter and setter work with a
     * primitive int.
     */
    private Integer dengerLevel;
    private String isImportant;
    private String isEmergency;
    private String occurDate;
    /**
     * Primitive int, so an unset occurrence organisation reads as 0, not null; Issue stores the
     * same id as a Long.
     */
    private int occurOrgId;
    private String remark;
    /**
     * Integer here while Issue uses Long for sourceBizId and String for sourceKind, so mapping
     * between the two classes converts types.
     */
    private Integer sourceBizId;//父事件id
    private Integer sourceKind;//父事件类型
    private List<AttachFileResult> attachfileList;
    private List<IssueTagListBean> issueTagList;
    private List<Long> specialPopIdList;
    private Integer stepId;
    private IssueMapBean issueMap;
    /**
     * Death and injury counts arrive as strings; any numeric use needs parsing and a rule for
     * blank or non-numeric text.
     */
    private String deathAmount;
    private String injuryAmount;
    private Integer id;
    /**
     * Extension values keyed by Long ids; the map reference is stored and returned without
     * copying, and is null when never set.
     */
    private Map<Long, String> extendMap;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Unboxes with a null guard: when the level was never set it returns 0 instead of throwing
     * NullPointerException; for example, unset gives 0, and after setDengerLevel(2) it gives 2.
     */
    public int getDengerLevel() {
        return dengerLevel == null ? 0 : dengerLevel;
    }

    /**
     * Takes a primitive, so once this is called the field can no longer be null and the getter's 0
     * fallback stops applying.
     */
    public void setDengerLevel(int dengerLevel) {
        this.dengerLevel = dengerLevel;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public IssueMapBean getIssueMap() {
        return issueMap;
    }

    public void setIssueMap(IssueMapBean issueMap) {
        this.issueMap = issueMap;
    }

    public String getOccurDate() {
        return occurDate;
    }

    public void setOccurDate(String occurDate) {
        this.occurDate = occurDate;
    }

    public int getOccurOrgId() {
        return occurOrgId;
    }

    public void setOccurOrgId(int occurOrgId) {
        this.occurOrgId = occurOrgId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getSourceBizId() {
        return sourceBizId;
    }

    public void setSourceBizId(Integer sourceBizId) {
        this.sourceBizId = sourceBizId;
    }

    public Integer getSourceKind() {
        return sourceKind;
    }

    public void setSourceKind(Integer sourceKind) {
        this.sourceKind = sourceKind;
    }

    public Integer getStepId() {
        return stepId;
    }

    public void setStepId(Integer stepId) {
        this.stepId = stepId;
    }

    public List<AttachFileResult> getAttachfileList() {
        return attachfileList;
    }

    public void setAttachfileList(List<AttachFileResult> attachfileList) {
        this.attachfileList = attachfileList;
    }

    public List<IssueTagListBean> getIssueTagList() {
        return issueTagList;
    }

    public void setIssueTagList(List<IssueTagListBean> issueTagList) {
        this.issueTagList = issueTagList;
    }

    public List<Long> getSpecialPopIdList() {
        return specialPopIdList;
    }

    public void setSpecialPopIdList(List<Long> specialPopIdList) {
        this.specialPopIdList = specialPopIdList;
    }

    /**
     * Named getIsImportant, so bean-based mappers expose the property as isImportant; the flag is
     * free text rather than a boolean, and isEmergency follows the same pattern.
     */
    public String getIsImportant() {
        return isImportant;
    }

    public void setIsImportant(String isImportant) {
        this.isImportant = isImportant;
    }

    public String getIsEmergency() {
        return isEmergency;
    }

    public void setIsEmergency(String isEmergency) {
        this.isEmergency = isEmergency;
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

    public Map<Long, String> getExtendMap() {
        return extendMap;
    }

    public void setExtendMap(Map<Long, String> extendMap) {
        this.extendMap = extendMap;
    }

    /**
     * Map position as integer centre coordinates in two pairs plus X and Y, string lat and lon,
     * and a zoom level; the int fields default to 0 when absent.
     */
    public static class IssueMapBean implements Serializable {

        /**
         * centerLat : 10989
         * centerLat2 : 18531
         * centerLon : 3668344
         * centerLon2 : 16773529
         * centerX : 3668412
         * centerY : 18760
         * zoom : 15
         */

        private int centerLat;
        private int centerLat2;
        private int centerLon;
        private int centerLon2;
        private int centerX;
        private int centerY;
        private String lat;
        private String lon;
        private int zoom;

        public int getCenterLat() {
            return centerLat;
        }

        public void setCenterLat(int centerLat) {
            this.centerLat = centerLat;
        }

        public int getCenterLat2() {
            return centerLat2;
        }

        public void setCenterLat2(int centerLat2) {
            this.centerLat2 = centerLat2;
        }

        public int getCenterLon() {
            return centerLon;
        }

        public void setCenterLon(int centerLon) {
            this.centerLon = centerLon;
        }

        public int getCenterLon2() {
            return centerLon2;
        }

        public void setCenterLon2(int centerLon2) {
            this.centerLon2 = centerLon2;
        }

        public int getCenterX() {
            return centerX;
        }

        public void setCenterX(int centerX) {
            this.centerX = centerX;
        }

        public int getCenterY() {
            return centerY;
        }

        public void setCenterY(int centerY) {
            this.centerY = centerY;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public int getZoom() {
            return zoom;
        }

        public void setZoom(int zoom) {
            this.zoom = zoom;
        }
    }

    /**
     * Static nested bean holding a file name, a numeric file type and a URL; fileType is a
     * primitive that reads 0 when unset.
     */
    public static class AttachfileListBean {
        /**
         * fileName : 11111111111111
         * fileType : 0
         * fileUrl : 111111111111111
         */

        private String fileName;
        private int fileType;
        private String fileUrl;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
