package com.aldelin.cmm.app.population.bean;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.model.ActualPopulation;
import java.util.Date;

/**
 * A person from abroad staying in the area.
 */
public class OverseaPersonnel extends ActualPopulation {
    private static final long serialVersionUID = 1L;
    private PropertyDict certificateType;
    private String certificateNo;
    private String profession;
    private String nationality;
    private Date arrivalTime;
    private Date leaveTime;
    private String telephone;
    private String mail;
    private Double stature;
    private PropertyDict outflowState;
    private PropertyDict skin;

    public PropertyDict getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(PropertyDict certificateType) {
        this.certificateType = certificateType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public Date getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(Date arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public Date getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(Date leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public Double getStature() {
        return stature;
    }

    public void setStature(Double stature) {
        this.stature = stature;
    }

    public PropertyDict getOutflowState() {
        return outflowState;
    }

    public void setOutflowState(PropertyDict outflowState) {
        this.outflowState = outflowState;
    }

    public PropertyDict getSkin() {
        return skin;
    }

    public void setSkin(PropertyDict skin) {
        this.skin = skin;
    }
    private Date certificateStrartDay;
    private Date certificateEndDay;
    private String inflowReason;

    public Date getCertificateStrartDay() {
        return certificateStrartDay;
    }

    public void setCertificateStrartDay(Date certificateStrartDay) {
        this.certificateStrartDay = certificateStrartDay;
    }

    public Date getCertificateEndDay() {
        return certificateEndDay;
    }

    public void setCertificateEndDay(Date certificateEndDay) {
        this.certificateEndDay = certificateEndDay;
    }

    public String getInflowReason() {
        return inflowReason;
    }

    public void setInflowReason(String inflowReason) {
        this.inflowReason = inflowReason;
    }
}
