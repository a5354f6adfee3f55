/*
 * Declares an empty public class with no fields or methods.
 */
package com.aldelin.cmm.app.newevent.provider.pojo.item;

public class EventTypeItem {
}
