/*
 * Runs as an Android service that drains a local greenDAO cache of event drafts, uploading them in
 * batches of up to 15 for the signed-in user. A start command or a timer tick calls startPost,
 * which queries rows whose PostState is 0 to 10 and hands them to an AsyncTask. That task marks
 * each row 3, builds an IssueInfoParam from the row's fields and attachment keys, submits it
 * through NewEventApiHandle and records the outcome as 11 or -2. Three flags shared between the
 * main thread and the task decide whether a new start runs now or waits for a 60-second recheck
 * driven by a one-shot Timer. Progress goes both to a bound UploadingCallBack and to broadcasts
 * with action KEY_ACTION.
 */
package com.aldelin.cmm.app.newevent.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.aldelin.cmm.app.newevent.provider.eventDao.NewIssueItemCacheDaoManage;
import com.aldelin.cmm.app.newevent.provider.eventDao.NewIssueItemCacheEntityDao;
import com.aldelin.cmm.app.newevent.provider.http.api.NewEventApiHandle;
import com.aldelin.cmm.app.newevent.provider.pojo.item.AttachFileResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueInfoParam;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueTagListBean;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueItemCacheEntity;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.util.fileup.PostKeyFile;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.FrameworkAppContext;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;

public class NewEventDoService extends Service {

    /**
     * Broadcast action and extra keys used by sendBroad; receivers read the entity under
     * KEY_ENTITY, which may be absent, and an int batch size under KEY_NEED_UPLOADING_SIZE.
     */
    public static String KEY_ACTION = "com.tq.issue.service.action";
    public static String KEY_ENTITY = "my_entity";
    public static String KEY_NEED_UPLOADING_SIZE = "need_uploading_size";
    // 上传定时器
    private Timer timer;

    private ScheduledThreadPoolExecutor threadPoolExecutor;

    /**
     * True from the moment a batch is selected until the task finishes or a recheck is scheduled;
     * while it or isWait2Upload is set, new start commands only raise hasNewIssue.
     */
    private boolean isUploading;
    /**
     * True while a delayed recheck is pending on the timer.
     */
    private boolean isWait2Upload;
    /**
     * Records that more rows may be waiting, either from a start command during a busy cycle or
     * from a full batch of 15, so the end of the cycle schedules another pass.
     */
    private boolean hasNewIssue;


    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };


    /**
     * Created with the default constructor, so it runs on the Looper of the thread that built the
     * service, the main thread for a service; this moves timer ticks off the Timer thread. Any
     * message triggers a pass, since msg.what is not checked.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A cancelled Timer cannot schedule again, so it is dropped here; startPost(Long) only
            // creates a timer when the field is null.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            startPost();
        }
    };

    ServiceBinder binder;
    UploadingCallBack uploadingCallBack;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onOpenService();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // One binder is created lazily and reused for every client.
        if (binder == null) {
            binder = new ServiceBinder();
        }
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Clearing the callback stops the running task from calling into a client that has
        // unbound.
        uploadingCallBack = null;
        return super.onUnbind(intent);
    }

    public void onOpenService() {
        // If a batch is running or a recheck is pending, no second task is started; the flag makes
        // the current cycle schedule another pass instead.
        if (!isUploading && !isWait2Upload) {
            startPost();
        } else {
            hasNewIssue = true;
        }

    }

    /**
     * 检查有没有需要上传的事件数据，必要时60秒后再次检查
     */
    private void startPost() {
        try {
            // Flags are reset before the query because getNeedPostData may set hasNewIssue again
            // when it finds a full batch.
            hasNewIssue = false;
            isUploading = true;
            isWait2Upload = false;
            List<NewIssueItemCacheEntity> list = getNeedPostData();
            if (list != null && list.size() > 0) {

                new UploadTask().execute(list);
            } else {
                isUploading = false;
            }

            // Example: with 20 pending rows, the query returns 15 and sets hasNewIssue, so a
            // recheck 60 seconds later picks up the remaining 5. This call also clears isUploading
            // and sets isWait2Upload while the task keeps running.
            if (hasNewIssue) {
                startPost(60L);
            }

        } catch (Exception e) {
            // On any exception the existing timer is cancelled and nulled first, because
            // startPost(Long) schedules only when no timer exists, and then a retry is queued for
            // 60 seconds later.
            isUploading = false;
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
            startPost(60L);
        }
    }

    /**
     * Schedules one delayed pass; the delay is given in seconds and multiplied by 1000 for Timer.
     * If a timer already exists, the call only updates the flags and the earlier schedule stands.
     */
    private void startPost(Long second) {
        isUploading = false;
        isWait2Upload = true;
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            }, second * 1000);
        }
    }

    private List<NewIssueItemCacheEntity> getNeedPostData() {
        QueryBuilder<NewIssueItemCacheEntity> queryBuilder = NewIssueItemCacheDaoManage.getInstance().getDaoSession()
                .getNewIssueItemCacheEntityDao().queryBuilder();
        // Rows are matched to the current user's id, or to 0 when no user is cached. BETWEEN is
        // inclusive, so states 0 through 10 count as pending, while 11 (accepted) and -2 (failed)
        // fall outside and are never re-queried.
        queryBuilder.where(NewIssueItemCacheEntityDao.Properties.UserId.eq(MemberCache.getInstance().userNotEmpty()
                ? MemberCache.getInstance().getMember().getUser().getId().longValue() : 0l))
                .where(NewIssueItemCacheEntityDao.Properties.PostState.between(0l, 10l))
                .limit(15);
        List<NewIssueItemCacheEntity> listCache = queryBuilder.list();
        // Reaching the limit of 15 means more rows may exist beyond this batch.
        if (listCache.size() >= 15) {
            hasNewIssue = true;
        }
        return listCache;
    }

    class UploadTask extends AsyncTask<List<NewIssueItemCacheEntity>, NewIssueItemCacheEntity, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            isUploading = false;
            // Each getNeedPostData call is a fresh query and may itself set hasNewIssue; a recheck
            // is scheduled whenever work could remain.
            if (hasNewIssue || (getNeedPostData() != null && getNeedPostData().size() > 0)) {
                startPost(60L);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            isUploading = false;
            if (hasNewIssue || (getNeedPostData() != null && getNeedPostData().size() > 0)) {
                startPost(60L);
            }
        }

        @Override
        protected void onProgressUpdate(NewIssueItemCacheEntity... values) {
            // publishProgress is called with a single entity, so values.length - 1 passed below is
            // always 0.
            NewIssueItemCacheEntity newIssueItemCacheEntity = values[0];
            if (newIssueItemCacheEntity == null)
                return;
            //上传状态有更改，更新数据库
            NewIssueItemCacheDaoManage.getInstance().getDaoSession().getNewIssueItemCacheEntityDao()
                    .update(newIssueItemCacheEntity);

            sendBroad(newIssueItemCacheEntity, values.length - 1);
            //更新记录列表
            if (uploadingCallBack != null) {
                uploadingCallBack.onUploaded(newIssueItemCacheEntity);
            }
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(List<NewIssueItemCacheEntity>... lists) {
            // The field is copied to a local because onUnbind on the main thread can null it
            // between the check and the call.
            UploadingCallBack startCallBack = uploadingCallBack;
            if (startCallBack != null) {
                startCallBack.onStartUploading(lists[0]);
            }
            for (NewIssueItemCacheEntity nice : lists[0]) {
                // Rows without a state are skipped, and the range is checked again, so only
                // pending rows are sent.
                if (nice.getPostState() == null)
                    continue;
                if (nice.getPostState().intValue() >= 0 && nice.getPostState().intValue() <= 10) {
                    // State 3 is saved and broadcast before the network call so listeners can show
                    // the row as in progress; 3 is still inside 0..10, so a row left at 3 is
                    // selected again by a later query.
                    nice.setPostState(3l);
                    NewIssueItemCacheDaoManage.getInstance().getDaoSession().getNewIssueItemCacheEntityDao().update(nice);
                    // Here the size sent is the whole batch, whereas finishUpload and
                    // onProgressUpdate send 0.
                    sendBroad(nice, lists[0].size());
                    UploadingCallBack callBack = uploadingCallBack;
                    if (callBack != null) {
                        callBack.onUploading(nice);
                    }
                    post(nice);
                    publishProgress(nice);
                }
            }
            return null;
        }

        private void post(NewIssueItemCacheEntity nice) {
            if (nice == null)
                return;
            HashMap<String, String> params = new HashMap<>();
            List<File> fileLIst = new ArrayList<>();
            //参数校验
            if (!TransformationToParams(nice, params, fileLIst)) {
                // State -2 lies outside the queried range, so the row leaves the queue with a
                // message telling the user to edit and resubmit.
                finishUpload(nice, -2l, "参数缺失,请编辑后再次提交");
                return;
            }
            List<AttachFileResult> attachFileResults = new ArrayList<>();
            // Image, sound and video fields each hold a JSON array of string keys, and every key
            // becomes one AttachFileResult in the same combined list.
            if (!TextUtils.isEmpty(nice.getImgFileArray()) || !TextUtils.isEmpty(nice.getSoundFileArray()) || !TextUtils.isEmpty(nice.getMp4FileArray())) {
                try {
                    if (!TextUtils.isEmpty(nice.getImgFileArray())) {
                        JSONArray imgFileArray = new JSONArray(nice.getImgFileArray());
                        if (imgFileArray.length() > 0) {
                            for (int i = 0; i < imgFileArray.length(); i++) {
                                String key = (String) imgFileArray.get(i);
                                AttachFileResult attachFileResult = new AttachFileResult(key);
                                attachFileResults.add(attachFileResult);
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(nice.getSoundFileArray())) {
                        JSONArray soundFileArray = new JSONArray(nice.getSoundFileArray());
                        if (soundFileArray.length() > 0) {
                            for (int i = 0; i < soundFileArray.length(); i++) {
                                String key = (String) soundFileArray.get(i);
                                AttachFileResult attachFileResult = new AttachFileResult(key);
                                attachFileResults.add(attachFileResult);
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(nice.getMp4FileArray())) {
                        JSONArray mp4FileArray = new JSONArray(nice.getMp4FileArray());
                        if (mp4FileArray.length() > 0) {
                            for (int i = 0; i < mp4FileArray.length(); i++) {
                                String key = (String) mp4FileArray.get(i);
                                AttachFileResult attachFileResult = new AttachFileResult(key);
                                attachFileResults.add(attachFileResult);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            postEvent(nice, attachFileResults);
        }

        /**
         * 执行事件提交
         *
         * @param nice              待提交的事件缓存
         * @param attachFileResults 附件列表result
         */
        private void postEvent(NewIssueItemCacheEntity nice, List<AttachFileResult> attachFileResults) {
            IssueInfoParam issueInfoParam = new IssueInfoParam();
            issueInfoParam.setContent(nice.getContent());
            issueInfoParam.setOccurOrgId(nice.getSelectOrgId().intValue());
            issueInfoParam.setOccurDate(nice.getOccurDate());
            issueInfoParam.setSourceKind(2);
            //地图位置信息
            IssueInfoParam.IssueMapBean issueMap = new IssueInfoParam.IssueMapBean();
            // Latitude and longitude are copied only when present, leaving the map bean's defaults
            // otherwise.
            if (nice.getLat() != null) {
                issueMap.setLat(nice.getLat());
            }
            if (nice.getLon() != null) {
                issueMap.setLon(nice.getLon());
            }
            issueInfoParam.setIssueMap(issueMap);
            //事件标签列表
            if (!TextUtils.isEmpty(nice.getIssueTagList())) {
                try {
                    // Tags are stored as a JSON array of numeric strings, each turned into a Long
                    // system tag id; an empty array leaves the tag list unset.
                    JSONArray issueList = new JSONArray(nice.getIssueTagList());
                    ArrayList<IssueTagListBean> tagList = new ArrayList<>();
                    if (issueList.length() > 0) {
                        for (int i = 0; i < issueList.length(); i++) {
                            String entity = (String) issueList.get(i);
                            IssueTagListBean issueTagListBean = new IssueTagListBean();
                            issueTagListBean.setSysTagId(Long.valueOf(entity));
                            tagList.add(issueTagListBean);
                        }
                        issueInfoParam.setIssueTagList(tagList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //附件列表
            if (attachFileResults != null && attachFileResults.size() > 0) {
                issueInfoParam.setAttachfileList(attachFileResults);
            }
            // Without a submit type nothing is sent and finishUpload is not called, so the row
            // keeps state 3 and stays pending.
            if (TextUtils.isEmpty(nice.getSubmitType())) {
                return;
            }
            new NewEventApiHandle().addIssue(issueInfoParam, nice.getSubmitType(), new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(String s) {
                    if (TextUtils.isEmpty(s)) {
                        finishUpload(nice, -2l, "事件新增失败: 未知原因");
                        Tip.show("一条事件新增失败：" + "未知原因");
                    } else {
                        // 返回值可能是 JSON 而不是数字
                        boolean accepted;
                        try {
                            // Examples: "true" or "42" is accepted, while "0" or "-1" is not; a
                            // non-numeric body such as a JSON object throws NumberFormatException
                            // and falls through to the JSON check below.
                            accepted = s.equals("true") || Long.valueOf(s) > 0;
                        } catch (NumberFormatException e) {
                            accepted = false;
                        }
                        if (accepted) {
                            finishUpload(nice, 11l, null);
                        } else {
                            try {
                                // A JSON body counts as success only when it carries both
                                // serialNumber and id; a missing field or a body that fails to
                                // parse as an object ends in state -2 with the raw response as the
                                // error message.
                                JSONObject jsonObject = JSONObject.parseObject(s);
                                String serialNumber = jsonObject.getString("serialNumber");
                                String id = jsonObject.getString("id");
                                if (serialNumber == null || id == null) {
                                    finishUpload(nice, -2l, s);
                                    Tip.show("一条事件新增失败：" + s);
                                } else {
                                    finishUpload(nice, 11l, null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                finishUpload(nice, -2l, s);
                                Tip.show("一条事件新增失败：" + s);
                            }
                        }
                    }
                }

                // No state change happens on error, so the row stays at 3 and is picked up by a
                // later query.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }

        /**
         * Synchronized on the task so state, message and database writes for one result are not
         * interleaved with another call. State 11 marks success and -2 failure; both are outside
         * the 0..10 pending range.
         */
        protected synchronized void finishUpload(final NewIssueItemCacheEntity entity, Long state, String errorMsg) {
            if (entity == null)
                return;
            entity.setPostState(state);
            entity.setPostErrorMsg(errorMsg);
            NewIssueItemCacheDaoManage.getInstance().getDaoSession().getNewIssueItemCacheEntityDao().update(entity);
            if (uploadingCallBack != null) {
                uploadingCallBack.onUploaded(entity);
            }

            // Size 0 is sent with each finished entity.
            sendBroad(entity, 0);
        }


        /**
         * Deletes only paths that contain the image cache directory and point to an existing
         * regular file; other keys are left alone.
         */
        private void deleteOldFile(List<PostKeyFile> files) {
            for (PostKeyFile file : files) {
                File sFile = new File(file.postKey);
                if (sFile.getAbsolutePath().contains(TQPathUtils.CACHE_PATH_IMAGE)) {
                    if (sFile.exists() && sFile.isFile()) {
                        sFile.delete();
                    }
                }

            }
        }

        private void sendBroad(NewIssueItemCacheEntity entity, int size) {
            Intent intent = new Intent();
            // The entity extra is added only when non-null, but the size extra and action are
            // always set.
            if (entity != null) {
                intent.putExtra(KEY_ENTITY, entity);
            }
            intent.putExtra(KEY_NEED_UPLOADING_SIZE, size);
            intent.setAction(KEY_ACTION);
            sendBroadcast(intent);
        }
    }

    private static boolean TransformationToParams(NewIssueItemCacheEntity nice, HashMap<String, String> params, List<File> fileLIst) {
        // The timestamp key is written before the organisation check, so it is present even when
        // validation fails.
        params.put("issueNew.uniqueIdForMobile", "" + System.currentTimeMillis());
        if (nice.getSelectOrgId() == null)
            return false;
        params.put("occurOrgId", nice.getSelectOrgId().toString());
        params.put("content", nice.getContent());
        // A missing occurrence date falls back to the current date from TimeUtils.
        params.put("occurDate", nice.getOccurDate() != null ? nice.getOccurDate() : TimeUtils.getSimpleDate());

        return true;
    }

    @Override
    public void onDestroy() {
        // The service asks the application context to start itself again before shutting down, so
        // a new instance resumes the queue. The timer is then cancelled so a pending recheck does
        // not fire against this destroyed instance.
        Intent intent = new Intent(this, NewEventDoService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FrameworkAppContext.getContext().startService(intent);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    public void setUploadingCallBack(UploadingCallBack uploadingCallBack) {
        this.uploadingCallBack = uploadingCallBack;
    }

    /**
     * Implemented by a bound client: onStartUploading receives the batch, onUploading fires per
     * row before sending, and onUploaded fires after each result and again from onProgressUpdate.
     */
    public interface UploadingCallBack {
        void onStartUploading(List<NewIssueItemCacheEntity> entitys);

        void onUploading(NewIssueItemCacheEntity entity);

        void onUploaded(NewIssueItemCacheEntity entity);
    }

    /**
     * Returned by onBind so a client in the same process can reach the service and set its
     * callback.
     */
    public class ServiceBinder extends Binder {
        public NewEventDoService getService() {
            return NewEventDoService.this;
        }
    }


}
