/*
 * Holds one publicity record as plain properties: text fields, an Organization, an org path name
 * and a list of FirePublicAttachment, serializable through the Serializable interface next to
 * BaseDomain. Each getter returns its stored field as is, except getSimplePublicContent, which
 * builds a short preview from publicContent. No call order is enforced, and any field not yet set
 * reads as null.
 */
package com.aldelin.cmm.app.firecontrol.entity;

import android.text.TextUtils;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.pat.common.entity.Organization;

import java.io.Serializable;
import java.util.List;

public class FirePublicInfo extends BaseDomain implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize into this class.
     */
    private static final long serialVersionUID = -8951116094816450560L;

    private Long firePublicInfoId;
    private String title;
    private String publicType;
    private String publicDate;
    private String address;
    private String hostUnit;
    private String organizeUser;
    /**
     * The participant, data and poster counts are kept as strings, so nothing checks that they
     * hold numbers.
     */
    private String participantsNumber;
    private String dataNumber;
    private String posterNumber;
    private String publicContent;
    private String publicityMan;
    private String object;
    private Organization org;
    private String orgPathName;
    private List<FirePublicAttachment> firePublicAttachmentList;

    public Long getFirePublicInfoId() {
        return firePublicInfoId;
    }

    public void setFirePublicInfoId(Long firePublicInfoId) {
        this.firePublicInfoId = firePublicInfoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublicType() {
        return publicType;
    }

    public void setPublicType(String publicType) {
        this.publicType = publicType;
    }

    public String getPublicDate() {
        return publicDate;
    }

    public void setPublicDate(String publicDate) {
        this.publicDate = publicDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHostUnit() {
        return hostUnit;
    }

    public void setHostUnit(String hostUnit) {
        this.hostUnit = hostUnit;
    }

    public String getOrganizeUser() {
        return organizeUser;
    }

    public void setOrganizeUser(String organizeUser) {
        this.organizeUser = organizeUser;
    }

    public String getParticipantsNumber() {
        return participantsNumber;
    }

    public void setParticipantsNumber(String participantsNumber) {
        this.participantsNumber = participantsNumber;
    }

    public String getDataNumber() {
        return dataNumber;
    }

    public void setDataNumber(String dataNumber) {
        this.dataNumber = dataNumber;
    }

    public String getPosterNumber() {
        return posterNumber;
    }

    public void setPosterNumber(String posterNumber) {
        this.posterNumber = posterNumber;
    }

    public String getPublicContent() {
        return publicContent;
    }

    /**
     * Cuts content to its first 16 characters plus "..." once it has 16 or more; for example, 20
     * characters give a 19-character preview, and exactly 16 characters also gain the "..."
     * suffix. Null or empty content, and anything shorter than 16, is returned unchanged.
     */
    public String getSimplePublicContent() {
        if (!TextUtils.isEmpty(publicContent) && publicContent.length() >= 16) {
            return publicContent.substring(0, 16) + "...";
        } else {
            return publicContent;
        }
    }

    public void setPublicContent(String publicContent) {
        this.publicContent = publicContent;
    }


    public String getPublicityMan() {
        return publicityMan;
    }


    public void setPublicityMan(String publicityMan) {
        this.publicityMan = publicityMan;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public Organization getOrg() {
        return org;
    }

    public void setOrg(Organization org) {
        this.org = org;
    }

    public String getOrgPathName() {
        return orgPathName;
    }

    public void setOrgPathName(String orgPathName) {
        this.orgPathName = orgPathName;
    }

    public List<FirePublicAttachment> getFirePublicAttachmentList() {
        return firePublicAttachmentList;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through the getter.
     */
    public void setFirePublicAttachmentList(List<FirePublicAttachment> firePublicAttachmentList) {
        this.firePublicAttachmentList = firePublicAttachmentList;
    }

}
