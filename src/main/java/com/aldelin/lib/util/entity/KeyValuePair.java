package com.aldelin.lib.util.entity;

import java.io.Serializable;

public class KeyValuePair implements Serializable {
    private static final long serialVersionUID = 1L;
    private String key;
    private String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /** The value is what a list shows. */
    @Override
    public String toString() {
        return value;
    }
}
