package com.aldelin.cmm.app.newtasklist.bean;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

/**
 * A visit record of a released person, as its add form reads it: a correction record's fields, the
 * family's phone and the livelihood.
 */
public class PositiveInfoRecord extends TermerRecord {
    private String familyPhone;
    private PropertyDict livelihoodWay;

    public String getFamilyPhone() {
        return familyPhone;
    }

    public PropertyDict getLivelihoodWay() {
        return livelihoodWay;
    }
}
