package com.serenegiant.usb.widget;

/**
 * Contract for views that expose an aspect ratio, which can be set directly or from a width and
 * height.
 */
public interface IAspectRatioView {
	double getAspectRatio();
	void setAspectRatio(final double ratio);
	void setAspectRatio(final int width, final int height);
}
