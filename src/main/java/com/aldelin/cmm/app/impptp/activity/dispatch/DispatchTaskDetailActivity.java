/*
 * Shows one dispatch task fetched from the server and lets the user start it, reply to it, or
 * finish it. onCreate binds the views and adapters, reads the intent extras and calls loadDetail.
 * Its result flows into setData, which fills the text views, picks the visible buttons and panels
 * from the task status, and refreshes the material and reply lists. Clicks pass a one-second
 * debounce, set queryType (2 start, 3 reply, 4 finish) and call saveToDataBase, which uploads the
 * form and files, then resets queryType to 1 and reloads. An account-expired response shows an
 * error panel whose tap runs login and, on success, reloads.
 */
package com.aldelin.cmm.app.impptp.activity.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.impptp.R;
import com.aldelin.cmm.app.impptp.adapter.MatterAdapter;
import com.aldelin.cmm.app.impptp.adapter.ReplyAdapter;
import com.aldelin.cmm.app.impptp.http.DispatchTaskApiHandle;
import com.aldelin.cmm.app.impptp.http.bean.task.DispatchTaskReplyMsgVO;
import com.aldelin.cmm.app.impptp.http.bean.taskbean.DispatchTaskDetailBean;
import com.aldelin.cmm.app.impptp.http.bean.taskbean.DispatchTaskDetailResult;
import com.aldelin.cmm.lib.framework.http.TQApiUtils;
import com.aldelin.cmm.lib.framework.http.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.ui.CustomFilesView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.lib.framework.util.PictureManageUtil;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DispatchTaskDetailActivity extends MobileActivity implements View.OnClickListener {
    private ConstraintLayout clTop;//上半部分布局
    private TextView tvTaskCode;
    private TextView tvDispatchDetail;
    private TextView tvTaskAbstract;
    private TextView tvTaskAddress;
    private TextView tvDispatchPerson;
    private TextView tvDispatchDate;
    private TextView tvExecutePerson;
    private TextView tvMatter;
    private RecyclerView recyclerMatter;
    private TextView tvTaskExplain;
    private TextView tvReplyRecord;
    private View vReplyIndicator;
    private RecyclerView recyclerReplyRecord;
    private TextView tvDispatchReply;
    private EditText editReply;
    private Button btnFinish;//完成
    private Button btnReply;//回复
    private Button btnStart;//开始
    private CustomFilesView filesView;
    private NoScrollRecyclerView scrollRecyclerView;

    /**
     * Handed to MatterAdapter in initView, so setData must refill this same list in place instead
     * of assigning a new one.
     */
    private List<DispatchTaskDetailBean.OuterDataBean.DispatchTaskMaterialListBean> matterDatas = new ArrayList<>();
    /**
     * Shared with ReplyAdapter the same way; holds top-level replies with their child replies
     * placed after each parent by getReplyDatas.
     */
    private List<DispatchTaskReplyMsgVO> replyDatas = new ArrayList<>();
    private MatterAdapter matterAdapter;
    private ReplyAdapter replyAdapter;
    private ConstraintLayout clFinishStatus;
    private TextView tvFinishStatus;
    private TextView tvFinishDate;
    private RatingBar rtScore;
    private ConstraintLayout clReply;
    private NestedScrollView scrollView;
    private LinearLayout llError;

    /**
     * Time in milliseconds of the last click accepted by quickClick; a value of -1 is treated as
     * "no click yet".
     */
    private long lastChick;
    /**
     * 服务请求返回的实体
     */
    private DispatchTaskDetailBean data;

    /**
     * Reused for every submission: each call to saveToDataBase overwrites its keys and removes
     * "content" when no text is entered, so no stale reply text is resent.
     */
    private Map<String, String> parameter = new HashMap<>();
    private String userName;
    private String content;
    private List<File> attachments = new ArrayList<>();
    /**
     * 1 means no action is pending; onClick sets 2, 3 or 4 before saveToDataBase, and a parsed
     * upload response sets it back to 1.
     */
    private int queryType = 1;
    private DispatchTaskApiHandle mApiHandle;
    private Long operatorId;

    /**
     * 任务相关
     */
    private Long taskId;
    private String appCode;
    private String dispatchCode;//任务编号

    /**
     * 任务跳转详情展示字段
     */
    private String eventContent;//内容
    private String eventAddress;//事件地址
    private String reflectPersonsInfo;//联系人姓名；联系人手机
    private String reflectPersonName;
    private String reflectPersonPhone;
    private String filesActualurl;//附件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_task_detail);
        setTitle("任务详情");
        // Must exist before initData, because loadDetail uses it right away.
        mApiHandle = new DispatchTaskApiHandle(this);
        // Views and adapters are bound before initData, since the request callbacks write into
        // them.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Missing extras default to 0; the boxed Long lets toString and the request map work even
        // then.
        operatorId = intent.getLongExtra("operatorId", 0);
        taskId = intent.getLongExtra("taskId", 0);
        appCode = intent.getStringExtra("appCode");
        parameter.put("operatorId", operatorId.toString());
        parameter.put("taskId", taskId.toString());
        loadDetail();
    }

    private void loadDetail() {
        Map<String, String> pram = new HashMap<>();
        pram.put("operatorId", operatorId.toString());
        pram.put("taskId", taskId.toString());
        pram.put("taskType", "DD");
        pram.put("appCode", appCode);
        // Hidden before every request so the panel only shows again if this request fails with the
        // account-expired text.
        llError.setVisibility(View.GONE);
        mApiHandle.dispatchTaskDetail(pram, new Observer<DispatchTaskDetailResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DispatchTaskDetailResult result) {
                // A successful load clears any pending reply text so the form matches the freshly
                // loaded task.
                content = "";
                editReply.setText(null);

                // Set before setData, which may replace it with the dispatcher name from the
                // emergency block when that block is present.
                tvDispatchPerson.setText(result.getSponsorName());
                setData(result.getTaskOuterResult());
            }

            @Override
            public void onError(Throwable throwable) {
                String message = throwable.getMessage();
                // Only a message containing the account-expired text shows the retry panel; any
                // other error is not reported here.
                if (message != null && message.indexOf("帐号失效,请重新登录") != -1) {
                    llError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onComplete() {

            }
        }, true);
    }

    private void login() {
        Map<String, String> parameter = new HashMap<>();
        mApiHandle.loginDispatch(parameter, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // A plain "true" body means success without parsing; any other body is parsed as
                // JSON and must carry login_stat equal to loginSuccess.
                JSONObject obj = "true".equals(s) ? null : JSONObject.parseObject(s);
                if ("true".equals(s) || (obj != null && "loginSuccess".equals(obj.getString("login_stat")))) {
                    // The raw response is stored as cookies before reloading, so the repeated
                    // detail request goes out with the new session.
                    TQApiUtils.setCookies(s);
                    loadDetail();
                } else {
                    Tip.show("登录系统失败，请重新进入该模块", true);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                Tip.show("登录系统失败，请重新进入该模块", true);
            }

            @Override
            public void onComplete() {

            }
        }, true);
    }


    private void initAdapter() {
        // Each section header and list is hidden when its data is empty; the reply indicator
        // follows the reply list.
        if (matterDatas.size() > 0) {
            tvMatter.setVisibility(View.VISIBLE);
            recyclerMatter.setVisibility(View.VISIBLE);
        } else {
            tvMatter.setVisibility(View.GONE);
            recyclerMatter.setVisibility(View.GONE);
        }
        if (replyDatas.size() > 0) {
            tvReplyRecord.setVisibility(View.VISIBLE);
            recyclerReplyRecord.setVisibility(View.VISIBLE);
            vReplyIndicator.setVisibility(View.VISIBLE);
        } else {
            tvReplyRecord.setVisibility(View.GONE);
            recyclerReplyRecord.setVisibility(View.GONE);
            vReplyIndicator.setVisibility(View.GONE);
        }
        matterAdapter.notifyDataSetChanged();
        replyAdapter.notifyDataSetChanged();
    }


    /**
     * 初始化布局
     */
    private void initView() {
        scrollView = (NestedScrollView) findViewById(R.id.scroll);
        tvTaskCode = (TextView) findViewById(R.id.tv_task_code);
        tvDispatchDetail = (TextView) findViewById(R.id.tv_dispatch_detail);
        tvTaskAbstract = (TextView) findViewById(R.id.tv_task_abstract);
        tvTaskAddress = (TextView) findViewById(R.id.tv_task_address);
        tvDispatchPerson = (TextView) findViewById(R.id.tv_dispatch_person);
        tvDispatchDate = (TextView) findViewById(R.id.tv_dispatch_date);
        tvExecutePerson = (TextView) findViewById(R.id.tv_execute_person);
        tvMatter = (TextView) findViewById(R.id.tv_matter);
        recyclerMatter = (RecyclerView) findViewById(R.id.recycler_wait);
        tvTaskExplain = (TextView) findViewById(R.id.tv_task_explain);
        tvReplyRecord = (TextView) findViewById(R.id.tv_reply_record);
        vReplyIndicator = (View) findViewById(R.id.v_reply_indicator);
        recyclerReplyRecord = (RecyclerView) findViewById(R.id.recycler_reply_record);
        tvDispatchReply = (TextView) findViewById(R.id.tv_dispatch_reply);
        editReply = (EditText) findViewById(R.id.edit_reply);
        btnFinish = (Button) findViewById(R.id.btn_finish);
        btnReply = (Button) findViewById(R.id.btn_reply);
        btnStart = (Button) findViewById(R.id.btn_start);
        filesView = (CustomFilesView) findViewById(R.id.custom_files_view);
        scrollRecyclerView = (NoScrollRecyclerView) findViewById(R.id.task_files_image_view_scroll);
        clFinishStatus = (ConstraintLayout) findViewById(R.id.cl_finish_status);
        tvFinishStatus = (TextView) findViewById(R.id.tv_finish_status);
        tvFinishDate = (TextView) findViewById(R.id.tv_finish_date);
        rtScore = (RatingBar) findViewById(R.id.rt_score);
        clReply = (ConstraintLayout) findViewById(R.id.cl_reply);
        llError = (LinearLayout) findViewById(R.id.ll_error);
        clTop = (ConstraintLayout) findViewById(R.id.cl_top);
        tvDispatchDetail.setOnClickListener(this);
        filesView.setContentActivity(this);
        filesView.setImageGridView(scrollRecyclerView);
        filesView.setRecordViewVisible(false);
        btnFinish.setOnClickListener(this);
        btnReply.setOnClickListener(this);
        btnStart.setOnClickListener(this);
        llError.setOnClickListener(this);

        //待办事项
        recyclerMatter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        matterAdapter = new MatterAdapter(matterDatas, this);
        recyclerMatter.setAdapter(matterAdapter);
        //回复记录
        recyclerReplyRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        replyAdapter = new ReplyAdapter(replyDatas, this);
        recyclerReplyRecord.setAdapter(replyAdapter);
    }

    /**
     * 数据
     */
    private void setData(final DispatchTaskDetailBean taskDetailBean) {
        // On a null bean or missing outer data only a tip is shown; the screen and the stored data
        // keep their earlier values.
        if (taskDetailBean == null || taskDetailBean.getOuterData() == null) {
            Tip.show("获取任务详情失败");
            return;
        }
        // Kept for intentDispatchDetail and setFinishData, which read it later.
        data = taskDetailBean;
        // The emergency block is optional; without it the top section is hidden and the detail
        // fields passed on by intentDispatchDetail keep their earlier values, which are null on a
        // first load.
        if (taskDetailBean.getOuterData().getDispatchTaskEmergency() != null&&taskDetailBean.getOuterData().getDispatchTaskEmergency().getCommandDispatch()!=null) {
            JsonObject objEmergency = taskDetailBean.getOuterData().getDispatchTaskEmergency().getCommandDispatch();

            //任务编号
            dispatchCode = objGetString(objEmergency, "appealNumber");
            //派遣内容
            eventContent = objGetString(objEmergency, "eventContent");
            //事发地址
            eventAddress = objGetString(objEmergency, "eventAddress");
            //举报人联系方式
            reflectPersonsInfo = objGetString(objEmergency, "reflectPersonsInfo");
            //事件附件
            filesActualurl = objGetString(objEmergency, "emergencyFiles");

            // When this member is absent objGetString returns an empty string, which replaces the
            // sponsor name set in onNext.
            tvDispatchPerson.setText(objGetString(objEmergency, "dispatchUser.name"));
            tvTaskCode.setText(dispatchCode);
            tvTaskAbstract.setText(eventContent);
            tvTaskAddress.setText(eventAddress);
        } else {
            clTop.setVisibility(View.GONE);
        }

        tvDispatchDate.setText(taskDetailBean.getOuterData().getCreateDate());
        tvExecutePerson.setText(taskDetailBean.getOuterData().getDispatchTaskUserName());
        tvTaskExplain.setText(taskDetailBean.getOuterData().getTaskDesc());
        // The per-user status drives the buttons unless the overall task status is already
        // "yiwancheng".
        String status = "";
        if (taskDetailBean.getOuterData().getUserDispatchTaskStatus() != null) {
            status = taskDetailBean.getOuterData().getUserDispatchTaskStatus().getFullPinyin();
        }
        if (taskDetailBean.getOuterData().getStatus() != null) {
            // A finished overall task shows the finish panel built from the overall status; the
            // score is the first entry of the score list, or null when the list is null or empty.
            if ("yiwancheng".equals(taskDetailBean.getOuterData().getStatus().getFullPinyin())) {
                btnStart.setVisibility(View.GONE);
                filesView.setVisibility(View.GONE);
                clReply.setVisibility(View.GONE);
                clFinishStatus.setVisibility(View.VISIBLE);
                setFinishData(taskDetailBean.getOuterData().getStatus(), taskDetailBean.getOuterData().getDispatchTaskScores() != null && taskDetailBean.getOuterData().getDispatchTaskScores().size() > 0 ? taskDetailBean.getOuterData().getDispatchTaskScores().get(0) : null);
            } else {
                // "weizhixing" shows only the start button, "weiwancheng" shows the reply form and
                // file picker, and "yiwancheng" shows the finish panel from the per-user status.
                // Any other value, or a null overall status, leaves visibility as it was.
                if ("weizhixing".equals(status)) {
                    btnStart.setVisibility(View.VISIBLE);
                    clReply.setVisibility(View.GONE);
                    filesView.setVisibility(View.GONE);
                } else if ("weiwancheng".equals(status)) {
                    btnStart.setVisibility(View.GONE);
                    clReply.setVisibility(View.VISIBLE);
                    filesView.setVisibility(View.VISIBLE);
                } else if ("yiwancheng".equals(status)) {
                    btnStart.setVisibility(View.GONE);
                    filesView.setVisibility(View.GONE);
                    clReply.setVisibility(View.GONE);
                    clFinishStatus.setVisibility(View.VISIBLE);
                    setFinishData(taskDetailBean.getOuterData().getUserDispatchTaskStatus(), taskDetailBean.getOuterData().getDispatchTaskScores() != null && taskDetailBean.getOuterData().getDispatchTaskScores().size() > 0 ? taskDetailBean.getOuterData().getDispatchTaskScores().get(0) : null);
                }
            }
        }


        // Replaced in place because the adapters hold these list instances.
        matterDatas.clear();
        matterDatas.addAll(taskDetailBean.getOuterData().getDispatchTaskMaterialList());
        replyDatas.clear();
        replyDatas.addAll(getReplyDatas(taskDetailBean.getOuterData().getDispatchTaskReplyMsgs()));
        initAdapter();
    }

    /**
     * Flattens replies by inserting each top-level reply's children right after it and relabelling
     * each child's userName as HTML: child name in red, a blue "回复", then the parent's name. It
     * walks from the last parent to the first, so inserting after index i never shifts parents
     * still to visit. Example: [A(a1,a2), B(b1)] becomes [A,B,b1] at i=1, then [A,a1,a2,B,b1] at
     * i=0. The input list is changed and returned, and each parent's child list must be non-null.
     */
    private List<DispatchTaskReplyMsgVO> getReplyDatas(List<DispatchTaskReplyMsgVO> replyMsgVOS) {
        for (int i = replyMsgVOS.size() - 1; i >= 0; i--) {
            for (int j = 0; j < replyMsgVOS.get(i).getDispatchTaskReplyMsgVOList().size(); j++) {
                replyMsgVOS.get(i).getDispatchTaskReplyMsgVOList().get(j).setUserName("<font color=red>" + replyMsgVOS.get(i).getDispatchTaskReplyMsgVOList().get(j).getUserName() + "</font> <font color=#5CC2F2>回复</font>" + replyMsgVOS.get(i).getUserName());
            }
            replyMsgVOS.addAll(i + 1, replyMsgVOS.get(i).getDispatchTaskReplyMsgVOList());
        }
        return replyMsgVOS;
    }

    /**
     * Returns an empty string for a null object, an empty name, or a missing or JSON-null member;
     * other values go through Gson's getAsString, which throws for a JSON object.
     */
    private String objGetString(JsonObject jsonObject, String nodeName) {
        JsonElement element;
        if (jsonObject == null || TextUtils.isEmpty(nodeName)) {
            return "";
        } else {
            element = jsonObject.get(nodeName);
            if (element == null || element.isJsonNull()) {
                return "";
            }
            return element.getAsString();
        }
    }

    /**
     * 评分设置
     */
    private void setFinishData(DispatchTaskDetailBean.OuterDataBean.StatusBean statusBean, DispatchTaskDetailBean.OuterDataBean.DispatchTaskUserScoreVO taskUserScoreVO) {
        // The status bean passed in supplies only the display name; the completion time always
        // comes from the stored data, so setData must assign data before calling this.
        tvFinishStatus.setText("任务状态  " + statusBean.getDisplayName());
        tvFinishDate.setText("完成时间  " + data.getOuterData().getUserDispatchTaskStatusComplete());
        // The rating is set only when a score record exists; getScore is unboxed to a float.
        if (taskUserScoreVO != null) {
            rtScore.setRating(taskUserScoreVO.getScore().floatValue());
        }
    }

    @Override
    public void onClick(View v) {
        // The debounce covers every click, including the detail link and the error panel.
        if (quickClick()) {
            return;
        }
        if (v.getId() == R.id.btn_finish) {
            queryType = 4;
            saveToDataBase();
        } else if (v.getId() == R.id.btn_reply) {
            queryType = 3;
            saveToDataBase();
        } else if (v.getId() == R.id.btn_start) {
            queryType = 2;
            saveToDataBase();
        } else if (v.getId() == R.id.tv_dispatch_detail) {
            intentDispatchDetail();
        } else if (v.getId() == R.id.ll_error) {
            login();
        }
    }

    /**
     * Returns true and shows a tip when less than 1000 ms have passed since the last accepted
     * click. Rejected clicks do not move the timestamp, so the window counts from the last
     * accepted one: accepted at 5000, a tap at 5600 is rejected, and a tap at 6100 is accepted.
     */
    public final boolean quickClick() {
        if (lastChick == -1) {
            lastChick = System.currentTimeMillis();
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastChick < 1000) {
                Tip.show(com.aldelin.cmm.lib.framework.R.string.e_quickclick);
                return true;
            }
            lastChick = currentTime;
        }
        return false;
    }

    private void intentDispatchDetail() {
        if (data == null || data.getOuterData() == null) {
            return;
        }
        // Passes the values taken from the emergency block in setData; the contact string goes on
        // unsplit.
        Intent intent = new Intent(this, DispatchDetailActivity.class);
        intent.putExtra("taskCode", dispatchCode);
        intent.putExtra("taskAbstract", eventContent);
        intent.putExtra("taskAddress", eventAddress);
        intent.putExtra("reflectPersonsInfo", reflectPersonsInfo);
        intent.putExtra("filesActualurl", filesActualurl);
        startActivity(intent);
    }

    private void saveToDataBase() {
        if (queryType == 3 || queryType == 4) {
            // The emptiness check and the value sent below both use the trimmed text. When the
            // trimmed text is empty, no content key is sent in this call.
            content = editReply.getText().toString().trim();
            if (TextUtils.isEmpty(content) && (filesView.getFiles() == null || filesView.getFiles().size() == 0)) {
                Tip.show("请输入回复内容");
                return;
            }
        }

        // The user name is read from the cache once and reused for later submissions from this
        // screen.
        userName = TextUtils.isEmpty(userName) ? XCache.getIt().getUser().getUser_name() : userName;
        // Read again for every query type, so a start action (2) also sends any text typed in the
        // box.
        content = editReply.getText().toString().trim();
        parameter.put("operatorId", operatorId + "");
        parameter.put("userName", userName);
        if (!TextUtils.isEmpty(content)) parameter.put("content", content);
        else parameter.remove("content");
        parameter.put("taskId", taskId + "");
        parameter.put("taskType", "DD");
        parameter.put("appCode", appCode);
        parameter.put("queryType", queryType + "");
        List<String> fileName = new ArrayList<>();
        List<String> filePaths = filesView.getFilePaths();
        if (filePaths.size() > 0)
            for (int i = 0; i < filePaths.size(); i++) {
                fileName.add(new File(filePaths.get(i)).getName());
            }
        // Rebuilt on each submission so names from an earlier upload are not sent again.
        attachments.clear();
        //照片、视频、录音的文件保存
        if (filesView.getFiles() != null && filesView.getImageList().size() > 0) {
            List<File> imageFiles = new ArrayList<File>();
            for (int i = 0; i < filesView.getImageList().size(); i++) {
                // Images whose actual URL contains "uploadFile" are skipped; only the remaining
                // local files are compressed into the image cache folder.
                if (!((IssueAttachFile) filesView.getImageList().get(i)).getFileActualUrl().contains("uploadFile")) {
                    imageFiles.add(new File(((IssueAttachFile) filesView.getImageList().get(i)).getFileActualUrl()));
                }
            }
            attachments.addAll(PictureManageUtil.compressCustomFiles(imageFiles, TQPathUtils.CACHE_PATH_IMAGE));
        }
        // The uploader gets the picker's file paths and the shared parameter map; filesFileName
        // carries the comma-joined names of the compressed copies built above.
        FileUploader uploader = new FileUploader(this, filePaths, parameter);
        uploader.addRequestParams("filesFileName", getFileParams());
        String actionUrl = TQNetwork.getRealUrl(SCBuildConfig.API_HOST_ZONGZHI, "mobile/taskSystem/executeTask.action");
        uploader.upload(actionUrl, new DefaultFileUploadListener(this) {
            @Override
            public void onUploadCompletely(boolean uploaded, String msg) {
                LogUtil.getInstance().e(msg);
                // A null response only shows a retry tip; the form, files and queryType are kept
                // so the user can submit again.
                if (msg != null) {
                    if (msg.indexOf("帐号失效,请重新登录") != -1) {
                        llError.setVisibility(View.VISIBLE);
                        return;
                    }
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(msg);
                        org.json.JSONObject taskOuterResult = jsonObject.getJSONObject("taskOuterResult");
                        if (taskOuterResult != null) {
                            // A false outerResult shows the server's error text, but the form is
                            // still cleared and the detail reloaded below.
                            if (taskOuterResult.getBoolean("outerResult") != true) {
                                Tip.show(taskOuterResult.getString("outerErrMsg"));
                            }
                        } else {
                            Tip.show("操作失败");
                        }
                        // After any parsed response the reply text, chosen files and queryType are
                        // reset, then the task is reloaded to show the new status and replies.
                        content = null;
                        editReply.setText(null);
                        filesView.clearImage();
                        queryType = 1;
                        loadDetail();
                    } catch (Exception e) {
                        // A parse failure keeps the form as it is, so the user can retry.
                        Tip.show("回复失败，请重试1");
                    }
                } else {
                    Tip.show("回复失败，请重试");
                }
            }
        });
    }

    /**
     * Joins the names of the attachments that exist on disk with commas, putting none after the
     * last index. For example, two existing files a.jpg and b.jpg give "a.jpg,b.jpg".
     */
    private String getFileParams() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < attachments.size(); i++) {
            File attachment = attachments.get(i);
            if (!attachment.exists()) {
            } else {
                try {
                    if (i == attachments.size() - 1) {
                        sb.append(attachment.getName());
                    } else {
                        sb.append(attachment.getName());
                        sb.append(",");
                    }
                } catch (Exception e) {

                }
            }
        }
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the file picker are forwarded to filesView so the chosen photos or videos
        // show up in the form.
        if (filesView != null) {
            filesView.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // filesView follows the activity lifecycle; it is resumed after super and paused or
        // destroyed before super in the methods below.
        filesView.onResume();
    }

    @Override
    protected void onPause() {
        filesView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        filesView.onDestroy();
        super.onDestroy();
    }
}
