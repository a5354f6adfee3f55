/*
 * Stand-in for org.webrtc.VideoFileRenderer of Google WebRTC (the Android SDK is native and no registry serves it
 * for the JVM): writes a video track to a file. No media flows.
 */
package org.webrtc;

public class VideoFileRenderer implements VideoSink {

    @Override
    public void onFrame(VideoFrame frame) {
    }

    public void release() {
    }
}
