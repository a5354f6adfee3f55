/*
 * Empty interface for the task list module's API; it declares no methods.
 */
package com.aldelin.cmm.app.firecontrol.module.tasklist.api;

public interface TaskListModuleApi {

}
