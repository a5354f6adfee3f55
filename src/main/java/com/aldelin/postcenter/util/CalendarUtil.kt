/*
 * Computes epoch-millisecond timestamps for local midnight of today, of the current week's Monday,
 * of the first of the month, or of a number of days back. Every getter first resets one shared
 * Calendar to the current time at 00:00:00.000 and then shifts a single field, so each result
 * depends only on the current time and not on earlier calls.
 */
package com.aldelin.postcenter.util

import java.util.Calendar

object CalendarUtil {

    /**
     * One Calendar instance that every getter mutates in turn; its value between calls is not
     * meaningful.
     */
    private val calendar = Calendar.getInstance()

    val currentDayZeroMillis: Long
        get() {
            setZero()
            return calendar.timeInMillis
        }
    val firstDayInWeekZeroMillis: Long
        get() {
            setZero()
            // The day is resolved within the current week as the locale's first day of week
            // defines it, so with Sunday as the first day, calling this on a Sunday gives the
            // following day.
            calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
            return calendar.timeInMillis
        }
    val firstDayInMonthZeroMillis: Long
        get() {
            setZero()
            calendar[Calendar.DATE] = 1
            return calendar.timeInMillis
        }

    fun getBeforeCurrentDayZeroMillis(before: Int): Long {
        setZero()
        val day = calendar.get(Calendar.DAY_OF_YEAR)
        // The Calendar is lenient by default, so negative days roll back across the year boundary:
        // day 3 with before = 5 becomes day -2, which resolves to 29 December of the previous
        // year.
        calendar[Calendar.DAY_OF_YEAR] = day - before
        return calendar.timeInMillis
    }

    private fun setZero() {
        calendar.timeInMillis = System.currentTimeMillis()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
    }
}
