/*
 * Keeps a single lazily created shared instance that reports how many cameras the Android camera
 * API sees. It passes a native observer handle to the shared VideoFrameTransfer and asks that same
 * transfer to stop providing frames.
 */
package org.webrtc.videoengine.camera;

import android.hardware.Camera;

import com.priverel.voip.utils.LogUtils;

import org.webrtc.videoengine.VideoFrameTransfer;

public class CameraInfoUtils {
	
	public static CameraInfoUtils instance;
	
	/**
	 * The first call creates the instance and every later call returns that same object.
	 */
	public static CameraInfoUtils CreateCameraInfoUtils() {
		if (null == instance) {
			instance = new CameraInfoUtils();
		}
		return instance;
	}
	
	public int NumberOfDevices() {
		return Camera.getNumberOfCameras();
	}
	
	public void AllocateCamera(long nativeCameraObserver) {
		LogUtils.d("AllocateCamera " + nativeCameraObserver);
		VideoFrameTransfer.getInstance().setNativeContext(nativeCameraObserver);
	}
	
	private int StopProvideFrame() {
		LogUtils.d("StopProvideFrame ");
		VideoFrameTransfer.getInstance().StopProvideFrame();
		return 0;
	}
	
}
