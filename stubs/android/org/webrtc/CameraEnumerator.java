/*
 * Stand-in for org.webrtc.CameraEnumerator of Google WebRTC (the Android SDK is native and no registry serves it
 * for the JVM): lists the device's cameras and opens a capturer on one. No media flows.
 */
package org.webrtc;

public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
