/*
 * Declares an empty class with no fields or methods.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.pojo.item;

public class CommonFileBean {
}
