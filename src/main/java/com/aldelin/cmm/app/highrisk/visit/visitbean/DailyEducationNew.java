/*
 * Holds one daily education record as a plain data holder with the same fields as DailyEducation
 * plus visitObjType and whatMonth. Each private field has a getter that returns it and a setter
 * that assigns it directly, without validation, copying or defaults. Calls may therefore come in
 * any order, and unset fields read as null. Two numeric ids link the record elsewhere, and five
 * PropertyDict items each have a separate String remark beside them.
 */
package com.aldelin.cmm.app.highrisk.visit.visitbean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

import java.util.List;

public class DailyEducationNew extends BaseDomain {
   /**
    * Fixed at 1, so Java serialization sees the same class id after members change; an id computed
    * by default would shift with every field added or removed.
    */
   private static final long serialVersionUID = 1L;
   private Long gridMemberId;
   /**
    * Both ids are boxed Long values that start as null; unboxing either before it is set throws
    * NullPointerException.
    */
   private Long underageId;
   private String helpObj;
   /**
    * The date is a plain String in whatever format callers pass; nothing here parses, checks or
    * normalises it.
    */
   private String helpDate;
   private PropertyDict helpType;
   private String visitObj;
   private String visitObjName;
   private String visitObjPhone;
   /**
    * visitObjType is a PropertyDict, while visitObj, visitObjName and visitObjPhone are plain
    * strings; no code here keeps the four consistent with one another.
    */
   private PropertyDict visitObjType;
   private String guardian;
   private String helpeder;
   /**
    * Each PropertyDict item from here to exceptionRemark has its own String remark, and the pair
    * is stored independently, so a remark may be set without its item and the reverse.
    */
   private PropertyDict legalCompliance;
   private String legalComplianceRemark;
   private PropertyDict regulatoryCompliance;
   private String regulatoryComplianceRemark;
   private PropertyDict lifeStudy;
   private String lifeStudyRemark;
   private PropertyDict custodyStatus;
   private String custodyStatusRemark;
   /**
    * Despite the name, this is a PropertyDict item like the others, not a Java Throwable;
    * getException only returns it.
    */
   private PropertyDict exception;
   private String exceptionRemark;
   /**
    * A boxed Integer with no range check: null, zero and negative values are all stored as given,
    * and code that unboxes it must handle null first or get a NullPointerException.
    */
   private Integer whatMonth;
   private List<IssueAttachFile> highRiskUnderageAttachmentList;
   
   public Integer getWhatMonth() {
      return whatMonth;
   }

   public void setWhatMonth(Integer whatMonth) {
      this.whatMonth = whatMonth;
   }

   public PropertyDict getVisitObjType() {
      return visitObjType;
   }

   public void setVisitObjType(PropertyDict visitObjType) {
      this.visitObjType = visitObjType;
   }

   /**
    * Returns the stored list itself, not a copy, so edits through the returned list change this
    * record; it is null until a list is set.
    */
   public List<IssueAttachFile> getHighRiskUnderageAttachmentList() {
      return highRiskUnderageAttachmentList;
   }

   /**
    * Stores the caller's list reference without copying, so later changes the caller makes to that
    * list appear here; null is accepted.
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

   public String getHelpObj() {
      return helpObj;
   }

   public void setHelpObj(String helpObj) {
      this.helpObj = helpObj;
   }

   public String getHelpDate() {
      return helpDate;
   }

   public void setHelpDate(String helpDate) {
      this.helpDate = helpDate;
   }

   public PropertyDict getHelpType() {
      return helpType;
   }

   public void setHelpType(PropertyDict helpType) {
      this.helpType = helpType;
   }

   public String getVisitObjName() {
      return visitObjName;
   }

   public void setVisitObjName(String visitObjName) {
      this.visitObjName = visitObjName;
   }

   public String getVisitObj() {
      return visitObj;
   }

   public void setVisitObj(String visitObj) {
      this.visitObj = visitObj;
   }

   public String getVisitObjPhone() {
      return visitObjPhone;
   }

   public void setVisitObjPhone(String visitObjPhone) {
      this.visitObjPhone = visitObjPhone;
   }

   public String getGuardian() {
      return guardian;
   }

   public void setGuardian(String guardian) {
      this.guardian = guardian;
   }

   public String getHelpeder() {
      return helpeder;
   }

   public void setHelpeder(String helpeder) {
      this.helpeder = helpeder;
   }

   public PropertyDict getLegalCompliance() {
      return legalCompliance;
   }

   public void setLegalCompliance(PropertyDict legalCompliance) {
      this.legalCompliance = legalCompliance;
   }

   public String getLegalComplianceRemark() {
      return legalComplianceRemark;
   }

   public void setLegalComplianceRemark(String legalComplianceRemark) {
      this.legalComplianceRemark = legalComplianceRemark;
   }

   public PropertyDict getRegulatoryCompliance() {
      return regulatoryCompliance;
   }

   public void setRegulatoryCompliance(PropertyDict regulatoryCompliance) {
      this.regulatoryCompliance = regulatoryCompliance;
   }

   public String getRegulatoryComplianceRemark() {
      return regulatoryComplianceRemark;
   }

   public void setRegulatoryComplianceRemark(String regulatoryComplianceRemark) {
      this.regulatoryComplianceRemark = regulatoryComplianceRemark;
   }

   public PropertyDict getLifeStudy() {
      return lifeStudy;
   }

   public void setLifeStudy(PropertyDict lifeStudy) {
      this.lifeStudy = lifeStudy;
   }

   public String getLifeStudyRemark() {
      return lifeStudyRemark;
   }

   public void setLifeStudyRemark(String lifeStudyRemark) {
      this.lifeStudyRemark = lifeStudyRemark;
   }

   public PropertyDict getCustodyStatus() {
      return custodyStatus;
   }

   public void setCustodyStatus(PropertyDict custodyStatus) {
      this.custodyStatus = custodyStatus;
   }

   public String getCustodyStatusRemark() {
      return custodyStatusRemark;
   }

   public void setCustodyStatusRemark(String custodyStatusRemark) {
      this.custodyStatusRemark = custodyStatusRemark;
   }

   public PropertyDict getException() {
      return exception;
   }

   public void setException(PropertyDict exception) {
      this.exception = exception;
   }

   public String getExceptionRemark() {
      return exceptionRemark;
   }

   public void setExceptionRemark(String exceptionRemark) {
      this.exceptionRemark = exceptionRemark;
   }

}
