/*
 * Holds one evaluation record by extending IntelligentEvaluationInfo with resolved dictionary
 * entries: single-choice answers as PropertyDict objects and multi-choice answers as lists of
 * IntelligentEvaluationInfoRelationVo. Six multi-choice categories also keep a String of ids next
 * to the matching list. The string and the list are set and read independently, and nothing in the
 * class keeps them in step. Whoever fills one must fill the other if both are read later. All
 * members are plain fields with getters and setters, and each starts as null.
 */
package com.aldelin.cmm.app.highrisk.inteeva.inteevabean;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.List;

/**
 * Adds no behaviour beyond field access. Every getter returns the stored reference and every
 * setter keeps the passed reference, so no copies are made anywhere in this class.
 */
public class IntelligentEvaluationInfoVo extends IntelligentEvaluationInfo {

    /**
     * Single-choice answers are held as whole PropertyDict entries rather than ids. Each one stays
     * null until its setter is called.
     */
    private PropertyDict underageAgeDict;// 未成年人年龄
    private PropertyDict familyGuardianshipDict;// 监护(扶养)情况
    private PropertyDict fixedResidenceDict;// 固定住所
    /**
     * Multi-choice answers are held as lists. The five other lists below follow the same pattern,
     * and each of the six has a matching DictIds string further down.
     */
    private List<IntelligentEvaluationInfoRelationVo> learningSituationDictList;// 学习情况
    private PropertyDict employmentSituationDict;// 就业情况
    /**
     * Held as a single PropertyDict, like the other single-choice fields around it.
     */
    private PropertyDict specilGroupDict;
    private List<IntelligentEvaluationInfoRelationVo> illegalitySituationDictList;// 违法情况
    private List<IntelligentEvaluationInfoRelationVo> punishSituationDictList;// 处罚情况
    private PropertyDict suspectedCrimeDict;// 涉嫌犯罪
    private List<IntelligentEvaluationInfoRelationVo> violentCrimeDictList;//曾经暴力犯罪
    private PropertyDict multipleCrimesDict;//多次犯罪
    private List<IntelligentEvaluationInfoRelationVo> badBehaviorDictList;//不良行为
    private List<IntelligentEvaluationInfoRelationVo> socialInvestigationDictList;//社会调查
    private PropertyDict warningLvelDict;// 预警等级

    /**
     * Id strings for the six list-valued categories, one per list. The class never derives a
     * string from its list or a list from its string, so the two can disagree.
     */
    private String learningSituationDictIds;//学习情况
    private String illegalitySituationDictIds;//违法情况
    private String punishSituationDictIds;//处罚情况
    private String violentCrimeDictIds;//暴力犯罪
    private String badBehaviorDictIds;//不良行为
    private String socialInvestigationDictIds;//社会调查

    /**
     * Returns the stored PropertyDict itself, so changing its fields through the result changes
     * what this bean holds.
     */
    public PropertyDict getUnderageAgeDict() {
        return underageAgeDict;
    }

    public void setUnderageAgeDict(PropertyDict underageAgeDict) {
        this.underageAgeDict = underageAgeDict;
    }

    public PropertyDict getFamilyGuardianshipDict() {
        return familyGuardianshipDict;
    }

    public void setFamilyGuardianshipDict(PropertyDict familyGuardianshipDict) {
        this.familyGuardianshipDict = familyGuardianshipDict;
    }

    public PropertyDict getFixedResidenceDict() {
        return fixedResidenceDict;
    }

    public void setFixedResidenceDict(PropertyDict fixedResidenceDict) {
        this.fixedResidenceDict = fixedResidenceDict;
    }

    /**
     * Returns the live list, not a copy. Adding to or removing from the result changes this bean,
     * and the result is null if no list was ever set.
     */
    public List<IntelligentEvaluationInfoRelationVo> getLearningSituationDictList() {
        return learningSituationDictList;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * here. Null is accepted and simply clears the field.
     */
    public void setLearningSituationDictList(List<IntelligentEvaluationInfoRelationVo> learningSituationDictList) {
        this.learningSituationDictList = learningSituationDictList;
    }

    public PropertyDict getEmploymentSituationDict() {
        return employmentSituationDict;
    }

    public void setEmploymentSituationDict(PropertyDict employmentSituationDict) {
        this.employmentSituationDict = employmentSituationDict;
    }

    public PropertyDict getSpecilGroupDict() {
        return specilGroupDict;
    }

    public void setSpecilGroupDict(PropertyDict specilGroupDict) {
        this.specilGroupDict = specilGroupDict;
    }

    public List<IntelligentEvaluationInfoRelationVo> getIllegalitySituationDictList() {
        return illegalitySituationDictList;
    }

    public void setIllegalitySituationDictList(List<IntelligentEvaluationInfoRelationVo> illegalitySituationDictList) {
        this.illegalitySituationDictList = illegalitySituationDictList;
    }

    public List<IntelligentEvaluationInfoRelationVo> getPunishSituationDictList() {
        return punishSituationDictList;
    }

    public void setPunishSituationDictList(List<IntelligentEvaluationInfoRelationVo> punishSituationDictList) {
        this.punishSituationDictList = punishSituationDictList;
    }

    public PropertyDict getSuspectedCrimeDict() {
        return suspectedCrimeDict;
    }

    public void setSuspectedCrimeDict(PropertyDict suspectedCrimeDict) {
        this.suspectedCrimeDict = suspectedCrimeDict;
    }

    public List<IntelligentEvaluationInfoRelationVo> getViolentCrimeDictList() {
        return violentCrimeDictList;
    }

    public void setViolentCrimeDictList(List<IntelligentEvaluationInfoRelationVo> violentCrimeDictList) {
        this.violentCrimeDictList = violentCrimeDictList;
    }

    public PropertyDict getMultipleCrimesDict() {
        return multipleCrimesDict;
    }

    public void setMultipleCrimesDict(PropertyDict multipleCrimesDict) {
        this.multipleCrimesDict = multipleCrimesDict;
    }

    public List<IntelligentEvaluationInfoRelationVo> getBadBehaviorDictList() {
        return badBehaviorDictList;
    }

    public void setBadBehaviorDictList(List<IntelligentEvaluationInfoRelationVo> badBehaviorDictList) {
        this.badBehaviorDictList = badBehaviorDictList;
    }

    public List<IntelligentEvaluationInfoRelationVo> getSocialInvestigationDictList() {
        return socialInvestigationDictList;
    }

    public void setSocialInvestigationDictList(List<IntelligentEvaluationInfoRelationVo> socialInvestigationDictList) {
        this.socialInvestigationDictList = socialInvestigationDictList;
    }

    public PropertyDict getWarningLvelDict() {
        return warningLvelDict;
    }

    public void setWarningLvelDict(PropertyDict warningLvelDict) {
        this.warningLvelDict = warningLvelDict;
    }

    /**
     * Returns whatever string was last set, or null. No parsing or validation of the ids happens
     * here.
     */
    public String getLearningSituationDictIds() {
        return learningSituationDictIds;
    }

    /**
     * Stores the string as given, without checking it against learningSituationDictList.
     */
    public void setLearningSituationDictIds(String learningSituationDictIds) {
        this.learningSituationDictIds = learningSituationDictIds;
    }

    public String getIllegalitySituationDictIds() {
        return illegalitySituationDictIds;
    }

    public void setIllegalitySituationDictIds(String illegalitySituationDictIds) {
        this.illegalitySituationDictIds = illegalitySituationDictIds;
    }

    public String getPunishSituationDictIds() {
        return punishSituationDictIds;
    }

    public void setPunishSituationDictIds(String punishSituationDictIds) {
        this.punishSituationDictIds = punishSituationDictIds;
    }

    public String getViolentCrimeDictIds() {
        return violentCrimeDictIds;
    }

    public void setViolentCrimeDictIds(String violentCrimeDictIds) {
        this.violentCrimeDictIds = violentCrimeDictIds;
    }

    public String getBadBehaviorDictIds() {
        return badBehaviorDictIds;
    }

    public void setBadBehaviorDictIds(String badBehaviorDictIds) {
        this.badBehaviorDictIds = badBehaviorDictIds;
    }

    public String getSocialInvestigationDictIds() {
        return socialInvestigationDictIds;
    }

    public void setSocialInvestigationDictIds(String socialInvestigationDictIds) {
        this.socialInvestigationDictIds = socialInvestigationDictIds;
    }
}
