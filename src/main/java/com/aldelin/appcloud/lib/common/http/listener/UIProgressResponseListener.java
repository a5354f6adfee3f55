/*
 * Moves download progress reports onto the main thread as start, progress and finish events.
 * onResponseProgress posts a RESPONSE_START message on its first call only, a RESPONSE_UPDATE on
 * every call, and a RESPONSE_FINISH when done is true. Each message carries a fresh ProgressModel.
 * Because they share one handler, start always comes before the first progress and finish after
 * the last one. UIHandler holds the listener weakly and ignores messages once it is gone.
 */
package com.aldelin.appcloud.lib.common.http.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 实现回调方法，并且取出数据
 */
public abstract class UIProgressResponseListener implements ProgressResponseListener {
    /**
     * The handler matches these codes; they are distinct from the request listener's 0x01, 0x03
     * and 0x05 codes.
     */
    private static final int RESPONSE_START = 0x04;
    private static final int RESPONSE_UPDATE = 0x02;
    private static final int RESPONSE_FINISH = 0x06;
    /**
     * Set on the first call and never cleared, so a reused instance reports start only once.
     */
    private boolean isFirst = false;
    /**
     * Created with the instance on the main Looper, so every onUI callback runs on the main
     * thread.
     */
    private final Handler mHandler = new UIProgressResponseListener.UIHandler(Looper.getMainLooper(), this);

    @Override
    public void onResponseProgress(final long bytesRead, final long contentLength, final boolean done) {

        // Example: reads of (512,2048,false) then (2048,2048,true) post START(512), UPDATE(512),
        // UPDATE(2048), FINISH(2048).
        if(!isFirst){
            isFirst = true;
            //第一次开始下载
            Message message = Message.obtain();
            message.obj = new ProgressModel(bytesRead, contentLength, done);
            message.what = RESPONSE_START;
            mHandler.sendMessage(message);
        }

        // A separate model per message keeps each queued message's values independent of later
        // calls.
        Message message = Message.obtain();
        message.obj = new ProgressModel(bytesRead, contentLength, done);
        message.what = RESPONSE_UPDATE;
        mHandler.sendMessage(message);

        // FINISH is queued after this call's UPDATE, so the finish hook runs after the final
        // progress update.
        if (done) {
            //下载完成
            Message finishMessage = Message.obtain();
            finishMessage.obj = new ProgressModel(bytesRead, contentLength, done);
            finishMessage.what = RESPONSE_FINISH;
            mHandler.sendMessage(finishMessage);
        }
    }

    /**
     * Empty by default; subclasses override it to react to the first reported read.
     */
    public void onUIResponseStart(long bytesRead, long contentLength, boolean done) {

    }

    /**
     * Called on the main thread for every onResponseProgress call, including the final one with
     * done true.
     */
    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);

    /**
     * Empty by default; it is reached only after a call whose done flag is true.
     */
    public void onUIResponseFinish(long bytesRead, long contentLength, boolean done) {

    }


    /**
     * Static so that it keeps no hidden link to the listener, only the weak reference below.
     */
    private static class UIHandler extends Handler {
        private final WeakReference<UIProgressResponseListener> mUIProgressResponseListenerWeakReference;

        public UIHandler(Looper looper, UIProgressResponseListener uiProgressResponseListener) {
            super(looper);
            mUIProgressResponseListenerWeakReference = new WeakReference<UIProgressResponseListener>(uiProgressResponseListener);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each branch checks the weak reference again, so a collected listener just stops
            // receiving events.
            switch (msg.what) {
                case RESPONSE_UPDATE:
                    final UIProgressResponseListener uiProgressResponseListener = mUIProgressResponseListenerWeakReference.get();
                    if (uiProgressResponseListener != null) {
                        ProgressModel progressModel = (ProgressModel) msg.obj;
                        //更新进度
                        uiProgressResponseListener.onUIResponseProgress(progressModel.getCurrentBytes(),
                                progressModel.getContentLength(),
                                progressModel.isDone());
                    }
                    break;
                case RESPONSE_START:
                    final UIProgressResponseListener uiProgressResponseListener1 = mUIProgressResponseListenerWeakReference.get();
                    if (uiProgressResponseListener1 != null) {
                        ProgressModel progressModel = (ProgressModel) msg.obj;
                        uiProgressResponseListener1.onUIResponseStart(progressModel.getCurrentBytes(),
                                progressModel.getContentLength(),
                                progressModel.isDone());
                    }
                    break;
                case RESPONSE_FINISH:
                    final UIProgressResponseListener uiProgressResponseFinishListener = mUIProgressResponseListenerWeakReference.get();
                    if (uiProgressResponseFinishListener != null) {
                        ProgressModel progressModel = (ProgressModel) msg.obj;
                        uiProgressResponseFinishListener.onUIResponseFinish(progressModel.getCurrentBytes(),
                                progressModel.getContentLength(),
                                progressModel.isDone());
                    }
                    break;
                default:
                    // Unknown message codes fall through to the base Handler.
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
