/*
 * Stand-in for org.quadenex.ProxyVideoSink, the AppRTC demo's (org.appspot.apprtc) frame relay
 * under this SDK's package name; the demo is not served by any registry. It hands frames to its
 * current target.
 */
package org.quadenex;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public class ProxyVideoSink implements VideoSink {
    private VideoSink target;

    @Override
    public synchronized void onFrame(VideoFrame frame) {
        if (target != null) {
            target.onFrame(frame);
        }
    }

    public synchronized void setTarget(VideoSink target) {
        this.target = target;
    }
}
