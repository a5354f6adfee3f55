/*
 * Declares an empty class with no fields or methods.
 */
package com.aldelin.cmm.app.illegalalien.bean;

public class AttachFile {
}
