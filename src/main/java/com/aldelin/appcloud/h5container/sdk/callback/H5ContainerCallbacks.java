/*
 * An empty class with no fields or methods.
 */
package com.aldelin.appcloud.h5container.sdk.callback;

public class H5ContainerCallbacks {
}
