package com.aldelin.cmm.main.provider.pojo.result;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide pages set for the current user: their version, whether the guide shows, and its pages.
 */
public class GuideNewResult {

    private int currentVersion;

    private boolean enable;

    private List<GuideNewVoBean> guidanceInterfaceDetailVOList = new ArrayList<>();

    public int getCurrentVersion() {
        return currentVersion;
    }

    public boolean isEnable() {
        return enable;
    }

    public List<GuideNewVoBean> getGuidanceInterfaceDetailVOList() {
        return guidanceInterfaceDetailVOList;
    }

    @Override
    public String toString() {
        return "GuideNewResult{currentVersion=" + currentVersion + ", enable=" + enable
                + ", pages=" + guidanceInterfaceDetailVOList.size() + "}";
    }
}
