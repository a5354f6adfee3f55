/*
 * Names the two states an input widget can be in: viewing or editing.
 */
package com.aldelin.cmm.app.newunit.ui.widget.input;

public enum InputStateEnum {
    //查看状态
    VIEW,
    //编辑状态
    EDIT
}
