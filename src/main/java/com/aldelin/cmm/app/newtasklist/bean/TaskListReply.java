package com.aldelin.cmm.app.newtasklist.bean;

/**
 * A reply kept on a house task: the drug-visit reply's fields.
 */
public class TaskListReply extends com.aldelin.cmm.app.drugvisit.entry.TaskListReply {
}
