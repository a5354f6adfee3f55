/*
 * Sends locally cached issue entries of the current user to the server. Each run of onHandleIntent
 * reads up to 15 entries whose post state is 0..10. It marks each entry 3, records its id in the
 * static UPLOADING set so a later run skips it while its request is open, and builds an
 * IssueInfoParam from the entry's stored JSON fields before calling addIssue. The response decides
 * the call to finishUpload, which stores 11 on success or -2 with a message on failure, drops the
 * id from UPLOADING, saves the entity and tells listeners by broadcast and EventBus.
 */
package com.aldelin.cmm.app.newevent.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortania.app.kotlin.framework.widget.dynamic.ModelItem;
import com.aldelin.cmm.app.newevent.provider.eventDao.NewIssueItemCacheDaoManage;
import com.aldelin.cmm.app.newevent.provider.eventDao.NewIssueItemCacheEntityDao;
import com.aldelin.cmm.app.newevent.provider.http.api.NewEventApiHandle;
import com.aldelin.cmm.app.newevent.provider.pojo.item.AttachFileResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueInfoParam;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueTagListBean;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueItemCacheEntity;
import com.aldelin.cmm.app.newevent.provider.pojo.item.PopSpecialManageVO;
import com.aldelin.cmm.lib.framework.event.CommonEvent;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;

public class EventSubmissionService extends IntentService {
    private final static String TAG = EventSubmissionService.class.getSimpleName();

    /**
     * Action of every broadcast sent by sendBroad.
     */
    public static String KEY_ACTION = "com.tq.issue.service.action";
    public static String KEY_ENTITY = "my_issue_entity";
    /**
     * Extra holding the batch size when an entry starts and 0 when an entry finishes.
     */
    public static String KEY_NEED_UPLOADING_SIZE = "need_uploading_size";

    /**
     * Only startPost(Long) sets this, so that method schedules the task at most once per service
     * instance.
     */
    private Timer timer;
    /** Ids of the entries whose request has not answered yet, kept across service runs. */
    private static final Set<Long> UPLOADING = Collections.synchronizedSet(new HashSet<Long>());
    /**
     * Runs on the Timer thread and only posts message 1, so startPost runs on the handler's looper
     * instead.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {

            handler.sendEmptyMessage(1);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            startPost();


        }


    };


    public EventSubmissionService() {
        super(TAG);
    }

    /**
     * Runs on the IntentService worker thread, so the database query and loop in startPost run off
     * the main thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        startPost();
    }


    /**
     * The delay is in seconds: 30 becomes a single run after 30000 ms.
     */
    private void startPost(Long delaySeconds) {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, delaySeconds * 1000);
        }
    }

    /**
     * Any exception from the query or the loop ends this run with no log and no state change, and
     * entries not yet reached wait for the next run.
     */
    private void startPost() {
        try {
            LogUtil.getInstance().e("提交事件5555");
            List<NewIssueItemCacheEntity> needPostListData = getNeedPostData();
            if (needPostListData != null && needPostListData.size() > 0) {
                postIssue(needPostListData);
            }
        } catch (Exception e) {

        }

    }

    private void postIssue(List<NewIssueItemCacheEntity> needPostListData) {
        LogUtil.getInstance().e("提交事件6666");
        for (NewIssueItemCacheEntity entity : needPostListData) {
            // postState有可能是null
            if (entity.getPostState() == null) continue;
            LogUtil.getInstance().e("提交事件7777");
            // The state is read as int and widened, so a stored 11 becomes 11 here.
            long postState = entity.getPostState().intValue();
            // Only states 0..10 are handled, the same range the query selects. Failed (-2),
            // finished (11) entries and those still uploading in this process are skipped.
            if (postState < 0 || postState > 10 || !UPLOADING.add(entity.getId())) continue;
            LogUtil.getInstance().e("提交事件8888");
            // 改变上报状态 为上报中
            entity.setPostState(3l);
            // State 3 still lies in 0..10, so the next query returns this entry again; only the
            // UPLOADING check above keeps it from a second request.
            NewIssueItemCacheDaoManage.getInstance().getDaoSession().getNewIssueItemCacheEntityDao().update(entity);

            // 通知ui有位要开始上传了
            sendBroad(entity, needPostListData.size());

            LogUtil.getInstance().e("提交事件9999");
            post(entity);
            LogUtil.getInstance().e("提交事件0000");
        }

    }


    /**
     * Turns one cached entry into a request. Once its id is in UPLOADING, only finishUpload
     * removes it again.
     */
    private void post(NewIssueItemCacheEntity uploadEntity) {
        if (uploadEntity == null) return;
        LogUtil.getInstance().e("提交事件1010");
        HashMap<String, String> params = new HashMap<>(); // 普通参数集合
        List<File> files = new ArrayList<>();

        // Only the boolean result is used. It is false just when the entry has no org id, and that
        // entry is marked -2 with a request to edit it and send it again.
        boolean isTrue = TransformationToParams(uploadEntity, params, files);
        if (!isTrue) {
            finishUpload(uploadEntity, -2l, "参数缺失,请编辑后再次提交");
            return;
        }


        // Each of the three fields holds a JSON array of strings, and each string is itself a JSON
        // object of NewIssueAttachFile. Only its tqossUrl is kept, images first, then sound, then
        // video.
        List<AttachFileResult> uploadingFiles = new ArrayList<>(); //待提交的公有文件集合

        if (!TextUtils.isEmpty(uploadEntity.getImgFileArray()) || !TextUtils.isEmpty(uploadEntity.getSoundFileArray()) || !TextUtils.isEmpty(uploadEntity.getMp4FileArray())) {

            // A JSONException in any array skips the arrays after it, but the files already
            // collected are still sent.
            try {

                if (!TextUtils.isEmpty(uploadEntity.getImgFileArray())) {
                    JSONArray jsonArray = new JSONArray(uploadEntity.getImgFileArray());
                    if (jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // An element that is not a string throws ClassCastException, which is
                            // not caught here and ends the whole batch in startPost.
                            String s = (String) jsonArray.get(i);
                            Gson gson = new Gson();
                            NewIssueAttachFile mDataDetail = gson.fromJson(s, new TypeToken<NewIssueAttachFile>() {
                            }.getType());
                            uploadingFiles.add(new AttachFileResult(mDataDetail.getTqossUrl()));
                        }


                    }
                }

                if (!TextUtils.isEmpty(uploadEntity.getSoundFileArray())) {

                    JSONArray jsonArraysound = new JSONArray(uploadEntity.getSoundFileArray());
                    if (jsonArraysound.length() > 0) {

                        for (int i = 0; i < jsonArraysound.length(); i++) {
                            String s = (String) jsonArraysound.get(i);
                            Gson gson = new Gson();
                            NewIssueAttachFile mDataDetail = gson.fromJson(s, new TypeToken<NewIssueAttachFile>() {
                            }.getType());

                            uploadingFiles.add(new AttachFileResult(mDataDetail.getTqossUrl()));
                        }


                    }
                }

                if (!TextUtils.isEmpty(uploadEntity.getMp4FileArray())) {

                    JSONArray jsonArraymp4 = new JSONArray(uploadEntity.getMp4FileArray());
                    if (jsonArraymp4.length() > 0) {

                        for (int i = 0; i < jsonArraymp4.length(); i++) {
                            String s = (String) jsonArraymp4.get(i);
                            Gson gson = new Gson();
                            NewIssueAttachFile mDataDetail = gson.fromJson(s, new TypeToken<NewIssueAttachFile>() {
                            }.getType());

                            uploadingFiles.add(new AttachFileResult(mDataDetail.getTqossUrl()));
                        }


                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        LogUtil.getInstance().e("提交事件101101");

        postEvent(uploadEntity, uploadingFiles);

    }

    /**
     * Builds the request body from the entry and sends it. The org id is non-null here because
     * TransformationToParams already checked it.
     */
    private void postEvent(final NewIssueItemCacheEntity uploadEntity, List<AttachFileResult> uploadingFiles) {
        IssueInfoParam issueInfoParam = new IssueInfoParam();
        issueInfoParam.setContent(uploadEntity.getContent());
        issueInfoParam.setOccurOrgId(uploadEntity.getSelectOrgId().intValue());
        issueInfoParam.setOccurDate(uploadEntity.getOccurDate());
        issueInfoParam.setSourceKind(2);
        issueInfoParam.setIsImportant(uploadEntity.getIsImportant());
        issueInfoParam.setIsEmergency(uploadEntity.getIsEmergency());
        issueInfoParam.setDeathAmount(uploadEntity.getDeathAmount());
        issueInfoParam.setInjuryAmount(uploadEntity.getInjuryAmount());

        IssueInfoParam.IssueMapBean issueMapBean = new IssueInfoParam.IssueMapBean();

        // Coordinates are copied only when present, so a missing one stays at IssueMapBean's
        // default.
        if (uploadEntity.getLat() != null) {
            issueMapBean.setLat(uploadEntity.getLat());
        }

        if (uploadEntity.getLon() != null) {
            issueMapBean.setLon(uploadEntity.getLon());
        }
        issueInfoParam.setIssueMap(issueMapBean);

        if (!TextUtils.isEmpty(uploadEntity.getIssueTagList())) {

            try {

                // Tags are stored as a JSON array of numeric strings: ["5","7"] gives two beans
                // with sysTagId 5 and 7. A non-numeric string throws NumberFormatException, which
                // this catch does not handle.
                JSONArray jsonArray = new JSONArray(uploadEntity.getIssueTagList());
                ArrayList<IssueTagListBean> issueTagListBeans = new ArrayList<>();
                if (jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        String s = (String) jsonArray.get(i);
                        IssueTagListBean issueTagListBean = new IssueTagListBean();
                        issueTagListBean.setSysTagId(Long.valueOf(s));

                        issueTagListBeans.add(issueTagListBean);
                    }

                    if (issueTagListBeans.size() > 0) {
                        issueInfoParam.setIssueTagList(issueTagListBeans);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        // The extend map is a JSON array of ModelItem and is sent as an id-to-value map; when two
        // items share an id, the later value wins.
        if (!TextUtils.isEmpty(uploadEntity.getExtendMap())) {

            Type type = TypeToken.getArray(ModelItem.class).getType();

            Gson gson = new Gson();
            ModelItem[] User = gson.fromJson(uploadEntity.getExtendMap(), type);


            if (User != null && User.length > 0) {

                Map<Long, String> modelMap = new HashMap<>();
                for (int i = 0; i < User.length; i++) {
                    modelMap.put(User[i].getId(), User[i].getValue());


                }
                issueInfoParam.setExtendMap(modelMap);
            }

        }


        if (uploadingFiles != null && uploadingFiles.size() > 0) {


            issueInfoParam.setAttachfileList(uploadingFiles);

        }

        // Each element is a JSON string of a PopSpecialManageVO, and only its id is sent. The list
        // is set even when the array is empty.
        if (!TextUtils.isEmpty(uploadEntity.getSpecialPopIdList())) {


            try {

                List<Long> popIdList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(uploadEntity.getSpecialPopIdList());
                if (jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        String s = (String) jsonArray.get(i);
                        Gson gson = new Gson();
                        PopSpecialManageVO mDataDetail = gson.fromJson(s, new TypeToken<PopSpecialManageVO>() {
                        }.getType());


                        popIdList.add(mDataDetail.getId());

                    }


                }
                issueInfoParam.setSpecialPopIdList(popIdList);


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        LogUtil.getInstance().e("提交事件1212");
        // An entry without a submit type gets no request, and nothing after this line runs for it.
        if (TextUtils.isEmpty(uploadEntity.getSubmitType()))return;

        NewEventApiHandle dochangeApiHandle = new NewEventApiHandle();
        LogUtil.getInstance().e("提交事件1313");
        dochangeApiHandle.addIssue(issueInfoParam, uploadEntity.getSubmitType(), new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {

                // An empty response fails the entry, and a toast is shown.
                if (TextUtils.isEmpty(value)) {
                    finishUpload(uploadEntity, -2l, "事件新增失败: 未知原因");
                    Tip.show("一条事件新增失败：未知原因");
                } else if (value.equals("true") || isPositiveNumber(value)) {
                    finishUpload(uploadEntity, 11l, null);
                } else {// 返回的不是成功标识时，按JSON解析结果
                    // The response counts as success only as a JSON object with both serialNumber
                    // and id. Any other object, or a parse error or null result caught below,
                    // fails the entry with the raw response as its message.
                    try {
                        JSONObject obj = JSONObject.parseObject(value);
                        String value_serialNumber = obj.getString("serialNumber");
                        String value_id = obj.getString("id");
                        if (value_serialNumber != null && value_id != null) {
                            finishUpload(uploadEntity, 11l, null);

                        } else {
                            finishUpload(uploadEntity, -2l, value);
                            Tip.show("一条事件新增失败：" + value);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        finishUpload(uploadEntity, -2l, value);
                        Tip.show("一条事件新增失败：" + value);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request is logged and the entry is marked -2.
                Log.d("onEventError", String.valueOf(e.getMessage()));
                // A null exception message becomes the same fallback text as an empty response.
                finishUpload(uploadEntity, -2l, "事件新增失败: " + (e.getMessage() != null ? e.getMessage() : "未知原因"));

            }

            @Override
            public void onComplete() {

            }
        });




    }

    /**
     * 返回结果是否为大于0的数字
     */
    private static boolean isPositiveNumber(String value) {
        try {
            return Long.valueOf(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }



    /**
     * Fills a request map and reports whether the entry can be sent. The unique-id entry is added
     * before the org-id check, so it is in the map even when false is returned. A missing
     * occurDate falls back to TimeUtils.getSimpleDate().
     */
    private static boolean TransformationToParams(NewIssueItemCacheEntity issue, HashMap<String, String> params, List<File> mFiles) {


        params.put("issueNew.uniqueIdForMobile", System.currentTimeMillis() + "");

        if (issue.getSelectOrgId() == null) return false;

        params.put("occurOrgId",issue.getSelectOrgId().toString());

        params.put("content",issue.getContent());

        params.put("occurDate",issue.getOccurDate() != null ? issue.getOccurDate() : TimeUtils.getSimpleDate());



        return true;
    }

    /**
     * 更新数据库中的上报状态和错误信息，并通知UI
     */
    protected synchronized void finishUpload(NewIssueItemCacheEntity uploadEntity, Long failState, String failMessage) {

        // Synchronized on the service instance, so response callbacks for several entries save
        // state one at a time.
        if (uploadEntity == null) return;


        uploadEntity.setPostState(failState);
        uploadEntity.setPostErrorMsg(failMessage);
        // The id leaves UPLOADING before the save, so a later run can pick the entry up again if
        // the stored state is back in 0..10.
        UPLOADING.remove(uploadEntity.getId());



        NewIssueItemCacheDaoManage.getInstance().getDaoSession().getNewIssueItemCacheEntityDao().update(uploadEntity);


        // 通知ui有一个上传完成了
        sendBroad(uploadEntity, 0);

        // failMessage is null on success, so listeners receive a null message then.
        EventBus.getDefault().post(new CommonEvent(1,failMessage));
    }

    /**
     * Selects entries of the logged-in user, or user id 0 when no member is cached, with state
     * between 0 and 10 inclusive. No order is set, so when more than 15 match, which 15 come back
     * is up to the database.
     */
    private List<NewIssueItemCacheEntity> getNeedPostData() {
        QueryBuilder<NewIssueItemCacheEntity> builder = NewIssueItemCacheDaoManage.getInstance().getDaoSession().getNewIssueItemCacheEntityDao().queryBuilder();


        builder
                .where(NewIssueItemCacheEntityDao.Properties.UserId.eq(MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember().getUser().getId() : 0l))

                .where(NewIssueItemCacheEntityDao.Properties.PostState.between(0l, 10l));
        builder
                .limit(15);

        List<NewIssueItemCacheEntity> list = builder.list();

        int size = list.size();

        return list;
    }


    /**
     * 通知UI上报状态有变化
     */
    private void sendBroad(NewIssueItemCacheEntity issue, int size) {
        Intent intent = new Intent();
        if (issue!=null){
            // Only the action filters receivers; the intent names no target component.
            intent.putExtra(KEY_ENTITY, issue);
        }
        intent.putExtra(KEY_NEED_UPLOADING_SIZE, size);
        intent.setAction(KEY_ACTION);
        EventSubmissionService.this.sendBroadcast(intent);
    }


}
