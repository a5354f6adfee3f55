/*
 * A mutable map of reminder counts, keyed by names such as UNREAD_MESSAGES and TO_DO_TASKS.
 * getDataCount returns the live map, so writes through it change this object.
 */
package com.aldelin.cmm.lib.framework.member.cache;

import java.util.HashMap;

//存放相关的提醒信息
public class Remind{

    private final HashMap<String,Integer> remindCount = new HashMap<String,Integer>();
    public Remind(){}
    public static final String UNREAD_MESSAGES = "unread_messages";//未读消息条数
    public static final String TO_DO_TASKS = "to_do_tasks";//未处理任务条数

    public HashMap<String,Integer> getDataCount() {

        return remindCount;
    }

    /**
     * Putting an existing key overwrites its count.
     */
    public void putCount(String key, int count) {

       remindCount.put(key, count);
    }
}
