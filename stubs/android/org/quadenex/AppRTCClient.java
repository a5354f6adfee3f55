/*
 * Stand-in for org.quadenex.AppRTCClient, the AppRTC demo's (org.appspot.apprtc) signalling
 * client under this SDK's package name; the demo is not served by any registry. Signalling here
 * goes through SIP (SipService), so only its parameters type is used.
 */
package org.quadenex;

public interface AppRTCClient {

    /** The room's signalling parameters (ICE servers, offer); the calls here pass none. */
    class SignalingParameters {
    }
}
