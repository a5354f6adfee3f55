/*
 * Stand-in for org.webrtc.videoengine.ViERenderer of the old WebRTC video engine as this SDK built
 * it (native, not served by any registry): makes the view that previews the local (V4L2) camera.
 */
package org.webrtc.videoengine;

import android.content.Context;
import android.view.SurfaceView;

import org.webrtc.videoengine.camera.V4l2CameraPreview;

public class ViERenderer {
    public static SurfaceView CreateLocalRenderer(Context context) {
        return new V4l2CameraPreview(context);
    }
}
