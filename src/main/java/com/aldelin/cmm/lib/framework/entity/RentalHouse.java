package com.aldelin.cmm.lib.framework.entity;

import java.io.Serializable;

/**
 * A house (and its rental details) as the address and house searches answer it.
 */
public class RentalHouse extends BaseDomain implements Serializable {
    private Long houseId;
    private String houseCode;
    private String name;
    private String address;
    private String houseAddress;
    private String community;
    private String block;
    private String unit;
    private String room;
    private String certificateNumbe;
    private PropertyDict certificateType;
    private PropertyDict houseUses;
    private PropertyDict propertyTypes;
    private PropertyDict rentalType;
    private PropertyDict rentalHouseProperty;
    private PropertyDict hiddenDangerType;
    private PropertyDict hiddenDangerLevel;
    private PropertyDict usage;
    private String limitPersons;
    private PropertyDict lessorType;
    private PropertyDict rentalCertificateType;
    private PropertyDict mangerTypes;
    private PropertyDict houseManagementLevel;
    private String houseLevelType;
    private String propertyPersonMobile;
    private String propertyPersonTel;
    private String rentalPerson;
    private String rentalMobileNumber;
    private String lessorAddress;
    private String houseFileNum;
    private String rentalCertificateNumbe;
    private String registDate;
    private String lessorDate;
    private String expireDate;
    private Integer roomNumber;
    private Integer rentMonth;
    private String hiddenRectification;
    private String remark;
    private boolean isRentalHouse;
    private Integer isFireChannels;
    private Integer isSafetyChannel;
    private Integer isSignGuarantee;

    public Long getHouseId() {
        return houseId;
    }

    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getCertificateNumbe() {
        return certificateNumbe;
    }

    public void setCertificateNumbe(String certificateNumbe) {
        this.certificateNumbe = certificateNumbe;
    }

    public PropertyDict getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(PropertyDict certificateType) {
        this.certificateType = certificateType;
    }

    public PropertyDict getHouseUses() {
        return houseUses;
    }

    public void setHouseUses(PropertyDict houseUses) {
        this.houseUses = houseUses;
    }

    public PropertyDict getPropertyTypes() {
        return propertyTypes;
    }

    public void setPropertyTypes(PropertyDict propertyTypes) {
        this.propertyTypes = propertyTypes;
    }

    public PropertyDict getRentalType() {
        return rentalType;
    }

    public void setRentalType(PropertyDict rentalType) {
        this.rentalType = rentalType;
    }

    public PropertyDict getRentalHouseProperty() {
        return rentalHouseProperty;
    }

    public void setRentalHouseProperty(PropertyDict rentalHouseProperty) {
        this.rentalHouseProperty = rentalHouseProperty;
    }

    public PropertyDict getHiddenDangerLevel() {
        return hiddenDangerLevel;
    }

    public PropertyDict getUsage() {
        return usage;
    }

    public String getLimitPersons() {
        return limitPersons;
    }

    public PropertyDict getHiddenDangerType() {
        return hiddenDangerType;
    }

    public void setHiddenDangerType(PropertyDict hiddenDangerType) {
        this.hiddenDangerType = hiddenDangerType;
    }

    public PropertyDict getLessorType() {
        return lessorType;
    }

    public void setLessorType(PropertyDict lessorType) {
        this.lessorType = lessorType;
    }

    public PropertyDict getRentalCertificateType() {
        return rentalCertificateType;
    }

    public void setRentalCertificateType(PropertyDict rentalCertificateType) {
        this.rentalCertificateType = rentalCertificateType;
    }

    public PropertyDict getMangerTypes() {
        return mangerTypes;
    }

    public void setMangerTypes(PropertyDict mangerTypes) {
        this.mangerTypes = mangerTypes;
    }

    public PropertyDict getHouseManagementLevel() {
        return houseManagementLevel;
    }

    public void setHouseManagementLevel(PropertyDict houseManagementLevel) {
        this.houseManagementLevel = houseManagementLevel;
    }

    public String getHouseLevelType() {
        return houseLevelType;
    }

    public void setHouseLevelType(String houseLevelType) {
        this.houseLevelType = houseLevelType;
    }

    public String getPropertyPersonMobile() {
        return propertyPersonMobile;
    }

    public void setPropertyPersonMobile(String propertyPersonMobile) {
        this.propertyPersonMobile = propertyPersonMobile;
    }

    public String getPropertyPersonTel() {
        return propertyPersonTel;
    }

    public void setPropertyPersonTel(String propertyPersonTel) {
        this.propertyPersonTel = propertyPersonTel;
    }

    public String getRentalPerson() {
        return rentalPerson;
    }

    public void setRentalPerson(String rentalPerson) {
        this.rentalPerson = rentalPerson;
    }

    public String getRentalMobileNumber() {
        return rentalMobileNumber;
    }

    public void setRentalMobileNumber(String rentalMobileNumber) {
        this.rentalMobileNumber = rentalMobileNumber;
    }

    public String getLessorAddress() {
        return lessorAddress;
    }

    public void setLessorAddress(String lessorAddress) {
        this.lessorAddress = lessorAddress;
    }

    public String getHouseFileNum() {
        return houseFileNum;
    }

    public void setHouseFileNum(String houseFileNum) {
        this.houseFileNum = houseFileNum;
    }

    public String getRentalCertificateNumbe() {
        return rentalCertificateNumbe;
    }

    public void setRentalCertificateNumbe(String rentalCertificateNumbe) {
        this.rentalCertificateNumbe = rentalCertificateNumbe;
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public String getLessorDate() {
        return lessorDate;
    }

    public void setLessorDate(String lessorDate) {
        this.lessorDate = lessorDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public Integer getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(Integer roomNumber) {
        this.roomNumber = roomNumber;
    }

    public Integer getRentMonth() {
        return rentMonth;
    }

    public void setRentMonth(Integer rentMonth) {
        this.rentMonth = rentMonth;
    }

    public String getHiddenRectification() {
        return hiddenRectification;
    }

    public void setHiddenRectification(String hiddenRectification) {
        this.hiddenRectification = hiddenRectification;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean getIsRentalHouse() {
        return isRentalHouse;
    }

    public void setIsRentalHouse(boolean isRentalHouse) {
        this.isRentalHouse = isRentalHouse;
    }

    public Integer getIsFireChannels() {
        return isFireChannels;
    }

    public void setIsFireChannels(Integer isFireChannels) {
        this.isFireChannels = isFireChannels;
    }

    public Integer getIsSafetyChannel() {
        return isSafetyChannel;
    }

    public void setIsSafetyChannel(Integer isSafetyChannel) {
        this.isSafetyChannel = isSafetyChannel;
    }

    public Integer getIsSignGuarantee() {
        return isSignGuarantee;
    }

    public void setIsSignGuarantee(Integer isSignGuarantee) {
        this.isSignGuarantee = isSignGuarantee;
    }
}
