/*
 * Stand-in for the app cloud's number-scan SDK (camera OCR of phone, ID-card and licence
 * numbers), whose recognition engine is not in this tree and no registry serves.
 */
package com.aldelin.appcloud.sdk.numberscan;

public enum ScanType {
    DEFAULT(0), PHONE_NUMBER(1), IDCARD_NUMBER(2), LICENSE_NUMBER(3);

    private final int value;

    ScanType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
