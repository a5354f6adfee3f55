package com.aldelin.cmm.app.newtasklist.bean;

/**
 * A follow-up task of a mental patient (hospital tasks), as its add form reads it: a visit record's fields.
 */
public class MentalPatientNewTask extends VisitRecord {
}
