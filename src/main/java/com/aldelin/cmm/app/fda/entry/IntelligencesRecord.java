/*
 * Records one handling step on an intelligence report. It holds the resulting state, a back flag,
 * the handling text, the handler's name, phone and organization, attachments, and a link back to
 * the Intelligence it belongs to. The class extends BaseDomain.
 */
package com.aldelin.cmm.app.fda.entry;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.pat.common.entity.Organization;

import java.util.List;

/**
 * 处理情报实体
 */
public class IntelligencesRecord extends BaseDomain {

	/**
	 * 情报状态
	 */
	private Integer state;
	/**
	 * 回退标记
	 */
	private Integer back = 0;
	/**
	 * 处理内容
	 */
	private String content;
	/**
	 * 处理人姓名
	 */
	private String dealUserName;
	/**
	 * 处理人电话
	 */
	private String dealUserMobile;
	/**
	 * 情报实体
	 */
	private Intelligence intelligence;
	/**
	 * 处理人所属机构
	 */
	private Organization organization;
	/**
	 * 附件
	 */
	private List<IntelligenceAttachFile> intelligenceAttachFiles;

	/**
	 * Leaves every field null except back, which starts at 0 from its initializer.
	 */
	public IntelligencesRecord() {
	}

	/**
	 * Fills only the handler details. State, content, intelligence and attachments stay null and
	 * back stays 0 until set separately.
	 */
	public IntelligencesRecord(String dealUserName, String dealUserMobile, Organization organization) {
		this.dealUserName = dealUserName;
		this.dealUserMobile = dealUserMobile;
		this.organization = organization;
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	public Intelligence getIntelligence() {
		return intelligence;
	}

	public void setIntelligence(Intelligence intelligence) {
		this.intelligence = intelligence;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<IntelligenceAttachFile> getIntelligenceAttachFiles() {
		return intelligenceAttachFiles;
	}

	public void setIntelligenceAttachFiles(List<IntelligenceAttachFile> intelligenceAttachFiles) {
		this.intelligenceAttachFiles = intelligenceAttachFiles;
	}

	public String getDealUserName() {
		return dealUserName;
	}

	public void setDealUserName(String dealUserName) {
		this.dealUserName = dealUserName;
	}

	public String getDealUserMobile() {
		return dealUserMobile;
	}

	public void setDealUserMobile(String dealUserMobile) {
		this.dealUserMobile = dealUserMobile;
	}

	/**
	 * A boxed Integer, so setBack(null) stores null and replaces the default 0.
	 */
	public Integer getBack() {
		return back;
	}

	public void setBack(Integer back) {
		this.back = back;
	}
}
