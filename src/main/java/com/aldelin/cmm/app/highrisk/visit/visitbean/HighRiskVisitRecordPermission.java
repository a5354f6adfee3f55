/*
 * Carries one month number and five nullable Boolean flags, one for each kind of visit-record
 * form; it has only plain getters and setters and no logic, so whatever fills it decides what each
 * flag and the month mean.
 */
package com.aldelin.cmm.app.highrisk.visit.visitbean;

public class HighRiskVisitRecordPermission {
    //第几个月
    private Integer whatMonth;
    //日常教育权限
    private Boolean dailyEducation;
    //初始访谈权限
    private Boolean initialInterview;
    //访谈评估权限
    private Boolean interviewAssess;
    //帮扶结论权限
    private Boolean helpConclusion;
    //终极考核权限
    private Boolean finalAssessment;

    public Integer getWhatMonth() {
        return whatMonth;
    }

    public void setWhatMonth(Integer whatMonth) {
        this.whatMonth = whatMonth;
    }

    /**
     * Each flag is a Boolean wrapper, so an unset flag reads as null rather than false, and
     * unboxing it straight into a boolean throws a NullPointerException.
     */
    public Boolean getDailyEducation() {
        return dailyEducation;
    }

    public void setDailyEducation(Boolean dailyEducation) {
        this.dailyEducation = dailyEducation;
    }

    public Boolean getInitialInterview() {
        return initialInterview;
    }

    public void setInitialInterview(Boolean initialInterview) {
        this.initialInterview = initialInterview;
    }

    public Boolean getInterviewAssess() {
        return interviewAssess;
    }

    public void setInterviewAssess(Boolean interviewAssess) {
        this.interviewAssess = interviewAssess;
    }

    public Boolean getFinalAssessment() {
        return finalAssessment;
    }

    public void setFinalAssessment(Boolean finalAssessment) {
        this.finalAssessment = finalAssessment;
    }

    public Boolean getHelpConclusion() {
        return helpConclusion;
    }

    public void setHelpConclusion(Boolean helpConclusion) {
        this.helpConclusion = helpConclusion;
    }
}
