package com.aldelin.cmm.app.dailydiary.entity;

import com.aldelin.pat.common.entity.Organization;

import java.io.Serializable;

/**
 * One people's-diary log: its grid, writer, date, place, title, contents and summary.
 */
public class PeopleLog implements Serializable {
    private Long id;
    private Long userId;
    private Organization organization;
    private String belonger;
    private String publishDate;
    private String address;
    private String title;
    private String contents;
    private String summary;

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public Organization getOrganization() {
        return organization;
    }

    public String getBelonger() {
        return belonger;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

    public String getSummary() {
        return summary;
    }
}
