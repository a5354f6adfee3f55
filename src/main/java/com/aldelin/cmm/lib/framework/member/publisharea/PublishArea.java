package com.aldelin.cmm.lib.framework.member.publisharea;

/**
 * The area this build is published for; screens that differ by area ask isTargetArea.
 */
public class PublishArea {
    public static final String SiChuan = "SiChuan";

    /** This build's area. */
    private static final String CURRENT = SiChuan;

    public static boolean isTargetArea(String area) {
        return CURRENT.equals(area);
    }
}
