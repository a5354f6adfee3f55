/*
 * Data holder for one conversation record linked to a person and a task by druggyId and
 * druggyTaskId, with its date, place, user, content and attachments. Apart from the date setter,
 * which trims incoming timestamps, every member is a plain accessor.
 */
package com.aldelin.cmm.app.drugvisit.entry;

import android.text.TextUtils;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

import java.util.List;

public class DrugVisitHelpRecord extends BaseDomain{

    private Long druggyId;
    private Long druggyTaskId;
    private String       conversationDate;
    private String       conversationPlace;
    private String       conversationUser;
    private String       conversationContent;
    /**
     * Attachments are held in two independent forms, this string array and the DrugVisitTaskFile
     * list below; setting one does not update the other.
     */
    private String[] conversationFiles;
    private List<DrugVisitTaskFile> conversationFileList;

    public Long getDruggyId() {
        return druggyId;
    }

    public void setDruggyId(Long druggyId) {
        this.druggyId = druggyId;
    }

    public Long getDruggyTaskId() {
        return druggyTaskId;
    }

    public void setDruggyTaskId(Long druggyTaskId) {
        this.druggyTaskId = druggyTaskId;
    }

    public String getConversationDate() {
        return conversationDate;
    }

    /**
     * Values longer than 10 characters have every T replaced by a space and are then cut to their
     * first 10 characters, so "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd". Null, empty and shorter
     * values are stored unchanged, so a value of 10 characters or fewer can still contain a T.
     */
    public void setConversationDate(String conversationDate) {
        if (!TextUtils.isEmpty(conversationDate) && conversationDate.length() > 10) {
            this.conversationDate = conversationDate.replace("T", " ").substring(0, 10);
        } else {
            this.conversationDate = conversationDate;
        }
    }

    public String getConversationPlace() {
        return conversationPlace;
    }

    public void setConversationPlace(String conversationPlace) {
        this.conversationPlace = conversationPlace;
    }

    public String getConversationUser() {
        return conversationUser;
    }

    public void setConversationUser(String conversationUser) {
        this.conversationUser = conversationUser;
    }

    public String getConversationContent() {
        return conversationContent;
    }

    public void setConversationContent(String conversationContent) {
        this.conversationContent = conversationContent;
    }

    public String[] getConversationFiles() {
        return conversationFiles;
    }

    public void setConversationFiles(String[] conversationFiles) {
        this.conversationFiles = conversationFiles;
    }

    public List<DrugVisitTaskFile> getConversationFileList() {
        return conversationFileList;
    }

    public void setConversationFileList(List<DrugVisitTaskFile> conversationFileList) {
        this.conversationFileList = conversationFileList;
    }

}
