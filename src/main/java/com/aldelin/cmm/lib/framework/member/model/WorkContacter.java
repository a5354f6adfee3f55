/*
 * Represents a work contact tied to a User, marked with the belong class "workContact" at
 * construction, with a pinyin name kept for sorting. Two instances count as equal when both their
 * names and their mobile numbers match, nulls included.
 */
package com.aldelin.cmm.lib.framework.member.model;

import com.aldelin.cmm.lib.framework.entity.User;

public class WorkContacter extends SingleContacter {
  private static final long serialVersionUID = -6807911044883088568L;

  private User fromUser;
  /** The name in pinyin, which the contact lists sort and group by. */
  private String fullPinyin;

  public WorkContacter() {
    this.setBelongClass("workContact");
  }

  public User getFromUser() {
    return fromUser;
  }

  public void setFromUser(User fromUser) {
    this.fromUser = fromUser;
  }

  public String getFullPinyin() {
    return fullPinyin;
  }

  public void setFullPinyin(String fullPinyin) {
    this.fullPinyin = fullPinyin;
  }

  /**
   * Returns the mobile number inherited from the base class, so both getters give the same value.
   */
  @Override
  public String getMobile() {
    return this.getMobileNumber();
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof WorkContacter)) {
      return false;
    }
    WorkContacter compare = (WorkContacter) obj;
    return (same(compare.getName(), this.getName()) && same(compare.getMobileNumber(), this
        .getMobileNumber()));
  }

  /**
   * Compares two values while allowing null: two nulls match, but a null and a non-null do not.
   */
  private static boolean same(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }
}
