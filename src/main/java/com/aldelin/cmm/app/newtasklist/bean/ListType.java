/*
 * Names four categories of task list; the enum carries no data or behaviour.
 */
package com.aldelin.cmm.app.newtasklist.bean;

public enum ListType {

	Add,
	HasSend,
	Sign,
	NotSign;

}
