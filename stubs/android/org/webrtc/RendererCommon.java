/*
 * Stand-in for org.webrtc.RendererCommon of Google WebRTC (the Android SDK is native and no registry serves it
 * for the JVM): the renderers' scaling choices and events. No media flows.
 */
package org.webrtc;

public class RendererCommon {

    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }
}
