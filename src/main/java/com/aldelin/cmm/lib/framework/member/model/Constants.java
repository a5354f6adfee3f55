/*
 * Shared key string and integer codes.
 */
package com.aldelin.cmm.lib.framework.member.model;

public interface Constants {
	public static final String KEY_EVENT_INSTANCE = "event";

	public static final int APPLY_FOR_OVERTIME = 0x1;
	public static final int APPLY_FOR_CARD_REISSUE = 0x2;
	public static final int APPLY_FOR_LEAVE = 0x3;
	/**
	 * 0x400, 0x800 and 0x1000 are 1024, 2048 and 4096. Each is a single distinct bit above the
	 * values 1 to 3, so none of them overlap.
	 */
	public static final int ID_TODO = 0x400;
	public static final int ID_DONE = 0x800;
	public static final int ID_CLOSED = 0x1000;

	public static final int REQUEST_CODE = 13;
	public static final int RESULT_BACK_LIST = 10;
	public static final int RESULT_JUST_BACK = 12;
}
