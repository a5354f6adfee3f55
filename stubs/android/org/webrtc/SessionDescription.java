/*
 * Stand-in for org.webrtc.SessionDescription of Google WebRTC (the Android SDK is native and no registry serves it
 * for the JVM): an SDP offer or answer. No media flows.
 */
package org.webrtc;

public class SessionDescription {

    public enum Type {
        OFFER, PRANSWER, ANSWER
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
