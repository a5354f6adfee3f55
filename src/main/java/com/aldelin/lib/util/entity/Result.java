package com.aldelin.lib.util.entity;

import com.aldelin.lib.util.Tip;

/**
 * Outcome of a validation: legal, or not with the reason.
 */
public class Result {

    private final boolean legal;
    private final String error;

    public Result(boolean legal, String error) {
        this.legal = legal;
        this.error = error;
    }

    public static Result legal() {
        return new Result(true, null);
    }

    public static Result illegal(String error) {
        return new Result(false, error);
    }

    public boolean isLegal() {
        return legal;
    }

    public String getError() {
        return error;
    }

    /** Shows the reason as a Tip. */
    public void showError() {
        if (error != null) Tip.show(error);
    }
}
