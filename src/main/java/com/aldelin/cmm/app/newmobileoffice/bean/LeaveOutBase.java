package com.aldelin.cmm.app.newmobileoffice.bean;

import java.io.Serializable;

/**
 * The base of the leave and out-of-office records.
 */
public class LeaveOutBase implements Serializable {
}
