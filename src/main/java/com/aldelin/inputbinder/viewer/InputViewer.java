/*
 * Lets a view set and return its content as a typed value.
 */
package com.aldelin.inputbinder.viewer;

public interface InputViewer<T> {

    void setContent(T content);

    T getContent();
}
