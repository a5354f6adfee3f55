/*
 * Declares a class with no fields or methods.
 */
package com.aldelin.cmm.lib.framework.pojo;

public class XShowNotice {
}
