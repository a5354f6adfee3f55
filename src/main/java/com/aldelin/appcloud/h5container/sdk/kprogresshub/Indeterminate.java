package com.aldelin.appcloud.h5container.sdk.kprogresshub;

/**
 * Spinners with no known total; only their speed is adjustable.
 */
public interface Indeterminate {

    /**
     * Sets the speed of the spinning animation
     *
     * @param scale
     *            The new speed.
     */
    void setAnimationSpeed(float scale);

}
