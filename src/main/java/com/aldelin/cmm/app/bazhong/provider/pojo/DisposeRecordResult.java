/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.aldelin.cmm.app.bazhong.provider.pojo;

public class DisposeRecordResult {
}
