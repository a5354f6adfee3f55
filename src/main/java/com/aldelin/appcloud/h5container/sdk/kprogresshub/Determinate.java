package com.aldelin.appcloud.h5container.sdk.kprogresshub;

/**
 * Progress indicators with a known total; progress is measured against setMax.
 */
public interface Determinate {

    /**
     * Sets the current progress to the specified amount.
     *
     * @param progress
     *            The new progress, between 0 and max.
     */
    void setProgress(int progress);

    /**
     * Sets the maximum progress amount of this dialog
     *
     * @param max
     *            Maximum progress amount
     */
    void setMax(int max);

}
