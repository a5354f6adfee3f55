/*
 * Stand-in for org.webrtc.VideoCapturer of Google WebRTC (the Android SDK is native and no registry serves it
 * for the JVM): a video source (camera). No media flows.
 */
package org.webrtc;

public interface VideoCapturer {
    void dispose();
}
