/*
 * Stand-in for org.webrtc.EglBase of Google WebRTC (the Android SDK is native and no registry serves it
 * for the JVM): the shared EGL context of the renderers, here only a handle. No media flows.
 */
package org.webrtc;

public class EglBase {

    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
