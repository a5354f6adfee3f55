package com.aldelin.cmm.app.environment.api;

import java.io.Serializable;

/**
 * A service-team member as the member search lists it: the name shown, and whether it is picked.
 */
public class AutoCompleteData implements Serializable {
    private String label;
    public boolean isCheck;

    public String getLabel() {
        return label;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
