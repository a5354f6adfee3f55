package com.aldelin.cmm.app.pptp.provider.dal.db;

/**
 * A conversation change; the session list reloads when one is posted on the EventBus.
 */
public class Conversation {
}
