package com.aldelin.cmm.app.pptp.provider.pojo.result;

/**
 * Carries no fields, so only the type of an instance has meaning.
 */
public class RefreshSession {
}
