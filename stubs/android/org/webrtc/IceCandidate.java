/*
 * Stand-in for org.webrtc.IceCandidate of Google WebRTC (the Android SDK is native and no registry serves it
 * for the JVM): one ICE candidate. No media flows.
 */
package org.webrtc;

public class IceCandidate {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }
}
