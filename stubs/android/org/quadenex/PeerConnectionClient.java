/*
 * Stand-in for org.quadenex.PeerConnectionClient, the AppRTC demo's (org.appspot.apprtc) peer
 * connection client as this SDK changed it (the SDP, candidates included, is handed to the SIP
 * call through onAddCandidateToSdp); the demo and the native WebRTC under it are not served by any
 * registry. It writes the session descriptions that the call's SIP signalling carries and tells its
 * events; no media flows.
 */
package org.quadenex;

import android.content.Context;

import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;

import java.util.List;

public class PeerConnectionClient {

    public static class PeerConnectionParameters {
        public final boolean videoCallEnabled;

        public PeerConnectionParameters(boolean videoCallEnabled) {
            this.videoCallEnabled = videoCallEnabled;
        }
    }

    public interface PeerConnectionEvents {
        void onLocalDescription(SessionDescription sdp);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onIceConnected();

        void onIceDisconnected();

        void onConnected();

        void onDisconnected();

        void onPeerConnectionClosed();

        void onPeerConnectionStatsReady(StatsReport[] reports);

        void onPeerConnectionError(String description);

        /** The local SDP with its gathered candidates, ready for the SIP offer or answer. */
        void onAddCandidateToSdp(String sdp);
    }

    private final PeerConnectionParameters parameters;
    private final PeerConnectionEvents events;
    private boolean factoryCreated;
    private boolean connectionCreated;
    private String remoteSdp;
    private VideoCapturer videoCapturer;

    public PeerConnectionClient(Context appContext, EglBase eglBase, PeerConnectionParameters parameters,
                                PeerConnectionEvents events) {
        this.parameters = parameters;
        this.events = events;
    }

    public void createPeerConnectionFactory(PeerConnectionFactory.Options options) {
        factoryCreated = true;
    }

    public void createPeerConnection(VideoSink localRender, List<VideoSink> remoteSinks, VideoCapturer videoCapturer,
                                     AppRTCClient.SignalingParameters signalingParameters) {
        if (!factoryCreated) {
            events.onPeerConnectionError("PeerConnection factory is not created");
            return;
        }
        this.videoCapturer = videoCapturer;
        connectionCreated = true;
    }

    public void createOffer() {
        describe(SessionDescription.Type.OFFER);
    }

    public void setRemoteSdp(String sdp, boolean isOffer) {
        remoteSdp = sdp;
    }

    /** Answers the remote offer; an error when none was set. */
    public void createAnswer() {
        if (remoteSdp == null) {
            events.onPeerConnectionError("no remote offer to answer");
            return;
        }
        describe(SessionDescription.Type.ANSWER);
    }

    public void switchCamera() {
    }

    public void close() {
        if (videoCapturer != null) {
            videoCapturer.dispose();
            videoCapturer = null;
        }
        connectionCreated = false;
        events.onPeerConnectionClosed();
    }

    private void describe(SessionDescription.Type type) {
        if (!connectionCreated) {
            events.onPeerConnectionError("PeerConnection is not created");
            return;
        }
        StringBuilder sdp = new StringBuilder("v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n")
                .append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=rtpmap:111 opus/48000/2\r\n");
        if (parameters.videoCallEnabled) {
            sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=rtpmap:96 VP8/90000\r\n");
        }
        String description = sdp.toString();
        events.onLocalDescription(new SessionDescription(type, description));
        events.onAddCandidateToSdp(description);
    }
}
