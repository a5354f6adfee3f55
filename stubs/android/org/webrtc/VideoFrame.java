/*
 * Stand-in for org.webrtc.VideoFrame of Google WebRTC (the Android SDK is native and no registry serves it
 * for the JVM): one video frame. No media flows.
 */
package org.webrtc;

public class VideoFrame {
}
