/*
 * Runs one side of a WebRTC audio or video conference call whose signalling goes over SIP. The
 * launching intent decides the role: with no offer extra this device is the caller and creates an
 * offer; with an offer SDP it is the callee, applies the offer and waits for the user to answer.
 * Call-state callbacks from CallstateManager fix the tracked call in mCallInfo and become handler
 * messages that switch to the in-call layout, drive a one-second timer, or tear everything down.
 * The caller also handles broadcasts that report conference members, kept in datas and shown by a
 * video list or a voice grid, and broadcasts that carry ids to invite. A float-ball service lets
 * the screen be minimised once overlay permission is granted, and teardown runs through
 * disconnect.
 */
package com.aldelin.cmm.app.pptp.ui.activity.im;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.priverel.voip.ui.manager.IPCManager;
import com.priverel.voip.utils.LogUtils;
import com.normetix.Listener.CallstateListener;
import com.normetix.api.SipConfigManager;
import com.normetix.bean.CallInfoBean;
import com.normetix.manager.CallstateManager;
import com.normetix.service.SipService;
import com.normetix.utils.CallConfig;
import com.normetix.utils.SettingUtils;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.pptp.R;
import com.aldelin.cmm.app.pptp.provider.Constant;
import com.aldelin.cmm.app.pptp.provider.bll.tools.AudioTools;
import com.aldelin.cmm.app.pptp.provider.bll.tools.SpeakerUtil;
import com.aldelin.cmm.app.pptp.provider.pojo.item.ItemMeeting;
import com.aldelin.cmm.app.pptp.ui.adapter.CallVideoAdapter;
import com.aldelin.cmm.app.pptp.ui.adapter.CallVoiceAdapter;
import com.aldelin.cmm.app.pptp.ui.contract.SipCallContract;
import com.aldelin.cmm.app.pptp.ui.presenter.SipCallPresenter;
import com.aldelin.cmm.app.pptp.ui.service.FloatBallService;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.FrameworkAppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.quadenex.AppRTCAudioManager;
import org.quadenex.AppRTCClient;
import org.quadenex.PeerConnectionClient;
import org.quadenex.ProxyVideoSink;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoSink;

/**
 * Acts as presenter viewer, call-state listener and peer-connection event sink at once, so
 * callbacks from all three sources meet in the shared fields below.
 */
public class NewConferenceActivity extends BaseActivity<SipCallPresenter> implements
        SipCallContract.ISipCallViewer, CallstateListener, PeerConnectionClient.PeerConnectionEvents {
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.fullscreen_video_view)
    SurfaceViewRenderer fullscreenRenderer;
    @BindView(R.id.pip_video_view)
    SurfaceViewRenderer pipRenderer;
    @BindView(R.id.btn_check_speaker)
    ImageView btnCheckSpeaker;
    @BindView(R.id.btn_answer)
    Button btnAnswer;
    @BindView(R.id.btn_reject)
    Button btnReject;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_call_type)
    TextView tvCallType;
    @BindView(R.id.tv_call_content)
    TextView tvCallContent;
    @BindView(R.id.tv_mini)
    TextView tvMini;
    @BindView(R.id.tv_calling_name)
    TextView tvCallingName;
    @BindView(R.id.tv_check_speaker)
    TextView tvCheckSpeaker;
    @BindView(R.id.tv_video_visit)
    TextView tvVideoVisit;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.recycler_video)
    RecyclerView recyclerVideo;
    @BindView(R.id.recycler_voice)
    RecyclerView recyclerVoice;
    @BindView(R.id.ll_check_camera)
    LinearLayout llCheckCamera;
    @BindView(R.id.cl_video)
    ConstraintLayout clVideo;
    @BindView(R.id.cl_voice)
    ConstraintLayout clVoice;
    @BindView(R.id.tv_video_timer)
    TextView tvVideoTimer;
    @BindView(R.id.tv_video_mini)
    TextView tvVideoMini;
    @BindView(R.id.tv_voice_timer)
    TextView tvVoiceTimer;
    @BindView(R.id.tv_voice_mini)
    TextView tvVoiceMini;
    @BindView(R.id.ll_bottom_controller)
    LinearLayout llBottomController;
    @BindView(R.id.ll_hang_up)
    LinearLayout llHangUp;
    @BindView(R.id.ll_check_speaker)
    LinearLayout llCheckSpeaker;
    @BindView(R.id.cl_controller)
    ConstraintLayout clController;

    /**
     * Conference members shown by whichever adapter initData created; updateConferenceData changes
     * it in place and kickOut walks it to remove each member.
     */
    private List<ItemMeeting> datas = new ArrayList<>();
    private CallVideoAdapter videoAdapter;
    private CallVoiceAdapter voiceAdapter;

    /**
     * isComing is true when the intent carries an offer SDP; passiveCall is set only in the callee
     * branch of initView and selects the callee layout and timer view.
     */
    private boolean isComing, passiveCall;  //true：被叫   主叫/被叫

    private String callee;  // 请求方的相关信息
    private String sipNum;   //被叫方sip号码
    private String meetId;

    private boolean isVideo;   //音视频标识
    /**
     * callTime counts elapsed seconds of the answered call, one per timer tick; callStartedTimeMs
     * is taken in startCall.
     */
    private long callTime, callStartedTimeMs;
    private boolean onSpeaker;  //是否开启免提

    private boolean isAnswer;

    /**
     * The first call reported by ipCallstateChange; later callbacks count only when their call id
     * matches, and every hang-up, invite and SIP answer reads it.
     */
    private CallInfoBean mCallInfo;
    boolean noStopHandler;


    @Override
    public void setContentView(int resId) {
        useCustomToolBar = false;
        wakeUpScreen();
        super.setContentView(resId);
    }

    /**
     * The window flags let the call screen appear over the lock screen, switch the display on and
     * keep it on; this runs before super.setContentView so they are set as the window is first
     * laid out.
     */
    private void wakeUpScreen() {
        //锁屏时也点亮屏幕并显示
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Low-profile mode dims the system bars while the call screen is shown.
        attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        getWindow().setAttributes(attributes);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor exists only from API 21, hence the version check.
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    protected int layoutResId() {
        // initCall registers the call-state listener and reads the SIP settings as a side effect
        // of supplying the layout id.
        initCall();
        return R.layout.impptp_activity_new_conference;
    }

    @Override
    public SipCallPresenter createPresenter() {
        return new SipCallPresenter(this);
    }

    @Override
    protected void initView() {
        // The permission request does not block: initNewCall below runs straight away, and only a
        // refusal ends the call, rejecting it as busy when a call is already known.
        RequestPermissionsUtils.getInstance()
                .request(NewConferenceActivity.this,
                        new RequestPermissionsUtils.PermissionsResult() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFail() {
                                showToast("必须开启摄像头和音频权限");
                                if (mCallInfo != null) {
                                    IPCManager.getInstance().
                                            sipHangup(mCallInfo.getCallId(), CallConfig.HangUpCode_Busy);
                                }
                            }
                        },
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO);
        // Reads the intent, sets up renderers and the peer connection, and starts offer or answer
        // negotiation; it must run before the branch below because isComing is set there.
        initNewCall();

        if (isComing) { //被叫
            passiveCall = true;
            tvCallContent.setText("正在向你发起" + (isVideo ? "视频" : "语音") + "会议通话请求");
            // Asks the presenter for the caller's display info by sipNum; onRequestSuccess writes
            // the result into the headings.
            getPresenter().requestCallingInfo(sipNum, 1);
            AudioTools.playRing(this);
        } else {  //主叫
            tvCallContent.setText("等待对方接收通话请求");
            // The caller never sees answer and reject; it goes straight to the in-call controls.
            llBottom.setVisibility(View.GONE);
            llBottomController.setVisibility(View.VISIBLE);
            // Only the caller registers for member-change and visit-result broadcasts, which is
            // why onDestroy wraps unregisterReceiver in a try: on the callee side it would throw
            // IllegalArgumentException for a receiver never registered.
            registerNotExported(broadcastReceiver, new IntentFilter("com.priverel.voip.mobile.android.ACTION_CONFERENCE_CHANGE"));
            registerNotExported(broadcastReceiver, new IntentFilter(Constant.CALL_VISIT_RESULT_ACTION));
        }
    }

    @Override
    protected void initData() {
        // Both adapters wrap the same datas list, but only the one matching isVideo is created, so
        // updateConferenceData must choose by the same flag.
        if (isVideo) {
            recyclerVideo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            videoAdapter = new CallVideoAdapter(this, datas);
            recyclerVideo.setAdapter(videoAdapter);
        } else {
            // Voice members are laid out two per row.
            recyclerVoice.setLayoutManager(new GridLayoutManager(this, 2));
            voiceAdapter = new CallVoiceAdapter(this, datas);
            recyclerVoice.setAdapter(voiceAdapter);
        }
    }

    private boolean noAackActivity = false;

    @Override
    protected void onResume() {
        super.onResume();
        // allowShowBall is set only after the overlay-permission screen returns granted, so the
        // first resume after that shows the ball and every other resume stops the service; both
        // flags are reset so a later resume does not show it again.
        if (allowShowBall) {
            showFloatBall();
        } else {
            hideFloatBall();
        }
        allowShowBall = false;
        noAackActivity = false;
    }

    @OnClick({R.id.tv_mini, R.id.btn_reject, R.id.ll_hang_up, R.id.tv_video_visit,
            R.id.btn_answer, R.id.ll_check_camera, R.id.ll_check_speaker})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Minimising may first open the overlay-permission screen instead of the ball; see
        // showFloatBall.
        if (id == R.id.tv_mini) {
            noStopHandler = true;
            showFloatBall();
        } else if (id == R.id.btn_reject) {
            // Rejecting hangs up with the busy code; the screen closes later, when the hang-up
            // state reaches ipCallstateChange.
            if (mCallInfo != null) {
                IPCManager.getInstance()
                        .sipHangup(mCallInfo.getCallId(), CallConfig.HangUpCode_Busy);
            }
        } else if (id == R.id.btn_answer) {
            // Only starts local answer creation; the SIP answer carrying SDP is sent from the
            // callee branch of onAddCandidateToSdp.
            if (peerConnectionClient != null) {
                peerConnectionClient.createAnswer();
            }
        } else if (id == R.id.ll_check_speaker) {
            // Toggles the flag, routes audio to match and refreshes the button, which then offers
            // the opposite choice.
            onSpeaker = !onSpeaker;
            if (onSpeaker) {
                SpeakerUtil.getInstance().OpenSpeaker();
            } else {
                SpeakerUtil.getInstance().CloseSpeaker();
            }
            onCheckSpeaker();
        } else if (id == R.id.ll_check_camera) {
            // Taps that SettingUtils.isNotFastClick rejects are dropped before the camera is
            // switched.
            if (!SettingUtils.isNotFastClick()) {
                return;
            }
            if (peerConnectionClient != null) {
                peerConnectionClient.switchCamera();
            }
        } else if (id == R.id.tv_video_visit) {
            //发送走访广播
            sendBroadcast(new Intent("com.aldelin.app.cmm.visit.receiver"));
        } else if (id == R.id.ll_hang_up) {
            kickOut();
        }
    }

    private void kickOut(){
        // Only the caller removes each listed member from the conference, keyed by mCallInfo's
        // remote number, before hanging up. The callee just hangs up. While mCallInfo is still
        // null there is no call to hang up, so the screen is just closed.
        if (mCallInfo == null) {
            disconnect();
            return;
        }
        if (!isComing) {
            for (int i = 0; i < datas.size(); i++) {
                IPCManager.getInstance().conferenceDel(mCallInfo.getRemoteNum(), datas.get(i).getSipNum());
            }
        }
        //挂断通话
        IPCManager.getInstance()
                .sipHangup(mCallInfo.getCallId(), CallConfig.HangUpCode_Normal);

        LogUtil.getInstance().e("---------------> 挂断 kickOut");
    }

    /**
     * 是否允许展示悬浮球
     */
    private boolean allowShowBall;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.getInstance().e("悬浮球 onActivityResult");
        // Only the overlay-permission request is handled; on grant the flags make the following
        // onResume, which comes right after returning from the settings screen, show the ball.
        if (requestCode == Constant.SHOW_FLOAT_BALL) {
            if (!Settings.canDrawOverlays(this)) {
                Tip.show("授权之后才能最小化");
            } else {
                allowShowBall = true;
                noAackActivity = false;
                noStopHandler = true;
            }
        }
    }

    private void showFloatBall() {
        // When the service is already running, nothing is started again.
        if (!FloatBallService.isStarted) {
            // On API 23+ the overlay permission is requested first. The float ball service starts
            // only once it is granted, or directly on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                //进行权限申请的......不开启这个权限我们的悬浮窗口是不出现的...
                startActivityForResult(intent, Constant.SHOW_FLOAT_BALL);
            } else {
                LogUtil.getInstance().e("悬浮球 show");
                Intent intent = new Intent(this, FloatBallService.class);
                intent.putExtra("CHAT_TYPE", false);
                startService(intent);
                // Unless noAackActivity is set, the task goes to the back and moveToFront then
                // brings forward the first running task whose top activity belongs to this app's
                // package.
                if (!noAackActivity) {
                    moveTaskToBack(false);
                    moveToFront();
                }
            }
        } else {
            LogUtil.getInstance().e("悬浮球 Service onStart");
        }
    }

    /**
     * 激活 app
     */
    protected void moveToFront() {
        // Running tasks are scanned in order; the first package match is moved to front and the
        // scan ends, and with no match nothing happens.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskslist = am.getRunningTasks(Integer.MAX_VALUE);
            for (int i = 0; i < taskslist.size(); i++) {
                if (taskslist.get(i).topActivity.getPackageName().equals(FrameworkAppContext.getContext().getPackageName())) {
                    am.moveTaskToFront(taskslist.get(i).id, 0);
                    return;
                }
            }
        }
    }

    private void hideFloatBall() {
        // Stopping a service that is not running is harmless, so onResume can call this on every
        // resume.
        stopService(new Intent(this, FloatBallService.class));
        noStopHandler = false;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch of this existing activity lands here rather than creating a new instance, so
        // the ball is hidden and its service stopped.
        LogUtil.getInstance().e("悬浮球 onNewIntent " + intent.getIntExtra("time", 0));
        hideFloatBall();
    }

    /**
     * 接听后刷新UI
     */
    private void updateUIatComfirm() {
        // Audio routing starts only now, on the confirmed call, and is stopped again in
        // disconnect.
        createAudio();
        AudioTools.stopRing();
        SpeakerUtil.getInstance().OpenSpeaker();
        llBottomController.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.GONE);
        // Starts the one-second timer chain.
        timekeep();

        // The callee keeps its own layout: the call type label for voice, the minimise button, and
        // no visit button.
        if (passiveCall) {  //被叫接听
            if (!isVideo) {
                tvCallType.setVisibility(View.VISIBLE);
            }
            tvMini.setVisibility(View.VISIBLE);
            tvVideoVisit.setVisibility(View.GONE);
        }
        if (isVideo) {
            flVideo.setVisibility(View.VISIBLE);
            clVideo.setVisibility(View.VISIBLE);
            llCheckCamera.setVisibility(View.VISIBLE);
            tvCallContent.setVisibility(View.GONE);
        } else {
            // On a voice call only the caller gets the member grid.
            if (!passiveCall) {
                clVoice.setVisibility(View.VISIBLE);
            }

        }
    }

    private void timekeep() {
        // callTime is increased before display, so the first tick shows 00:01; each tick posts the
        // next after 1000 ms, and disconnect removes pending ticks to end the chain.
        callTime += 1;
        // The timer text goes to tvVideoTimer for video, to tvCallContent for a callee on voice,
        // and to tvVoiceTimer for a caller on voice.
        if (isVideo) {
            tvVideoTimer.setText(longToDate(callTime));
        } else {
            if (passiveCall) {
                tvCallContent.setText(longToDate(callTime));
            } else {
                tvVoiceTimer.setText(longToDate(callTime));
            }

        }
        mHandler.sendEmptyMessageDelayed(MSG_START_TIMER, 1000);
    }

    public String longToDate(long time) {
        // Formats seconds as mm:ss with no hour part: 125 gives minute 2 and second 5, so "02:05",
        // while 3725 gives "62:05" because minutes keep growing past 59.
        long second = time % 60;
        long minute = time / 60;
        return (minute < 10 ? "0" : "") + minute + ":" + (second >= 10 ? "" : "0") + second;
    }

    private void onCheckSpeaker() {
        // Icon, background and label show the action a tap would take rather than the current
        // route: with the speaker on, the label offers the earpiece.
        btnCheckSpeaker.setImageResource(onSpeaker ? R.mipmap.ic_im_off_speaker : R.mipmap.ic_im_open_speaker);
        btnCheckSpeaker.setBackgroundResource(onSpeaker ? R.drawable.circle_shape_white : R.drawable.circle_shape_line);
        tvCheckSpeaker.setText(onSpeaker ? "听筒" : "免提");
    }

    /**
     * what codes for mHandler; call-state callbacks post the first two so UI changes and teardown
     * run on the handler's thread.
     */
    private final int MSG_CALLSTATE_COMFIRM = 1;
    private final int MSG_CALLSTATE_DISCONNECT = 2;
    private final int MSG_START_TIMER = 100101; //会议计时
    private final int SHOW_FLOAT_BALL_ACTION = 100102;


    /**
     * Created while the activity is constructed, so it uses that thread's looper, the main thread;
     * returning false passes the message on to Handler's own handleMessage, which is empty.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CALLSTATE_COMFIRM:
                    updateUIatComfirm();
                    break;
                case MSG_CALLSTATE_DISCONNECT:
                    LogUtil.getInstance().e("-----------> 挂断 4444444444444");
                    disconnect();
                    break;
                case MSG_START_TIMER:
                    timekeep();
                    break;
            }
            return false;
        }
    });

    // cpu 编码方式
    protected int encodeFormat;
    // cpu 解码方式
    protected int decodeFormat;
    // 屏幕方向
    protected int screenOrientation;
    // 是否使用USB设备
    protected boolean usbConnected;

    /**
     * Registers for SIP call states and copies encoder, decoder, orientation and USB settings into
     * fields; the listener is removed again in disconnect.
     */
    private void initCall() {
        CallstateManager.getInstance().registerCallstateListener(this);
        LogUtil.getInstance().e("IP通话 注册监听（单聊）");
        usbConnected = SipConfigManager.getUseUsb(this);
        encodeFormat = SipConfigManager.getEncodeFormat(this);
        decodeFormat = SipConfigManager.getDecodeFormat(this);
        screenOrientation = SipConfigManager.getOrientation(this);
    }

    /**
     * These helpers treat the stored value 1 as the enabled case and any other value as not.
     */
    private boolean isPortrait() {
        return screenOrientation == 1;
    }

    protected boolean isHardEncode() {
        return encodeFormat == 1;
    }

    protected boolean isHardDecode() {
        return decodeFormat == 1;
    }


    private AppRTCAudioManager audioManager;

    private void initNewCall() {
        // Null signalling parameters go to createPeerConnection; negotiation here runs through the
        // offer extra and SIP instead.
        signalingParameters = null;
        // Remote video reaches the fullscreen renderer through this proxy once its target is set
        // below.
        remoteSinks.add(remoteProxyRenderer);

        final Intent intent = getIntent();
        callee = intent.getStringExtra("callee");
        // An offer SDP in the intent marks this side as the callee; onConnectedToRoomInternal
        // checks the same extra again to choose between answer and offer.
        isComing = !TextUtils.isEmpty(intent.getStringExtra("offer"));
        meetId = intent.getStringExtra("meetId");
        sipNum = intent.getStringExtra("sipNum");
        // Video is assumed when the extra is missing.
        isVideo = intent.getBooleanExtra("opt_call_video", true);

        // One EGL context is shared by both renderers and the peer connection client.
        final EglBase eglBase = EglBase.create();

        pipRenderer.init(eglBase.getEglBaseContext(), null);
        pipRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);

        fullscreenRenderer.init(eglBase.getEglBaseContext(), null);
        fullscreenRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);

        // The small local preview is drawn over the fullscreen surface and mirrored like a selfie
        // view, while the remote video is not mirrored.
        pipRenderer.setZOrderMediaOverlay(true);
        pipRenderer.setEnableHardwareScaler(true /* enabled */);
        fullscreenRenderer.setEnableHardwareScaler(false /* enabled */);

        // Proxies sit between the video sources and the renderers, so disconnect can detach them
        // before the renderers are released.
        localProxyVideoSink.setTarget(pipRenderer);
        remoteProxyRenderer.setTarget(fullscreenRenderer);
        fullscreenRenderer.setMirror(false);
        pipRenderer.setMirror(true);

        // Create peer connection client.
        peerConnectionParameters = new PeerConnectionClient.PeerConnectionParameters(isVideo);

        // Peer connection events come back to this activity through its PeerConnectionEvents
        // methods.
        peerConnectionClient = new PeerConnectionClient(getApplicationContext(), eglBase,
                peerConnectionParameters, this);

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

        peerConnectionClient.createPeerConnectionFactory(options);

        startCall();
    }

    private PeerConnectionClient peerConnectionClient;
    private PeerConnectionClient.PeerConnectionParameters peerConnectionParameters;

    private VideoFileRenderer videoFileRenderer;
    private final ProxyVideoSink remoteProxyRenderer = new ProxyVideoSink();
    private final ProxyVideoSink localProxyVideoSink = new ProxyVideoSink();
    private AppRTCClient.SignalingParameters signalingParameters;
    private final List<VideoSink> remoteSinks = new ArrayList<>();

    private void startCall() {
        callStartedTimeMs = System.currentTimeMillis();
        onConnectedToRoomInternal();
    }

    private void createAudio() {
        // Create an audio manager that takes care of audio routing and start it.
        audioManager = AppRTCAudioManager.create(getApplicationContext());
        // The device-change callback is empty, so route changes the manager makes are not
        // reflected in the speaker button.
        audioManager.start(new AppRTCAudioManager.AudioManagerEvents() {
            @Override
            public void onAudioDeviceChanged(
                    AppRTCAudioManager.AudioDevice audioDevice, Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {
            }
        });
    }

    private void onConnectedToRoomInternal() {
        final long delta = System.currentTimeMillis() - callStartedTimeMs;

        VideoCapturer videoCapturer = null;
        // A capturer is created only when video is enabled; voice calls pass null.
        if (peerConnectionParameters.videoCallEnabled) {
            videoCapturer = createVideoCapturer();
        }
        peerConnectionClient.createPeerConnection(localProxyVideoSink, remoteSinks, videoCapturer, signalingParameters);
        // With no offer extra this side is the caller and creates the offer; otherwise the
        // received offer is applied with setRemoteSdp.
        if (TextUtils.isEmpty(getIntent().getStringExtra("offer"))) {
            peerConnectionClient.createOffer();
        } else {
            peerConnectionClient.setRemoteSdp(getIntent().getStringExtra("offer"), true);
        }
    }

    private VideoCapturer createVideoCapturer() {
        VideoCapturer videoCapturer = null;
        // Camera2 is used when the device supports it, otherwise Camera1 with capture to texture
        // turned off.
        if (useCamera2()) {
            videoCapturer = createCameraCapturer(new Camera2Enumerator(this));
        } else {
            videoCapturer = createCameraCapturer(new Camera1Enumerator(false));
        }
        if (videoCapturer == null) {
            return null;
        }
        return videoCapturer;
    }

    private boolean useCamera2() {
        return Camera2Enumerator.isSupported(this);
    }

    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        // Front-facing cameras are tried first in enumeration order, then the rest; a device whose
        // capturer comes back null is skipped, and null is returned when none works or there are
        // no devices.
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }
        return null;
    }

    @Override
    public void onRequestSuccess(String response) {
        // The same response text fills both the header and the calling-name view.
        tvHead.setText(response);
        tvCallingName.setText(response);
    }


    @Override
    public void onPeerConnectionClosed() {

    }

    @Override
    public void onPeerConnectionStatsReady(final StatsReport[] reports) {
    }


    @Override
    public void onPeerConnectionError(String description) {
        // Peer connection errors end the whole call: the SIP leg is hung up with the normal code
        // when a call is known, then local teardown runs; this is posted to the UI thread because
        // disconnect releases views and finishes the activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallInfo != null) {
                    IPCManager.getInstance()
                            .sipHangup(mCallInfo.getCallId(), CallConfig.HangUpCode_Normal);
                }
                disconnect();
            }
        });
    }

    @Override
    public void ipCallstateChange(final CallInfoBean callInfoBean) {
        LogUtils.d("-----------------> 状态变化回调" + callInfoBean.getCallState());
        // The first callback of any call becomes the tracked call; after that, callbacks for other
        // call ids are ignored.
        if (mCallInfo == null) {
            mCallInfo = callInfoBean;
        }
        if (mCallInfo != null) {
            if (mCallInfo.getCallId() == callInfoBean.getCallId()) {
                // 6: 已挂断   5: 已接通
                if (callInfoBean.getCallState() != 6) {
                    // Every state except hang-up refreshes the stored record for this call id.
                    addCallinfo(callInfoBean);
                }
                if (callInfoBean.getCallState() == 5) {
                    // Both call modes post the same confirm message, so audio and video take one
                    // path to the in-call UI.
                    if (callInfoBean.getCallMode() == 1) {
                        mHandler.obtainMessage(MSG_CALLSTATE_COMFIRM).sendToTarget();
                    } else {
                        mHandler.obtainMessage(MSG_CALLSTATE_COMFIRM).sendToTarget();
                    }
                } else if (callInfoBean.getCallState() == 6) {
                    // A hang-up drops the record and posts teardown, so the activity closes on the
                    // handler's thread.
                    removeCallinfo(callInfoBean);
                    mHandler.obtainMessage(MSG_CALLSTATE_DISCONNECT).sendToTarget();
                }
            }
        }
    }

    @Override
    public void videoPushPullStateChange(CallInfoBean callInfoBean) {

    }

    /**
     * Call records keyed by call id; addCallinfo only replaces an existing record and
     * removeCallinfo drops one.
     */
    private List<CallInfoBean> callInfoBeans = new ArrayList<>();

    @Override
    public void onMediaChange(int errorCode) {

    }

    /**
     * Registered only on the caller side, in initView.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.getInstance().e("聊天室广播：" + intent.getAction());
            if (intent.getAction().equals("com.priverel.voip.mobile.android.ACTION_CONFERENCE_CHANGE")) {  //会议添加成员  变化
                String status = intent.getStringExtra("Status");
                String sipNum = intent.getStringExtra("ExtNum");
                String name = intent.getStringExtra("MemName");
                String type = intent.getStringExtra("MemType");
                // Missing extras get defaults, so Integer.parseInt never gets empty text and an
                // unnamed member shows an empty name.
                status = TextUtils.isEmpty(status) ? "-1" : status;
                type = TextUtils.isEmpty(type) ? "-1" : type;
                sipNum = TextUtils.isEmpty(sipNum) ? "0" : sipNum;
                name = TextUtils.isEmpty(name) ? "" : name;
                LogUtil.getInstance().e("会议成员：" + name + "    状态：" + status);
                updateConferenceData(Integer.parseInt(status), sipNum, name, Integer.parseInt(type));
            } else if (intent.getAction().equals(Constant.CALL_VISIT_RESULT_ACTION)) {  //走访之后 回调
                // ids is a comma-separated list: "101,102" becomes members 101 and 102, both
                // invited in one conferenceInvite call.
                String result = intent.getStringExtra("ids");
                if (!TextUtils.isEmpty(result)) {
                    String[] strings = result.split(",");
                    if (strings != null && strings.length > 0) {
                        //邀请成员加入会议室
                        List<String> members = new ArrayList<>();
                        for (int i = 0; i < strings.length; i++) {
                            members.add(strings[i]);
                        }
                        LogUtil.getInstance().e("邀请加入会议室： " + members.toString());
                        // The conference is addressed by the tracked call's remote number, and
                        // callMode 1 marks the invitation as video; mCallInfo must already be set.
                        IPCManager.getInstance()
                                .conferenceInvite(mCallInfo.getRemoteNum() + "",
                                        mCallInfo.getCallMode() == 1,
                                        members);
                    }
                }
            }
        }
    };

    /**
     * Members are matched by SIP number: a match updates status and name in place and keeps its
     * type; otherwise a new item is appended with the conference's remote number and 1 for video
     * or 0 for voice. ExtNum 2001 arriving twice yields one item whose status follows the latest
     * broadcast, and the whole list is then redrawn.
     */
    private void updateConferenceData(int status, String sipNum, String name, int type) {
        boolean isSame = false;
        if (datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getSipNum().equals(sipNum)) {
                    datas.get(i).setStatus(status);
                    datas.get(i).setMemberName(name);
                    isSame = true;
                    break;
                }
            }
        }
        LogUtil.getInstance().e("---------------------------> 会议室中的用户姓名 ： " + name);
        if (datas.size() == 0 || !isSame) {
            datas.add(new ItemMeeting(name, sipNum, type, mCallInfo.getRemoteNum(), isVideo ? 1 : 0, status));
        }
        if (isVideo) {
            videoAdapter.notifyDataSetChanged();
        } else {
            voiceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On a match the old record is removed and the new one appended, so the refreshed record moves
     * to the end; with no match the list is left unchanged.
     */
    private void addCallinfo(CallInfoBean callInfoBean) {  //替换集合中同一通话的记录
        for (int i = 0; i < callInfoBeans.size(); i++) {
            if (callInfoBeans.get(i).getCallId() == callInfoBean.getCallId()) {
                callInfoBeans.remove(i);
                callInfoBeans.add(callInfoBean);
                break;
            }
        }
    }

    /**
     * Removes only the first record with this call id.
     */
    private void removeCallinfo(CallInfoBean callInfoBean) {   //从集合中删除
        for (int i = 0; i < callInfoBeans.size(); i++) {
            if (callInfoBeans.get(i).getCallId() == callInfoBean.getCallId()) {
                callInfoBeans.remove(i);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.getInstance().e("-----------> 挂断 22222222222");
        // disconnect runs here too, so closing the screen any other way still releases media and
        // the listener; its null checks make a second run skip what is already released.
        disconnect();
        try {
            // Stops a ring that is still playing on a call never answered; the catch also covers
            // the callee case where the receiver was never registered.
            AudioTools.stopRing();
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }

        super.onDestroy();
    }


    private void disconnect() {
        LogUtil.getInstance().e("---------------> 挂断 disconnect");
        // Pending timer ticks are dropped first so timekeep does not touch views after teardown.
        mHandler.removeMessages(MSG_START_TIMER);
        // Sinks are detached before the renderers they point to are released.
        remoteProxyRenderer.setTarget(null);
        localProxyVideoSink.setTarget(null);
        // Each resource is released once and then nulled, so a later call skips it.
        if (pipRenderer != null) {
            pipRenderer.release();
            pipRenderer = null;
        }
        if (videoFileRenderer != null) {
            videoFileRenderer.release();
            videoFileRenderer = null;
        }
        if (fullscreenRenderer != null) {
            fullscreenRenderer.release();
            fullscreenRenderer = null;
        }
        if (peerConnectionClient != null) {
            peerConnectionClient.close();
            peerConnectionClient = null;
        }

        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }
        // Removing the listener stops further call-state callbacks from reaching this finishing
        // activity.
        CallstateManager.getInstance().removeCallstateListener(this);

        finish();
    }

    private void logAndToast(String msg) {
        Log.d("TAG", msg);
    }

    @Override
    public void onLocalDescription(final SessionDescription sdp) {
    }

    @Override
    public void onAddCandidateToSdp(String candidate) {
        // The caller places the WebRTC call into the meeting with the SDP text; the callee answers
        // the tracked SIP call with code 200 and the SDP, which needs mCallInfo set by an earlier
        // call-state callback.
        if (!isComing) {
            SipService.pjService.WebRtcMakeCall(meetId, isVideo, false, candidate);
        } else {
            SipService.pjService.WebRtcSipCallAnswer(mCallInfo.getCallId(), 200, true, candidate);
        }
    }

    @Override
    public void onIceCandidate(final IceCandidate candidate) {

    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {

    }

    @Override
    public void onIceConnected() {
        final long delta = System.currentTimeMillis() - callStartedTimeMs;
    }

    @Override
    public void onIceDisconnected() {

    }

    @Override
    public void onConnected() {
        final long delta = System.currentTimeMillis() - callStartedTimeMs;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void onDisconnected() {
        LogUtil.getInstance().e("-----------> 挂断 1111111111111");
        // Same teardown as a peer connection error: the SIP leg is hung up when known, then
        // disconnect runs on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logAndToast("DTLS disconnected");
                if (mCallInfo != null) {
                    IPCManager.getInstance()
                            .sipHangup(mCallInfo.getCallId(), CallConfig.HangUpCode_Normal);
                }
                disconnect();
            }
        });
    }


    /**
     * ContextCompat.registerReceiver with flags is not in the androidx core of this build; the
     * same check inline: RECEIVER_NOT_EXPORTED from Android 13 on.
     */
    private void registerNotExported(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }
}
