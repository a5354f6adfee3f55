/*
 * Integer code constants for issue progress states, supervision levels, extension flags and detail
 * deal states.
 */
package com.aldelin.cmm.lib.framework.member.bean;

public interface IssueState {
	public final static int BACKUPS_CODE = 1100;
    public final static int UNREAD_CODE = 140;
	public final static int DEALING_CODE = 120;
	public final static int UNCONCEPTED_CODE = 110;
	public final static int NEWISSUE_CODE = 100;
	public final static int UNGIVETO_CODE = 80;
	public final static int ISSUECOMPLETE_CODE = 1000;
	public final static int STEPCOMPLETE_CODE = 500;
	
	public final static int NORMAL_SUPERVISE = 1;
	public final static int YELLOW_CARD_SUPERVISE = 100;
	public final static int RED_CARD_SUPERVISE = 200;
	public final static int NO_SUPERVISE = -1;
	/**
	 * Values overlap across groups; 1 is also NORMAL_SUPERVISE and DEALING, so a code only has
	 * meaning against the field it is compared with.
	 */
	public final static int ISSUE_EXTENDED = 1;
	public final static int ISSUE_NOT_EXTENDED = 0;
	
	//反馈详情dealState的值
	public final static Integer DEALING = 1;
	/**
	 * These and DEALING are boxed Integers, unlike the int codes above; use equals or compare
	 * against an int, since == between two Integer objects compares references.
	 */
	public final static Integer CLOSED = 250;
	public final static Integer DEALOVER = 200;
	public final static Integer COMPLETE = 300;
}
