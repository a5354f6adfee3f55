/*
 * Holds an id, a display value and a "smart" value for a data-entry row. getValue and
 * getValueSmart turn null into an empty string, while getId can still return null.
 */
package com.aldelin.cmm.app.mvp.common.base.widget;

public class DataEnter {
    private String id;
    private String value;
    private String valueSmart;

    public DataEnter() {}

    /**
     * Leaves id null until setId is called.
     */
    public DataEnter(String value, String valueSmart) {
        this.value = value;
        this.valueSmart = valueSmart;
    }

    public DataEnter(String id, String value, String valueSmart) {
        this.id = id;
        this.value = value;
        this.valueSmart = valueSmart;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueSmart() {
        return valueSmart == null ? "" : valueSmart;
    }

    public void setValueSmart(String valueSmart) {
        this.valueSmart = valueSmart;
    }
}
