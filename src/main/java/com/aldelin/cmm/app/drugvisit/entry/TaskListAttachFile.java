package com.aldelin.cmm.app.drugvisit.entry;

/** An attachment of a task's visit record. */
public class TaskListAttachFile extends DrugVisitTaskFile {
}
