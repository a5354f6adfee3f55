/*
 * Declares the operations of a camera source: configure, attach a preview texture, open by capture
 * index, register a frame callback, preview, close and query sizes.
 */
package org.webrtc.videoengine.camera;

import android.graphics.Point;
import android.graphics.SurfaceTexture;

public interface ICamera
{
	public void setConfig(Config config);

	public void setPreviewTexture(SurfaceTexture texture);

	public void open(int captureIndex);

	public boolean close();
	
	public void setOnPreviewFrameCallback(PreviewFrameCallback callback);
	
	public void preview();

	public Point getPreviewSize();

	public Point getPictureSize();
	
	public static interface PreviewFrameCallback
	{
		/**
		 * Receives one raw preview buffer together with its width and height.
		 */
		public void onPreviewFrame(byte[] data, int Width, int Height);
	}
	
	public class Config
	{
		public int minPictureWidth;
		public int minPreviewWidth;
		/**
		 * Target width-to-height ratio used as a float.
		 */
		public float rate = 1.778f;// 16:9
	}
}
