/*
 * Holds one final assessment record as a plain data holder: two numeric ids, a numeric age,
 * fifteen PropertyDict assessment items, a free-text remark and a list of attachments. Every
 * private field is reached through a getter that returns it and a setter that assigns it as given,
 * with no validation, copying or derived values. Nothing here computes the overall assessment from
 * the individual items, and any unset field stays null.
 */
package com.aldelin.cmm.app.highrisk.visit.visitbean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

import java.util.List;

public class FinalAssessment extends BaseDomain {
   /**
    * Fixed at 1, so Java serialization keeps the same class id even as fields are added or
    * removed; an id computed by default would change with each such edit.
    */
   private static final long serialVersionUID = 1L;
   /**
    * Both ids are boxed Long values that start as null; unboxing either before it is set throws
    * NullPointerException.
    */
   private Long gridMemberId;
   private Long underageId;
   /**
    * age is a boxed Long with no range check, so null, zero and negative values are stored
    * unchanged; unboxing it while it is null throws NullPointerException.
    */
   private Long age;
   /**
    * Each item from here through assessment is a separate field; setting one never changes
    * another, and the single remark below is not tied to any particular item.
    */
   private PropertyDict familySituation;// 家庭状况
   private PropertyDict inviability;// 丧失生活自立能力人数
   private PropertyDict familySuperviseSituation;// 家庭监护情况
   private PropertyDict familyDiscipline;// 家庭教育惩戒
   private PropertyDict livingSituation;// 目前居住地及生活状况
   private PropertyDict noWork;// 失学辍学或未就业情况
   private PropertyDict healthSituation;// 身体健康状况
   private PropertyDict psychologicalSituation;// 心理健康状况
   private PropertyDict socialSituation;// 社会关系状况
   private PropertyDict characterSituation;// 品行表现
   private PropertyDict hadSocial;// 是否有社会危害行为或犯罪行为
   private PropertyDict reasonForCrime;// 犯罪原因或不良品行形成原因
   private PropertyDict confessionAttitude;// 认罪悔罪态度：被判缓刑或已释放后的改正情况
   private PropertyDict environment;// 个人及家庭所处环境变化情况
   /**
    * Callers set assessment just like every other item; no method here derives it from the items
    * above, so it can disagree with them.
    */
   private PropertyDict assessment;// 综合评估
   private String remark;// 说明
   private List<IssueAttachFile> highRiskUnderageAttachmentList;
   
   /**
    * Returns the stored list itself, not a copy, so edits through the returned list change this
    * record; it returns null until a list is set.
    */
   public List<IssueAttachFile> getHighRiskUnderageAttachmentList() {
      return highRiskUnderageAttachmentList;
   }

   /**
    * Keeps the caller's list reference rather than a copy; later changes to that list by the
    * caller are visible here, and null is accepted.
    */
   public void setHighRiskUnderageAttachmentList(
         List<IssueAttachFile> highRiskUnderageAttachmentList) {
      this.highRiskUnderageAttachmentList = highRiskUnderageAttachmentList;
   }
   
   public Long getUnderageId() {
      return underageId;
   }

   public void setUnderageId(Long underageId) {
      this.underageId = underageId;
   }

   public Long getGridMemberId() {
      return gridMemberId;
   }

   public void setGridMemberId(Long gridMemberId) {
      this.gridMemberId = gridMemberId;
   }

   public Long getAge() {
      return age;
   }

   public void setAge(Long age) {
      this.age = age;
   }

   public PropertyDict getFamilySituation() {
      return familySituation;
   }

   public void setFamilySituation(PropertyDict familySituation) {
      this.familySituation = familySituation;
   }

   public PropertyDict getInviability() {
      return inviability;
   }

   public void setInviability(PropertyDict inviability) {
      this.inviability = inviability;
   }

   public PropertyDict getFamilySuperviseSituation() {
      return familySuperviseSituation;
   }

   public void setFamilySuperviseSituation(PropertyDict familySuperviseSituation) {
      this.familySuperviseSituation = familySuperviseSituation;
   }

   public PropertyDict getFamilyDiscipline() {
      return familyDiscipline;
   }

   public void setFamilyDiscipline(PropertyDict familyDiscipline) {
      this.familyDiscipline = familyDiscipline;
   }

   public PropertyDict getLivingSituation() {
      return livingSituation;
   }

   public void setLivingSituation(PropertyDict livingSituation) {
      this.livingSituation = livingSituation;
   }

   public PropertyDict getNoWork() {
      return noWork;
   }

   public void setNoWork(PropertyDict noWork) {
      this.noWork = noWork;
   }

   public PropertyDict getHealthSituation() {
      return healthSituation;
   }

   public void setHealthSituation(PropertyDict healthSituation) {
      this.healthSituation = healthSituation;
   }

   public PropertyDict getPsychologicalSituation() {
      return psychologicalSituation;
   }

   public void setPsychologicalSituation(PropertyDict psychologicalSituation) {
      this.psychologicalSituation = psychologicalSituation;
   }

   public PropertyDict getSocialSituation() {
      return socialSituation;
   }

   public void setSocialSituation(PropertyDict socialSituation) {
      this.socialSituation = socialSituation;
   }

   public PropertyDict getCharacterSituation() {
      return characterSituation;
   }

   public void setCharacterSituation(PropertyDict characterSituation) {
      this.characterSituation = characterSituation;
   }

   public PropertyDict getHadSocial() {
      return hadSocial;
   }

   public void setHadSocial(PropertyDict hadSocial) {
      this.hadSocial = hadSocial;
   }

   public PropertyDict getReasonForCrime() {
      return reasonForCrime;
   }

   public void setReasonForCrime(PropertyDict reasonForCrime) {
      this.reasonForCrime = reasonForCrime;
   }

   public PropertyDict getConfessionAttitude() {
      return confessionAttitude;
   }

   public void setConfessionAttitude(PropertyDict confessionAttitude) {
      this.confessionAttitude = confessionAttitude;
   }

   public PropertyDict getEnvironment() {
      return environment;
   }

   public void setEnvironment(PropertyDict environment) {
      this.environment = environment;
   }

   public PropertyDict getAssessment() {
      return assessment;
   }

   public void setAssessment(PropertyDict assessment) {
      this.assessment = assessment;
   }

   public String getRemark() {
      return remark;
   }

   public void setRemark(String remark) {
      this.remark = remark;
   }

}
