/*
 * Mutable holder that pairs an app name and an update date, both plain strings, with a list of
 * GuideVO entries.
 */
package com.aldelin.cmm.lib.framework.entity.newsys;

import java.util.List;

public class WelcomeVO {

    private String appName;
    private String updateDate;
    /**
     * Stored by reference with no copy or null check, so the getter may return null and later
     * edits to the caller's list show through here.
     */
    private List<GuideVO> guidePageList;


    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
    public List<GuideVO> getGuidePageList() {
        return guidePageList;
    }

    public void setGuidePageList(List<GuideVO> guidePageList) {
        this.guidePageList = guidePageList;
    }
}
