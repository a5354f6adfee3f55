/*
 * Lets any implementing type expose its attached files through a single list-returning method.
 */
package com.aldelin.cmm.app.newtasklist.bean;

import java.util.List;

public interface TaskListAttach {
	List<TaskListAttachFile> getAttachFiles();
}
