/*
 * Integer ids for the data-binding variables and properties of this module. _all (0) means every
 * property of an observable changed, and vm is the id the contacts binding matches in setVariable.
 */
package com.aldelin.cmm.module.home;

public class BR {
  public static final int _all = 0;

  public static final int content = 1;

  public static final int inputType = 2;

  public static final int item = 3;

  public static final int leftText = 4;

  public static final int onlyRemove = 5;

  public static final int page = 6;

  public static final int rightText = 7;

  public static final int state = 8;

  public static final int title = 9;

  public static final int user = 10;

  public static final int userType = 11;

  public static final int versionName = 12;

  public static final int view = 13;

  public static final int vm = 14;
}
