/*
 * Groups a list of Histogram bars under two names and a display name as a plain bean. The list is
 * stored and returned by reference and is null until set, so callers fill the list they pass in or
 * get back.
 */
package com.aldelin.cmm.lib.framework.entity;

import java.util.ArrayList;

public class HistogramInfo {
    private String histogramFirstName;
    private String histogramSecondName;
    private String displayname;
    /**
     * Declared as ArrayList rather than List, so callers must supply that concrete type.
     */
    private ArrayList<Histogram> histogram;

    public String getHistogramFirstName() {
        return histogramFirstName;
    }

    public void setHistogramFirstName(String histogramFirstName) {
        this.histogramFirstName = histogramFirstName;
    }

    public String getHistogramSecondName() {
        return histogramSecondName;
    }

    public void setHistogramSecondName(String histogramSecondName) {
        this.histogramSecondName = histogramSecondName;
    }

    public ArrayList<Histogram> getHistogram() {
        return histogram;
    }

    public void setHistogram(ArrayList<Histogram> histogram) {
        this.histogram = histogram;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

}
