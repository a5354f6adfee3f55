/*
 * Visit record entity on top of BaseDomain with person, contact, status and attachment fields.
 * Several getters fall back to a second field when the primary one is null: exception, family
 * phone, livelihood dictionary, place and remark each return their alternate instead, so either
 * field can supply the value. setTime cuts timestamps to their date part. isPolice and isJustice
 * classify an organization passed in by the display name of its functional type.
 */
package com.aldelin.cmm.app.drugvisit.entry;

import android.text.TextUtils;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.pat.common.entity.Organization;

import java.util.List;

public class VisitRecord extends BaseDomain {

    private String populationId;

    public String getPopulationId() {
        return populationId;
    }

    public void setPopulationId(String populationId) {
        this.populationId = populationId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * druggyId and the other int fields default to 0 when never set, so a 0 cannot be told apart
     * from a missing value.
     */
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

    /**
     * Cuts a value longer than ten characters to its date part after turning "T" into a space; for
     * example, "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd". Null, empty or short values are stored
     * as given.
     */
    public void setTime(String time) {
        if (!TextUtils.isEmpty(time) && time.length() > 10) {
            time = time.replace("T", " ").substring(0, 10);
        }
        this.time = time;
    }

    private String createUserName;
    private int druggyId;
    private String exception;
    private String familyTel;
    private int hasException;
    private int hasReplay;
    private String helpPeople;
    private String idCard;
    private PropertyDict lifeResource;
    private String name;
    private Organization organization;
    private String phone;
    private String place;
    private int replyCount;
    private int reporter;
    private String reporterTel;
    private int status;
    private String time;
    // Fallback fields used when the primary ones are not set
    private String mark;
    private String exceptionSituationInfo;
    private String familyPhone;
    private PropertyDict livelihoodWay;
    private String address;

    public String getCreateUserName() {
        return createUserName;
    }

    public int getDruggyId() {
        return druggyId;
    }

    /**
     * Checks only for null, so an empty exception string is returned as is and does not fall back
     * to exceptionSituationInfo.
     */
    public String getException() {
        return exception == null ? exceptionSituationInfo : exception;
    }


    /**
     * Falls back to familyPhone only when familyTel is null; if both are null, the result is null.
     */
    public String getFamilyTel() {
        return familyTel == null ? familyPhone : familyTel;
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

    /**
     * Returns livelihoodWay when lifeResource was never set.
     */
    public PropertyDict getLifeResource() {
        return lifeResource == null ? livelihoodWay : lifeResource;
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

    /**
     * Returns address when place is null.
     */
    public String getPlace() {
        return place == null ? address : place;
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

    /**
     * No setter exists for remark in this class; when it is null, mark is returned.
     */
    public String getRemark() {
        return remark == null ? mark : remark;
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

    private String guardianTel;
    private int isDriinked;
    private int isout;
    private String guardianName;
    private String remark;
    /**
     * Police and justice status codes, each an int read and written through its own accessor pair.
     */
    private int statusPolice;
    private int statusJustice;
    /**
     * Public attachment lists with no accessors; they stay null until assigned.
     */
    public List<TaskListAttachFile> annexFiles;
    public List<TaskListAttachFile> taskListAttachFiles;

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
     * Looks only at the organization passed in, not at this record's own organization field.
     * Returns false for a null organization, a null functional type or an empty display name, and
     * true only on an exact match with the fixed label.
     */
    public boolean isPolice(Organization organization) {
        if (null == organization) {
            return false;
        }
        if (null != organization.getFunctionalOrgType() && !TextUtils.isEmpty(organization.getFunctionalOrgType().getDisplayName())) {
            if ("公安部门".equals(organization.getFunctionalOrgType().getDisplayName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same checks as isPolice, matched against its own fixed label; one display name cannot equal
     * both labels, so the two results never both hold.
     */
    public boolean isJustice(Organization organization) {
        if (null == organization) {
            return false;
        }
        if (null != organization.getFunctionalOrgType() && !TextUtils.isEmpty(organization.getFunctionalOrgType().getDisplayName())) {
            if ("卫生部门".equals(organization.getFunctionalOrgType().getDisplayName())) {
                return true;
            }
        }
        return false;
    }
}
