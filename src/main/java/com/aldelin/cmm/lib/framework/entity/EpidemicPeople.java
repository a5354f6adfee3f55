/*
 * Holds one person's epidemic screening record as a mutable bean built on BaseDomain. It covers
 * identity and contact details, symptom answers, travel from an affected area, contact history,
 * and the owning organization and report source. Each field is reached only through its own getter
 * and setter pair. No accessor validates, converts or derives anything, so callers may fill and
 * read fields in any order and get back exactly what they stored.
 */
package com.aldelin.cmm.lib.framework.entity;

import com.aldelin.pat.common.entity.Organization;

public class EpidemicPeople extends BaseDomain {

    private String name; // 姓名
    private PropertyDict gender; // 性别
    /**
     * Age is kept as free text rather than a number, so no range or format is checked here; any
     * numeric use needs parsing by the caller.
     */
    private String age; // 年龄
    private String idCardNo; // 身份证号
    private String phone; // 手机号
    private String liveAddress; // 居住地址
    /**
     * The symptom and travel answers use Boolean wrappers, so each can be null as well as true or
     * false; an unanswered question stays null, and unboxing it into a primitive boolean would
     * throw a NullPointerException.
     */
    private Boolean haveCold; // 是否有感冒症状
    private Boolean normalTemperature; // 体温是否正常
    private Boolean latelyGoToEpidArea;//近期是否到过疫情发生地区
    private String fromPlace;//来自哪里
    private String epidemicAreaAddress;//从疫情发生地来的，详细地址
    /**
     * Transport is a dictionary entry, not free text, while trainNumber next to it is a plain
     * string that nothing ties to the chosen transport.
     */
    private PropertyDict transport;//交通工具
    private String trainNumber;//列车车次
    /**
     * Both travel dates are plain strings; nothing here parses them or checks that departure comes
     * before arrival.
     */
    private String departureDate;//离开疫区时间
    private String toLocalDate;//到达本地时间
    private String inflowIdentityInfo;//流入身份信息

    /**
     * Null until set, like the other Boolean answers; contactTime is stored on its own and is not
     * cleared when this answer is false.
     */
    private Boolean returnHomePeopleContact;//是否发现返乡人接触史
    private String contactTime;//接触时间
    /**
     * Kept as a string with no format or range constraint.
     */
    private String familyNumber;

    private String flowIntoRemark;
    /**
     * The setter keeps the Organization object it is given, so later changes to that object show
     * through this record.
     */
    private Organization organization;
    private PropertyDict informationSource;//数据来源即上报来源

     /**
      * Returns the stored entry directly; it is null until setInformationSource is called.
      */
     public PropertyDict getInformationSource() {
        return informationSource;
    }

    public void setInformationSource(PropertyDict informationSource) {
        this.informationSource = informationSource;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PropertyDict getGender() {
        return gender;
    }

    public void setGender(PropertyDict gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public void setLiveAddress(String liveAddress) {
        this.liveAddress = liveAddress;
    }

    public Boolean getHaveCold() {
        return haveCold;
    }

    public void setHaveCold(Boolean haveCold) {
        this.haveCold = haveCold;
    }

    public Boolean getNormalTemperature() {
        return normalTemperature;
    }

    public void setNormalTemperature(Boolean normalTemperature) {
        this.normalTemperature = normalTemperature;
    }

    public Boolean getLatelyGoToEpidArea() {
        return latelyGoToEpidArea;
    }

    public void setLatelyGoToEpidArea(Boolean latelyGoToEpidArea) {
        this.latelyGoToEpidArea = latelyGoToEpidArea;
    }

    public String getFromPlace() {
        return fromPlace;
    }

    public void setFromPlace(String fromPlace) {
        this.fromPlace = fromPlace;
    }

    public String getEpidemicAreaAddress() {
        return epidemicAreaAddress;
    }

    public void setEpidemicAreaAddress(String epidemicAreaAddress) {
        this.epidemicAreaAddress = epidemicAreaAddress;
    }

    public PropertyDict getTransport() {
        return transport;
    }

    public void setTransport(PropertyDict transport) {
        this.transport = transport;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getToLocalDate() {
        return toLocalDate;
    }

    public void setToLocalDate(String toLocalDate) {
        this.toLocalDate = toLocalDate;
    }

    public String getInflowIdentityInfo() {
        return inflowIdentityInfo;
    }

    public void setInflowIdentityInfo(String inflowIdentityInfo) {
        this.inflowIdentityInfo = inflowIdentityInfo;
    }

    public Boolean getReturnHomePeopleContact() {
        return returnHomePeopleContact;
    }

    public void setReturnHomePeopleContact(Boolean returnHomePeopleContact) {
        this.returnHomePeopleContact = returnHomePeopleContact;
    }

    public String getContactTime() {
        return contactTime;
    }

    public void setContactTime(String contactTime) {
        this.contactTime = contactTime;
    }

    public String getFamilyNumber() {
        return familyNumber;
    }

    public void setFamilyNumber(String familyNumber) {
        this.familyNumber = familyNumber;
    }

    public String getFlowIntoRemark() {
        return flowIntoRemark;
    }

    public void setFlowIntoRemark(String flowIntoRemark) {
        this.flowIntoRemark = flowIntoRemark;
    }

    public Organization getOrganization() {
        return organization;
    }

    /**
     * Accepts null, which leaves the record without an owning organization.
     */
    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

}
