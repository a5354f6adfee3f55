/*
 * String codes for actions on a mobile task flow, from "1000" to "1017", each value distinct.
 */
package com.aldelin.cmm.lib.framework.entity;

public class MobileActionType {
	public static final String COMMENT_CODE = "1000";//评论

	public static final String REPORT_TO_CODE = "1001";//上报

	public static final String ASSIGN_CODE = "1002";//分配

	public static final String COMPLETE_CODE = "1003";//标记已完成

	public static final String SUBMIT_CODE = "1004";//提交

	public static final String FEEDBACK_CODE = "1005";//反馈

	public static final String INSTRUCT_CODE = "1006";//指令

	public static final String CONCEPT_CODE = "1007";//概念(备注)

	public static final String READ_CODE = "1008";//已阅

	public static final String NORMAL_SUPERVISE_CODE = "1009";//普通督办

	public static final String YELLOW_SUPERVISE_CODE = "1010";//黄色督办

	public static final String RED_SUPERVISE_CODE = "1011";//红色督办

	public static final String CANCEL_SUPERVISE_CODE = "1012";//取消督办

	/**
	 * DEAL_OVER_CODE is "1014" while the next constant is "1013", so declaration order is not
	 * numeric order.
	 */
	public static final String DEAL_OVER_CODE = "1014";//办理完毕

	/**
	 * A separate code from FEEDBACK_CODE ("1005"), although both carry the same label.
	 */
	public static final String FED_BACK_CODE = "1013";//反馈

	public static final String GIVETO_CODE = "1015";//转交给

	public static final String CLOSE_CODE = "1016";//办结

	public static final String BACK_COE = "1017";//退回
}
