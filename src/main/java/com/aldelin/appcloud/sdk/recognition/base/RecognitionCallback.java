package com.aldelin.appcloud.sdk.recognition.base;

import kernal.idcard.android.ResultMessage;

/**
 * The course of one recognition (RecognitionManager).
 */
public interface RecognitionCallback {
    void onRecognitionStart();

    void onResult(ResultMessage resultMessage);

    void onRecognitionError(Exception e);

    void onRecognitionFinish();
}
