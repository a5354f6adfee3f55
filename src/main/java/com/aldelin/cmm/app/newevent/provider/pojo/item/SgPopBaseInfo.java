/*
 * Serializable base person record that PopSpecialManageVO extends. It holds identity, contact,
 * risk level and audit fields as plain properties. Flag codes are kept as strings, or a Long for
 * gender, with their meanings given in the field comments. Dates are kept as strings and never
 * parsed. Because no serialVersionUID is declared, Java serialization computes one from the class
 * shape, so changing the fields changes that id.
 */
package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;

public class SgPopBaseInfo implements Serializable {
    // 主键
    private Long id;
    //姓名
    private String name;
    // 性别: 0 女,1男
    private Long gender;
    // 身份证号
    private String idCardNo;
    // 手机号
    private String mobileNumber;
    // 风险等级
    private String riskLevel;
    // 曾用名
    private String usedName;
    //isDeath 死亡 ：1.死  0不死
    private String isDeath;
    // 是否删除(0不删除,1删除)
    private String isDeleted;
    //创建时间
    private String createDate;
    //更新时间
    private String updateDate;
    //最新更新人名
    private String updateUser;
    //创建人名
    private String createUser;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Boxed Long holding 0 or 1 per the field comment, null when absent; unboxing null throws
     * NullPointerException.
     */
    public Long getGender() {
        return gender;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * Holds "1" or "0" as text per the field comment, so compare it with equals rather than ==.
     */
    public String getIsDeath() {
        return isDeath;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public String getUsedName() {
        return usedName;
    }

    /**
     * Returned exactly as stored; this class assumes no date format.
     */
    public String getCreateDate() {
        return createDate;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    /**
     * Text flag, "0" or "1" per the field comment; compare it with equals.
     */
    public String getIsDeleted() {
        return isDeleted;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(Long gender) {
        this.gender = gender;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setIsDeath(String isDeath) {
        this.isDeath = isDeath;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public void setUsedName(String usedName) {
        this.usedName = usedName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }
}
