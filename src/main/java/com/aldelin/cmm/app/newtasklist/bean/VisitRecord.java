/*
 * Holds one visit or follow-up record as a data bean built on BaseDomain, with getters and setters
 * over contact details, status codes, dictionary values and attachment lists. Five getters fall
 * back to a second field when their own field is null: exception to exceptionSituationInfo,
 * familyTel to familyPhone, lifeResource to livelihoodWay, place to address, and remark to mark.
 * The fallback fields have no setters in this class. isPolice and isJustice classify an
 * Organization passed in by the caller by comparing its functional type's display name with a
 * fixed label.
 */
package com.aldelin.cmm.app.newtasklist.bean;

import android.text.TextUtils;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.pat.common.entity.Organization;

import java.util.List;

public class VisitRecord extends BaseDomain {

    private PropertyDict followUpForm;

    private PropertyDict lifeTrackForFollowUp;
    //帮扶措施
    private String supportingMeasures;

    private String populationId;

    private String createUserName;
    private int druggyId;
    /**
     * Read through getException, which returns exceptionSituationInfo instead whenever this is
     * null.
     */
    private String exception;
    private String familyTel;
    /**
     * Read only as the fallback in getFamilyTel; this class gives it no setter.
     */
    private String familyPhone;
    private int hasException;
    private int hasReplay;
    private String helpPeople;
    private String idCard;
    /**
     * Read through getLifeResource, which returns livelihoodWay instead whenever this is null.
     */
    private PropertyDict lifeResource;
    private String name;
    private Organization organization;
    private String phone;
    /**
     * Read through getPlace, which returns address instead whenever this is null.
     */
    private String place;
    private int replyCount;
    private int reporter;
    private String reporterTel;

    private int status;
    private int statusPolice;
    private int statusJustice;

    private String time;
    /**
     * This class has no setter for remark; getRemark returns mark whenever it is null.
     */
    private String remark;
    private String guardianName;
    private String guardianTel;
    private String mark;
    /**
     * isDriinked and isout have getters but no setters in this class.
     */
    private int isDriinked;
    private int isout;
    /**
     * 异常说明
     * */
    private String exceptionSituationInfo;

    private String address;

    private PropertyDict livelihoodWay;

    private String attitude;
    /**
     * 任务列表附件
     */
    public List<TaskListAttachFile> taskListAttachFiles;
    /**
     * 附件
     */
    public List<TaskListAttachFile> annexFiles;

    public String getAttitude() {
        return attitude;
    }

    public void setAttitude(String attitude) {
        this.attitude = attitude;
    }

    public PropertyDict getFollowUpForm() {
        return followUpForm;
    }

    public void setFollowUpForm(PropertyDict followUpForm) {
        this.followUpForm = followUpForm;
    }

    public PropertyDict getLifeTrackForFollowUp() {
        return lifeTrackForFollowUp;
    }

    public void setLifeTrackForFollowUp(PropertyDict lifeTrackForFollowUp) {
        this.lifeTrackForFollowUp = lifeTrackForFollowUp;
    }

    public String getSupportingMeasures() {
        return supportingMeasures;
    }

    public void setSupportingMeasures(String supportingMeasures) {
        this.supportingMeasures = supportingMeasures;
    }

    public String getPopulationId() {
        return populationId;
    }

    public void setPopulationId(String populationId) {
        this.populationId = populationId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setDruggyId(int druggyId) {
        this.druggyId = druggyId;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public void setFamilyTel(String familyTel) {
        this.familyTel = familyTel;
    }

    public void setHasException(int hasException) {
        this.hasException = hasException;
    }

    public void setHasReplay(int hasReplay) {
        this.hasReplay = hasReplay;
    }

    public void setHelpPeople(String helpPeople) {
        this.helpPeople = helpPeople;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setLifeResource(PropertyDict lifeResource) {
        this.lifeResource = lifeResource;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setReporter(int reporter) {
        this.reporter = reporter;
    }

    public void setReporterTel(String reporterTel) {
        this.reporterTel = reporterTel;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public int getDruggyId() {
        return druggyId;
    }

    public String getException() {
        // Only null triggers the fallback: an exception of "x" is returned even if
        // exceptionSituationInfo is set, and an empty exception is returned as-is.
        if (exception==null){
            return exceptionSituationInfo;
        }
        return exception;
    }

    public String getFamilyTel() {
        // A non-null familyTel, even an empty one, hides familyPhone; with familyTel null the
        // result is familyPhone, which may itself be null.
        if (familyTel==null){
            return familyPhone;
        }
        return familyTel;
    }

    public int getHasException() {
        return hasException;
    }

    public int getHasReplay() {
        return hasReplay;
    }

    public String getHelpPeople() {
        return helpPeople;
    }

    public String getIdCard() {
        return idCard;
    }

    public PropertyDict getLifeResource() {
        // Same rule as the other fallbacks: lifeResource wins whenever it is non-null, otherwise
        // livelihoodWay is returned.
        if (lifeResource==null){
            return livelihoodWay;
        }
        return lifeResource;
    }

    public String getName() {
        return name;
    }

    public Organization getOrganization() {
        return organization;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlace() {
        // With place null and address "A", this returns "A"; with both null it returns null.
        if (place==null){
            return address;
        }
        return place;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getReporter() {
        return reporter;
    }

    public String getReporterTel() {
        return reporterTel;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getRemark() {
        // remark wins whenever it is non-null; otherwise mark is returned, which may be null.
        if (remark == null) {
            return mark;
        }
        return remark;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public void setGuardianTel(String guardianTel) {
        this.guardianTel = guardianTel;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public String getGuardianTel() {
        return guardianTel;
    }

    public int getIsDriinked() {
        return isDriinked;
    }

    public int getIsOut() {
        return isout;
    }

    public int getStatusJustice() {
        return statusJustice;
    }

    public void setStatusJustice(int statusJustice) {
        this.statusJustice = statusJustice;
    }

    public int getStatusPolice() {
        return statusPolice;
    }

    public void setStatusPolice(int statusPolice) {
        this.statusPolice = statusPolice;
    }

    /**
     * Checks the organization given as an argument, not this record's own organization field.
     * Returns true only when the organization, its functional org type and that type's display
     * name are all present and the name equals the label exactly; any null along the way gives
     * false.
     */
    public boolean isPolice(Organization mOrganization){
        if (mOrganization==null){
            return false;
        }
        // The null check on getFunctionalOrgType must come first because the next two conditions
        // call getDisplayName on its result; the && short-circuit keeps them from running on null.
        if (mOrganization.getFunctionalOrgType()!=null
                && !TextUtils.isEmpty(mOrganization.getFunctionalOrgType().getDisplayName())
                &&"公安部门".equals(mOrganization.getFunctionalOrgType().getDisplayName())){
            return true;
        }
        return false;
    }

    /**
     * Same test as isPolice, against a different fixed label; it too ignores this record's
     * organization field.
     */
    public boolean isJustice(Organization mOrganization){
        if (mOrganization==null){
            return false;
        }
        if (mOrganization.getFunctionalOrgType()!=null
                && !TextUtils.isEmpty(mOrganization.getFunctionalOrgType().getDisplayName())
                &&"卫生部门".equals(mOrganization.getFunctionalOrgType().getDisplayName())){
            return true;
        }
        return false;
    }
}
