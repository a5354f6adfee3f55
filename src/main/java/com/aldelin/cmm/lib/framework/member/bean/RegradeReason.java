/*
 * Holds two independent strings, a reason and its description, through plain getters and setters
 * with no checks; both are null until set.
 */
package com.aldelin.cmm.lib.framework.member.bean;

/**
 * 升级原因
 */
public class RegradeReason {

    /**
     * 原因
     */
    private String content;
    /**
     * 原因描述
     */
    private String regradedResonDescription;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRegradedResonDescription() {
        return regradedResonDescription;
    }

    public void setRegradedResonDescription(String regradedResonDescription) {
        this.regradedResonDescription = regradedResonDescription;
    }
}
