package com.aldelin.cmm.app.newtasklist.bean;

/**
 * A visit task of a mental patient, as its add form reads it: a visit record's fields.
 */
public class MentalPatientTask extends VisitRecord {

    public int getIsout() {
        return getIsOut();
    }
}
