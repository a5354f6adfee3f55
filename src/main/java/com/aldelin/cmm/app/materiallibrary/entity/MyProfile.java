/*
 * Holds one library profile record as returned by the list endpoints: owning organization,
 * directory, title, release details, attachments, sharing state and pinyin forms of the name. Most
 * members are plain getters and setters. The only logic maps the numeric share state to a display
 * label. Constants give the known source labels and the codes for share state and message sending.
 * A new record starts with the self-entered source label and an empty attachment list.
 */
package com.aldelin.cmm.app.materiallibrary.entity;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.pat.common.entity.Organization;

import java.util.ArrayList;
import java.util.List;

public class MyProfile extends BaseDomain {
    private static final long serialVersionUID = 1L;
    /**
     * Labels for records synced from other modules. The private SOURCE_SELF_WRITE below is the
     * default for a record created here.
     */
    public static String SOURCE_FROM_WORKING = "从台账中同步";
    public static String SOURCE_FROM_DOCUMENT = "从公文中同步";
    private static final String SOURCE_SELF_WRITE = "自行录入";
    /**
     * Share state codes as getShareStateStr reads them: 2 is shared and 1 is not shared. Any other
     * value, null included, gets no label.
     */
    private static final Long shareState_YES = 2L;
    private static final Long shareState_NO = 1L;
    /**
     * Codes for the sendMessage field, 1 for yes and 0 for no.
     */
    public static Long SENDMESSAGE_YES = 1L;
    public static Long SENDMESSAGE_NO = 0L;

    public String getOrgInternalCode() {
        return orgInternalCode;
    }

    public void setOrgInternalCode(String orgInternalCode) {
        this.orgInternalCode = orgInternalCode;
    }

    private String orgInternalCode;
    private Organization organization;
    private DirectorySetting resourcePoolType;//所属模块类型
    private String name;  //名称

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public DirectorySetting getResourcePoolType() {
        return resourcePoolType;
    }

    public void setResourcePoolType(DirectorySetting resourcePoolType) {
        this.resourcePoolType = resourcePoolType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getReleaseUnit() {
        return releaseUnit;
    }

    public void setReleaseUnit(String releaseUnit) {
        this.releaseUnit = releaseUnit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFileNo() {
        return fileNo;
    }

    public void setFileNo(String fileNo) {
        this.fileNo = fileNo;
    }

    public String getDocumentSubject() {
        return documentSubject;
    }

    public void setDocumentSubject(String documentSubject) {
        this.documentSubject = documentSubject;
    }

    public List<MyProfileAttachFile> getMyProfileAttachFile() {
        return myProfileAttachFile;
    }

    public void setMyProfileAttachFile(List<MyProfileAttachFile> myProfileAttachFile) {
        this.myProfileAttachFile = myProfileAttachFile;
    }

    public boolean isUnderJurisdiction() {
        return underJurisdiction;
    }

    public void setUnderJurisdiction(boolean underJurisdiction) {
        this.underJurisdiction = underJurisdiction;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getShareState() {
        return shareState;
    }

    public void setShareState(Long shareState) {
        this.shareState = shareState;
    }

    public DirectorySetting getShareDirectory() {
        return shareDirectory;
    }

    public void setShareDirectory(DirectorySetting shareDirectory) {
        this.shareDirectory = shareDirectory;
    }

    public Long getSendMessage() {
        return sendMessage;
    }

    public void setSendMessage(Long sendMessage) {
        this.sendMessage = sendMessage;
    }

    public String getFullPinyin() {
        return fullPinyin;
    }

    public void setFullPinyin(String fullPinyin) {
        this.fullPinyin = fullPinyin;
    }

    public String getSimplePinyin() {
        return simplePinyin;
    }

    public void setSimplePinyin(String simplePinyin) {
        this.simplePinyin = simplePinyin;
    }

    public String getShareDate() {
        return shareDate;
    }

    public void setShareDate(String shareDate) {
        this.shareDate = shareDate;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The constant is compared first, so a null shareState falls through to the empty string
     * instead of throwing. For example, 2L gives 已共享, 1L gives 未共享 and 3L gives an empty string.
     */
    public String getShareStateStr() {
        if (shareState_NO.equals(shareState)) {
            return "未共享";
        } else if (shareState_YES.equals(shareState)) {
            return "已共享";
        } else {
            return "";
        }
    }

    private String releaseTime;//发布时间
    private String releaseUnit;//发布单位
    private String content;//内容
    private String fileNo;

    private String documentSubject;//文件主题
    /**
     * Starts as an empty list rather than null, so a new record can be iterated at once. The
     * setter can still replace it with null.
     */
    private List<MyProfileAttachFile> myProfileAttachFile = new ArrayList<>();
    private boolean underJurisdiction = false;
    private Long userId;
    /**
     * Boxed, so an unset state stays null and getShareStateStr shows it as blank.
     */
    private Long shareState;
    private DirectorySetting shareDirectory;
    /**
     * Boxed like shareState, so it is null until set. The SENDMESSAGE constants give its two
     * codes.
     */
    private Long sendMessage;
    private String fullPinyin;
    private String simplePinyin;
    private String shareDate;

    public String getShareUserRealName() {
        return shareUserRealName;
    }

    public void setShareUserRealName(String shareUserRealName) {
        this.shareUserRealName = shareUserRealName;
    }

    private String shareUserRealName;
    /**
     * New records carry the self-entered label until a setSource call replaces it, for example
     * with one of the public sync labels.
     */
    private String source = SOURCE_SELF_WRITE;
}
