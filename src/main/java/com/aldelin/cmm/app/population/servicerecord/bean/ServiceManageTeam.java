/*
 * Holds data for a service team that a service record can reference. The fields cover its
 * organization, name, class and type dictionary values, pinyin forms, founding date and remark,
 * plus dissolution details and member and served-object counts. Every accessor stores or returns
 * its field directly except the two pinyin setters, which truncate overlong input before storing
 * it. Getters therefore return the possibly shortened pinyin values.
 */
package com.aldelin.cmm.app.population.servicerecord.bean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.pat.common.entity.Organization;

import java.util.Date;

/**
 * 源文件描述：
 * 服务团队
 */
public class ServiceManageTeam extends BaseDomain {

    /**
     * Explicit version id for Java serialization, used instead of a computed one if the class is
     * serializable through BaseDomain.
     */
    private static final long serialVersionUID = 1L;
    private Organization organization;
    private String name;
    /**
     * This code and organization are set independently; changing one never updates the other.
     */
    private String orgInternalCode;// 组织机构信息
    private PropertyDict teamClass;
    private PropertyDict teamType;
    private String simplePinyin;// 简拼
    private String fullPinyin;// 全拼
    private Date establishDate;
    private String remark;
    //团队成员数量
    private Integer memberNums;
    //团队解散原因
    private String logOutReason;
    //团队解散时间
    private Date logOutTime;
    //团队是否解散
    private Long logOut;
    //团队服务对象数量
    private Integer objectFromPopulationCount;
    //团队服务区域数量
    private Integer objectFromLocationCount;

    public Organization getOrganization() {
        return organization;
    }

    public String getName() {
        return name;
    }

    public PropertyDict getTeamClass() {
        return teamClass;
    }

    public void setTeamClass(PropertyDict teamClass) {
        this.teamClass = teamClass;
    }

    public PropertyDict getTeamType() {
        return teamType;
    }

    public void setTeamType(PropertyDict teamType) {
        this.teamType = teamType;
    }

    public String getOrgInternalCode() {
        return orgInternalCode;
    }

    public String getSimplePinyin() {
        return simplePinyin;
    }

    public String getFullPinyin() {
        return fullPinyin;
    }

    public Date getEstablishDate() {
        return establishDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgInternalCode(String orgInternalCode) {
        this.orgInternalCode = orgInternalCode;
    }

    public void setSimplePinyin(String simplePinyin) {
        // Keeps only the first 10 UTF-16 chars. For example, "abcdefghijkl" (12) is stored as
        // "abcdefghij"; null or input of 10 or fewer chars is stored unchanged.
        if (simplePinyin != null && simplePinyin.length() > 10) {
            simplePinyin = simplePinyin.substring(0, 10);
        }
        this.simplePinyin = simplePinyin;
    }

    public void setFullPinyin(String fullPinyin) {
        // Same rule with a limit of 30: a 35-char value is stored as its first 30 chars, while
        // null or a value of 30 or fewer chars is stored as is.
        if (fullPinyin != null && fullPinyin.length() > 30) {
            fullPinyin = fullPinyin.substring(0, 30);
        }
        this.fullPinyin = fullPinyin;
    }

    public void setEstablishDate(Date establishDate) {
        this.establishDate = establishDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getMemberNums() {
        return memberNums;
    }

    public void setMemberNums(Integer memberNums) {
        this.memberNums = memberNums;
    }

    public String getLogOutReason() {
        return logOutReason;
    }

    public void setLogOutReason(String logOutReason) {
        this.logOutReason = logOutReason;
    }

    public Date getLogOutTime() {
        return logOutTime;
    }

    public void setLogOutTime(Date logOutTime) {
        this.logOutTime = logOutTime;
    }

    /**
     * Returns null when never set, so callers must check it before unboxing.
     */
    public Long getLogOut() {
        return logOut;
    }

    public void setLogOut(Long logOut) {
        this.logOut = logOut;
    }

    public Integer getObjectFromPopulationCount() {
        return objectFromPopulationCount;
    }

    public void setObjectFromPopulationCount(Integer objectFromPopulationCount) {
        this.objectFromPopulationCount = objectFromPopulationCount;
    }

    public Integer getObjectFromLocationCount() {
        return objectFromLocationCount;
    }

    public void setObjectFromLocationCount(Integer objectFromLocationCount) {
        this.objectFromLocationCount = objectFromLocationCount;
    }
}
