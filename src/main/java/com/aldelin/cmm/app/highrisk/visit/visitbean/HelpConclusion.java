/*
 * Holds the closing record of a help period as a plain data holder: two ids, helper and guardian
 * names, start and end dates as strings, four PropertyDict items, a remark and an attachment list.
 * Each field is read and written directly by its getter and setter, with no checks, copying or
 * defaults, so unset fields stay null.
 */
package com.aldelin.cmm.app.highrisk.visit.visitbean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

import java.util.List;

public class HelpConclusion extends BaseDomain {
   private static final long serialVersionUID = 1L;
   /**
    * Both ids are boxed Long values that start as null; unboxing either before it is set throws
    * NullPointerException.
    */
   private Long gridMemberId;
   private Long underageId;
   private String helpObj;// 帮教人
   private String guardian;// 监护人
   /**
    * Both dates are plain strings in whatever format callers use; nothing here parses them or
    * keeps startDate before endDate.
    */
   private String startDate;// 开始时间
   private String endDate;// 结束时间
   /**
    * The four PropertyDict items are independent fields; setting one never changes another or the
    * remark.
    */
   private PropertyDict endReason;// 结束理由
   private PropertyDict helpSituation;// 帮扶期间养育情况
   private PropertyDict helpedSituation;// 被帮扶人的表现
   private PropertyDict otherSituation;// 其他特殊情况
   private String remark;// 帮扶情况
   private List<IssueAttachFile> highRiskUnderageAttachmentList;

   /**
    * Returns the stored list itself, not a copy, so edits through it change this record; it is
    * null until set.
    */
   public List<IssueAttachFile> getHighRiskUnderageAttachmentList() {
      return highRiskUnderageAttachmentList;
   }

   /**
    * Keeps the caller's list reference rather than a copy; the caller's later changes show through
    * here, and null is accepted.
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

   public String getGuardian() {
      return guardian;
   }

   public void setGuardian(String guardian) {
      this.guardian = guardian;
   }

   public String getStartDate() {
      return startDate;
   }

   public void setStartDate(String startDate) {
      this.startDate = startDate;
   }

   public String getEndDate() {
      return endDate;
   }

   public void setEndDate(String endDate) {
      this.endDate = endDate;
   }

   public PropertyDict getEndReason() {
      return endReason;
   }

   public void setEndReason(PropertyDict endReason) {
      this.endReason = endReason;
   }

   public PropertyDict getHelpSituation() {
      return helpSituation;
   }

   public void setHelpSituation(PropertyDict helpSituation) {
      this.helpSituation = helpSituation;
   }

   public PropertyDict getHelpedSituation() {
      return helpedSituation;
   }

   public void setHelpedSituation(PropertyDict helpedSituation) {
      this.helpedSituation = helpedSituation;
   }

   public PropertyDict getOtherSituation() {
      return otherSituation;
   }

   public void setOtherSituation(PropertyDict otherSituation) {
      this.otherSituation = otherSituation;
   }

   public String getRemark() {
      return remark;
   }

   public void setRemark(String remark) {
      this.remark = remark;
   }

}
