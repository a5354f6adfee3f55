/*
 * Shows a bottom popup that records microphone audio into an MP3 file in the recording cache
 * directory and hands that file to a listener. build() must run before show(), because it inflates
 * the layout, wires the clicks and creates the popup, which dims the activity window until it is
 * dismissed. The start button toggles between startRecord() and completeRecord(). mHandler ticks
 * once a second with message 100 to move the time label and the progress line, up to limitRecord
 * seconds. recHandler receives status codes from OneRecMicToMp3; code 0 checks the time limit and
 * schedules updateRecordTime, which sends code 0 again while recording goes on.
 */
package com.aldelin.cmm.app.newevent.ui.dialog;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;
import com.aldelin.cmm.app.newevent.ui.commonutil.OneRecMicToMp3;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.soundrecord.Recorder;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.Tip;

import java.io.File;
import java.util.List;

/**
 * 功能: 录音dialog
 */
public class RecordMP3Dialog implements View.OnClickListener {
    private AppCompatActivity mContext;
    private View mContentView;
    private PopupWindow mPopupWindow;
    private View mContentLayout;
    private TextView mImageViewCloseRecord;
    private TextView mImageViewCompleteRecord;
    private TextView mTextViewTime;
    private ProgressBar mProgressBar;
    private TextView mImageViewStartRecorder;
    private View mProgressLine;
    private TextView mTextViewTip;
    //录音限制时间
    private int limitRecord = 30;
    /**
     * completeRecord refuses a take whose length in whole seconds is at most this value, so with 3
     * a take of exactly 3 seconds is still refused.
     */
    private int minLimitRecord = 3;
    /**
     * Tick counter shown in the time label; only message 100 advances it, and only the close
     * button resets it to zero.
     */
    private int elapsedSeconds = 0;

    private boolean isPlaying;
    /**
     * Used only to delay updateRecordTime by one second after each code 0.
     */
    Handler delayHandler = new Handler();
    /**
     * Width of the progress bar, measured after the first layout; it stays zero until then, so
     * setLineProgress moves the line by nothing.
     */
    private int mLineWidth;
    private OnRecorderFinishListener onRecorderFinishListener;
    private OneRecMicToMp3 mOneRecMicToMp3;
    /**
     * Stays null until the first recording starts; the complete button uses this to tell whether
     * anything was recorded.
     */
    private File recordFile;
    private Recorder mRecorder;
    /**
     * Whole seconds since the epoch (millis / 1000), compared with other second values in
     * completeRecord and recHandler.
     */
    private long startTime;
    private long endTime;

    /**
     * Every recHandler message clears this, and only code 0 sets it back to true.
     */
    private boolean isRecording = false;

    private List<IssueAttachFile> issueAttachFileList;

    public interface OnRecorderFinishListener {
        void finishRecorder(NewIssueAttachFile newIssueAttachFile);
    }

    /**
     * contentLayout is the anchor view that show() passes to showAtLocation at the bottom of the
     * screen.
     */
    public RecordMP3Dialog(AppCompatActivity appCompatActivity, View contentLayout) {
        mContext = appCompatActivity;
        mContentLayout = contentLayout;

        /**
         *  录音权限
         */
        RequestPermissionsUtils.getInstance().request(appCompatActivity, new RequestPermissionsUtils.PermissionsResult() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void build() {
        //加载显示布局
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.record_mp3_dialog_layout, null, false);
        //初始化控件
        initView();
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        // Dims the screen by lowering the alpha of the whole activity window to 0.3; the dismiss
        // listener below restores it to 1.
        setWindowbackgroundColor(0.3f);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowbackgroundColor(1f);
            }
        });
    }

    public void show() {
        // Before build() there is no popup, so show() does nothing; it also avoids showing a popup
        // that is already visible.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) return;
            mPopupWindow.showAtLocation(mContentLayout, Gravity.BOTTOM, 0, 0);
        }
    }

    private void startRecord() {
        // The file is named after the current millis, so each start writes a new file instead of
        // overwriting the last one.
        recordFile = new File(TQPathUtils.CACHE_PATH_RECORDING, System.currentTimeMillis() + ".mp3");
        mOneRecMicToMp3 = new OneRecMicToMp3(recordFile.getAbsolutePath(), 8000);
        // Registers recHandler, so the encoder's status codes reach this dialog.
        mOneRecMicToMp3.setHandle(recHandler);
        startTime = System.currentTimeMillis() / 1000;
        mOneRecMicToMp3.start();
        mTextViewTip.setText("正在录音...");
    }

    private void initView() {
        mImageViewCloseRecord = mContentView.findViewById(R.id.image_view_close_record);
        mImageViewCloseRecord.setOnClickListener(this);
        mImageViewCompleteRecord = mContentView.findViewById(R.id.image_view_complete_record);
        mImageViewCompleteRecord.setOnClickListener(this);
        mTextViewTime = mContentView.findViewById(R.id.text_view_time);
        mTextViewTime.setOnClickListener(this);
        mProgressBar = mContentView.findViewById(R.id.progress_bar);
        mProgressBar.setOnClickListener(this);
        mProgressLine = mContentView.findViewById(R.id.progress_line);
        mProgressLine.setOnClickListener(this);
        mImageViewStartRecorder = mContentView.findViewById(R.id.image_view_start_recorder);
        mImageViewStartRecorder.setOnClickListener(this);
        mTextViewTip = mContentView.findViewById(R.id.text_view_tip);
        mTextViewTip.setOnClickListener(this);
        // The bar's width is known only after layout, so the listener reads it once and then
        // removes itself.
        mProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mProgressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mLineWidth = mProgressBar.getWidth();
            }
        });
    }

    /**
     * progress is a percentage from 0 to 100. Example: mLineWidth 500 and progress 40 give a shift
     * of 200; the line moves only if its own width plus 200 fits within 500 minus its right
     * padding, and otherwise it keeps its last position.
     */
    private void setLineProgress(int progress) {
        if (mProgressBar == null) {
            return;
        }
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);

        if (mProgressLine == null) return;
        float individualWidth = mLineWidth / 100f;
        int width = mProgressLine.getWidth();
        //individualWidth*(当前时间/总时间)
        int value = (int) (individualWidth * progress);
        if (width + value <= mLineWidth - mProgressLine.getPaddingRight()) {
            mProgressLine.setTranslationX(value);
        }
    }

    @Override
    public void onClick(View v) {
        // Only three ids are handled; clicks on the other views registered in initView do nothing
        // here.
        int id = v.getId();
        if (id == R.id.image_view_close_record) {
            //关闭录音弹窗
            if (mOneRecMicToMp3 != null && mOneRecMicToMp3.isRecording()) {
                mOneRecMicToMp3.stop();
                mOneRecMicToMp3 = null;
            }
            mHandler.removeMessages(100);
            elapsedSeconds = 0;
            dismiss();
        } else if (id == R.id.image_view_complete_record) {
            //完成录音按钮
            if (recordFile == null) {
                Tip.show("请开始录音");
                return;
            }
            // Unlike completeRecord, this path skips the minimum-length check. If no listener is
            // set, the popup stays open.
            mHandler.removeMessages(100);
            if (mOneRecMicToMp3 != null && mOneRecMicToMp3.isRecording()) {
                mOneRecMicToMp3.stop();
                mOneRecMicToMp3 = null;
            }
            if (onRecorderFinishListener != null) {
                NewIssueAttachFile newIssueAttachFile = new NewIssueAttachFile();
                newIssueAttachFile.setFileActualUrl(recordFile.getAbsolutePath());
                newIssueAttachFile.setFileName(recordFile.getName());
                newIssueAttachFile.setFileType(1);
                onRecorderFinishListener.finishRecorder(newIssueAttachFile);
                dismiss();
            }
        } else if (id == R.id.image_view_start_recorder) {
            // The same button starts a recording or finishes the current one.
            if (mOneRecMicToMp3 != null && mOneRecMicToMp3.isRecording()) {
                completeRecord();
            } else {
                startRecord();
                // An immediate first tick shows 00:00 at once; each later tick is queued one
                // second apart.
                mHandler.sendEmptyMessage(100);
            }
        }
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    private void completeRecord() {
        endTime = System.currentTimeMillis() / 1000;
        // Example: startTime 100 and endTime 103 give 3, which is <= 3, so a tip is shown and
        // recording goes on.
        if (endTime - startTime <= minLimitRecord) {
            Tip.show("录音时间太短，无法上传！");
            return;
        }
        if (mOneRecMicToMp3 != null && mOneRecMicToMp3.isRecording()) {
            mOneRecMicToMp3.stop();
            mOneRecMicToMp3 = null;
        }
        mTextViewTip.setText("停止录音");
        // Message 200 freezes the label and progress at the current elapsedSeconds and removes any
        // pending tick.
        mHandler.sendEmptyMessage(200);
        if (onRecorderFinishListener != null) {
            NewIssueAttachFile newIssueAttachFile = new NewIssueAttachFile();
            newIssueAttachFile.setFileActualUrl(recordFile.getAbsolutePath());
            newIssueAttachFile.setFileName(recordFile.getName());
            newIssueAttachFile.setFileType(1);
            onRecorderFinishListener.finishRecorder(newIssueAttachFile);
            dismiss();
        }
    }

    private void setWindowbackgroundColor(float alpha) {
        WindowManager.LayoutParams windowManager = mContext.getWindow().getAttributes();
        windowManager.alpha = alpha;
        // FLAG_DIM_BEHIND is added on every call, including the restore to alpha 1.
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(windowManager);
    }

    public void setOnRecorderFinishListener(OnRecorderFinishListener onRecorderFinishListener) {
        this.onRecorderFinishListener = onRecorderFinishListener;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // Ticks run for elapsedSeconds 0 through 30, so 31 updates. Example:
                // elapsedSeconds 15 gives 15 / 30 * 100 = 50 percent and the label 00:15. After
                // the counter reaches 31, no further tick is queued.
                if (elapsedSeconds <= limitRecord) {
                    mTextViewTime.setText("00:" + (elapsedSeconds < 10 ? "0" + elapsedSeconds : elapsedSeconds));
                    mProgressBar.setProgress((int) ((double) elapsedSeconds / (double) limitRecord * 100));
                    setLineProgress((int) ((double) elapsedSeconds / (double) limitRecord * 100));
                    elapsedSeconds++;
                    mHandler.sendEmptyMessageDelayed(100, 1000);
                }
            } else if (msg.what == 200) {
                mTextViewTime.setText("00:" + (elapsedSeconds < 10 ? "0" + elapsedSeconds : elapsedSeconds));
                mProgressBar.setProgress((int) ((double) elapsedSeconds / (double) limitRecord * 100));
                setLineProgress((int) ((double) elapsedSeconds / (double) limitRecord * 100));
                mHandler.removeMessages(100);
            }
        }
    };

    /**
     * dispatchMessage is overridden, so super still routes each message to handleMessage before
     * the codes below are examined.
     */
    Handler recHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            isRecording = false;
            switch (msg.what) {
                case 0:
                    isRecording = true;
                    // Example: startTime 100 and a current time of 130 give 30 >= 30, so a tip is
                    // shown and the encoder is stopped; otherwise the check repeats one second
                    // later.
                    if (System.currentTimeMillis() / 1000 - startTime >= limitRecord) {
                        Tip.show("录音限制最多" + limitRecord + "秒");
                        mOneRecMicToMp3.stop();
                    } else {
                        delayHandler.postDelayed(updateRecordTime, 1000);
                    }
                    break;
                case 2:
                    Tip.show("录音失败，请重试");
                    break;
                case 3:
                    Tip.show("录音文件不能生成失败，请重试");
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    Tip.show("录音失败，请重试");
                    break;
                case 9:
                    // Code 9 carries a level in msg.obj as a Double; it is ignored once the dialog
                    // has released the encoder.
                    if (mOneRecMicToMp3 == null) {
                        break;
                    }
                    double db = 0;
                    if (msg.obj != null) {
                        db = (double) msg.obj;
                        if (db > 1) {
                            Math.log10(db);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Sends code 0 again only while the encoder reports that it is recording, so the polling loop
     * ends once recording stops.
     */
    private final Runnable updateRecordTime = new Runnable() {
        public void run() {
            if (mOneRecMicToMp3 != null && mOneRecMicToMp3.isRecording()) {
                recHandler.sendEmptyMessage(0);
            }
        }
    };
}
