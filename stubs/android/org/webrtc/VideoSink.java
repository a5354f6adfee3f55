/*
 * Stand-in for org.webrtc.VideoSink of Google WebRTC (the Android SDK is native and no registry serves it
 * for the JVM): a receiver of video frames. No media flows.
 */
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
