/*
 * Stand-in for com.github.loper7:DateTimePicker (StringUtils), which no registry here serves.
 */
package com.loper7.date_time_picker

import java.text.SimpleDateFormat
import java.util.Date

object StringUtils {
    /** The time in milliseconds as text in the given pattern. */
    @JvmStatic
    @JvmOverloads
    fun conversionTime(time: Long, format: String = "yyyy-MM-dd HH:mm:ss"): String =
        SimpleDateFormat(format).format(Date(time))
}
