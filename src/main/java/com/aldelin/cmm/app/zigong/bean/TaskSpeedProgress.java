/*
 * Serializable holder for a message text and a string flag kept alongside it.
 */
package com.aldelin.cmm.app.zigong.bean;

import java.io.Serializable;

public class TaskSpeedProgress implements Serializable {

    public String hasMessage;
    public String message;
}
