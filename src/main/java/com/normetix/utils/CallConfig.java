/*
 * Integer codes for call kinds (voice, video, push, pull, conference), hang-up reasons, push-call
 * target modes and push/pull callee kinds.
 */
package com.normetix.utils;

public class CallConfig {

	public static final int VOICE_CALL = 0;
	public static final int VIDEO_CALL = 1;
	public static final int PUSH_CALL = 2;
	public static final int PULL_CALL = 3;
	public static final int PULLPUSH_CALL = 4;

	public static final int CONFERENCE_VIDEOCALL = 5;
	public static final int CONFERENCE_AUDIOCALL = 6;

	/**
	 * These fields are static but not final, so any code can reassign them at runtime.
	 */
	public static int HangUpCode_Normal = 0x00;
	public static int HangUpCode_Busy = 0x01E6;

	/**
	 * The target-mode values overlap the call-kind and callee-kind numbers, so a value's meaning
	 * depends on where it is used.
	 */
	public static int MAKE_PUSH_CALL_USER = -1;
	public static int MAKE_PUSH_CALL_ALL_DISPATCHER = 0;
	public static int MAKE_PUSH_CALL_CUR_DISPATCHER = 1;
	public static int MAKE_PUSH_CALL_SPE_DISPATHCER = 2;

	public static int PUSHPULL_TYPE_CALLEE_USER = 1;
	public static int PUSHPULL_TYPE_CALLEE_GROUP = 2;

}
