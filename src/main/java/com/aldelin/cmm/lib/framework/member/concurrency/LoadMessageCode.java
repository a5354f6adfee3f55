/*
 * Integer codes used as Message.what between the tasks, the manager's Handler and each task's
 * state Handler; every value is different so that the switch statements can tell them apart.
 */
package com.aldelin.cmm.lib.framework.member.concurrency;

public class LoadMessageCode {
    //  RunnableError
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAIL = 1;
    public static final int CODE_UN_SUPPORT_FAIL = 2;
    public static final int CODE_START = 3;
    public static final int CODE_LOADING = 4;
    public static final int CODE_FINISH = 5;
}
