package com.aldelin.cmm.lib.framework.widget.calendarview;

/**
 * Index over a range of calendar days
 */
public interface DateRangeIndex {

  /**
   * @param day index to get
   * @return the day at the given index
   */
  CalendarDay getItem(int day);

  /**
   * @param day day to search for
   * @return the index at the given day
   */
  int indexOf(CalendarDay day);

  /**
   * @return number of items in this range
   */
  int getCount();
}
