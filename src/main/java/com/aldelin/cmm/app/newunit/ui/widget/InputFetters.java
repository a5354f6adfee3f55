/*
 * Common contract InputLayout uses to set state on, hide, and collect values from field views.
 */
package com.aldelin.cmm.app.newunit.ui.widget;

import com.aldelin.cmm.app.newunit.ui.widget.input.InputStateEnum;

public interface InputFetters {
    void setState(InputStateEnum state);

    void setHide(boolean isHide);

    String[] getKeyValue();

    InputBean getData();
}
