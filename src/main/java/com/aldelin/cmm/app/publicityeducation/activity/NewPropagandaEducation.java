package com.aldelin.cmm.app.publicityeducation.activity;

import java.io.Serializable;

/**
 * A publicity-education record as EduApiHandle lists, reads and deletes it.
 */
public class NewPropagandaEducation implements Serializable {
    private Long id;

    public Long getId() {
        return id;
    }
}
