package com.aldelin.cmm.app.drugvisit.servicefordialogplace.bean;

/** A service team member as the server lists them: value "id-name". */
public class ServiceMember {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
