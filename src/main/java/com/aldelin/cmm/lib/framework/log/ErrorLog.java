/*
 * Holds an error log's file path and title as a Serializable value. Two logs are equal when their
 * paths match, or when their titles match and their files have the same size in KB, rounded to two
 * decimals.
 */
package com.aldelin.cmm.lib.framework.log;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 错误日志文件
 */

public class ErrorLog implements Serializable {
    private String errorTitle;
    private String filePath;

    public ErrorLog(String filePath, String errorTitel) {
        this.errorTitle = errorTitel;
        this.filePath = filePath;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Converts bytes to KB rounded half-up to two places; for example 1536 bytes gives 1.5 and
     * 1000 bytes gives 0.9765625, which rounds to 0.98. A missing file has length 0, so it gives
     * 0.0.
     */
    private double getFileLength() {
        File file = new File(filePath);
        double fileLength = 0;
        fileLength = file.length() / (double) 1024;
        fileLength = new BigDecimal(fileLength).setScale(2,
                BigDecimal.ROUND_HALF_UP).doubleValue();
        return fileLength;
    }

    @Override
    public boolean equals(Object o) {
        /* 先检查是否为ErrorLog类型 */
        if (!(o instanceof ErrorLog)) {
            // The instanceof test also returns false for null.
            return false;
        }
        /* 在检查引用是否相等 */
        if (o == this) {
            return true;
        }

        ErrorLog error = (ErrorLog) o;
        // Because sizes are rounded, files that differ by a few bytes can still match; for example
        // 1000 and 1003 bytes both round to 0.98.
        if (error.getFilePath().equals(getFilePath())
                || (error.getErrorTitle().equals(getErrorTitle()) && error.getFileLength() == getFileLength())) {
            return true;
        }
        return false;
    }
}
