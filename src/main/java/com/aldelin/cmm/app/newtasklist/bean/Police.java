package com.aldelin.cmm.app.newtasklist.bean;

import java.io.Serializable;

/**
 * A police officer offered for a police work visit: the name shown (label) and the value sent.
 */
public class Police implements Serializable {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
