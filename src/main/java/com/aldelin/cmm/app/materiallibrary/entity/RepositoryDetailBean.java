package com.aldelin.cmm.app.materiallibrary.entity;

import java.util.List;

/**
 * A knowledge document: headline, date, HTML content and its downloadable files.
 */
public class RepositoryDetailBean {
    private String headline;
    private String createDate;
    private String content;
    private List<AccessorysBean> accessorys;

    public String getHeadline() {
        return headline;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getContent() {
        return content;
    }

    public List<AccessorysBean> getAccessorys() {
        return accessorys;
    }
}
