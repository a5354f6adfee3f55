/*
 * Plain data holder for one cached publicity-education activity record. Alongside the activity
 * data it carries the selected organisation, the current user, a request state and the last error
 * message. The full constructor sets all 25 fields in order, and the no-arg constructor leaves
 * them at their defaults. Getters and setters read and write the fields directly, with no checks.
 * DaoSession registers this class with PublicityEducationCacheEntityDao, and it implements
 * Serializable.
 */
package com.aldelin.cmm.app.newevent.provider.eventDao;

import java.io.Serializable;

public class PublicityEducationCacheEntity implements Serializable{
    /**
     * Java serialization compares this value when reading an instance back; changing it makes
     * previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Wrapper type, so an entity that has not been given an id holds null rather than 0.
     */
    private Long id;
    private String activityContent;
    private String activityDate;
    private String activityObject;
    private String activityPlace;
    private String activityTheme;
    private Long activityType;
    private String createDate;
    private String createUser;
    private String fullOrgName;
    private String gridManName;
    /**
     * Primitive, unlike the other numeric fields: it can never be null and is 0 after the no-arg
     * constructor.
     */
    private int isDeleted;
    private String moduleFlag;
    private String orgCode;
    private Long orgId;
    private String participantNumber;
    private String systemFlag;
    private String updateDate;
    private String updateUser;
    private String imgFileArray;
    private Long selectOrgId; //当前选取的组织机构id
    private String selectOrgName; //当前选取的组织机构name
    /**
     * Like the other Long fields, this holds null until it is set.
     */
    private Long userId; //当前用户id

    // 请求状态
    private Long postState;
    // 发送接口异常信息
    private String postErrorMsg;

    /**
     * Parameter order matches the field declarations. Many neighbouring parameters are Strings, so
     * a swapped pair still compiles and silently stores values in the wrong fields.
     */
    public PublicityEducationCacheEntity(Long id, String activityContent,
            String activityDate, String activityObject, String activityPlace,
            String activityTheme, Long activityType, String createDate,
            String createUser, String fullOrgName, String gridManName,
            int isDeleted, String moduleFlag, String orgCode, Long orgId,
            String participantNumber, String systemFlag, String updateDate,
            String updateUser, String imgFileArray, Long selectOrgId,
            String selectOrgName, Long userId, Long postState,
            String postErrorMsg) {
        this.id = id;
        this.activityContent = activityContent;
        this.activityDate = activityDate;
        this.activityObject = activityObject;
        this.activityPlace = activityPlace;
        this.activityTheme = activityTheme;
        this.activityType = activityType;
        this.createDate = createDate;
        this.createUser = createUser;
        this.fullOrgName = fullOrgName;
        this.gridManName = gridManName;
        this.isDeleted = isDeleted;
        this.moduleFlag = moduleFlag;
        this.orgCode = orgCode;
        this.orgId = orgId;
        this.participantNumber = participantNumber;
        this.systemFlag = systemFlag;
        this.updateDate = updateDate;
        this.updateUser = updateUser;
        this.imgFileArray = imgFileArray;
        this.selectOrgId = selectOrgId;
        this.selectOrgName = selectOrgName;
        this.userId = userId;
        this.postState = postState;
        this.postErrorMsg = postErrorMsg;
    }

    /**
     * Leaves every reference field null and isDeleted at 0; callers fill in the record through the
     * setters.
     */
    public PublicityEducationCacheEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getActivityContent() {
        return this.activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    /**
     * Dates are kept as Strings and are neither parsed nor checked here, so their format is
     * whatever the caller stored.
     */
    public String getActivityDate() {
        return this.activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public String getActivityObject() {
        return this.activityObject;
    }

    public void setActivityObject(String activityObject) {
        this.activityObject = activityObject;
    }

    public String getActivityPlace() {
        return this.activityPlace;
    }

    public void setActivityPlace(String activityPlace) {
        this.activityPlace = activityPlace;
    }

    public String getActivityTheme() {
        return this.activityTheme;
    }

    public void setActivityTheme(String activityTheme) {
        this.activityTheme = activityTheme;
    }

    /**
     * May return null; unboxing the result straight into a long throws NullPointerException.
     */
    public Long getActivityType() {
        return this.activityType;
    }

    public void setActivityType(Long activityType) {
        this.activityType = activityType;
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateUser() {
        return this.createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    /**
     * fullOrgName and gridManName are plain Strings copied in by the caller; nothing here looks
     * them up from orgId.
     */
    public String getFullOrgName() {
        return this.fullOrgName;
    }

    public void setFullOrgName(String fullOrgName) {
        this.fullOrgName = fullOrgName;
    }

    public String getGridManName() {
        return this.gridManName;
    }

    public void setGridManName(String gridManName) {
        this.gridManName = gridManName;
    }

    public int getIsDeleted() {
        return this.isDeleted;
    }

    /**
     * Any int is accepted; no range is enforced.
     */
    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getModuleFlag() {
        return this.moduleFlag;
    }

    public void setModuleFlag(String moduleFlag) {
        this.moduleFlag = moduleFlag;
    }

    public String getOrgCode() {
        return this.orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public Long getOrgId() {
        return this.orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    /**
     * The count is a String, so it is never validated as a number.
     */
    public String getParticipantNumber() {
        return this.participantNumber;
    }

    public void setParticipantNumber(String participantNumber) {
        this.participantNumber = participantNumber;
    }

    public String getSystemFlag() {
        return this.systemFlag;
    }

    public void setSystemFlag(String systemFlag) {
        this.systemFlag = systemFlag;
    }

    public String getUpdateDate() {
        return this.updateDate;
    }

    /**
     * No timestamp is filled in automatically; updateDate and updateUser change only when these
     * setters are called.
     */
    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateUser() {
        return this.updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Returns the single String as stored; any list encoding inside it is left to the caller.
     */
    public String getImgFileArray() {
        return this.imgFileArray;
    }

    public void setImgFileArray(String imgFileArray) {
        this.imgFileArray = imgFileArray;
    }

    public Long getSelectOrgId() {
        return this.selectOrgId;
    }

    /**
     * Stored independently of orgId; the two are not kept in sync.
     */
    public void setSelectOrgId(Long selectOrgId) {
        this.selectOrgId = selectOrgId;
    }

    public String getSelectOrgName() {
        return this.selectOrgName;
    }

    public void setSelectOrgName(String selectOrgName) {
        this.selectOrgName = selectOrgName;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getPostState() {
        return this.postState;
    }

    /**
     * This class defines no meaning for the state values; any Long, including null, is accepted.
     */
    public void setPostState(Long postState) {
        this.postState = postState;
    }

    public String getPostErrorMsg() {
        return this.postErrorMsg;
    }

    /**
     * Overwrites the previous message; nothing here clears it when postState changes.
     */
    public void setPostErrorMsg(String postErrorMsg) {
        this.postErrorMsg = postErrorMsg;
    }


}
