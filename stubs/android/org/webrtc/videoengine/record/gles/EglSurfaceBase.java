/*
 * Stand-in for org.webrtc.videoengine.record.gles.EglSurfaceBase, Grafika's EGL surface holder as
 * this SDK copied it (not served by any registry): one EGL window surface of an EglCore.
 */
package org.webrtc.videoengine.record.gles;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

public class EglSurfaceBase {
    protected EglCore mEglCore;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    protected EglSurfaceBase(EglCore eglCore) {
        mEglCore = eglCore;
    }

    public void createWindowSurface(Object surface) {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            throw new IllegalStateException("surface already created");
        }
        eglSurface = mEglCore.createWindowSurface(surface);
    }

    public void releaseEglSurface() {
        mEglCore.releaseSurface(eglSurface);
        eglSurface = EGL14.EGL_NO_SURFACE;
    }
}
