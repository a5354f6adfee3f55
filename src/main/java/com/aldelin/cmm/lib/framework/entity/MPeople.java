package com.aldelin.cmm.lib.framework.entity;

import com.aldelin.pat.common.entity.Organization;

import java.io.Serializable;

/**
 * A person of a population list (special groups, residents): name, ID number, addresses, visit counts and states.
 */
public class MPeople extends BaseDomain implements Serializable {
    private Long baseInfoId;
    private String name;
    private String englishName;
    private String idCardNo;
    private PropertyDict gender;
    private String mobileNumber;
    private String guardian;
    private String imgUrl;
    private String currentAddress;
    private String nativePlaceAddress;
    private String detailNativeAddress;
    private Boolean isHaveHouse;
    private int interviewCount;
    private Integer monthNeedVisitCount;
    private Integer expirationState;
    private Integer newNeedSign;
    private Integer relocateType;
    private Long signStatus;
    private String statusPoliceAndJustice;
    private Integer logOut;
    private boolean death;
    private Organization organization;

    public Long getBaseInfoId() {
        return baseInfoId;
    }

    public void setBaseInfoId(Long baseInfoId) {
        this.baseInfoId = baseInfoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public PropertyDict getGender() {
        return gender;
    }

    public void setGender(PropertyDict gender) {
        this.gender = gender;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getGuardian() {
        return guardian;
    }

    public void setGuardian(String guardian) {
        this.guardian = guardian;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public String getNativePlaceAddress() {
        return nativePlaceAddress;
    }

    public void setNativePlaceAddress(String nativePlaceAddress) {
        this.nativePlaceAddress = nativePlaceAddress;
    }

    public String getDetailNativeAddress() {
        return detailNativeAddress;
    }

    public void setDetailNativeAddress(String detailNativeAddress) {
        this.detailNativeAddress = detailNativeAddress;
    }

    public boolean getIsHaveHouse() {
        return isHaveHouse != null && isHaveHouse;
    }

    public void setIsHaveHouse(Boolean isHaveHouse) {
        this.isHaveHouse = isHaveHouse;
    }

    public int getInterviewCount() {
        return interviewCount;
    }

    public void setInterviewCount(int interviewCount) {
        this.interviewCount = interviewCount;
    }

    public Integer getMonthNeedVisitCount() {
        return monthNeedVisitCount;
    }

    public void setMonthNeedVisitCount(Integer monthNeedVisitCount) {
        this.monthNeedVisitCount = monthNeedVisitCount;
    }

    public Integer getExpirationState() {
        return expirationState;
    }

    public void setExpirationState(Integer expirationState) {
        this.expirationState = expirationState;
    }

    public Integer getNewNeedSign() {
        return newNeedSign;
    }

    public void setNewNeedSign(Integer newNeedSign) {
        this.newNeedSign = newNeedSign;
    }

    public Integer getRelocateType() {
        return relocateType;
    }

    public void setRelocateType(Integer relocateType) {
        this.relocateType = relocateType;
    }

    public Long getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(Long signStatus) {
        this.signStatus = signStatus;
    }

    public String getStatusPoliceAndJustice() {
        return statusPoliceAndJustice;
    }

    public void setStatusPoliceAndJustice(String statusPoliceAndJustice) {
        this.statusPoliceAndJustice = statusPoliceAndJustice;
    }

    public Integer getLogOut() {
        return logOut;
    }

    public void setLogOut(Integer logOut) {
        this.logOut = logOut;
    }

    public boolean isDeath() {
        return death;
    }

    public boolean getIsDeath() {
        return death;
    }

    public void setDeath(boolean death) {
        this.death = death;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }
}
