/*
 * A SurfaceView that shows frames pushed in from outside. yuvCallback converts each pixel buffer
 * into one shared Bitmap through a native method. A background thread, started when the surface is
 * created, keeps drawing that Bitmap into a centered 4:3 rectangle. A ReentrantLock stops
 * conversion and drawing from overlapping. Two volatile flags start the thread and make surface
 * destruction wait until the thread has exited.
 */
package org.webrtc.videoengine.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.normetix.utils.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.webrtc.videoengine.ViERenderer;

public class V4l2CameraPreview extends SurfaceView implements
        SurfaceHolder.Callback, Runnable
{
    private static final String TAG = "V4l2CameraPreview";

    private static final boolean DEBUG = true;

    private SurfaceHolder holder;

    /**
     * Placement of the 4:3 drawing area inside the view, computed once on the first frame.
     */
    private int previewOffsetX;
    private int previewOffsetY;
    /**
     * Frame bitmap reused for every frame, created with the first frame's width and height.
     */
    private Bitmap bmp = null;
    private Rect rect;
    private int winWidth = 0;
    private int winHeight = 0;
    /**
     * Window-to-frame scale along the axis that fills the window.
     */
    private float rate;
    Paint photoPaint;
    Thread mainLoop = null;
    /**
     * Held both while the native call fills bmp and while the render thread draws it, so a partly
     * written bitmap is not posted.
     */
    private Lock lock = new ReentrantLock();

    // inner share flags
    private volatile boolean cameraExists = false;
    /**
     * Set by surfaceDestroyed to ask the render thread to exit; the thread sets it back to false
     * to acknowledge.
     */
    private volatile boolean shouldStop = false;

    protected Context mContext;

    public V4l2CameraPreview(Context context)
    {
        super(context);
        mContext = context;

        Log.d(TAG, "V4l2CameraPreview constructed");

        photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        setFocusable(true);

        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);

        // Dithering and bitmap filtering smooth the scaled draw of the frame into rect.
        photoPaint.setDither(true);
        photoPaint.setAntiAlias(true);
        photoPaint.setFilterBitmap(true);
    }

    /**
     * Gets the view from ViERenderer's local-renderer factory and casts it, so a different
     * returned view type throws ClassCastException.
     */
    public static V4l2CameraPreview CreateV4l2CameraPreviewAndroid(
            Context context)
    {
        return (V4l2CameraPreview) ViERenderer.CreateLocalRenderer(context);
    }

    /**
     * Appends the bytes to the named file, under external storage when it is mounted and otherwise
     * under a fixed directory; exceptions are printed and the result is true either way.
     */
    private boolean WriteCameraRawdataToFile(String fileTemp, byte[] tempData)
    {
        try
        {
            File filewrite;
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED))
            {
                File dir = Environment.getExternalStorageDirectory();
                String path = dir.getCanonicalPath() + "/" + fileTemp;
                filewrite = new File(path);
                RandomAccessFile mRandomFrameFile = new RandomAccessFile(
                        filewrite, "rw");
                // Seeking to the current length makes each call append rather than overwrite.
                mRandomFrameFile.seek(mRandomFrameFile.length());
                mRandomFrameFile.write(tempData);
                mRandomFrameFile.close();
            }
            else
            {
                filewrite = new File("/skydir/" + fileTemp);
                RandomAccessFile mRandomFrameFile = new RandomAccessFile(
                        filewrite, "rw");
                mRandomFrameFile.seek(mRandomFrameFile.length());
                mRandomFrameFile.write(tempData);
                mRandomFrameFile.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }

    public void yuvCallback(byte[] pixels, int w, int h)
    {
        Log.d(TAG, "V4l2CameraPreview yuvCallback width = " + w
                + "/height = " + h + "length = " + pixels.length);

        // winWidth of zero means the layout is not computed yet; it is computed once from the
        // view's current size, so later resizes keep the first rect.
        if (winWidth == 0)
        {
            winWidth = this.getWidth();
            winHeight = this.getHeight();
            // fit a centered 4:3 area into the window
            if (winWidth * 3 / 4 <= winHeight)
            {
                // Taller than 4:3, so use full width and center vertically: a 720x1280 view gives
                // offsetY (1280-540)/2 = 370 and rect 0,370 to 719,909.
                previewOffsetX = 0;
                previewOffsetY = (winHeight - winWidth * 3 / 4) / 2;
                rate = (float) winWidth / (float) w;
                rect = new Rect(previewOffsetX, previewOffsetY, previewOffsetX
                        + winWidth - 1, previewOffsetY + winWidth * 3 / 4 - 1);
            }
            else
            {
                // Wider than 4:3, so use full height and center horizontally: a 1280x720 view
                // gives offsetX (1280-960)/2 = 160 and rect 160,0 to 1119,719.
                previewOffsetX = (winWidth - winHeight * 4 / 3) / 2;
                previewOffsetY = 0;
                rate = (float) winHeight / (float) h;

                rect = new Rect(previewOffsetX, previewOffsetY, previewOffsetX
                        + winHeight * 4 / 3 - 1, previewOffsetY + winHeight - 1);
            }
        }

        if(bmp == null)
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        lock.lock();
        pixeltobmp(bmp, pixels, w, h);
        lock.unlock();
    }

    /**
     * Native code that fills bmp from the raw pixels of a w by h frame.
     */
    native void pixeltobmp(Bitmap bmp, byte[] pixels, int w, int h);

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3)
    {
        Log.d(TAG, "surfaceChanged");

    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0)
    {
        Log.d(TAG, "surfaceCreated");
        // The flag is set before the thread starts so that run enters its loop.
        cameraExists = true;
        mainLoop = new Thread(this);
        mainLoop.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0)
    {
        Log.d(TAG, "surfaceDestroyed");

        // Only if the thread was started: raise shouldStop, then poll every 100 ms until run
        // clears it, so the surface is not torn down while the thread may still draw.
        if (cameraExists)
        {
            shouldStop = true;
            // wait for thread shutdown
            while (shouldStop)
            {
                try
                {
                    Thread.sleep(100);
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    @Override
    public void run()
    {
        // Redraws the current bmp on every pass with no delay; the lock covers both the canvas
        // draw and the stop check.
        while (cameraExists)
        {
            lock.lock();

            // lockCanvas can return null when the surface is unavailable; that pass then draws
            // nothing.
            Canvas canvas = this.getHolder().lockCanvas();
            if (canvas != null){
                // Until the first frame arrives, bmp is null and the canvas is posted undrawn.
                if(bmp!=null)
                    canvas.drawBitmap(bmp, null, rect, photoPaint);
                this.getHolder().unlockCanvasAndPost(canvas);
            }

            if (shouldStop)
            {
                // Clearing the flag releases surfaceDestroyed; the lock is released here because
                // the break skips the unlock below.
                shouldStop = false;
                Log.d(TAG, "thread break");
                lock.unlock();
                break;
            }

            lock.unlock();
        }
    }
}
