/*
 * Data holder extending BaseDomain for a place's correction and pollution entry: text summaries,
 * whether-style values held as long, dates as Strings, PropertyDict choices, a list of
 * CompanyPlaceAnnex items and a companyPlaceId. Accessors only assign or return fields with no
 * checks, so a caller may set them in any order.
 */
package com.aldelin.cmm.app.environment.api;

import com.aldelin.cmm.lib.framework.entity.CompanyPlaceAnnex;
import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.ArrayList;
import java.util.List;

public class CompanyPlaceBusiness extends BaseDomain {
    /**
     * Like the other long fields, this reads 0 until set and cannot be null.
     */
    private long isKeyType;
    private String hiddangerInfo; //隐患情况简述
    private String correctionInfo; //整改情况简述
    private long listedCorrection; //是否列入整改名单
    private long listedLeve; //是否列入环保重点场所分级管理
    /**
     * Both correction dates are free Strings; nothing checks their format or that the end follows
     * the start.
     */
    private String correctionBeiginDate; //整改开始时间
    private String correctionEndDate; //整改结束时间
    private PropertyDict effectassessment; //成效评估
    private PropertyDict pollutionType; //污染类型
    private String pollutionInfo; //污染情况简述
    /**
     * Starts as an empty ArrayList, so a new object returns an empty list rather than null; only
     * setPlaceAnnexFiles(null) makes the getter return null.
     */
    private List<CompanyPlaceAnnex> placeAnnexFiles = new ArrayList<>();
    private String companyPlaceSource;// 重点场所来源
    /**
     * Holds a long only; it is 0 when never set, because nothing here fills it.
     */
    private long companyPlaceId;

    public long getIsKeyType() {
        return isKeyType;
    }

    public void setIsKeyType(long isKeyType) {
        this.isKeyType = isKeyType;
    }

    public String getHiddangerInfo() {
        return hiddangerInfo;
    }

    public void setHiddangerInfo(String hiddangerInfo) {
        this.hiddangerInfo = hiddangerInfo;
    }

    public String getCorrectionInfo() {
        return correctionInfo;
    }

    public void setCorrectionInfo(String correctionInfo) {
        this.correctionInfo = correctionInfo;
    }

    public long getListedCorrection() {
        return listedCorrection;
    }

    public void setListedCorrection(long listedCorrection) {
        this.listedCorrection = listedCorrection;
    }

    public long getListedLeve() {
        return listedLeve;
    }

    public void setListedLeve(long listedLeve) {
        this.listedLeve = listedLeve;
    }

    public String getCorrectionBeiginDate() {
        return correctionBeiginDate;
    }

    public void setCorrectionBeiginDate(String correctionBeiginDate) {
        this.correctionBeiginDate = correctionBeiginDate;
    }

    public String getCorrectionEndDate() {
        return correctionEndDate;
    }

    public void setCorrectionEndDate(String correctionEndDate) {
        this.correctionEndDate = correctionEndDate;
    }

    public PropertyDict getEffectassessment() {
        return effectassessment;
    }

    public void setEffectassessment(PropertyDict effectassessment) {
        this.effectassessment = effectassessment;
    }

    public PropertyDict getPollutionType() {
        return pollutionType;
    }

    public void setPollutionType(PropertyDict pollutionType) {
        this.pollutionType = pollutionType;
    }

    public String getPollutionInfo() {
        return pollutionInfo;
    }

    public void setPollutionInfo(String pollutionInfo) {
        this.pollutionInfo = pollutionInfo;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this object's contents.
     */
    public List<CompanyPlaceAnnex> getPlaceAnnexFiles() {
        return placeAnnexFiles;
    }

    /**
     * Keeps the caller's list object itself, so later adds or removes on that list show through
     * getPlaceAnnexFiles, and the initial empty list is dropped.
     */
    public void setPlaceAnnexFiles(List<CompanyPlaceAnnex> placeAnnexFiles) {
        this.placeAnnexFiles = placeAnnexFiles;
    }

    public String getCompanyPlaceSource() {
        return companyPlaceSource;
    }

    public void setCompanyPlaceSource(String companyPlaceSource) {
        this.companyPlaceSource = companyPlaceSource;
    }

    public long getCompanyPlaceId() {
        return companyPlaceId;
    }

    public void setCompanyPlaceId(long companyPlaceId) {
        this.companyPlaceId = companyPlaceId;
    }
}
