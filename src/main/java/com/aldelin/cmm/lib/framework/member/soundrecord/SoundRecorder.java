package com.aldelin.cmm.lib.framework.member.soundrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.lib.framework.member.bean.SoundFile;
import com.aldelin.lib.util.TQPathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The sound attachments screen: lists the recordings, records new ones (up to the maximum) and
 * plays one when tapped; on leaving, hands the list back to the caller's CallBackbyRec with the
 * view that asked.
 */
public class SoundRecorder extends AppCompatActivity {
    /** Told the recordings when the screen closes. */
    public interface CallBackbyRec {
        void getRecValue(ArrayList<SoundFile> soundFiles, View view);
    }

    private static CallBackbyRec sCallback;
    private static View sCaller;
    private static ArrayList<SoundFile> sSoundFiles;

    private ArrayList<SoundFile> mSoundFiles;
    private int mMax;
    private boolean mEnableAdd;
    private RecMicToMp3 mRecMicToMp3;
    private Recorder mRecorder;
    private File mRecordFile;
    private ArrayAdapter<String> mAdapter;
    private Button mRecordButton;
    private boolean mFinishPending;

    public static Intent getIntentCallbackRec(Context context, CallBackbyRec callBack, String name, ArrayList<SoundFile> soundFiles, View caller, int max, boolean enableAdd, boolean isAdd) {
        sCallback = callBack;
        sCaller = caller;
        sSoundFiles = soundFiles == null ? new ArrayList<SoundFile>() : soundFiles;
        Intent intent = new Intent(context, SoundRecorder.class);
        intent.putExtra("name", name);
        intent.putExtra("max", max);
        intent.putExtra("enableAdd", enableAdd && isAdd);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSoundFiles = sSoundFiles == null ? new ArrayList<SoundFile>() : sSoundFiles;
        mMax = getIntent().getIntExtra("max", 5);
        mEnableAdd = getIntent().getBooleanExtra("enableAdd", true);
        mRecorder = new Recorder(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> mRecorder.startPlayback(0f, mSoundFiles.get(position).getFilePath()));
        mRecordButton = new Button(this);
        mRecordButton.setText("开始录音");
        mRecordButton.setVisibility(mEnableAdd ? View.VISIBLE : View.GONE);
        mRecordButton.setOnClickListener(v -> toggleRecording());
        root.addView(mRecordButton);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        setTitle("录音");
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (SoundFile f : mSoundFiles) names.add(f.getName());
        return names;
    }

    private void toggleRecording() {
        if (mRecMicToMp3 != null && mRecMicToMp3.isRecording()) {
            mRecMicToMp3.stop();
            return;
        }
        if (mSoundFiles.size() >= mMax) {
            com.aldelin.lib.util.Tip.show("最多只能添加" + mMax + "个录音");
            return;
        }
        mRecordFile = new File(TQPathUtils.CACHE_PATH_RECORDING, System.currentTimeMillis() + ".mp3");
        mRecMicToMp3 = new RecMicToMp3(mRecordFile.getAbsolutePath(), 8000);
        mRecMicToMp3.setHandle(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == RecMicToMp3.MSG_REC_STARTED) {
                    mRecordButton.setText("停止录音");
                } else if (msg.what == RecMicToMp3.MSG_REC_STOPPED) {
                    mRecordButton.setText("开始录音");
                    if (mRecordFile.exists()) {
                        mSoundFiles.add(new SoundFile(null, mRecordFile.getName(), mRecordFile.getAbsolutePath()));
                        mAdapter.clear();
                        mAdapter.addAll(names());
                    }
                } else {
                    mRecordButton.setText("开始录音");
                    com.aldelin.lib.util.Tip.show("录音失败");
                }
                if (mFinishPending && msg.what != RecMicToMp3.MSG_REC_STARTED) finish();
            }
        });
        mRecMicToMp3.start();
    }

    @Override
    public void finish() {
        if (!mFinishPending && mRecMicToMp3 != null && mRecMicToMp3.isRecording()) {
            mFinishPending = true;
            mRecMicToMp3.stop();
            return;
        }
        if (mRecMicToMp3 != null) mRecMicToMp3.stop();
        mRecorder.stop();
        if (sCallback != null) sCallback.getRecValue(mSoundFiles, sCaller);
        sCallback = null;
        sCaller = null;
        sSoundFiles = null;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (mRecMicToMp3 != null && mRecMicToMp3.isRecording()) mRecMicToMp3.stop();
        mRecorder.stop();
        super.onDestroy();
    }
}
