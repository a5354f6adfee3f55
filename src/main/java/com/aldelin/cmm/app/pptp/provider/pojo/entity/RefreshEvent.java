/*
 * Declares a memberless class; instances carry no state and differ only by type.
 */
package com.aldelin.cmm.app.pptp.provider.pojo.entity;

public class RefreshEvent {
}
