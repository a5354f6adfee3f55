/*
 * Marker interface declaring no methods; implementing it adds no behaviour.
 */
package com.aldelin.android.mvp.library.viewer;

public interface ListViewer {
}
