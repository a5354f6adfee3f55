/*
 * Moves upload progress reports from whatever thread calls onRequestProgress onto the main thread
 * as start, progress and finish events. Each call posts a START message only the first time, an
 * UPDATE message every time, and a FINISH message when done is true. Each message carries its own
 * ProgressModel. Because they share one handler, the main thread sees start before the first
 * progress and finish after the last one. UIHandler holds the listener only weakly and drops
 * messages once it has been collected.
 */
package com.aldelin.appcloud.lib.common.http.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class UIProgressRequestListener implements ProgressRequestListener {
    /**
     * The handler matches these codes; they are distinct from UIProgressResponseListener's 0x02,
     * 0x04 and 0x06.
     */
    private static final int REQUEST_START = 0x03;
    private static final int REQUEST_UPDATE = 0x01;
    private static final int REQUEST_FINISH = 0x05;
    /**
     * Never reset, so an instance reused for a second upload sends no second START.
     */
    private boolean isFirst = false;
    /**
     * Bound to the main Looper, so the onUI callbacks always run on the main thread.
     */
    private final Handler mHandler = new UIProgressRequestListener.UIHandler(Looper.getMainLooper(), this);

    @Override
    public void onRequestProgress(final long bytesWrite, final long contentLength, boolean done) {
        // Example: calls (0,100,false), (50,100,false), (100,100,true) post START(0), UPDATE(0),
        // UPDATE(50), UPDATE(100), FINISH(100).
        if (!isFirst) {
            isFirst = true;
            //第一次开始上传
            Message message = Message.obtain();
            message.obj = new ProgressModel(bytesWrite, contentLength, done);
            message.what = REQUEST_START;
            mHandler.sendMessage(message);
        }

        // Each message gets its own model so the values handled later match the call that posted
        // them.
        Message message = Message.obtain();
        message.obj = new ProgressModel(bytesWrite, contentLength, done);
        message.what = REQUEST_UPDATE;
        mHandler.sendMessage(message);

        // The UPDATE carrying done=true is queued before FINISH, so the progress callback also
        // sees completion.
        if (done) {
            //上传完成
            Message finishMessage = Message.obtain();
            finishMessage.obj = new ProgressModel(bytesWrite, contentLength, done);
            finishMessage.what = REQUEST_FINISH;
            mHandler.sendMessage(finishMessage);
        }
    }

    /**
     * Optional hook, empty by default; it receives the values of the first progress call.
     */
    public void onUIRequestStart(long bytesWrite, long contentLength, boolean done) {

    }

    /**
     * Called on the main thread once for every onRequestProgress call.
     */
    public abstract void onUIRequestProgress(long bytesWrite, long contentLength, boolean done);

    /**
     * Optional hook, empty by default; it runs only after a call with done set to true.
     */
    public void onUIRequestFinish(long bytesWrite, long contentLength, boolean done) {

    }

    /**
     * Static with a weak reference, so queued messages do not keep the listener alive after its
     * owner is gone.
     */
    private static class UIHandler extends Handler {
        private final WeakReference<UIProgressRequestListener> mUIProgressRequestListenerWeakReference;

        public UIHandler(Looper looper, UIProgressRequestListener uiProgressRequestListener) {
            super(looper);
            mUIProgressRequestListenerWeakReference = new WeakReference<UIProgressRequestListener>(uiProgressRequestListener);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each case fetches the listener again and skips the message if it has been collected.
            switch (msg.what) {
                case REQUEST_UPDATE:
                    final UIProgressRequestListener uiProgressRequestListener = mUIProgressRequestListenerWeakReference.get();
                    if (uiProgressRequestListener != null) {
                        ProgressModel progressModel = (ProgressModel) msg.obj;
                        //更新进度
                        uiProgressRequestListener.onUIRequestProgress(progressModel.getCurrentBytes(),
                                progressModel.getContentLength(),
                                progressModel.isDone());
                    }
                    break;
                case REQUEST_START:
                    final UIProgressRequestListener uiProgressRequestFinishListener = mUIProgressRequestListenerWeakReference.get();
                    if (uiProgressRequestFinishListener != null) {
                        ProgressModel progressModel = (ProgressModel) msg.obj;
                        uiProgressRequestFinishListener.onUIRequestStart(progressModel.getCurrentBytes(),
                                progressModel.getContentLength(),
                                progressModel.isDone());
                    }
                    break;

                case REQUEST_FINISH:
                    final UIProgressRequestListener uiProgressRequestStartListener = mUIProgressRequestListenerWeakReference.get();
                    if (uiProgressRequestStartListener != null) {
                        ProgressModel progressModel = (ProgressModel) msg.obj;
                        uiProgressRequestStartListener.onUIRequestFinish(progressModel.getCurrentBytes(),
                                progressModel.getContentLength(),
                                progressModel.isDone());
                    }
                    break;
                default:
                    // Codes this listener never posts are passed to the base Handler.
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
