package com.aldelin.appcloud.sdk.qrcode;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * A camera preview that decodes QR codes (zxing) from its frames and reports the first one found.
 */
public class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final SurfaceView surfaceView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private volatile boolean decoding;
    private boolean surfaceReady;
    private boolean previewWanted;
    private OnQRCodeRecognitionListener listener;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnQRCodeListener(OnQRCodeRecognitionListener listener) {
        this.listener = listener;
    }

    public void startPreview() {
        previewWanted = true;
        if (decodeThread == null) {
            decodeThread = new HandlerThread("qrcode-decode");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
        }
        openCamera();
    }

    public void stopPreview() {
        previewWanted = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
            decoding = false;
        }
    }

    private void openCamera() {
        if (camera != null || !surfaceReady || !previewWanted) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (decoding || decodeHandler == null || data == null) {
            return;
        }
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decoding = true;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final Result result = decode(data, size.width, size.height);
                decoding = false;
                if (result != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onQRCodeRecognition(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /** Decodes a QR code from an NV21 preview frame; null when there is none. */
    public static Result decode(byte[] nv21, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    public interface OnQRCodeRecognitionListener {
        void onQRCodeRecognition(Result result);
    }
}
