package com.aldelin.cmm.app.firecontrol.entity;

/**
 * Constant names mix cases; name() returns them as written, so renaming changes that text.
 */
public enum Operation {
    Report,//上报
    Assign,//指派
    Law,
    belong,
    back,//退回
    change,
    screen,
}
