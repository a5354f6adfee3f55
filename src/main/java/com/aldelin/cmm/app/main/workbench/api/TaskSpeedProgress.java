/*
 * Serializable holder of two public strings, message and hasMessage.
 */
package com.aldelin.cmm.app.main.workbench.api;

import java.io.Serializable;

public class TaskSpeedProgress implements Serializable {

    public String message;
    public String hasMessage;

}
