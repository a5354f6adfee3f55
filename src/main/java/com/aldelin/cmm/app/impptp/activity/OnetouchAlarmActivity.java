/*
 * Runs a one-touch alarm screen: it logs in to the alarm service, asks for location and recording
 * permissions, records the microphone to an MP3 file, and on completion uploads that file with the
 * member's identity and last known location. The login result sets isAlarmLogin, which the
 * complete button checks before uploading, and a failed login closes the screen. The recorder
 * reports through recHandler, whose message 0 drives a one-second countdown through delayHandler
 * and updateRecordTime until 600 ticks pass or recording stops. Cancel, back and destroy each stop
 * an active recording, and onDestroy also clears pending ticks and messages.
 */
package com.aldelin.cmm.app.impptp.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aldelin.cmm.app.impptp.R;
import com.aldelin.cmm.app.impptp.activity.alarm.OnetouchVerify;
import com.aldelin.cmm.app.impptp.http.PPTPApiHandle;
import com.aldelin.cmm.app.impptp.utils.OneRecMicToMp3;
import com.aldelin.cmm.lib.framework.devices.gps.GPSLocation;
import com.aldelin.cmm.lib.framework.devices.gps.GPSService;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.soundrecord.Recorder;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.cmm.lib.framework.widget.voiceline.VoiceLineSurfaceView;
import com.aldelin.lib.util.FileUtils;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;
import com.aldelin.postcenter.PostCenter;
import com.aldelin.postcenter.service.DALCallback;
import com.aldelin.postcenter.vo.Post;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnetouchAlarmActivity extends MobileActivity implements Runnable,View.OnClickListener {

    private boolean isAlive=true;
    private boolean isPlaying;
    /**
     * Recording start and stop in whole seconds since the epoch, compared in onClick to enforce
     * the minimum length.
     */
    private long startTime;
    private long endTime;
    private TextView mTvLocation ;
    private Button mCancelAlarm;
    private Button mCompleteAlarm;
    private TextView mTvStatus;
    private VoiceLineSurfaceView voiceLineView;
    private File recordFile;
    private TextView mTvFileSize;
    private List<IssueAttachFile> issueAttachFileList;
    private OneRecMicToMp3 mOneRecMicToMp3;
    private Recorder mRecorder;
    private boolean isRecording=false;
    /**
     * Remaining countdown ticks; recHandler spends one per 0 message and stops recording at 0, so
     * with one tick per second the cap is 600 seconds.
     */
    private int limitRecord = 600;
    /**
     * Minimum recording length in whole seconds; the complete button refuses any elapsed time of 3
     * or less.
     */
    private int DefaultLimitRecord = 3;
    /**
     * Set only by the login response and false until then, so tapping complete before the response
     * arrives takes the failure branch and finishes.
     */
    private boolean isAlarmLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_touch_alarm_activity_layout);
        setTitle("一键报警");
        initView();
        getAlarmLogin();
        // Location and recording permissions are requested separately, so the GPS service can
        // start even if recording is refused and vice versa; a refusal does nothing.
        RequestPermissionsUtils.getInstance().request(getActivity(), new RequestPermissionsUtils.PermissionsResult() {
            @Override
            public void onSuccess() {
                startService(GPSService.class);
            }
            @Override
            public void onFail() {

            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
        RequestPermissionsUtils.getInstance().request(this, new RequestPermissionsUtils.PermissionsResult() {
            @Override
            public void onSuccess() {
                // Recording starts only once the audio and storage permissions are granted.
                starthandle();
            }

            @Override
            public void onFail() {

            }
        }, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        // The address is read once from the shared GPSLocation at creation and is not updated
        // later on this screen.
        if (null != GPSLocation.mBDLocation) {
            mTvLocation.setText(GPSLocation.mBDLocation.getAddress());
        } else {
            mTvLocation.setText("【暂未获取到位置信息】");
        }
    }

    private void getAlarmLogin(){
        new PPTPApiHandle().login(new HashMap<>(), new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                // A plain "true" body counts as success without parsing; anything else is parsed
                // as JSON and must carry login_stat equal to loginSuccess, otherwise the failure
                // tip shows and the screen closes.
                JSONObject jsonObject = "true".equals(s) ? null : JSONObject.parseObject(s);
                if("true".equals(s)||(jsonObject!=null&&"loginSuccess".equals(jsonObject.getString("login_stat")))){
                    isAlarmLogin = true;

                }else{
                    isAlarmLogin = false;

                    Tip.show("进入一键报警失败！请重新进入！");

                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                isAlarmLogin = false;
                Tip.show("进入一键报警失败！请重新进入！");

                finish();
            }

            @Override
            public void onComplete() {

            }
        }, false);
    }

    private void starthandle() {
        startRecord();
    }

    private void startRecord() {
        // Each recording goes to a new file in the recording cache folder, named by the current
        // time in milliseconds plus ".mp3".
        recordFile = new File(TQPathUtils.CACHE_PATH_RECORDING,
                System.currentTimeMillis() + ".mp3");
        mOneRecMicToMp3 = new OneRecMicToMp3(recordFile.getAbsolutePath(), 8000);
        // The recorder is given recHandler, so its messages are handled by the switch further
        // down.
        mOneRecMicToMp3.setHandle(recHandler);
        // Taken just before the recorder starts, in seconds, so the elapsed check in onClick
        // counts from here.
        startTime = System.currentTimeMillis() / 1000;
        mOneRecMicToMp3.start();
    }

    private void initView(){
        mCancelAlarm = findViewById(R.id.cancel_alarm);
        mCancelAlarm.setOnClickListener(this);
        mCompleteAlarm = findViewById(R.id.complete_alarm);
        mCompleteAlarm.setOnClickListener(this);
        mTvLocation = findViewById(R.id.tv_location);
        mTvStatus = findViewById(R.id.tv_status);
        voiceLineView = (VoiceLineSurfaceView) findViewById(R.id.voice_line_view);
        mTvFileSize = findViewById(R.id.tv_file_size);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_alarm) {
            // Cancel only stops the recording and closes; nothing is uploaded.
            if (mOneRecMicToMp3 != null && mOneRecMicToMp3.isRecording()) {
                mOneRecMicToMp3.stop();
            }
            finish();
        } else if (id == R.id.complete_alarm) {
            if (recordFile == null) {
                Tip.show("录音失败，请重试");
                return;
            }
            endTime = System.currentTimeMillis() / 1000;
            // Elapsed time uses whole seconds, so starting at second 100 and completing at 103
            // gives 3 and is refused, while 104 gives 4 and proceeds; a refused tap leaves the
            // recording running.
            if ((endTime - startTime) <= DefaultLimitRecord) {
                Tip.show("录音时间太短，无法上传！");
                return;
            }
            // Recording is stopped before the file size is read and the upload is built.
            if (mOneRecMicToMp3 != null && mOneRecMicToMp3.isRecording()) {
                mOneRecMicToMp3.stop();
            }
            mTvStatus.setText("停止录音...");
            if (recordFile.exists()) {
                String formattedSize = FileUtils.formatFileSize(recordFile.length());
                mTvFileSize.setText(formattedSize == null ? "" : formattedSize);
            }
            if(isAlarmLogin){
                uploadAlramInfo();
            }else{
                Tip.show("进入一键报警失败！请重新进入！");

                finish();
            }

        }
    }

    private void uploadAlramInfo(){
        // The request carries the member's user id as gridId and name as gridName, plus longitude,
        // latitude and address only when a location is known.
        HashMap requestMap = new HashMap<>();
        String id = String.valueOf(MemberCache.getInstance().getMember().getUser().getId());
        requestMap.put("gridId", "" + id );
        requestMap.put("gridName", MemberCache.getInstance().getMember().getUser().getName());
        if (GPSLocation.mBDLocation != null) {
            requestMap.put("centerlon", "" + GPSLocation.mBDLocation.getLongitude());
            requestMap.put("centerlat", "" + GPSLocation.mBDLocation.getLatitude());
            requestMap.put("address", GPSLocation.mBDLocation.getAddress() == null? "": GPSLocation.mBDLocation.getAddress());
        }
        List<File> fileList = new ArrayList<>();
        IssueAttachFile attachFile = new IssueAttachFile();
        attachFile.setFileActualUrl(recordFile.getAbsolutePath());
        attachFile.setFileName(recordFile.getName());
        // Only the recording goes into the list, so pathList holds exactly one path and
        // filesFileName takes that path.
        fileList.add(recordFile);
        ArrayList pathList = new ArrayList();
        for (File file : fileList) {
            pathList.add((file.getPath()));
        }
        requestMap.put("filesFileName",(String)pathList.get(0));
        // The Post tells PostCenter the host, endpoint path, type tag and verifier class; its
        // description holds a title and the address, or a no-location text when none is known.
        Post post = new Post();
        post.setRequestParamMap(requestMap);
        post.setFilePathList(pathList);
        post.setRetrofitId(SCBuildConfig.API_HOST_ZONGZHI);
        post.setUrl(SCBuildConfig.API_HOST_ZONGZHI);
        post.setType("POST_TYPE_IMPPTP_ALARM_ALARM");
        post.setVerifyResponseClazzName(OnetouchVerify.class.getName());
        post.setPath("mobile/commandDispatch/addCallPolice.action");
        if (GPSLocation.mBDLocation != null) {
            post.setDescription("标题:一键报警\n内容:" + (GPSLocation.mBDLocation.getAddress() != null ? GPSLocation.mBDLocation.getAddress() : "暂无位置信息"));
        } else {
            post.setDescription("标题:一键报警\n内容:暂无位置信息");
        }

        PostCenter.getInstance().sendPostOnlyLoading(this, post, new DALCallback() {
            @Override
            public void onSuccess(Post post) {
                String response = post.getResponse();
                // Only a response of exactly "true" counts as success; either way a tip shows and
                // the screen closes, and an exception ends the same way as a failure.
                if (response!= null & "true".equals(response)) {
                    Tip.show("上传成功！");
                    finish();
                } else {
                    Tip.show("上传失败！请在工作台查看！");
                    finish();
                }
            }

            @Override
            public void onException(Post post, Throwable throwable) {
                Tip.show("上传失败！请在工作台查看！");
                finish();
            }
        });

    }

    @Override
    public void run() {

    }

    Handler delayHandler=new Handler();
    Handler recHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Cleared on every message and set again only by message 0, so it tells whether the
            // last message handled was a tick.
            isRecording = false;
            switch (msg.what) {
                // Each 0 message, whether from the recorder holding this handler or from
                // updateRecordTime, spends one tick and schedules the next a second later, forming
                // a loop that ends when recording stops or the count reaches 0.
                case 0:
                    isRecording = true;
                    limitRecord--;
                    if (limitRecord <= 0) {
                        Tip.show("录音限制最多" +  600+ "秒");
                        mOneRecMicToMp3.stop();
                    } else {
                        delayHandler.postDelayed(updateRecordTime, 1000);
                    }
                    break;
                // Codes 2 and 4 to 8 all show the same retry tip and leave the countdown alone.
                case 2: {
                    Tip.show("录音失败，请重试");
                }
                break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8: {
                    Tip.show("录音失败，请重试");
                }
                break;
                case 3:
                    Tip.show("录音文件不能生成失败，请重试");
                    break;

                case 9:
                    // msg.obj carries the amplitude; convert it to decibels for the volume line
                    double decibel = 0.0;
                    // Without a recorder the volume message is ignored and the view keeps its last
                    // level.
                    if (mOneRecMicToMp3 == null) {
                        return;
                    }
                    if (msg.obj != null) {
                        // Amplitudes above 1 become 20·log10(amplitude) decibels, and anything else
                        // stays 0. The view gets that value plus 30. For example, an amplitude of 1000
                        // gives 60 dB, so the volume is 90, and 0.5 gives 30.
                        double amplitude = (Double) msg.obj;
                        if (amplitude > 1) {
                            decibel = 20 * Math.log10(amplitude);
                        }
                        voiceLineView.setVolume((int)decibel + 30);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // While recording, a back press stops the recorder and calls finish, then still falls
        // through to the default back handling.
        if (mOneRecMicToMp3 != null && mOneRecMicToMp3.isRecording()) {
            mOneRecMicToMp3.stop();
            finish();
        }
        super.onBackPressed();
    }

    private final Runnable updateRecordTime = new Runnable() {
        public void run() {
            // The next tick is sent only while the recorder is still recording, which is what ends
            // the countdown loop once it stops.
            if (mOneRecMicToMp3 != null && mOneRecMicToMp3.isRecording()) {
                recHandler.sendEmptyMessage(0);
            }
        }
    };



    @Override
    protected void onDestroy() {
        if (mOneRecMicToMp3 != null && mOneRecMicToMp3.isRecording()) {
            mOneRecMicToMp3.stop();
        }
        // Removes the pending tick and any queued recorder messages so they do not run against the
        // destroyed screen.
        delayHandler.removeCallbacks(updateRecordTime);
        recHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
