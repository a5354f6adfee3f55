package com.aldelin.cmm.app.newtasklist.bean;

/**
 * One reply to a task, as the task's reply list gives it: the drug-problem reply's fields.
 */
public class ReplyMessage extends com.aldelin.cmm.app.drugproblem.entry.ReplyMessage {
}
