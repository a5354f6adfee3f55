/*
 * Opens an Android camera as a shared instance, sets up an NV21 preview at the largest supported
 * size within a configured "WxH" string, and passes each preview frame to native code through
 * ProvideCameraFrame with a rotation code. Callers run init first, to set the camera index,
 * portrait mode, encode format and orientation listener, and then startCapture. The surfaceCreated
 * callback then calls startPreview, and frames arrive in onPreviewFrame. The orientation listener
 * writes codes 1 to 4 into mOrientation, and getOrientation smooths these before they are sent.
 * captureLock guards preview attach and teardown, and the frame paths forward data only while
 * stopProvideFrame is false and a nonzero native context is given.
 */
package org.webrtc.videoengine;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.priverel.voip.utils.LogUtils;
import com.normetix.api.SipConfigManager;
import com.normetix.utils.Log;
import com.normetix.utils.WriteFileUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class VideoFrameTransfer implements Camera.PreviewCallback
{

    /**
     * Shared instance returned by getInstance, created on the first call.
     */
    static public VideoFrameTransfer videoFrameTransfer;

    public static final int MODE_IPVIDEO = 0;
    public static final int MODE_PUSH = 1;
    /**
     * Handle passed to the native calls; zero blocks forwarding from the preview and USB paths,
     * and release resets it to zero.
     */
    private long nativeContext;


    private Camera mCamera;

    /**
     * Index passed to Camera.open; switchcamera toggles it, and the orientation listener picks
     * different codes for index 0.
     */
    private int cameraId = 1;

    /**
     * Bytes in one NV21 frame at the chosen size, e.g. 640x480 at 12 bits per pixel gives 460800;
     * it stays 0 until startPreview finds a fitting size.
     */
    private int expectedFrameSize = 0;

    private int cameraOrientation;
    private boolean isPortrait;
    private SurfaceHolder mSurfaceHolder;
    PixelFormat pixelFormat = new PixelFormat();

    /**
     * Held by onPreviewFrame around the native call.
     */
    public ReentrantLock previewBufferLock = new ReentrantLock();

    // True once the preview parameters have been applied to the camera.
    private boolean isSetParm;

    /**
     * Serializes surfaceDestroyed, preview display setup in startPreview, stopCapture, release and
     * StopProvideFrame.
     */
    private ReentrantLock captureLock = new ReentrantLock();

    private Context mContext;

    private AlbumOrientationEventListener mAlbumOrientationEventListener;
    public boolean startOrienTationListener;

    /**
     * Latest code from the orientation listener or setOrientation.
     */
    private int mOrientation;
    /**
     * Smoothed code that getOrientation actually reports.
     */
    private int mLastOrientation;
    private int mLocalOrientation;
    /**
     * Read from SipConfigManager in init; the value 1 together with portrait turns on the rotation
     * remap in getOrientation.
     */
    private int encodeFormat;
    /**
     * Frame dimensions sent to native code, set by startPreview or setUsbWidthHeight.
     */
    private int width;
    private int height;
    /**
     * Counts getOrientation calls that saw mOrientation differ from mLastOrientation; it is reset
     * only when the new code is adopted.
     */
    private int num;

    /**
     * When true, no path forwards frames; StopProvideFrame sets it, while init and release clear
     * it.
     */
    public boolean stopProvideFrame;

    public static VideoFrameTransfer getInstance()
    {
        if (videoFrameTransfer == null)
        {
            videoFrameTransfer = new VideoFrameTransfer();
        }
        return videoFrameTransfer;
    }

    public long getNativeContext()
    {
        return nativeContext;
    }

    public void setNativeContext(long nativeContext)
    {
        this.nativeContext = nativeContext;
    }

    /**
     * Only registers the surface callback; the camera is opened later, when surfaceCreated calls
     * startPreview.
     */
    public void startCapture(SurfaceView surfaceView)
    {
        mSurfaceHolder = surfaceView.getHolder();

        mSurfaceHolder.addCallback(mSurfaceCallback);
    }

    /**
     * Must run before startPreview, which reads mContext for the video ratio setting.
     */
    public void init(Context mContext, int cameraId, boolean startOrienTationListener, boolean isPortrait) {

        this.stopProvideFrame = false;
        this.cameraId = cameraId;
        this.isPortrait = isPortrait;


        this.startOrienTationListener = startOrienTationListener;

        this.mContext = mContext;

        encodeFormat = SipConfigManager.getEncodeFormat(mContext);

        startOrientationListener();
    }

    public void startOrientationListener() {
        if (startOrienTationListener) {
            // A new listener is built on each call, and the earlier instance is not disabled here.
            mAlbumOrientationEventListener = new AlbumOrientationEventListener(mContext);
            mAlbumOrientationEventListener.enable();
        }
    }

    public void stopOrientationListener() {
        if (startOrienTationListener && mAlbumOrientationEventListener != null) {
            mAlbumOrientationEventListener.disable();
        }
    }

    /**
     * stopCapture releases the current camera so that startPreview opens the other index; 1
     * becomes 0 and any other value becomes 1.
     */
    public void switchcamera() {
        stopCapture();

        if (cameraId == 1) {
            cameraId = 0;
        } else {
            cameraId = 1;
        }
        startPreview();
    }

    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback()
    {

        @Override
        public void surfaceDestroyed(SurfaceHolder holder)
        {
            LogUtils.d("surfaceDestroyed  ");
            // Taking the lock keeps detach and stop from interleaving with the other teardown
            // paths; exceptions are caught so that the unlock still runs.
            captureLock.lock();
            mSurfaceHolder = holder;
            try
            {
                if (mCamera != null)
                {
                    mCamera.setPreviewDisplay(null);
                    mCamera.stopPreview();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            captureLock.unlock();
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder)
        {
            LogUtils.d("surfaceCreated  ");
            // 获取到了surface

            mSurfaceHolder = holder;
            // This is the point where the camera is actually opened and started.
            startPreview();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
            mSurfaceHolder = holder;
            LogUtils.d("surfaceChanged  ");
        }
    };

    /**
     * Dimensions used by provideUSBCameraFrame; a later startPreview that finds a size overwrites
     * them.
     */
    public void setUsbWidthHeight(int w, int h) {
        this.width = w;
        this.height = h;
    }

    private void startPreview()
    {
        // A camera already open, for example after StopProvideFrame failed to detach it, is reused
        // rather than reopened.
        if (mCamera == null)
            mCamera = Camera.open(cameraId);
        LogUtils.d("startPreview" + mCamera);

        String videoRatio = SipConfigManager.getVideoRatio(mContext);

        // Splits on a capital X, e.g. "1280X720" gives width 1280 and height 720; text without an
        // X or with non-numeric parts makes the index or parseInt throw out of this method.
        String[] split = videoRatio.split("X");

        Camera.Parameters parameters = mCamera.getParameters();

        Camera.Size size = getBestPreviewSize(Integer.parseInt(split[0]), Integer.parseInt(split[1]), parameters);

        // With no fitting size, the camera keeps its default preview size and expectedFrameSize
        // keeps its old value, which is 0 at first, so onPreviewFrame drops every frame.
        if (size != null)
        {
            parameters.setPreviewSize(size.width, size.height);

            PixelFormat.getPixelFormatInfo(ImageFormat.NV21, pixelFormat);
            expectedFrameSize = size.width * size.height * pixelFormat.bitsPerPixel / 8;
            width = size.width;
            height = size.height;
            LogUtils.e("width =" + size.width + " size.height =" + size.height + " expectedFrameSize=" + expectedFrameSize);
        }

        // 自动聚焦

        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous video focus is set only if the camera lists it.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
        {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        // 设置数据格式
        parameters.setPreviewFormat(ImageFormat.NV21);

        mCamera.setParameters(parameters);

        isSetParm = true;

        mSurfaceHolder.addCallback(mSurfaceCallback);

        // The lock covers attaching the display, setting orientation, starting the preview and
        // registering the frame callback, and the catch lets the unlock always run.
        captureLock.lock();
        try
        {

            // 获取到了SurfaceView 的 surface
            mCamera.setPreviewDisplay(mSurfaceHolder);


            if(isPortrait) {
                // Rotates only the on-screen preview; the bytes passed to onPreviewFrame keep the
                // sensor's orientation.
                mCamera.setDisplayOrientation(90);
            } else {
                mCamera.setDisplayOrientation(0);
            }
            mCamera.startPreview();

            // The plain callback gives each frame its own array, so no buffers have to be queued.
            mCamera.setPreviewCallback(this);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        captureLock.unlock();
    }

    public void stopCapture()
    {

        LogUtils.d("stopCapture " + mCamera);

        captureLock.lock();

        // stopPreview dereferences mCamera, so the null case returns here under the lock.
        if (mCamera == null)
        {
            captureLock.unlock();
            return;
        }

        stopPreview();

        if (mCamera != null)
        {
            mCamera.release();

            LogUtils.d("camera relase3");
            mCamera = null;
        }

        captureLock.unlock();
    }

    public void release() {

        LogUtils.d("releasemCamera" + mCamera);

        // Zeroing the context first stops the preview and USB paths from forwarding before the
        // camera is torn down.
        this.nativeContext = 0;
        this.stopProvideFrame = false;
        stopOrientationListener();
        captureLock.lock();


        if (mCamera == null) {
            captureLock.unlock();
            return;
        }

        stopPreview();
        if (mCamera != null) {
            LogUtils.d("camera relase2");
            mCamera.release();
            mCamera = null;
        }
        captureLock.unlock();
    }

    public int StopProvideFrame() {
        LogUtils.d("StopProvideFrame " + mCamera);
        // The flag is set before taking the lock, so onPreviewFrame stops forwarding even while
        // teardown waits.
        this.stopProvideFrame = true;
        captureLock.lock();

        if (mCamera == null) {
            captureLock.unlock();
            return 0;
        }

        mCamera.stopPreview();


        try {
            mCamera.setPreviewDisplay(null);
        } catch (Exception e) {
            e.printStackTrace();
            captureLock.unlock();
            // Returns -1 with the camera still open and its callbacks still set; 0 is returned
            // both after a release and when no camera exists.
            return -1;
        }
        mCamera.setPreviewCallbackWithBuffer(null);
        mCamera.setPreviewCallback(null);

        isSetParm = false;
        if (mCamera != null) {
            LogUtils.d("camera relase1");
            mCamera.release();
            mCamera = null;
        }

        captureLock.unlock();
        return 0;
    }

    private void stopPreview()
    {
        // Callers must hold a non-null camera; display detach errors are logged and teardown
        // continues.
        mCamera.stopPreview();

        if (mCamera != null)
        {
            try
            {
                mCamera.setPreviewDisplay(null);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.setPreviewCallback(null);
            isSetParm = false;

        }
    }

    /**
     * 获取不超过给定宽高的最大预览分辨率
     */
    private Camera.Size getBestPreviewSize(int surfaceWidth, int surfaceHeight, Camera.Parameters parameters)
    {
        // Keeps the supported size with the largest area that fits both bounds, e.g. with bounds
        // 1280x720, 1920x1080 is skipped and 1280x720 beats 640x480; the strict comparison keeps
        // the first size on ties, and null comes back when nothing fits.
        Camera.Size bestSize = null;

        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();

        for (Camera.Size size : supportedPreviewSizes)
        {
            LogUtils.v("width =" + size.width + " size.height =" + size.height);
            if (size.width <= surfaceWidth && size.height <= surfaceHeight)
            {
                if (bestSize != null)
                {
                    if (size.width * size.height > bestSize.width * bestSize.height)
                    {
                        bestSize = size;
                    }
                } else
                {
                    bestSize = size;
                }
            }
        }

        return bestSize;
    }

    public void provideEncodedFrameByMediaCodec(byte[] buffer, int length, long nativeContext, int videoCodecId, int rotation)
    {
        // Checks and forwards the context given as an argument, not the field.
        if (!stopProvideFrame && nativeContext != 0) {
            ProvideCameraEncodedFrame(buffer, length, nativeContext, videoCodecId, rotation);
        }
    }

    public void provideUSBCameraFrame(byte[] data) {
        if (!stopProvideFrame && nativeContext != 0) {
            WriteFileUtils.writeTxtToFile("ProvideCameraFrame 1");
            int rotation = 0;
            // USB frames skip the size check and always use rotation 0.
            ProvideCameraFrame(data, data.length, nativeContext, rotation, width, height, 0);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera)
    {
        // Frames whose length differs from the NV21 size computed in startPreview are not passed
        // to native code.
        if (data != null && data.length == expectedFrameSize && !stopProvideFrame && nativeContext != 0)
        {
            LogUtils.e("onPreviewFrame data " + data.length + "  vs  " + expectedFrameSize);
            previewBufferLock.lock();

            // Rotation comes from the smoothed, possibly remapped code.
            int rotation = getOrientation();
            ProvideCameraFrame(data, data.length, nativeContext, rotation, width, height, 0);


            previewBufferLock.unlock();
        }
        else
        {
            LogUtils.e("onPreviewFrame data " + data.length + "  vs  " + expectedFrameSize + " stopProvideFrame=" + stopProvideFrame + " nativeContext=" + nativeContext);
        }
    }

    public int getOrientation()
    {
        // A change from the listener is adopted only after 20 mismatching calls; e.g. with the
        // last code 1 and the current code 3, calls 1 to 19 report 1 and the 20th switches to 3.
        if (mLastOrientation == -1)
        {
            mLastOrientation = mOrientation;
        }
        else if (mLastOrientation != mOrientation)
        {
            num++;
            if (num >= 20)
            {
                mLastOrientation = mOrientation;
                num = 0;
            }
        }

        if (encodeFormat == 1 && isPortrait)
        {
            // In portrait with format 1, the codes map 1 to 4, 4 to 3, 2 to 1 and 3 to 2, and
            // these results ignore the fixed remote orientation; any other code falls through.
            switch (mLastOrientation)
            {
                case 1:
                    return 4;
                case 4:
                    return 3;
                case 2:
                    return 1;
                case 3:
                    return 2;
                default:break ;
            }
        }

        // A fixed orientation set by setRomoteOrientation overrides the smoothed local code.
        return setFixedOrientation(isFixedOrientation, remoteOrientation);
    }

    private boolean isFixedOrientation = false;
    private int remoteOrientation = 0;

    private int setFixedOrientation(boolean is, int remoteOrientation)
    {
        if (is)
        {
            return remoteOrientation;
        }
        else
        {
            return mLastOrientation;
        }
    }

    public void setRomoteOrientation(boolean isFixedOrientation, int remoteOrientation)
    {
        this.isFixedOrientation = isFixedOrientation;
        this.remoteOrientation = remoteOrientation;
    }

    /**
     * Goes through the same 20-call smoothing as the listener's values.
     */
    public void setOrientation(int orientation)
    {
        this.mOrientation = orientation;
    }

    public void setLocalOrientation(int orientation) {
        this.mLocalOrientation = orientation;
    }

    /**
     * All callers shown pass 0 as the last argument.
     */
    public native void ProvideCameraFrame(byte[] data, int length, long nativeContext, int rotation, int w, int h, int v);

    public native void ProvideCameraEncodedFrame(byte[] data, int length, long nativeContext, int rotation, int w);

    private class AlbumOrientationEventListener extends OrientationEventListener {

        public AlbumOrientationEventListener(Context context) {
            super(context);
        }

        public AlbumOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Unknown readings keep the previous code.
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN)
                return;
            int newOrientation;
            // Degrees map to codes: 225 to 314 gives 1, 45 to 134 gives 3, 135 to 224 gives 4 for
            // camera 0 and 2 otherwise, and all other angles give 2 for camera 0 and 4 otherwise;
            // e.g. 10 degrees on camera 1 gives 4.
            if (orientation >= 225 && orientation < 315) {
                newOrientation = 1;
            } else if (orientation >= 135 && orientation < 225) {
                if (cameraId == 0) {
                    newOrientation = 4;
                } else {
                    newOrientation = 2;
                }
            } else if (orientation >= 45 && orientation < 135) {
                newOrientation = 3;
            } else {
                if (cameraId == 0) {
                    newOrientation = 2;
                } else {
                    newOrientation = 4;
                }
            }

            if (newOrientation != mOrientation) {
                mOrientation = newOrientation;
                Log.d("test", "mOrientation" + mOrientation);
            }
        }
    }
}
