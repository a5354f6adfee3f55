package com.aldelin.cmm.app.newtasklist.bean;

/**
 * A file attached to a help-check record.
 */
public class HelpCheckInfoAttachFile extends TaskListAttachFile {
}
