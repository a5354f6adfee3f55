/*
 * Serializable enum of two gallery operations, Delete and View.
 */
package com.aldelin.lib.gallery;

import java.io.Serializable;

public enum Action implements Serializable {
    Delete, View
}
