/*
 * Static string and stack-trace helpers for the logger extension package; the private constructor
 * prevents instances.
 */
package com.aldelin.appcloud.lib.common.logger.ext;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

final class Helper {

	private Helper() {
	}

	static boolean isEmpty(CharSequence str) {
		if (str == null || str.length() == 0)
			return true;
		else
			return false;
	}

	/**
	 * Two nulls or the same object count as equal, but a single null does not. Strings use
	 * String.equals, and other CharSequences are compared char by char after a length check.
	 */
	static boolean equals(CharSequence a, CharSequence b) {
		if (a == b)
			return true;
		if (a != null && b != null) {
			int length = a.length();
			if (length == b.length()) {
				if (a instanceof String && b instanceof String) {
					return a.equals(b);
				} else {
					for (int i = 0; i < length; i++) {
						if (a.charAt(i) != b.charAt(i))
							return false;
					}
					return true;
				}
			}
		}
		return false;
	}

	static String getStackTraceString(Throwable tr) {
		if (tr == null) {
			return "";
		}
		// Walks the whole cause chain, and if any link is an UnknownHostException, returns an
		// empty string instead of the printed trace.
		Throwable t = tr;
		while (t != null) {
			if (t instanceof UnknownHostException) {
				return "";
			}
			t = t.getCause();
		}

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		tr.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}
}
