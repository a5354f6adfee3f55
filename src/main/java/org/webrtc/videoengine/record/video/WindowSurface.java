/*
 * Creates an EGL window surface on an EglCore for an Android Surface or a SurfaceTexture, so that
 * GLES drawing reaches it.
 */
package org.webrtc.videoengine.record.video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.webrtc.videoengine.record.gles.EglCore;
import org.webrtc.videoengine.record.gles.EglSurfaceBase;

public class WindowSurface extends EglSurfaceBase {
	private Surface mSurface;
	/**
	 * True when release() should also release the Surface, meaning this object owns it.
	 */
	private boolean mReleaseSurface;

	public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
		super(eglCore);
		createWindowSurface(surface);
		mSurface = surface;
		mReleaseSurface = releaseSurface;
	}

	public WindowSurface(EglCore eglCore, SurfaceTexture surfaceTexture) {
		super(eglCore);
		createWindowSurface(surfaceTexture);
	}

	public void release() {
		releaseEglSurface();
		if (mSurface != null) {
			if (mReleaseSurface) {
				mSurface.release();
			}
			mSurface = null;
		}
	}

	/**
	 * Rebuilds the EGL surface for the same Surface on a new EglCore; the SurfaceTexture
	 * constructor leaves mSurface null, so in that case this throws.
	 */
	public void recreate(EglCore newEglCore) {
		if (mSurface == null) {
			throw new RuntimeException("not yet implemented for SurfaceTexture");
		}
		mEglCore = newEglCore;
		createWindowSurface(mSurface);
	}
}
