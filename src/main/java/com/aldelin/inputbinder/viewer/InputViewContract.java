/*
 * Callback a view implements to react when input verification fails.
 */
package com.aldelin.inputbinder.viewer;

import com.aldelin.inputbinder.inf.InputVerifyFailedException;

public interface InputViewContract {

    void onVerifyFailed(InputVerifyFailedException e);
}
