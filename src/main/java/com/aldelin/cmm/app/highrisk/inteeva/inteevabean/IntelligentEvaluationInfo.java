/*
 * Holds one scored evaluation of an underage record, linked by underageId: for several criteria it
 * stores the chosen value next to the score it earned. It also keeps scores with no stored value,
 * a total score, a warning level and a remark. The class only stores numbers; no method here
 * computes a score, sums the scores into valuationScore or derives warningLvel, so whoever fills
 * the object must keep them consistent.
 */
package com.aldelin.cmm.app.highrisk.inteeva.inteevabean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

public class IntelligentEvaluationInfo extends BaseDomain {

    private Long underageId;

    /**
     * Long, unlike the Integer age in HighRiskUnderageBaseInfo, so an age of 16 is copied as
     * Long.valueOf(age.longValue()), which throws NullPointerException when age is null.
     */
    private Long underageAge;

    /**
     * Each criterion pairs a Long value with an Integer score, as here with underageAge and
     * underageAgeScore; setting the value never sets the score.
     */
    private Integer underageAgeScore;


    private Long familyGuardianship;

    private Integer familyGuardianshipScore;

    private Long fixedResidence;

    private Integer fixedResidenceScore;

    /**
     * learningSituationScore has no matching value field, unlike the pairs around it; the same
     * holds for illegalitySituationScore, badBehaviorScore and socialInvestigationScore.
     */
    private Integer learningSituationScore;


    private Long employmentSituation;

    private Integer employmentSituationScore;

    /**
     * specilGroup keeps this spelling in its getter and setter, so property names derived from the
     * accessors use it too.
     */
    private Long specilGroup;

    private Integer specilGroupScore;

    private Integer illegalitySituationScore;

    /**
     * suspectedCrime and multipleCrimes are Long values with their own scores, independent of the
     * crimeCharge and suspectedViolation dictionaries on HighRiskUnderageBaseInfo.
     */
    private Long suspectedCrime; //涉嫌犯罪违法行为

    private Integer suspectedCrimeScore;

    private Long multipleCrimes;  // 犯罪次数

    private Integer multipleCrimesScore;

    private Integer badBehaviorScore;  //不良行为分

    private Integer socialInvestigationScore;  //社会调查分

    /**
     * Stored, not derived: changing any item score leaves valuationScore as it was. When summing
     * scores, unboxing a null Integer into int throws NullPointerException, for example total +=
     * badBehaviorScore while that score is unset.
     */
    private Integer valuationScore;

    /**
     * A Long code kept apart from the scores; nothing here maps valuationScore to it, and bean
     * tools see the property under the spelling warningLvel.
     */
    private Long warningLvel;

    /**
     * Free text; no length limit is enforced here.
     */
    private String intelligenceRemark;


    public Long getUnderageId() {
        return underageId;
    }

    public void setUnderageId(Long underageId) {
        this.underageId = underageId;
    }

    public Long getUnderageAge() {
        return underageAge;
    }

    public void setUnderageAge(Long underageAge) {
        this.underageAge = underageAge;
    }

    public Integer getUnderageAgeScore() {
        return underageAgeScore;
    }

    public void setUnderageAgeScore(Integer underageAgeScore) {
        this.underageAgeScore = underageAgeScore;
    }

    public Long getFamilyGuardianship() {
        return familyGuardianship;
    }

    public void setFamilyGuardianship(Long familyGuardianship) {
        this.familyGuardianship = familyGuardianship;
    }

    public Integer getFamilyGuardianshipScore() {
        return familyGuardianshipScore;
    }

    public void setFamilyGuardianshipScore(Integer familyGuardianshipScore) {
        this.familyGuardianshipScore = familyGuardianshipScore;
    }

    public Long getFixedResidence() {
        return fixedResidence;
    }

    public void setFixedResidence(Long fixedResidence) {
        this.fixedResidence = fixedResidence;
    }

    public Integer getFixedResidenceScore() {
        return fixedResidenceScore;
    }

    public void setFixedResidenceScore(Integer fixedResidenceScore) {
        this.fixedResidenceScore = fixedResidenceScore;
    }

    public Integer getLearningSituationScore() {
        return learningSituationScore;
    }

    public void setLearningSituationScore(Integer learningSituationScore) {
        this.learningSituationScore = learningSituationScore;
    }

    public Long getEmploymentSituation() {
        return employmentSituation;
    }

    public void setEmploymentSituation(Long employmentSituation) {
        this.employmentSituation = employmentSituation;
    }

    public Integer getEmploymentSituationScore() {
        return employmentSituationScore;
    }

    public void setEmploymentSituationScore(Integer employmentSituationScore) {
        this.employmentSituationScore = employmentSituationScore;
    }

    public Long getSpecilGroup() {
        return specilGroup;
    }

    public void setSpecilGroup(Long specilGroup) {
        this.specilGroup = specilGroup;
    }

    public Integer getSpecilGroupScore() {
        return specilGroupScore;
    }

    public void setSpecilGroupScore(Integer specilGroupScore) {
        this.specilGroupScore = specilGroupScore;
    }

    public Integer getIllegalitySituationScore() {
        return illegalitySituationScore;
    }

    public void setIllegalitySituationScore(Integer illegalitySituationScore) {
        this.illegalitySituationScore = illegalitySituationScore;
    }

    public Long getSuspectedCrime() {
        return suspectedCrime;
    }

    public void setSuspectedCrime(Long suspectedCrime) {
        this.suspectedCrime = suspectedCrime;
    }

    public Integer getSuspectedCrimeScore() {
        return suspectedCrimeScore;
    }

    public void setSuspectedCrimeScore(Integer suspectedCrimeScore) {
        this.suspectedCrimeScore = suspectedCrimeScore;
    }

    public Long getMultipleCrimes() {
        return multipleCrimes;
    }

    public void setMultipleCrimes(Long multipleCrimes) {
        this.multipleCrimes = multipleCrimes;
    }

    public Integer getMultipleCrimesScore() {
        return multipleCrimesScore;
    }

    public void setMultipleCrimesScore(Integer multipleCrimesScore) {
        this.multipleCrimesScore = multipleCrimesScore;
    }

    public Integer getBadBehaviorScore() {
        return badBehaviorScore;
    }

    public void setBadBehaviorScore(Integer badBehaviorScore) {
        this.badBehaviorScore = badBehaviorScore;
    }

    public Integer getSocialInvestigationScore() {
        return socialInvestigationScore;
    }

    public void setSocialInvestigationScore(Integer socialInvestigationScore) {
        this.socialInvestigationScore = socialInvestigationScore;
    }

    public Integer getValuationScore() {
        return valuationScore;
    }

    public void setValuationScore(Integer valuationScore) {
        this.valuationScore = valuationScore;
    }

    public Long getWarningLvel() {
        return warningLvel;
    }

    public void setWarningLvel(Long warningLvel) {
        this.warningLvel = warningLvel;
    }

    public String getIntelligenceRemark() {
        return intelligenceRemark;
    }

    public void setIntelligenceRemark(String intelligenceRemark) {
        this.intelligenceRemark = intelligenceRemark;
    }

}
