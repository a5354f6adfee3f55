/*
 * Holds the base URL, read once from a string resource when the class initializes.
 */
package com.aldelin.cmm.app.fda;

import com.aldelin.lib.util.Util;

public class ModuleGlobal {
	public static String baseUrl = Util.getString(R.string.action_intelligence_ip);
}
