/*
 * Mutable record of one cached item with a Long id and twenty-one String fields, registered in
 * DaoSession against IntelligenceCacheEntityDao. It can be built empty and filled through setters,
 * or built in one call that sets every field. Accessors read and write the fields directly with no
 * parsing, trimming or validation. Fields such as lon, lat, relatePeopleCount and occurDate
 * therefore keep exactly the text they were given, including null or empty.
 */
package com.aldelin.cmm.lib.framework.greendao;

public class IntelligenceCacheEntity {
    /**
     * Boxed Long rather than long, so an instance can carry no id at all (null) as well as any
     * value.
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
     * Parameters follow the field declaration order exactly, and all but id are String, so
     * swapping two arguments still compiles and silently stores values in the wrong fields; adding
     * a field means changing this signature and every call that uses it.
     */
    public IntelligenceCacheEntity(Long id, String userName, String subject,
            String occurOrgId, String issueKindId, String occurOrgInternalCode,
            String occurLocation, String mainCharacters, String issueContent,
            String relatePeopleCount, String isEmergency, String important,
            String lon, String lat, String occurDate, String uniqueIdForMobile,
            String files, String firstType, String secondType, String thirdType,
            String imgFileArray, String soundFileArray) {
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
    }
    /**
     * Leaves id and every string null until the setters run.
     */
    public IntelligenceCacheEntity() {
    }
    /**
     * Returns null when no id has been set, so unboxing the result into a long throws
     * NullPointerException.
     */
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getUserName() {
        return this.userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getSubject() {
        return this.subject;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }
    public String getOccurOrgId() {
        return this.occurOrgId;
    }
    public void setOccurOrgId(String occurOrgId) {
        this.occurOrgId = occurOrgId;
    }
    public String getIssueKindId() {
        return this.issueKindId;
    }
    public void setIssueKindId(String issueKindId) {
        this.issueKindId = issueKindId;
    }
    public String getOccurOrgInternalCode() {
        return this.occurOrgInternalCode;
    }
    public void setOccurOrgInternalCode(String occurOrgInternalCode) {
        this.occurOrgInternalCode = occurOrgInternalCode;
    }
    public String getOccurLocation() {
        return this.occurLocation;
    }
    public void setOccurLocation(String occurLocation) {
        this.occurLocation = occurLocation;
    }
    public String getMainCharacters() {
        return this.mainCharacters;
    }
    public void setMainCharacters(String mainCharacters) {
        this.mainCharacters = mainCharacters;
    }
    public String getIssueContent() {
        return this.issueContent;
    }
    public void setIssueContent(String issueContent) {
        this.issueContent = issueContent;
    }
    /**
     * Returned as text; a caller that needs a number must parse it and handle null or non-numeric
     * values itself.
     */
    public String getRelatePeopleCount() {
        return this.relatePeopleCount;
    }
    public void setRelatePeopleCount(String relatePeopleCount) {
        this.relatePeopleCount = relatePeopleCount;
    }
    public String getIsEmergency() {
        return this.isEmergency;
    }
    public void setIsEmergency(String isEmergency) {
        this.isEmergency = isEmergency;
    }
    public String getImportant() {
        return this.important;
    }
    public void setImportant(String important) {
        this.important = important;
    }
    /**
     * lon and lat are independent strings, and setting one never touches the other, so a record
     * may hold one without the other.
     */
    public String getLon() {
        return this.lon;
    }
    public void setLon(String lon) {
        this.lon = lon;
    }
    public String getLat() {
        return this.lat;
    }
    public void setLat(String lat) {
        this.lat = lat;
    }
    /**
     * Stored as given; no date format is checked or applied here.
     */
    public String getOccurDate() {
        return this.occurDate;
    }
    public void setOccurDate(String occurDate) {
        this.occurDate = occurDate;
    }
    /**
     * A plain field like the rest; nothing in this class generates it or checks that it is unique.
     */
    public String getUniqueIdForMobile() {
        return this.uniqueIdForMobile;
    }
    public void setUniqueIdForMobile(String uniqueIdForMobile) {
        this.uniqueIdForMobile = uniqueIdForMobile;
    }
    /**
     * files, imgFileArray and soundFileArray are each a single String with no structure imposed
     * here, so whatever layout they hold is produced and read outside this class.
     */
    public String getFiles() {
        return this.files;
    }
    public void setFiles(String files) {
        this.files = files;
    }
    /**
     * The three type levels are set separately, and nothing here ties a secondType or thirdType to
     * a matching firstType.
     */
    public String getFirstType() {
        return this.firstType;
    }
    public void setFirstType(String firstType) {
        this.firstType = firstType;
    }
    public String getSecondType() {
        return this.secondType;
    }
    public void setSecondType(String secondType) {
        this.secondType = secondType;
    }
    public String getThirdType() {
        return this.thirdType;
    }
    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }
    public String getImgFileArray() {
        return this.imgFileArray;
    }
    public void setImgFileArray(String imgFileArray) {
        this.imgFileArray = imgFileArray;
    }
    public String getSoundFileArray() {
        return this.soundFileArray;
    }
    /**
     * Like every setter here, it overwrites the field and returns void rather than this, so calls
     * cannot be chained.
     */
    public void setSoundFileArray(String soundFileArray) {
        this.soundFileArray = soundFileArray;
    }
}
