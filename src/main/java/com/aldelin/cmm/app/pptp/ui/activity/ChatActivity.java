/*
 * Shows one conversation (group, single or dispatch, chosen by calledType) as a message list,
 * pages older history in through the presenter, sends text, image and call-record messages, and
 * starts voice/video calls or conferences. Data reaches the screen by three routes: presenter
 * callbacks (history, SIP info, room creation), EventBus events (PocMessage for this user's own
 * sends, SessionInfo for incoming messages) and local broadcasts from the call screens. All routes
 * write into the shared datas list that the adapter renders oldest-first: history pages are
 * prepended and live messages appended. Once isDissolve is set, from history or from a live
 * message, every later send is refused.
 */
package com.aldelin.cmm.app.pptp.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverel.voip.ui.manager.IPCManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.mvp.common.base.tools.KeyboardUtil;
import com.aldelin.cmm.app.pptp.R;
import com.aldelin.cmm.app.pptp.provider.Constant;
import com.aldelin.cmm.app.pptp.provider.bll.interactor.ImpptpInteractor;
import com.aldelin.cmm.app.pptp.provider.bll.tools.ImpptpPreference;
import com.aldelin.cmm.app.pptp.provider.dal.db.ImSessionDaoImpl;
import com.aldelin.cmm.app.pptp.provider.pojo.entity.MessageInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.entity.SessionInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.item.PocMessage;
import com.aldelin.cmm.app.pptp.provider.pojo.result.DeleteGroup;
import com.aldelin.cmm.app.pptp.provider.pojo.result.GroupRoom;
import com.aldelin.cmm.app.pptp.provider.pojo.result.MemberInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.result.RefreshSession;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipInfo;
import com.aldelin.cmm.app.pptp.ui.activity.im.NewCallActivity;
import com.aldelin.cmm.app.pptp.ui.activity.im.NewConferenceActivity;
import com.aldelin.cmm.app.pptp.ui.adapter.ChatAdapter;
import com.aldelin.cmm.app.pptp.ui.contract.ChatContract;
import com.aldelin.cmm.app.pptp.ui.presenter.ChatPresenter;
import com.aldelin.cmm.app.pptp.ui.service.FloatBallService;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseActivity<ChatPresenter> implements ChatContract.IChatViewer, View.OnClickListener, OnRefreshListener {

    /**
     * Request code for SelectPersonActivity; its result is handled in onActivityResult and leads
     * to room creation.
     */
    public static final int SELECT_PERSON = 290;
    public static final int CHAT_GROUP = 0x12;
    public static final int CHAT_SIGNING = 0x13;

    private int CHAT_TYPE = CHAT_SIGNING;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recycler;

    private EditText etContent;
    private TextView tvSend;
    private LinearLayout llBottomFun, llFunPic, llFunVoice, llFunVideo;
    private LinearLayout llError;
    private TextView tvError;
    private ImageView ivError;

    /**
     * When empty, callVoiceOrVideo first fetches it through requestSipInfo and then retries.
     */
    private String sipNum; //单聊  视频音频通话  对方号码
    private int callingUserID;
    private int callingUserType;
    private int calledID;
    private int calledType;
    /**
     * Group id; used as the called id, sub id and session key when calledType is the group type.
     */
    private int gid;
    private int subId;
    private String title;
    private String uid;
    private String gNumber;
    /**
     * 0 for voice, 1 for video; set by selectPerson and read back when the room is created and
     * when the visit broadcast reopens member selection.
     */
    private int meetingType;

    /**
     * Oldest message first; the adapter holds this same list instance, so every change here needs
     * a matching adapter notification.
     */
    private List<MessageInfo> datas = new ArrayList<>();
    private ChatAdapter adapter;
    private LinearLayout ll;
    private ImageView ivAddFun;
    private LinearLayout llChat;
    /**
     * smoothScroll turns true when the keyboard hides, so only the next keyboard show scrolls to
     * the last message; it starts false, so the first show does not scroll.
     */
    private boolean showKey, smoothScroll;
    /**
     * Members picked for a conference; replaced by the selection result or the visit_return
     * broadcast and sent back to SelectPersonActivity as the preselection.
     */
    private List<MemberInfo> checkeds = new ArrayList<>();
    /**
     * Set when the group-deletion marker is seen; blocks sendMessage.
     */
    private boolean isDissolve;//是否解散群聊

    @Override
    protected int layoutResId() {
        return R.layout.impptp_activity_chat;
    }

    @Override
    protected void initView() {
        // One receiver is registered under three filters; the single unregisterReceiver in
        // onDestroy removes all three registrations.
        registerNotExported(broadcastReceiver, new IntentFilter("com.aldelin.app.cmm.visit.receiver"));
        registerNotExported(broadcastReceiver, new IntentFilter("com.aldelin.app.cmm.visit_return.receiver"));
        registerNotExported(broadcastReceiver, new IntentFilter("com.aldelin.app.cmm.callresult.receiver"));
        // Paired with the unregister in onDestroy; delivers PocMessage and SessionInfo events to
        // the two subscriber methods.
        EventBus.getDefault().register(this);
        // Missing int extras fall back to 0; uid is later passed to Integer.parseInt for non-group
        // chats, so it must be numeric there.
        sipNum = getIntent().getStringExtra("sipNum");
        title = getIntent().getStringExtra("title");
        uid = getIntent().getStringExtra("uid");
        callingUserID = getIntent().getIntExtra("callingUserID", 0);
        callingUserType = getIntent().getIntExtra("callingUserType", 0);
        gid = getIntent().getIntExtra("gid", 0);
        gNumber = getIntent().getStringExtra("gNumber");
        calledType = getIntent().getIntExtra("calledType", 0);
        LogUtil.getInstance().e("CHATACTIVITY  " +
                "uid  " + uid +
                "callingUserID  " + callingUserID +
                "gid  " + gid +
                "gNumber  " + gNumber +
                "sipNum  " + sipNum);
        setTitle(title);

        llChat = findViewById(R.id.fl_chat);
        ll = findViewById(R.id.ll);
        ivAddFun = findViewById(R.id.iv_add_fun);
        etContent = findViewById(R.id.et_content);
        tvSend = findViewById(R.id.tv_send);
        llBottomFun = findViewById(R.id.ll_bottom);
        llFunPic = findViewById(R.id.ll_fun_pic);
        llFunVoice = findViewById(R.id.ll_fun_voice);
        llFunVideo = findViewById(R.id.ll_fun_video);
        refreshLayout = findViewById(R.id.refresh);
        recycler = findViewById(R.id.recycler);

        llError = findViewById(R.id.ll_error);
        tvError = findViewById(R.id.tv_error);
        ivError = findViewById(R.id.iv_error);

        ivAddFun.setOnClickListener(this);
        etContent.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        llBottomFun.setOnClickListener(this);
        llFunPic.setOnClickListener(this);
        llFunVoice.setOnClickListener(this);
        llFunVideo.setOnClickListener(this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        new KeyboardUtil(this, llChat, new KeyboardUtil.OnKeyListener() {
            @Override
            public void onKeyListener(boolean isShow, int keyHeight) {
                if (isShow) {
                    if (!smoothScroll) return;
                    // The 100 ms delay lets the layout resize for the keyboard before scrolling;
                    // the panel of extra functions is also closed so it does not sit under the
                    // keyboard.
                    recycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.getInstance().e("你在干啥");
                            if (datas.size() > 0) {
                                recycler.smoothScrollToPosition(datas.size() - 1);
                                smoothScroll = false;
                            }
                            llBottomFun.setVisibility(View.GONE);
                            tvSend.setText("发送");
                        }
                    }, 100);
                } else {
                    smoothScroll = true;
                }
            }
        });

        // Any touch on the list hides the keyboard; returning false leaves scrolling and item
        // clicks to the list.
        recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissSoftKeyboard();
                return false;
            }
        });
        // The adapter receives datas itself, not a copy, so the insertions below show up after
        // notification.
        adapter = new ChatAdapter(this, datas, uid);
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // First page: empty token and isFirst true, so onRequestHisSuccess scrolls to the bottom.
        getPresenter().requestHisMsg(callingUserID, gid, calledType, "", true);

        addTouchEdit(etContent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPocMessage(PocMessage pocMessage) {
        LogUtil.getInstance().e("消息状态： " + pocMessage.getStatus());
        // An image event (dataType 1) with status 0 or 2 updates the bubble whose msgIndex
        // matches, stopping at the first match; if none matches nothing changes. Any other event
        // appends a new bubble. So for an image, the first event with another status appends the
        // bubble, and later events with status 0 or 2 update that same bubble.
        if ((pocMessage.getStatus() == 0 || pocMessage.getStatus() == 2) && pocMessage.getDataType() == 1) {
            for (int i = 0; i < datas.size(); i++) {
                 if (TextUtils.equals(datas.get(i).getMsgIndex(), pocMessage.getMsgIndex())) {
                    datas.get(i).setSendState(pocMessage.getStatus());
                    datas.get(i).setImageUrl(pocMessage.getImgUrl());
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        } else {
            MessageInfo info = new MessageInfo();
            info.setMsgIndex(pocMessage.getMsgIndex());
            info.setSendState(pocMessage.getStatus());
            // Own messages are stamped with the local time of the event, not a server time.
            info.setTime(com.aldelin.lib.util.TimeUtils.getSimpleDate(new Date(System.currentTimeMillis())));
            info.setContent(pocMessage.getContent());
            info.setName(pocMessage.getCallingName());
            // Type 2 marks this user's own messages; incoming ones use type 1.
            info.setType(2);
            if (pocMessage.getDataType() == 1 && !TextUtils.isEmpty(pocMessage.getImgUrl())) {
                info.setImageUrl(pocMessage.getImgUrl());
            }
            info.setDataType(pocMessage.getDataType());
            adapter.notifyItemInserted(datas.size());
            datas.add(info);
            // Keeps the newest message in view after each append.
            recycler.scrollToPosition(datas.size() - 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageInfo(Object object) {
        if (object instanceof SessionInfo) {
            SessionInfo sessionInfo = (SessionInfo) object;
            LogUtil.getInstance().e("ChatActivity 接收到消息：" + sessionInfo.toString() + " GID:" + gid);
            // callOptType 0 means a one-to-one message and is matched by uid; any other value is
            // matched by gid. A message with callOptType 1 and gid 5 is shown only in the chat
            // opened with gid 5.
            if (sessionInfo.getCallOptType() == 0 ? !sessionInfo.getUid().equals(uid) : gid != sessionInfo.getGid()) {
                return;
            }
            // Matching this fixed marker flags the group as dissolved; the marker message is still
            // appended below like any other.
            if ("33363ec68ab64fffa86b5a73f3898aae_deleteGroup".equals(sessionInfo.getMsgString())){
                isDissolve = true;
            }

            // The message is on screen, so its session is marked read at once.
            ImSessionDaoImpl.getInstance().updateRead(sessionInfo.getSessionId());

            MessageInfo info = new MessageInfo();
            info.setTime(com.aldelin.lib.util.TimeUtils.getSimpleDate(new Date(sessionInfo.getCreateTime())));
            info.setContent(sessionInfo.getMsgString());
            info.setName(sessionInfo.getCallingUserName());
            info.setType(1);

            if (!TextUtils.isEmpty(sessionInfo.getImgUrl())) {
                info.setImageUrl(sessionInfo.getImgUrl());
            }
            info.setDataType(sessionInfo.getMsgType());
            adapter.notifyItemInserted(datas.size());
            datas.add(info);
            recycler.scrollToPosition(datas.size() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The plus button closes the keyboard, scrolls to the newest message and toggles the
        // function panel.
        if (id == R.id.iv_add_fun) {
            dismissSoftKeyboard();
            if (datas.size() > 0) {
                recycler.scrollToPosition(datas.size() - 1);
            }
            if (llBottomFun.getVisibility() == View.VISIBLE) {
                llBottomFun.setVisibility(View.GONE);
            } else {
                llBottomFun.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_send) {
            sendMessage(0, false, false, null);
        } else if (id == R.id.ll_fun_pic) {
            selectPic();
        } else if (id == R.id.ll_fun_voice) {
            // While FloatBallService reports a running call, both call buttons reopen that call
            // screen instead of starting a second call.
            if (FloatBallService.isStarted) {
                intentCall();
                return;
            }
            // Group chats pick members first (selectPerson, then onActivityResult,
            // requestCreateRoom and onRequestCreateSuccess); other chats call directly. Type 0 is
            // voice, 1 is video.
            if (calledType == Constant.CHAT_TYPE_GROUP) {
                selectPerson(0, false);
            } else {
                callVoiceOrVideo(0);
            }
        } else if (id == R.id.ll_fun_video) {
            if (FloatBallService.isStarted) {
                intentCall();
                return;
            }
            if (calledType == Constant.CHAT_TYPE_GROUP) {
                selectPerson(1, false);
            } else {
                callVoiceOrVideo(1);
            }
        }
    }

    /**
     * Opens the conference screen for groups and the call screen otherwise, with toCall set.
     */
    private void intentCall() {
        LogUtil.getInstance().e("重新调转到通话页面");
        Intent intent = new Intent();
        if (calledType == Constant.CHAT_TYPE_GROUP) {
            intent.setClass(ChatActivity.this, NewConferenceActivity.class);
        } else {
            intent.setClass(this, NewCallActivity.class);
        }
        intent.putExtra("toCall", true);
        startActivity(intent);
    }

    /**
     * With no SIP number yet, the presenter fetches it for uid and onRequestSipInfo stores it and
     * calls back here, so the second pass takes the else branch. A null SipInfo ends the attempt
     * silently.
     */
    private void callVoiceOrVideo(int type) {
        if (TextUtils.isEmpty(sipNum)) {
            getPresenter().requestSipInfo(Integer.parseInt(uid), type);
        } else {
            if (FloatBallService.isStarted) {
                intentCall();
                return;
            }
            if (type == 0) {
                LogUtil.getInstance().e("发起语音请求");
                IPCManager.getInstance().makeVoiceCall(sipNum, title);
            } else if (type == 1) {
                LogUtil.getInstance().e("发起视频请求");
                IPCManager.getInstance().makeVideoCall(sipNum, title);
            }
        }
    }

    private static final int REQUEST_CODE_PICK_IMAGE = 3;

    /**
     * On Android 13 and later READ_MEDIA_IMAGES is requested, before that WRITE_EXTERNAL_STORAGE;
     * if it is denied nothing happens. The picked image returns to onActivityResult under
     * REQUEST_CODE_PICK_IMAGE.
     */
    private void selectPic() {
        RequestPermissionsUtils.getInstance().request(this, new RequestPermissionsUtils.PermissionsResult() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
            }

            @Override
            public void onFail() {
            }
        }, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * mPosition is sent as the visit extra and is true only when the visit broadcast reopens
     * selection; the current checkeds go along only when non-empty.
     */
    private void selectPerson(int type, boolean mPosition) {
        this.meetingType = type;
        Intent intent = new Intent(this, SelectPersonActivity.class);
        intent.putExtra("groupId", gid);
        intent.putExtra("type", type);
        intent.putExtra("visit", mPosition);
        if (checkeds != null && checkeds.size() > 0) {
            intent.putExtra("datas", (Serializable) checkeds);
        }
        startActivityForResult(intent, SELECT_PERSON);
    }

    /**
     * Three modes: text (data null, isCall false), call record (isCall true, from the callresult
     * broadcast) and image (data non-null).
     */
    private void sendMessage(long time, boolean isVideo, boolean isCall, Intent data) {
        if (isDissolve) {
            showToast("此群已解散");
            return;
        }
        String content = "";
        if (data == null) {
            if (isCall) {
                // For user id 100, uid 7, video and time 30 this gives "100_7_ipVideo_1_30000";
                // for voice and time 0 it gives "100_7_ipVoice_0".
                content = XCache.getIt().getUser().getUser_id() + "_" + uid + "_ip" + (isVideo ? "Video_" : "Voice_") + (time != 0 ? "1_" + time * 1000 : "0"); //通话格式
            } else {
                content = etContent.getText().toString();
            }
            // Only the text and call-record paths are checked for emptiness; image sends skip it.
            if (TextUtils.isEmpty(content)) {
                showToast("不能发送空消息");
                return;
            }
        }
        PocMessage info = new PocMessage();
        info.setCreateTime(System.currentTimeMillis());
        info.setMsgIndex(Constant.getUUID());
        info.setCalledType(calledType);
        info.setCallingName(ImpptpPreference.getInstance().getString("impptp_user_name"));
        // The called id is gid for groups, callingUserID for dispatch and the parsed uid
        // otherwise. The sub id and called number use gid or gNumber for groups and uid for every
        // other type.
        info.setCalledID(calledType == Constant.CHAT_TYPE_GROUP ? gid : calledType == Constant.CHAT_TYPE_DISPATCH ? callingUserID : Integer.parseInt(uid));
        info.setCalledName(title);
        info.setCallingUserId(callingUserID);
        info.setSubId(calledType == Constant.CHAT_TYPE_GROUP ? gid : Integer.parseInt(uid));
        info.setCallingNum(XCache.getIt().getUser().getUser_id());
        info.setCalledNum(calledType == Constant.CHAT_TYPE_GROUP ? gNumber : uid);
        if (data == null) {
            info.setDataType(0);
            info.setContent(content);
            getPresenter().requestSend(info);
        } else {
            // The file path comes from the MediaStore DATA column of the picked URI and is null
            // when the query returns no row.
            String url = getRealPathFromURI(data.getData());
            info.setImgUrl(url);
            info.setDataType(1);
            getPresenter().requestSendPic(info);
        }
        // The input is cleared after every send that gets this far, image and call-record sends
        // included.
        etContent.setText("");
    }

    @Override
    public void onRequestHisSuccess(List<MessageInfo> his) {
        // Only group history is scanned for the deletion marker. A dissolved group has its session
        // removed, RefreshSession and DeleteGroup posted and the home message count refreshed;
        // otherwise the group is marked read.
        if (calledType == Constant.CHAT_TYPE_GROUP) {
            for (int i = 0; i < his.size(); i++) {
                if ("33363ec68ab64fffa86b5a73f3898aae_deleteGroup".equals(his.get(i).getContent())) {
                    isDissolve = true;
                    break;
                }
            }
            if (isDissolve) {
                ImSessionDaoImpl.getInstance().removeSession(gid);
                EventBus.getDefault().post(new RefreshSession());
                EventBus.getDefault().post(new DeleteGroup());
                //刷新主页消息数量
                ImpptpInteractor imInteractor = new ImpptpInteractor();
                imInteractor.pushMsgNumHome(null);
            } else {//正常逻辑
                ImSessionDaoImpl.getInstance().updateRead(gid);
            }
        } else if (calledType == Constant.CHAT_TYPE_SIGNING || calledType == Constant.CHAT_TYPE_DISPATCH) {
            //修改已读
            ImSessionDaoImpl.getInstance().updateRead(calledType == Constant.CHAT_TYPE_SIGNING ? callingUserID : callingUserID);
        }
        // The page is reversed in place and put in front of the current items, so a page that
        // arrives newest-first ends up oldest-first above what is already shown. On the first load
        // the list scrolls to the bottom; on later loads the range insert keeps the visible rows
        // where they are.
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Collections.reverse(his);
                datas.addAll(0, his);
                if (isFirst) {
                    recycler.scrollToPosition((datas.size() - 1));
                } else {
                    adapter.notifyItemRangeInserted(0, his.size());
                }
                isFirst = false;
            }
        }, 10);
        // Ends the pull-to-refresh at once, before the delayed insertion above has run.
        refreshLayout.finishRefresh();
    }

    /**
     * True until the first history response, success or failure; decides the scroll-versus-insert
     * branch and goes to requestHisMsg from onRefresh.
     */
    private boolean isFirst = true;

    @Override
    public void onRequestHisFaile(String s) {
        if (isFirst) {
            isFirst = false;
        }
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void onRequestSipInfo(SipInfo result, int type) {
        if (result != null) {
            this.sipNum = result.getSipNum();
            callVoiceOrVideo(type);
        }
    }

    @Override
    public void onRequestCreateSuccess(GroupRoom result) {
        List<String> members = new ArrayList<>();
        for (int i = 0; i < checkeds.size(); i++) {
            members.add("" + checkeds.get(i).getSipNum());
        }
        // Each member's SIP number becomes a string and the room's conference id is passed as
        // text; meetingType 1 starts a video conference, anything else a voice one.
        IPCManager.getInstance().videoConference(result.getConferenceID() + "", meetingType == 1, members);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The msgIndex of the oldest message shown is the paging token; an empty list sends "",
        // the same token as the first request.
        String token = datas.size() > 0 ? datas.get(0).getMsgIndex() : "";
        getPresenter().requestHisMsg(callingUserID, gid, calledType, token, isFirst);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selection replaces checkeds and triggers room creation with the saved meetingType; a
        // null list leaves checkeds empty but still creates the room.
        if (requestCode == SELECT_PERSON && resultCode == RESULT_OK && data != null) {
            checkeds.clear();
            List<MemberInfo> result = (List<MemberInfo>) data.getSerializableExtra("datas");
            if (result != null) {
                checkeds.addAll(result);
            }
            getPresenter().requestCreateRoom(meetingType);
            LogUtil.getInstance().e("选择成员 :   邀请回来" + checkeds.size());
        } else if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
            // Any exception from resolving or sending the picked image is only logged.
            try {
                sendMessage(0, false, false, data);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("TQTraceSDK", e.getMessage());
            }
        }
    }

    /**
     * Reads the file path of a content URI from the first row of a MediaStore query; returns null
     * when there is no row.
     */
    public String getRealPathFromURI(Uri uri) {
        String path = null;
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            path = cursor.getString(columnIndex);
        }

        cursor.close();

        return path;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissSoftKeyboard();
        unregisterReceiver(broadcastReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * visit reopens member selection with visit true; callresult sends a call-record message built
     * from withVideo and callTime; visit_return replaces checkeds without creating a room.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.aldelin.app.cmm.visit.receiver".equals(intent.getAction())) {
                selectPerson(meetingType, true);
            } else if ("com.aldelin.app.cmm.callresult.receiver".equals(intent.getAction())) {
                boolean withVideo = intent.getBooleanExtra("withVideo", false);
                long time = intent.getLongExtra("callTime", 0);
                sendMessage(time, withVideo, true, null);
            } else if ("com.aldelin.app.cmm.visit_return.receiver".equals(intent.getAction())) {
                List<MemberInfo> result = (List<MemberInfo>) intent.getSerializableExtra("checkeds");
                checkeds.clear();
                if (result != null) {
                    checkeds.addAll(result);
                }
            }
        }
    };

    // 隐藏软键盘
    protected void dismissSoftKeyboard() {
        // Runs 10 ms later on the list's handler; the catch also covers the case where no view has
        // focus and getCurrentFocus returns null.
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    InputMethodManager imm = (InputMethodManager) ChatActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 10);
    }

    public class CallResult extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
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
