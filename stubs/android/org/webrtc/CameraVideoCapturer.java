/*
 * Stand-in for org.webrtc.CameraVideoCapturer of Google WebRTC (the Android SDK is native and no registry serves it
 * for the JVM): a camera's video source and its events. No media flows.
 */
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraEventsHandler {
    }
}
