package com.aldelin.cmm.app.population.servicerecord.servicefordialogplace.bean;

/**
 * A service member row from the server's picker list; value is "id-name".
 */
public class ServiceMember implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String value;
    private String label;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
