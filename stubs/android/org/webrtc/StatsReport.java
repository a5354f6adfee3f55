/*
 * Stand-in for org.webrtc.StatsReport of Google WebRTC (the Android SDK is native and no registry serves it
 * for the JVM): one statistics report of a peer connection. No media flows.
 */
package org.webrtc;

public class StatsReport {
    public final String id;
    public final String type;
    public final double timestamp;

    public StatsReport(String id, String type, double timestamp) {
        this.id = id;
        this.type = type;
        this.timestamp = timestamp;
    }
}
