package com.aldelin.cmm.lib.framework.member.model;

/**
 * 事件操作类
 */
public enum IssueOperation {

	/** 说明：接收 */
	accept,

	/** 说明：办理 */
	handle,

	/** 说明：越级上报 */
	skipRule,

	/** 说明：督察 */
	supervison,

	/**
	 * This constant has the enum's own name, so valueOf("IssueOperation") resolves to it.
	 */
	IssueOperation
}
