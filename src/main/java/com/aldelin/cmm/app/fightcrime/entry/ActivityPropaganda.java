/*
 * Holds one crowd propaganda activity record: the owning organization, its date, audience,
 * participant count, theme, content and attached files, plus the id from BaseDomain. The list
 * screen gets these from the server and passes them whole to the add/edit screen as an intent
 * extra, where the fields fill the form.
 */
package com.aldelin.cmm.app.fightcrime.entry;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.pat.common.entity.Organization;

import java.util.List;

public class ActivityPropaganda extends BaseDomain {
    private Organization organization;
    /**
     * Kept as text and sent back as typed. A new record starts from the current date in
     * TimeUtil.dateFormat.
     */
    private String propagandaDate;
    private String propagandaObj;
    /**
     * Boxed so it can be null. The edit form then shows an empty field instead of a number.
     */
    private Integer propagandaNum;
    private String propagandaTheme;
    private String propagandaContent;
    /**
     * May be null when the record has no files. Each entry's physicsFullFileName is turned into a
     * URL for display.
     */
    private List<FightCrimeAttachfiles> annexFiles;

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public String getPropagandaDate() {
        return propagandaDate;
    }

    public void setPropagandaDate(String propagandaDate) {
        this.propagandaDate = propagandaDate;
    }

    public String getPropagandaObj() {
        return propagandaObj;
    }

    public void setPropagandaObj(String propagandaObj) {
        this.propagandaObj = propagandaObj;
    }

    public Integer getPropagandaNum() {
        return propagandaNum;
    }

    public void setPropagandaNum(Integer propagandaNum) {
        this.propagandaNum = propagandaNum;
    }

    public String getPropagandaTheme() {
        return propagandaTheme;
    }

    public void setPropagandaTheme(String propagandaTheme) {
        this.propagandaTheme = propagandaTheme;
    }

    public String getPropagandaContent() {
        return propagandaContent;
    }

    public void setPropagandaContent(String propagandaContent) {
        this.propagandaContent = propagandaContent;
    }

    public List<FightCrimeAttachfiles> getAnnexFiles() {
        return annexFiles;
    }

    public void setAnnexFiles(List<FightCrimeAttachfiles> annexFiles) {
        this.annexFiles = annexFiles;
    }
}
