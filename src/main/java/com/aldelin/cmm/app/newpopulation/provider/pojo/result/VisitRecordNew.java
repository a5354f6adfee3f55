/*
 * Holds one visit record as a bean extending BaseDomain: visit details, guardian contact,
 * follow-up dictionaries, reply and status counters, and two attachment lists. Besides plain
 * accessors, isPolice and isJustice classify an Organization passed in by the display name of its
 * functional type. They read no field of this object, so their result depends only on the
 * argument. toString prints only the visit-detail fields up to remark.
 */
package com.aldelin.cmm.app.newpopulation.provider.pojo.result;

import android.text.TextUtils;

import com.aldelin.cmm.app.newtasklist.bean.TaskListAttachFile;
import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.pat.common.entity.Organization;

import java.util.List;

public class VisitRecordNew extends BaseDomain {
    private String name;
    private String time;
    private String place;
    private String guardianName;
    private String guardianTel;
    private String supportingMeasures;
    /**
     * Typed as Object, so callers must check the runtime type before casting; toString prints it
     * through its own toString.
     */
    private Object helpPeople;
    /**
     * isDriinked and hasException are boxed Integers and may be null; unboxing either to int
     * without a check throws NullPointerException.
     */
    private Integer isDriinked;
    private PropertyDict followUpForm;
    private PropertyDict lifeTrackForFollowUp;
    private Integer hasException;
    private String exception;
    private String remark;
    /**
     * replyCount, hasReplay and the two status ints are independent primitives defaulting to 0;
     * nothing here ties hasReplay to replyCount.
     */
    private int replyCount;
    private int hasReplay;
    private int statusJustice;
    private int statusPolice;
    /**
     * The attachment lists are public as well as having accessors, so code can replace or mutate
     * them directly without the setters; both are null until assigned.
     */
    public List<TaskListAttachFile> annexFiles;
    public List<TaskListAttachFile> taskListAttachFiles;

    /**
     * Returns true only when the organization, its functional type and that type's display name
     * are all present and the name equals the literal below exactly; a null anywhere along the way
     * yields false instead of throwing.
     */
    public boolean isPolice(Organization organization) {
        if (organization == null) {
            return false;
        }
        if (organization.getFunctionalOrgType() != null && !TextUtils.isEmpty(organization.getFunctionalOrgType().getDisplayName())) {
            if ("公安部门".equals(organization.getFunctionalOrgType().getDisplayName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same checks as isPolice against the literal in its own condition; the two literals differ,
     * so at most one of the two methods is true for a given organization.
     */
    public boolean isJustice(Organization organization) {
        if (organization == null) {
            return false;
        }
        if (organization.getFunctionalOrgType() != null && !TextUtils.isEmpty(organization.getFunctionalOrgType().getDisplayName())) {
            if ("卫生部门".equals(organization.getFunctionalOrgType().getDisplayName())) {
                return true;
            }
        }
        return false;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getHasReplay() {
        return hasReplay;
    }

    public void setHasReplay(int hasReplay) {
        this.hasReplay = hasReplay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returned as stored, with no date trimming of the kind NewDruggy applies.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public String getGuardianTel() {
        return guardianTel;
    }

    public void setGuardianTel(String guardianTel) {
        this.guardianTel = guardianTel;
    }

    public String getSupportingMeasures() {
        return supportingMeasures;
    }

    public void setSupportingMeasures(String supportingMeasures) {
        this.supportingMeasures = supportingMeasures;
    }

    public Object getHelpPeople() {
        return helpPeople;
    }

    public void setHelpPeople(Object helpPeople) {
        this.helpPeople = helpPeople;
    }

    public Integer getIsDriinked() {
        return isDriinked;
    }

    public void setIsDriinked(Integer isDriinked) {
        this.isDriinked = isDriinked;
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

    public Integer getHasException() {
        return hasException;
    }

    public void setHasException(Integer hasException) {
        this.hasException = hasException;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public List<TaskListAttachFile> getAnnexFiles() {
        return annexFiles;
    }

    public void setAnnexFiles(List<TaskListAttachFile> annexFiles) {
        this.annexFiles = annexFiles;
    }

    public List<TaskListAttachFile> getTaskListAttachFiles() {
        return taskListAttachFiles;
    }

    public void setTaskListAttachFiles(List<TaskListAttachFile> taskListAttachFiles) {
        this.taskListAttachFiles = taskListAttachFiles;
    }

    /**
     * Leaves out replyCount, hasReplay, statusJustice, statusPolice, both attachment lists and
     * anything inherited from BaseDomain, so logged output does not show them.
     */
    @Override
    public String toString() {
        return "VisitRecordNew{" +
                "name='" + name + '\'' +
                ", time='" + time + '\'' +
                ", place='" + place + '\'' +
                ", guardianName='" + guardianName + '\'' +
                ", guardianTel='" + guardianTel + '\'' +
                ", supportingMeasures='" + supportingMeasures + '\'' +
                ", helpPeople=" + helpPeople +
                ", isDriinked=" + isDriinked +
                ", followUpForm=" + followUpForm +
                ", lifeTrackForFollowUp=" + lifeTrackForFollowUp +
                ", hasException=" + hasException +
                ", exception='" + exception + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
