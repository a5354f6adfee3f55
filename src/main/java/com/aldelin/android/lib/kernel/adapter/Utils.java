/*
 * Empty package-private class in the adapter package, with no members.
 */
package com.aldelin.android.lib.kernel.adapter;

class Utils {
}
