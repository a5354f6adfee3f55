package com.aldelin.cmm.lib.framework.http.newsystem.newapi;

import java.io.Serializable;

/**
 * A system configuration switch: its key and value ("true"/"false").
 */
public class MobeiObj implements Serializable {
    private String propertyKey;
    private String propertyValue;
    private String name;

    public String getPropertyKey() {
        return propertyKey;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return propertyKey + "=" + propertyValue;
    }
}
