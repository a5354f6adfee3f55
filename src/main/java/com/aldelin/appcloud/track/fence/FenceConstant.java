/*
 * Fence type names matched against the type field of fence JSON.
 */
package com.aldelin.appcloud.track.fence;

public class FenceConstant {
    public static final String POLYGON = "Polygon";
    public static final String CIRCLE = "Circle";
    public static final String SQUARE = "Square";
}
