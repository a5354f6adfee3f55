/*
 * Formats dates as "yyyy-MM-dd HH:mm:ss" through one shared SimpleDateFormat, and synchronizes
 * format because that formatter keeps mutable state.
 */
package com.aldelin.appcloud.plugin.sdk.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static synchronized String format(Date date) {
		return dateFormat.format(date);
	}
}
