package com.aldelin.cmm.lib.framework.entity;

import com.aldelin.pat.common.entity.Organization;
import java.io.Serializable;

/**
 * A house of the actual-population records: names, codes, owner, rights documents and dictionary-typed kinds.
 */
public class House extends BaseDomain implements Serializable {
    private String name;
    private String houseCode;
    private String address;
    private String houseAddress;
    private String buildingName;
    private PropertyDict buildingUses;
    private String builtYear;
    private Double houseArea;
    private String houseDoorModel;
    private PropertyDict houseStructure;
    private PropertyDict housingVouchers;
    private PropertyDict landDocuments;
    private PropertyDict houseUses;
    private PropertyDict propertyTypes;
    private PropertyDict certificateType;
    private PropertyDict hiddenDangerType;
    private PropertyDict houseSource;
    private PropertyDict ownProperty;
    private PropertyDict rentalBuildings;
    private PropertyDict houseManagementLevel;
    private String houseLevelType;
    private String certificateNumbe;
    private String houseOwner;
    private String houseOwnerIdCardNo;
    private String houseRightNumber;
    private String houseRightNumberDate;
    private String landRightsNumbe;
    private String landRightsNumbeDate;
    private String propertyName;
    private String propertyPersonMobile;
    private String propertyPersonTel;
    private String telephone;
    private String remark;
    private Organization organization;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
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

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public PropertyDict getBuildingUses() {
        return buildingUses;
    }

    public void setBuildingUses(PropertyDict buildingUses) {
        this.buildingUses = buildingUses;
    }

    public String getBuiltYear() {
        return builtYear;
    }

    public void setBuiltYear(String builtYear) {
        this.builtYear = builtYear;
    }

    public Double getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(Double houseArea) {
        this.houseArea = houseArea;
    }

    public String getHouseDoorModel() {
        return houseDoorModel;
    }

    public void setHouseDoorModel(String houseDoorModel) {
        this.houseDoorModel = houseDoorModel;
    }

    public PropertyDict getHouseStructure() {
        return houseStructure;
    }

    public void setHouseStructure(PropertyDict houseStructure) {
        this.houseStructure = houseStructure;
    }

    public PropertyDict getHousingVouchers() {
        return housingVouchers;
    }

    public void setHousingVouchers(PropertyDict housingVouchers) {
        this.housingVouchers = housingVouchers;
    }

    public PropertyDict getLandDocuments() {
        return landDocuments;
    }

    public void setLandDocuments(PropertyDict landDocuments) {
        this.landDocuments = landDocuments;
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

    public PropertyDict getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(PropertyDict certificateType) {
        this.certificateType = certificateType;
    }

    public PropertyDict getHiddenDangerType() {
        return hiddenDangerType;
    }

    public void setHiddenDangerType(PropertyDict hiddenDangerType) {
        this.hiddenDangerType = hiddenDangerType;
    }

    public PropertyDict getHouseSource() {
        return houseSource;
    }

    public void setHouseSource(PropertyDict houseSource) {
        this.houseSource = houseSource;
    }

    public PropertyDict getOwnProperty() {
        return ownProperty;
    }

    public void setOwnProperty(PropertyDict ownProperty) {
        this.ownProperty = ownProperty;
    }

    public PropertyDict getRentalBuildings() {
        return rentalBuildings;
    }

    public void setRentalBuildings(PropertyDict rentalBuildings) {
        this.rentalBuildings = rentalBuildings;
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

    public String getCertificateNumbe() {
        return certificateNumbe;
    }

    public void setCertificateNumbe(String certificateNumbe) {
        this.certificateNumbe = certificateNumbe;
    }

    public String getHouseOwner() {
        return houseOwner;
    }

    public void setHouseOwner(String houseOwner) {
        this.houseOwner = houseOwner;
    }

    public String getHouseOwnerIdCardNo() {
        return houseOwnerIdCardNo;
    }

    public void setHouseOwnerIdCardNo(String houseOwnerIdCardNo) {
        this.houseOwnerIdCardNo = houseOwnerIdCardNo;
    }

    public String getHouseRightNumber() {
        return houseRightNumber;
    }

    public void setHouseRightNumber(String houseRightNumber) {
        this.houseRightNumber = houseRightNumber;
    }

    public String getHouseRightNumberDate() {
        return houseRightNumberDate;
    }

    public void setHouseRightNumberDate(String houseRightNumberDate) {
        this.houseRightNumberDate = houseRightNumberDate;
    }

    public String getLandRightsNumbe() {
        return landRightsNumbe;
    }

    public void setLandRightsNumbe(String landRightsNumbe) {
        this.landRightsNumbe = landRightsNumbe;
    }

    public String getLandRightsNumbeDate() {
        return landRightsNumbeDate;
    }

    public void setLandRightsNumbeDate(String landRightsNumbeDate) {
        this.landRightsNumbeDate = landRightsNumbeDate;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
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

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }
}
