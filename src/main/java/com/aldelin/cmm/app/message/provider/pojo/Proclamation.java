/*
 * Holds one proclamation as a bean: title, HTML or text content, a display flag, two usability
 * strings and a view-history flag. It extends BaseDomain for the shared fields. Its getters and
 * setters only read and write the fields.
 */
package com.aldelin.cmm.app.message.provider.pojo;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

public class Proclamation extends BaseDomain{
    private String title;
    private String content;
    /**
     * Primitive, so a new instance reports false until it is set.
     */
    private boolean display;
    private String pcusable;
    private String mobileusable;
    /**
     * Boxed but initialised to false, so getViewHistory returns false rather than null on a new
     * instance; setViewHistory(null) can still make it null.
     */
    private Boolean viewHistory = false;
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public String getPcusable() {
        return pcusable;
    }

    public void setPcusable(String pcusable) {
        this.pcusable = pcusable;
    }

    public String getMobileusable() {
        return mobileusable;
    }

    public void setMobileusable(String mobileusable) {
        this.mobileusable = mobileusable;
    }

    public Boolean getViewHistory() {
        return viewHistory;
    }

    public void setViewHistory(Boolean viewHistory) {
        this.viewHistory = viewHistory;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
