package com.aldelin.cmm.app.workresults.entity;

/**
 * The signed-in member as the work-results server knows it.
 */
public class UserInfo {
    private Long id;
    private String userName;
}
