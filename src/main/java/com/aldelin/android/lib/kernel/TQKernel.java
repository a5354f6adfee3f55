/*
 * Holds two global flags, slowPerformance and slowNetwork, which stay false until some caller sets
 * them.
 */
package com.aldelin.android.lib.kernel;

public class TQKernel {
    public static boolean slowPerformance;
    public static boolean slowNetwork;
}
