package com.aldelin.cmm.app.population.bean;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.model.ActualPopulation;
import java.util.Date;

/**
 * A registered resident's household-account facts.
 */
public class MHouseholdRegister extends ActualPopulation {
    private static final long serialVersionUID = 1L;
    private Boolean outGone;
    private PropertyDict outReasons;
    private Date reasonsDate;
    private String outProvince;
    private String outCity;
    private String outDistrict;
    private String goOutDetailedAddress;
    private String homePhone;
    private String accountNumber;
    private PropertyDict relationShipWithHeadFirst;
    private PropertyDict relationShipWithHead;
    private PropertyDict residentStatus;
    private GroupFamily groupFamily;


    public Boolean getOutGone() {
        return outGone;
    }

    public void setOutGone(Boolean outGone) {
        this.outGone = outGone;
    }

    public PropertyDict getOutReasons() {
        return outReasons;
    }

    public void setOutReasons(PropertyDict outReasons) {
        this.outReasons = outReasons;
    }

    public Date getReasonsDate() {
        return reasonsDate;
    }

    public void setReasonsDate(Date reasonsDate) {
        this.reasonsDate = reasonsDate;
    }

    public String getOutProvince() {
        return outProvince;
    }

    public void setOutProvince(String outProvince) {
        this.outProvince = outProvince;
    }

    public String getOutCity() {
        return outCity;
    }

    public void setOutCity(String outCity) {
        this.outCity = outCity;
    }

    public String getOutDistrict() {
        return outDistrict;
    }

    public void setOutDistrict(String outDistrict) {
        this.outDistrict = outDistrict;
    }

    public String getGoOutDetailedAddress() {
        return goOutDetailedAddress;
    }

    public void setGoOutDetailedAddress(String goOutDetailedAddress) {
        this.goOutDetailedAddress = goOutDetailedAddress;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public PropertyDict getRelationShipWithHeadFirst() {
        return relationShipWithHeadFirst;
    }

    public void setRelationShipWithHeadFirst(PropertyDict relationShipWithHeadFirst) {
        this.relationShipWithHeadFirst = relationShipWithHeadFirst;
    }

    public PropertyDict getRelationShipWithHead() {
        return relationShipWithHead;
    }

    public void setRelationShipWithHead(PropertyDict relationShipWithHead) {
        this.relationShipWithHead = relationShipWithHead;
    }

    public PropertyDict getResidentStatus() {
        return residentStatus;
    }

    public void setResidentStatus(PropertyDict residentStatus) {
        this.residentStatus = residentStatus;
    }

    public GroupFamily getGroupFamily() {
        return groupFamily;
    }

    public void setGroupFamily(GroupFamily groupFamily) {
        this.groupFamily = groupFamily;
    }
}
