/*
 * Stand-in for org.webrtc.PeerConnectionFactory of Google WebRTC (the Android SDK is native and no registry serves it
 * for the JVM): makes peer connections; Options are its settings. No media flows.
 */
package org.webrtc;

public class PeerConnectionFactory {

    public static class Options {
        public int networkIgnoreMask;
        public boolean disableEncryption;
        public boolean disableNetworkMonitor;
    }
}
