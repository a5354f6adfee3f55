package com.aldelin.cmm.app.newtasklist.bean;

/**
 * A person of a special group in the task lists: the framework's person.
 */
public class MPeople extends com.aldelin.cmm.lib.framework.entity.MPeople {
}
