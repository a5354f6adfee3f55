package com.aldelin.cmm.app.pptp.ui.activity.im;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.priverel.voip.ui.manager.IPCManager;
import com.priverel.voip.utils.LogUtils;
import com.normetix.Listener.CallstateListener;
import com.normetix.bean.CallInfoBean;
import com.normetix.manager.CallstateManager;
import com.normetix.service.SipService;
import com.normetix.utils.CallConfig;
import com.normetix.utils.SettingUtils;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.pptp.R;
import com.aldelin.cmm.app.pptp.provider.bll.tools.AudioTools;
import com.aldelin.cmm.app.pptp.provider.bll.tools.SpeakerUtil;
import com.aldelin.cmm.app.pptp.ui.contract.SipCallContract;
import com.aldelin.cmm.app.pptp.ui.presenter.SipCallPresenter;
import com.aldelin.cmm.app.pptp.ui.service.FloatBallService;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.List;

import org.quadenex.AppRTCAudioManager;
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
import org.webrtc.VideoSink;

/**
 * The one-to-one voice or video call, placed (no "offer" extra: the caller) or answered (an
 * "offer" extra: the callee). The single-call counterpart of NewConferenceActivity: the SIP call
 * carries the WebRTC session description, and its states come through CallstateManager (5 connected,
 * 6 hung up). When the caller's call ends, the call's record goes to the chat it was started from.
 */
public class NewCallActivity extends BaseActivity<SipCallPresenter> implements
        SipCallContract.ISipCallViewer, CallstateListener, PeerConnectionClient.PeerConnectionEvents {
    @BindView(R.id.fullscreen_video_view)
    SurfaceViewRenderer fullscreenRenderer;
    @BindView(R.id.pip_video_view)
    SurfaceViewRenderer pipRenderer;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_calling_name)
    TextView tvCallingName;
    @BindView(R.id.tv_call_type)
    TextView tvCallType;
    @BindView(R.id.tv_call_content)
    TextView tvCallContent;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.btn_answer)
    Button btnAnswer;
    @BindView(R.id.btn_reject)
    Button btnReject;
    @BindView(R.id.ll_bottom_controller)
    LinearLayout llBottomController;
    @BindView(R.id.ll_hang_up)
    LinearLayout llHangUp;
    @BindView(R.id.ll_check_camera)
    LinearLayout llCheckCamera;
    @BindView(R.id.ll_check_speaker)
    LinearLayout llCheckSpeaker;
    @BindView(R.id.tv_mini)
    TextView tvMini;
    @BindView(R.id.btn_check_speaker)
    ImageView btnCheckSpeaker;
    @BindView(R.id.tv_check_speaker)
    TextView tvCheckSpeaker;

    private boolean isComing;  //true：被叫
    private String callee;     // 对方号码
    private String sipNum;
    private boolean isVideo;   //音视频标识
    private long callTime;     //通话秒数
    private boolean onSpeaker; //是否开启免提
    private boolean connected;
    private CallInfoBean mCallInfo;

    private PeerConnectionClient peerConnectionClient;
    private final ProxyVideoSink remoteProxyRenderer = new ProxyVideoSink();
    private final ProxyVideoSink localProxyVideoSink = new ProxyVideoSink();
    private final List<VideoSink> remoteSinks = new ArrayList<>();
    private AppRTCAudioManager audioManager;

    @Override
    public void setContentView(int resId) {
        useCustomToolBar = false;
        wakeUpScreen();
        super.setContentView(resId);
    }

    private void wakeUpScreen() {
        //锁屏时也点亮屏幕并显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    protected int layoutResId() {
        CallstateManager.getInstance().registerCallstateListener(this);
        return R.layout.impptp_activity_new_call;
    }

    @Override
    public SipCallPresenter createPresenter() {
        return new SipCallPresenter(this);
    }

    @Override
    protected void initView() {
        RequestPermissionsUtils.getInstance().request(this, new RequestPermissionsUtils.PermissionsResult() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail() {
                        showToast("必须开启摄像头和音频权限");
                        if (mCallInfo != null) {
                            IPCManager.getInstance().sipHangup(mCallInfo.getCallId(), CallConfig.HangUpCode_Busy);
                        }
                    }
                },
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        initNewCall();
        String type = isVideo ? "视频" : "语音";
        tvCallType.setText(type + "通话");
        tvHead.setText(callee);
        tvCallingName.setText(callee);
        if (isComing) { //被叫
            tvCallContent.setText("正在向你发起" + type + "通话请求");
            AudioTools.playRing(this);
        } else {  //主叫
            tvCallContent.setText("等待对方接收通话请求");
            llBottom.setVisibility(View.GONE);
            llBottomController.setVisibility(View.VISIBLE);
        }
        getPresenter().requestUserInfo(callee);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopService(new Intent(this, FloatBallService.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        stopService(new Intent(this, FloatBallService.class));
    }

    @OnClick({R.id.tv_mini, R.id.btn_reject, R.id.ll_hang_up, R.id.btn_answer, R.id.ll_check_camera, R.id.ll_check_speaker})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_mini) {
            showFloatBall();
        } else if (id == R.id.btn_reject) {
            if (mCallInfo != null) {
                IPCManager.getInstance().sipHangup(mCallInfo.getCallId(), CallConfig.HangUpCode_Busy);
            }
        } else if (id == R.id.btn_answer) {
            if (peerConnectionClient != null) {
                peerConnectionClient.createAnswer();
            }
        } else if (id == R.id.ll_check_speaker) {
            onSpeaker = !onSpeaker;
            if (onSpeaker) {
                SpeakerUtil.getInstance().OpenSpeaker();
            } else {
                SpeakerUtil.getInstance().CloseSpeaker();
            }
            btnCheckSpeaker.setImageResource(onSpeaker ? R.mipmap.ic_im_off_speaker : R.mipmap.ic_im_open_speaker);
            btnCheckSpeaker.setBackgroundResource(onSpeaker ? R.drawable.circle_shape_white : R.drawable.circle_shape_line);
            tvCheckSpeaker.setText(onSpeaker ? "听筒" : "免提");
        } else if (id == R.id.ll_check_camera) {
            if (SettingUtils.isNotFastClick() && peerConnectionClient != null) {
                peerConnectionClient.switchCamera();
            }
        } else if (id == R.id.ll_hang_up) {
            if (mCallInfo != null) {
                IPCManager.getInstance().sipHangup(mCallInfo.getCallId(), CallConfig.HangUpCode_Normal);
            } else {
                disconnect();
            }
        }
    }

    private void showFloatBall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            Tip.show("授权之后才能最小化");
            return;
        }
        Intent intent = new Intent(this, FloatBallService.class);
        intent.putExtra("CHAT_TYPE", false);
        startService(intent);
        moveTaskToBack(false);
    }

    private void initNewCall() {
        Intent intent = getIntent();
        callee = intent.getStringExtra("callee");
        sipNum = intent.getStringExtra("sipNum");
        isComing = !TextUtils.isEmpty(intent.getStringExtra("offer"));
        isVideo = intent.getBooleanExtra("opt_call_video", false);
        if (TextUtils.isEmpty(callee)) {
            callee = sipNum;
        }
        remoteSinks.add(remoteProxyRenderer);

        EglBase eglBase = EglBase.create();
        pipRenderer.init(eglBase.getEglBaseContext(), null);
        pipRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        fullscreenRenderer.init(eglBase.getEglBaseContext(), null);
        fullscreenRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        pipRenderer.setZOrderMediaOverlay(true);
        pipRenderer.setEnableHardwareScaler(true);
        fullscreenRenderer.setEnableHardwareScaler(false);
        localProxyVideoSink.setTarget(pipRenderer);
        remoteProxyRenderer.setTarget(fullscreenRenderer);
        fullscreenRenderer.setMirror(false);
        pipRenderer.setMirror(true);

        PeerConnectionClient.PeerConnectionParameters parameters = new PeerConnectionClient.PeerConnectionParameters(isVideo);
        peerConnectionClient = new PeerConnectionClient(getApplicationContext(), eglBase, parameters, this);
        peerConnectionClient.createPeerConnectionFactory(new PeerConnectionFactory.Options());

        VideoCapturer videoCapturer = isVideo ? createVideoCapturer() : null;
        peerConnectionClient.createPeerConnection(localProxyVideoSink, remoteSinks, videoCapturer, null);
        if (isComing) {
            // The callee applies the caller's offer now and answers when btn_answer is pressed.
            peerConnectionClient.setRemoteSdp(intent.getStringExtra("offer"), true);
        } else {
            peerConnectionClient.createOffer();
        }
    }

    private VideoCapturer createVideoCapturer() {
        CameraEnumerator enumerator = Camera2Enumerator.isSupported(this)
                ? new Camera2Enumerator(this) : new Camera1Enumerator(false);
        String[] deviceNames = enumerator.getDeviceNames();
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                return enumerator.createCapturer(deviceName, null);
            }
        }
        for (String deviceName : deviceNames) {
            return enumerator.createCapturer(deviceName, null);
        }
        return null;
    }

    @Override
    public void onRequestSuccess(String response) {
        tvHead.setText(response);
        tvCallingName.setText(response);
    }

    @Override
    public void ipCallstateChange(CallInfoBean callInfoBean) {
        LogUtils.d("-----------------> 单呼状态变化 " + callInfoBean.getCallState());
        if (mCallInfo == null) {
            mCallInfo = callInfoBean;
        }
        if (mCallInfo.getCallId() != callInfoBean.getCallId()) {
            return;
        }
        mCallInfo = callInfoBean;
        if (callInfoBean.getCallState() == 5) {
            mHandler.obtainMessage(MSG_CALLSTATE_COMFIRM).sendToTarget();
        } else if (callInfoBean.getCallState() == 6) {
            mHandler.obtainMessage(MSG_CALLSTATE_DISCONNECT).sendToTarget();
        }
    }

    @Override
    public void videoPushPullStateChange(CallInfoBean callInfoBean) {
    }

    @Override
    public void onMediaChange(int errorCode) {
    }

    /**
     * 接通后刷新UI
     */
    private void updateUIatComfirm() {
        if (connected) {
            return;
        }
        connected = true;
        audioManager = AppRTCAudioManager.create(getApplicationContext());
        audioManager.start(null);
        AudioTools.stopRing();
        llBottom.setVisibility(View.GONE);
        llBottomController.setVisibility(View.VISIBLE);
        tvMini.setVisibility(View.VISIBLE);
        if (isVideo) {
            flVideo.setVisibility(View.VISIBLE);
            llCheckCamera.setVisibility(View.VISIBLE);
        }
        timekeep();
    }

    private void timekeep() {
        tvCallContent.setText(longToDate(callTime));
        callTime += 1;
        mHandler.sendEmptyMessageDelayed(MSG_START_TIMER, 1000);
    }

    public String longToDate(long time) {
        long second = time % 60;
        long minute = time / 60;
        return (minute < 10 ? "0" : "") + minute + ":" + (second >= 10 ? "" : "0") + second;
    }

    private static final int MSG_CALLSTATE_COMFIRM = 1;
    private static final int MSG_CALLSTATE_DISCONNECT = 2;
    private static final int MSG_START_TIMER = 100101;

    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CALLSTATE_COMFIRM:
                    updateUIatComfirm();
                    break;
                case MSG_CALLSTATE_DISCONNECT:
                    disconnect();
                    break;
                case MSG_START_TIMER:
                    timekeep();
                    break;
            }
            return false;
        }
    });

    /**
     * Releases the call's resources once; the caller's call record (voice or video, its length in
     * seconds, 0 when never connected) goes to ChatActivity.
     */
    private void disconnect() {
        if (peerConnectionClient == null) {
            return;
        }
        LogUtil.getInstance().e("---------------> 单呼挂断 disconnect");
        mHandler.removeMessages(MSG_START_TIMER);
        remoteProxyRenderer.setTarget(null);
        localProxyVideoSink.setTarget(null);
        pipRenderer.release();
        fullscreenRenderer.release();
        peerConnectionClient.close();
        peerConnectionClient = null;
        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }
        AudioTools.stopRing();
        CallstateManager.getInstance().removeCallstateListener(this);
        stopService(new Intent(this, FloatBallService.class));
        if (!isComing) {
            Intent result = new Intent("com.aldelin.app.cmm.callresult.receiver");
            result.setPackage(getPackageName());
            result.putExtra("withVideo", isVideo);
            result.putExtra("callTime", connected ? callTime : 0L);
            sendBroadcast(result);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        disconnect();
        super.onDestroy();
    }

    @Override
    public void onLocalDescription(SessionDescription sdp) {
    }

    /**
     * The caller's offer places the call to the callee's number; the callee's answer accepts the
     * call that CallstateManager reported.
     */
    @Override
    public void onAddCandidateToSdp(String candidate) {
        if (!isComing) {
            SipService.pjService.WebRtcMakeCall(TextUtils.isEmpty(sipNum) ? callee : sipNum, isVideo, false, candidate);
        } else if (mCallInfo != null) {
            SipService.pjService.WebRtcSipCallAnswer(mCallInfo.getCallId(), 200, isVideo, candidate);
        }
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
    }

    @Override
    public void onIceConnected() {
    }

    @Override
    public void onIceDisconnected() {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
        runOnUiThread(() -> {
            if (mCallInfo != null) {
                IPCManager.getInstance().sipHangup(mCallInfo.getCallId(), CallConfig.HangUpCode_Normal);
            }
            disconnect();
        });
    }

    @Override
    public void onPeerConnectionClosed() {
    }

    @Override
    public void onPeerConnectionStatsReady(StatsReport[] reports) {
    }

    @Override
    public void onPeerConnectionError(String description) {
        LogUtil.getInstance().e("单呼 " + description);
        runOnUiThread(() -> {
            if (mCallInfo != null) {
                IPCManager.getInstance().sipHangup(mCallInfo.getCallId(), CallConfig.HangUpCode_Normal);
            }
            disconnect();
        });
    }
}
