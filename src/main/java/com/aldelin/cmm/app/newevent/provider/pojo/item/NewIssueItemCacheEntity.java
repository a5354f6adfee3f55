/*
 * Holds one locally cached issue report as a flat serializable bean. It keeps the report text, the
 * occurrence place, time and coordinates, the three type levels, and attachment strings for
 * images, sound, video and video previews. It also keeps the chosen reporting organization, tag
 * and extension strings, and a submission state made of isNewIssue, postState and postErrorMsg. An
 * instance is built either by the 40-argument constructor, which copies each argument into the
 * field of the same name, or by the empty constructor followed by setters. No method converts,
 * validates or copies anything, so numbers, flags and file lists all stay in whatever string form
 * the caller supplied.
 */
package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;

/**
 * 本地缓存 新增/待上报的事件记录bean对象
 */
public class NewIssueItemCacheEntity implements Serializable {

    /**
     * Pinning the stream version at 1L lets cached instances written before a recompile still be
     * read, provided field changes stay serialization-compatible; a different value makes those
     * older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A Long wrapper, so an entry not yet given an id holds null here rather than 0.
     */
    private Long id;
    private String userName;
    private String content;//内容
    private String occurOrgId;
    private String issueKindId;
    private String occurOrgInternalCode;
    private String occurLocation;
    private String mainCharacters;//主要人物
    private String issueContent;//详细内容
    /**
     * Kept as text, like the other counts and the coordinates; a value such as "3" or "" is stored
     * unchanged and nothing here parses it.
     */
    private String relatePeopleCount;//相关人员数量
    private String isEmergency;//是否紧急
    private String important;//是否重要
    /**
     * Longitude is stored as a String, so a value like "116.40" keeps its exact digits; any
     * numeric use has to parse it and handle a parse failure, and the same applies to lat.
     */
    private String lon;//经度
    private String lat;//纬度
    private String occurDate;//发生时间
    private String uniqueIdForMobile;//移动端生成的uuid
    private String files;//文件

    private String firstType;//事件大类ID
    private String secondType;//事件中类ID
    private String thirdType;//事件小类ID
    /**
     * Each attachment field, like files, is a single String; this class neither splits it into
     * entries nor checks that the named files exist.
     */
    private String imgFileArray;//图片
    private String soundFileArray;//音频文件
    /**
     * selectOrgId is a Long while occurOrgId is a String, so the two cannot be compared without
     * converting one of them.
     */
    private Long selectOrgId;//选择上报机构的ID
    private String selectOrgName;//选择上报机构名称

    private Long userId;//用户ID
    private String maintainStability;//是否维稳
    private String pluralism;//是否多元化解
    private String mp4FileArray;//视频文件
    private String mp4PreviewFileArray;//MP4的预览文件
    private String submitType;//提交类型
    private String issueTagList;//事件标签
    /**
     * A primitive boolean, so an entity from the empty constructor starts as false. The accessor
     * pair getIsNewIssue/setIsNewIssue gives bean tools a property named isNewIssue.
     */
    private boolean isNewIssue;//是否是新增报事
    /**
     * A Long wrapper that stays null until set. An expression such as getPostState() == 0L unboxes
     * it and throws NullPointerException on a fresh entity.
     */
    private Long postState;//上报状态

    /**
     * Set independently of postState; nothing here clears the message when postState changes.
     */
    private String postErrorMsg;//上报失败的提示消息

    private String firstTypeName;//上报事件的类别名字

    /**
     * specialPopIdList is one String rather than a collection, and the four fields after it are
     * Strings too, so counts such as deathAmount keep whatever text they are given.
     */
    private String specialPopIdList;//特殊人群
    private String isImportant;//重点人口
    private String deathAmount;//死亡人数
    private String injuryAmount;//受伤人数
    private String extendMap;  //扩展事件

    /**
     * Takes all 40 fields in declaration order. Many neighbouring parameters are Strings, so
     * passing two in swapped order, such as lon and lat, compiles and silently stores each value
     * in the other field.
     */
    public NewIssueItemCacheEntity(Long id, String userName, String content, String occurOrgId, String issueKindId,
                                   String occurOrgInternalCode, String occurLocation, String mainCharacters,
                                   String issueContent, String relatePeopleCount, String isEmergency, String important,
                                   String lon, String lat, String occurDate, String uniqueIdForMobile,
                                   String files, String firstType, String secondType, String thirdType,
                                   String imgFileArray, String soundFileArray, Long selectOrgId,
                                   String selectOrgName, Long userId, String maintainStability, String pluralism,
                                   String mp4FileArray, String mp4PreviewFileArray, String submitType,
                                   String issueTagList, boolean isNewIssue, Long postState, String postErrorMsg,
                                   String firstTypeName, String specialPopIdList, String isImportant,
                                   String deathAmount, String injuryAmount, String extendMap) {
        // Each assignment needs the this. prefix because every parameter shadows the field of the
        // same name. Dropping it would leave that field at its default.
        this.id = id;
        this.userName = userName;
        this.content = content;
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
        this.userId = userId;
        this.maintainStability = maintainStability;
        this.pluralism = pluralism;
        this.mp4FileArray = mp4FileArray;
        this.mp4PreviewFileArray = mp4PreviewFileArray;
        this.submitType = submitType;
        this.issueTagList = issueTagList;
        this.isNewIssue = isNewIssue;
        this.postState = postState;
        this.postErrorMsg = postErrorMsg;
        this.firstTypeName = firstTypeName;
        this.specialPopIdList = specialPopIdList;
        this.isImportant = isImportant;
        this.deathAmount = deathAmount;
        this.injuryAmount = injuryAmount;
        this.extendMap = extendMap;
    }

    /**
     * Leaves every reference field null and isNewIssue false; fields are then filled one by one
     * through setters, and any field never set keeps that default.
     */
    public NewIssueItemCacheEntity() {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getMaintainStability() {
        return maintainStability;
    }

    public void setMaintainStability(String maintainStability) {
        this.maintainStability = maintainStability;
    }

    public String getPluralism() {
        return pluralism;
    }

    public void setPluralism(String pluralism) {
        this.pluralism = pluralism;
    }

    public String getMp4FileArray() {
        return mp4FileArray;
    }

    public void setMp4FileArray(String mp4FileArray) {
        this.mp4FileArray = mp4FileArray;
    }

    public String getMp4PreviewFileArray() {
        return mp4PreviewFileArray;
    }

    public void setMp4PreviewFileArray(String mp4PreviewFileArray) {
        this.mp4PreviewFileArray = mp4PreviewFileArray;
    }

    public String getSubmitType() {
        return submitType;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }

    /**
     * Returns the tags as the one String stored, not a collection; splitting or parsing it is left
     * to the caller.
     */
    public String getIssueTagList() {
        return issueTagList;
    }

    public void setIssueTagList(String issueTagList) {
        this.issueTagList = issueTagList;
    }

    /**
     * Returns the primitive flag directly, so unlike the Long postState beside it, this result can
     * never be null.
     */
    public boolean getIsNewIssue() {
        return isNewIssue;
    }

    public void setIsNewIssue(boolean isNewIssue) {
        this.isNewIssue = isNewIssue;
    }

    /**
     * Returns null for an entity whose state was never set.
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

    public String getFirstTypeName() {
        return firstTypeName;
    }

    public void setFirstTypeName(String firstTypeName) {
        this.firstTypeName = firstTypeName;
    }

    public String getSpecialPopIdList() {
        return specialPopIdList;
    }

    public void setSpecialPopIdList(String specialPopIdList) {
        this.specialPopIdList = specialPopIdList;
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

    /**
     * Returns the extension data as the single String it was stored as; this class never reads any
     * structure inside it.
     */
    public String getExtendMap() {
        return extendMap;
    }

    public void setExtendMap(String extendMap) {
        this.extendMap = extendMap;
    }
}
