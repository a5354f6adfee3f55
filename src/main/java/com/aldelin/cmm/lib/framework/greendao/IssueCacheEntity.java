/*
 * Holds the data of one record as plain mutable fields, each with a getter and a setter, and
 * implements Serializable so whole instances can be written to or read from a byte stream. The
 * first 22 fields have the same names and types as the INTELLIGENCE_CACHE_ENTITY columns. Seven
 * more follow: selectOrgId, selectOrgName, postErrorMsg, postState, userId and two category
 * strings. No method checks or changes a value, and every setter stores its argument as given,
 * null included.
 */
package com.aldelin.cmm.lib.framework.greendao;

import java.io.Serializable;

/**
 * Serializable requires every field to be serializable as well; all of them are String or Long, so
 * no custom handling is needed.
 */
public class IssueCacheEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
     * changes; changing it makes those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long rather than long, so a record can have a null id before one is assigned.
     */
    private Long id;
    private String userName;
    private String subject;
    private String occurOrgId;
    private String issueKindId;
    private String occurOrgInternalCode;
    private String occurLocation;
    private String mainCharacters;
    private String issueContent;
    /**
     * Counts, flags, coordinates and dates are all kept as Strings, so callers must parse them.
     * This class enforces no format for values such as isEmergency or occurDate.
     */
    private String relatePeopleCount;
    private String isEmergency;
    private String important;
    private String lon;
    private String lat;
    private String occurDate;
    private String uniqueIdForMobile;
    private String files;
    private String firstType;
    private String secondType;
    private String thirdType;
    private String imgFileArray;
    private String soundFileArray;
    /**
     * selectOrgId, postState and userId are boxed Longs, so "not set" is null rather than 0, and
     * unboxing them without a null check throws NullPointerException.
     */
    private Long selectOrgId;
    private String selectOrgName;
    private String postErrorMsg;
    private Long postState;
    private Long userId;
    //	维稳类别
    private String maintainStability;
    //	多元化类别
    private String pluralism;

    /**
     * Near the end, the parameter order differs from the field order: selectOrgId, postState,
     * postErrorMsg, then selectOrgName. Positional callers must follow this signature rather than
     * the field list. Swapping postErrorMsg and selectOrgName still compiles, because both are
     * Strings, but it stores each value in the other field.
     */
    public IssueCacheEntity(Long id, String userName, String subject, String occurOrgId, String issueKindId,
                            String occurOrgInternalCode, String occurLocation, String mainCharacters,
                            String issueContent, String relatePeopleCount, String isEmergency, String important,
                            String lon, String lat, String occurDate, String uniqueIdForMobile, String files,
                            String firstType, String secondType, String thirdType, String imgFileArray,
                            String soundFileArray, Long selectOrgId, Long postState, String postErrorMsg,
                            String selectOrgName, Long userId, String maintainStability, String pluralism) {
        super();
        this.id = id;
        this.userName = userName;
        this.subject = subject;
        this.occurOrgId = occurOrgId;
        this.issueKindId = issueKindId;
        this.occurOrgInternalCode = occurOrgInternalCode;
        this.occurLocation = occurLocation;
        this.mainCharacters = mainCharacters;
        this.issueContent = issueContent;
        this.relatePeopleCount = relatePeopleCount;
        this.isEmergency = isEmergency;
        this.important = important;
        this.lon = lon;
        this.lat = lat;
        this.occurDate = occurDate;
        this.uniqueIdForMobile = uniqueIdForMobile;
        this.files = files;
        this.firstType = firstType;
        this.secondType = secondType;
        this.thirdType = thirdType;
        this.imgFileArray = imgFileArray;
        this.soundFileArray = soundFileArray;
        this.selectOrgId = selectOrgId;
        this.selectOrgName = selectOrgName;
        this.postState = postState;
        this.postErrorMsg = postErrorMsg;
        this.userId = userId;
        this.maintainStability = maintainStability;
        this.pluralism = pluralism;
    }

    /**
     * Leaves every field null, for callers that fill the object through setters one field at a
     * time.
     */
    public IssueCacheEntity() {
        super();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getOccurOrgId() {
        return occurOrgId;
    }

    public void setOccurOrgId(String occurOrgId) {
        this.occurOrgId = occurOrgId;
    }

    public String getIssueKindId() {
        return issueKindId;
    }

    public void setIssueKindId(String issueKindId) {
        this.issueKindId = issueKindId;
    }

    public String getOccurOrgInternalCode() {
        return occurOrgInternalCode;
    }

    public void setOccurOrgInternalCode(String occurOrgInternalCode) {
        this.occurOrgInternalCode = occurOrgInternalCode;
    }

    public String getOccurLocation() {
        return occurLocation;
    }

    public void setOccurLocation(String occurLocation) {
        this.occurLocation = occurLocation;
    }

    public String getMainCharacters() {
        return mainCharacters;
    }

    public void setMainCharacters(String mainCharacters) {
        this.mainCharacters = mainCharacters;
    }

    public String getIssueContent() {
        return issueContent;
    }

    public void setIssueContent(String issueContent) {
        this.issueContent = issueContent;
    }

    public String getRelatePeopleCount() {
        return relatePeopleCount;
    }

    public void setRelatePeopleCount(String relatePeopleCount) {
        this.relatePeopleCount = relatePeopleCount;
    }

    public String getIsEmergency() {
        return isEmergency;
    }

    public void setIsEmergency(String isEmergency) {
        this.isEmergency = isEmergency;
    }

    public String getImportant() {
        return important;
    }

    public void setImportant(String important) {
        this.important = important;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getOccurDate() {
        return occurDate;
    }

    public void setOccurDate(String occurDate) {
        this.occurDate = occurDate;
    }

    public String getUniqueIdForMobile() {
        return uniqueIdForMobile;
    }

    public void setUniqueIdForMobile(String uniqueIdForMobile) {
        this.uniqueIdForMobile = uniqueIdForMobile;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getFirstType() {
        return firstType;
    }

    public void setFirstType(String firstType) {
        this.firstType = firstType;
    }

    public String getSecondType() {
        return secondType;
    }

    public void setSecondType(String secondType) {
        this.secondType = secondType;
    }

    public String getThirdType() {
        return thirdType;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public String getImgFileArray() {
        return imgFileArray;
    }

    public void setImgFileArray(String imgFileArray) {
        this.imgFileArray = imgFileArray;
    }

    public String getSoundFileArray() {
        return soundFileArray;
    }

    public void setSoundFileArray(String soundFileArray) {
        this.soundFileArray = soundFileArray;
    }

    public Long getSelectOrgId() {
        return selectOrgId;
    }

    public void setSelectOrgId(Long selectOrgId) {
        this.selectOrgId = selectOrgId;
    }

    /**
     * postState is a Long code supplied by callers; this class neither limits its range nor gives
     * any value a meaning.
     */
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

    public String getSelectOrgName() {
        return selectOrgName;
    }

    public void setSelectOrgName(String selectOrgName) {
        this.selectOrgName = selectOrgName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * The two category fields are set only by the full constructor or their own setters, and they
     * stay null after the no-argument constructor until set.
     */
    public String getMaintainStability() {
        return maintainStability;
    }

    public String getPluralism() {
        return pluralism;
    }

    public void setMaintainStability(String maintainStability) {
        this.maintainStability = maintainStability;
    }

    public void setPluralism(String pluralism) {
        this.pluralism = pluralism;
    }
}
