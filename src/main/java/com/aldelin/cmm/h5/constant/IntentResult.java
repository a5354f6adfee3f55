/*
 * Request code used to start the issue-type screen, so its result can be matched in
 * onActivityResult.
 */
package com.aldelin.cmm.h5.constant;

public class IntentResult {
    public static final int ISSUETYPEREQUESTCODE = 1;
}
