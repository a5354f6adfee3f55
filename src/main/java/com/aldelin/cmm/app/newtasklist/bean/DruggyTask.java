package com.aldelin.cmm.app.newtasklist.bean;

/**
 * A visit task of a drug user, as its add form reads it: a visit record's fields.
 */
public class DruggyTask extends VisitRecord {
}
