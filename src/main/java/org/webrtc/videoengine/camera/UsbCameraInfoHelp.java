/*
 * Declares an empty class with no fields or methods.
 */
package org.webrtc.videoengine.camera;

public class UsbCameraInfoHelp {
}
