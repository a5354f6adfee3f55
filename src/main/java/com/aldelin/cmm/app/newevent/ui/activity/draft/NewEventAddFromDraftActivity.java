/*
 * Reopens a locally stored event draft in the inherited new-event form, fills the form from the
 * stored row and writes edits back into that same row. The row's key comes from the "cacheId"
 * extra. The row is loaded before the parent's onCreate runs, so extension items parsed from
 * getExtendMap are already in modelItems by then. setViewContentData decodes the row's JSON string
 * columns for tags, attachments, recordings and special-population entries into the form's lists.
 * saveInDataLibrary encodes those lists back the same way, updates the row, and either starts
 * EventTimeService or keeps the row as a draft.
 */
package com.aldelin.cmm.app.newevent.ui.activity.draft;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortania.app.kotlin.framework.widget.dynamic.ModelItem;
import com.aldelin.cmm.app.newevent.provider.eventDao.NewIssueItemCacheDaoManage;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueTypeItem;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueItemCacheEntity;
import com.aldelin.cmm.app.newevent.provider.pojo.item.PopSpecialManageVO;
import com.aldelin.cmm.app.newevent.ui.activity.NewEventAddActivity;
import com.aldelin.cmm.app.newevent.ui.activity.eventType.treelist.Node;
import com.aldelin.cmm.app.newevent.ui.service.EventTimeService;
import com.aldelin.cmm.lib.framework.devices.gps.GPSLocation;
import com.aldelin.cmm.lib.framework.event.CommonEvent;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.FrameworkAppContext;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class NewEventAddFromDraftActivity extends NewEventAddActivity {

    /**
     * The row being edited; every save writes into this object and updates it in place.
     */
    private NewIssueItemCacheEntity mEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.getInstance().e("从草稿中查看事件：11");
        // Loaded before super.onCreate so that modelItems is filled from the draft before the
        // parent's setup runs.
        mEntity = getIssueCacheEntity();
        if (mEntity == null) {
            // No draft row to edit: the screen closes as soon as it is created.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // getExtendMap holds a JSON array of ModelItem; an empty column or an empty array leaves
        // modelItems as it was.
        if (!TextUtils.isEmpty(mEntity.getExtendMap())){
            // TypeToken.getArray builds the ModelItem[] type so that Gson returns a typed array.
            Type type=TypeToken.getArray(ModelItem.class).getType();
            ModelItem[] itemArray = new Gson().fromJson(mEntity.getExtendMap(), type);
            if (itemArray!=null && itemArray.length>0){
                List<ModelItem> temp=new ArrayList<>();
                for (int i=0;i<itemArray.length;i++){
                    temp.add(itemArray[i]);
                }
                modelItems=temp;
            }
        }
        super.onCreate(savedInstanceState);
        LogUtil.getInstance().e("从草稿中查看事件：222");
        if (mEntity!=null&&mEntity.getPostState()!=null&&mEntity.getPostState().equals(-2L)){

        }
        LogUtil.getInstance().e("从草稿中查看事件："+mEntity.getExtendMap());

        // initData is called explicitly after the parent's setup, and the title is then changed to
        // the edit title.
        initData();
        setTitle("编辑事件");
    }

    @Override
    protected void initData() {
        super.initData();
        // Reached from the inherited onCreate also when no draft row was found.
        if (mEntity == null) {
            return;
        }
        // Fills the form fields from the loaded row.
        setViewContentData(mEntity);
        if (modelItems == null){

        }else {
            // Extension fields restored in onCreate are passed to the content layout only when
            // present.
            dlContent.setData(modelItems);
        }

    }

    @Override
    public void showBackDialog(String message) {
        finish();
    }

    private NewIssueItemCacheEntity getIssueCacheEntity() {
        String id = null;
        // The extra must be the row's numeric key as a decimal string, because Long.valueOf throws
        // on anything else.
        if (getIntent().hasExtra("cacheId")) {
            id = getIntent().getStringExtra("cacheId");
        }

        // A missing or empty id shows a warning tip and returns null, and onCreate then closes the
        // screen.
        if (TextUtils.isEmpty(id)) {
            Tip.show("警告，该草稿信息未获取到", false);
            return null;
        }

        // A null result here also leads onCreate to close the screen.
        NewIssueItemCacheEntity entity = NewIssueItemCacheDaoManage.getInstance().getDaoSession()
                .getNewIssueItemCacheEntityDao().load(Long.valueOf(id));
        return entity;
    }

    @Override
    protected void setViewContentData(NewIssueItemCacheEntity newIssueItemCacheEntity) {
        // firstTypeName keeps its previous value when the draft has none.
        if (!TextUtils.isEmpty(newIssueItemCacheEntity.getFirstTypeName())) {
            firstTypeName = newIssueItemCacheEntity.getFirstTypeName();
        }

        mResumeLastEventContent.setVisibility(View.GONE);
        mTextViewEventContent.setText(newIssueItemCacheEntity.getContent());
        // A stored date longer than 9 characters is cut to its first 10, so "yyyy-MM-dd HH:mm:ss"
        // shows as "yyyy-MM-dd"; empty or shorter values are shown as stored.
        mTextViewSelectDate.setText(
                TextUtils.isEmpty(newIssueItemCacheEntity.getOccurDate()) ?
                        newIssueItemCacheEntity.getOccurDate() : newIssueItemCacheEntity.getOccurDate().length() > 9 ?
                        newIssueItemCacheEntity.getOccurDate().substring(0, 10)
                        : newIssueItemCacheEntity.getOccurDate());
        mTextViewSelectOrg.setText(newIssueItemCacheEntity.getSelectOrgName());

        etDieNum.setText(newIssueItemCacheEntity.getDeathAmount());
        etInjuredNum.setText(newIssueItemCacheEntity.getInjuryAmount());

        // Only the exact string "1" displays yes and any other value displays no; both flags must
        // be non-null because equals is called on them.
        tvSelectUrgency.setText(newIssueItemCacheEntity.getIsEmergency().equals("1") ? "是" : "否");
        tvSelectGreat.setText(newIssueItemCacheEntity.getIsImportant().equals("1") ? "是" : "否");

        // The raw stored strings are copied into the parent's fields alongside the yes/no text.
        isImportant = newIssueItemCacheEntity.getIsImportant();
        isEmergency = newIssueItemCacheEntity.getIsEmergency();

        if (mSelectedTypeList == null) {
            mSelectedTypeList = new ArrayList<>();
        }

        // Tags are stored as two parallel JSON arrays, ids in getIssueTagList and names in
        // getFirstType, matched by index; both columns must be non-empty. The loop runs over the
        // id array, so a shorter name array throws JSONException, which is caught and keeps the
        // nodes built so far.
        if (!TextUtils.isEmpty(newIssueItemCacheEntity.getIssueTagList())
                && !TextUtils.isEmpty(newIssueItemCacheEntity.getFirstType())) {
            try {
                JSONArray issueTagListArray = new JSONArray(newIssueItemCacheEntity.getIssueTagList());
                JSONArray firstTypeArray = new JSONArray(newIssueItemCacheEntity.getFirstType());

                List<IssueTypeItem> mTempList = new ArrayList<>();
                if (issueTagListArray.length() > 0 && firstTypeArray.length() > 0) {
                    for (int i = 0; i < issueTagListArray.length(); i++) {
                        IssueTypeItem typeItem = new IssueTypeItem();
                        // Elements are cast to String, so both arrays must hold strings, which is
                        // how saveInDataLibrary writes them.
                        typeItem.setId((String) issueTagListArray.get(i));
                        typeItem.setTagName((String) firstTypeArray.get(i));
                        mTempList.add(typeItem);

                        // The node is built from the index and the tag name with the item
                        // attached; saveInDataLibrary reads tags back only from nodes whose
                        // getIssueTypeItem is non-null.
                        Node node = new Node(Integer.valueOf(i), "1", typeItem.getTagName(), typeItem);

                        mSelectedTypeList.add(node);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


//---------------图片
        if (mNewIssueAttachFileList == null) {
            mNewIssueAttachFileList = new ArrayList<>();
        }
        // Cleared first, so the images and videos come only from this draft.
        mNewIssueAttachFileList.clear();

        // Each array element is itself a JSON string of one NewIssueAttachFile, in the form
        // saveInDataLibrary writes with Gson.toJson.
        if (!TextUtils.isEmpty(newIssueItemCacheEntity.getImgFileArray())) {
            try {
                JSONArray array = new JSONArray(newIssueItemCacheEntity.getImgFileArray());
                if (array.length() > 0) {
                    List<NewIssueAttachFile> mTempList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        String fileInfo = (String) array.get(i);
                        NewIssueAttachFile mTempFile = new Gson().fromJson(fileInfo, new TypeToken<NewIssueAttachFile>() {
                        }.getType());
                        // File type 0 marks an image; videos below get 2 and recordings get 1.
                        mTempFile.setFileType(0);
                        mTempList.add(mTempFile);
                    }

                    mNewIssueAttachFileList.addAll(mTempList);
                }
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        //---------------视频
        if (!TextUtils.isEmpty(newIssueItemCacheEntity.getMp4FileArray())) {
            try {
                JSONArray array = new JSONArray(newIssueItemCacheEntity.getMp4FileArray());
                if (array.length() > 0) {
                    List<NewIssueAttachFile> mTempList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        String fileInfo = (String) array.get(i);
                        NewIssueAttachFile mTempFile = new Gson().fromJson(fileInfo, new TypeToken<NewIssueAttachFile>() {
                        }.getType());
                        mTempFile.setFileType(2);
                        mTempList.add(mTempFile);

                    }

                    mNewIssueAttachFileList.addAll(mTempList);
                }

            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        // Adapters are refreshed only if they already exist.
        if (mAttachFileAdapter != null) {
            mAttachFileAdapter.notifyDataSetChanged();
        }


        //---------------语音
        if (!TextUtils.isEmpty(newIssueItemCacheEntity.getSoundFileArray())) {
            // Recordings go to the separate recorder list, each with file type 1.
            try {
                JSONArray array = new JSONArray(newIssueItemCacheEntity.getSoundFileArray());
                if (array.length() > 0) {

                    List<NewIssueAttachFile> mTempList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        String fileInfo = (String) array.get(i);
                        NewIssueAttachFile mTempFile = new Gson().fromJson(fileInfo, new TypeToken<NewIssueAttachFile>() {
                        }.getType());
                        mTempFile.setFileType(1);
                        mTempList.add(mTempFile);
                    }

                    mNewIssueRecorderFileList.addAll(mTempList);
                }

            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        if (mRecoderFileAdapter != null) {
            mRecoderFileAdapter.notifyDataSetChanged();
        }

        // Special-population entries are appended only when the column is non-empty; each element
        // is a Gson JSON string of one PopSpecialManageVO.
        if (!TextUtils.isEmpty(newIssueItemCacheEntity.getSpecialPopIdList())) {

            if (mSelectPopList == null) {
                mSelectPopList = new ArrayList<>();
            }
            try {
                JSONArray specialPopIdList = new JSONArray(newIssueItemCacheEntity.getSpecialPopIdList());
                if (specialPopIdList.length() > 0) {
                    List<PopSpecialManageVO> mTempPopList = new ArrayList<>();
                    for (int i = 0; i < specialPopIdList.length(); i++) {
                        String fileInfo = (String) specialPopIdList.get(i);
                        PopSpecialManageVO mTempFile = new Gson().fromJson(fileInfo, new TypeToken<PopSpecialManageVO>() {
                        }.getType());
                        mTempPopList.add(mTempFile);
                    }
                    mSelectPopList.addAll(mTempPopList);
                }
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        // Called whether or not any entries were restored.
        newEventAddPopItemAdapter.setData(mSelectPopList);

    }

    /**
     * Writes the form back into mEntity and updates the existing row. A submitType of 2 keeps the
     * row as a draft with post state -1; any other value sets post state 0 and starts
     * EventTimeService.
     */
    @Override
    protected void saveInDataLibrary(int submitType) {
        mEntity.setContent(mTextViewEventContent.getText().toString().trim());
        // Appends midnight to the date-only text, restoring the full form that setViewContentData
        // cut to 10 characters.
        mEntity.setOccurDate(mTextViewSelectDate.getText().toString().trim() + " 00:00:00");

        // Coordinates are updated only when a location fix exists; otherwise the row keeps the
        // coordinates it had.
        if (GPSLocation.mBDLocation != null) {
            mEntity.setLon(GPSLocation.mBDLocation.getLongitude() + "");
            mEntity.setLat(GPSLocation.mBDLocation.getLatitude() + "");
        }
        // Requires a logged-in member, whose user id overwrites the stored one.
        mEntity.setUserId(MemberCache.getInstance().getMember().getUser().getId());

        // 2 means saved as draft
        mEntity.setPostState(submitType != 2 ? 0L : -1L);

        mEntity.setSubmitType(String.valueOf(submitType));


        JSONArray imgFiles = new JSONArray();
        JSONArray mp4Files = new JSONArray();
        JSONArray soundFiles = new JSONArray();
        // An attachment is kept only if its actual path is non-null and its tqoss URL is neither
        // empty nor the literal "null"; a file without a tqoss URL is dropped from the saved row.
        for (NewIssueAttachFile file : mNewIssueAttachFileList) {
            if (file.getFileActualUrl() == null) {
                continue;
            }
            if (TextUtils.isEmpty(file.getTqossUrl())
                    || file.getTqossUrl().equals("null")) {
                continue;
            }

            // Any actual path containing "mp4" goes to the video column and everything else to
            // images; for example ".../clip.mp4" becomes a video and ".../a.jpg" an image.
            if (file.getFileActualUrl().contains("mp4")) {
                mp4Files.put(new Gson().toJson(file));
            } else {
                imgFiles.put(new Gson().toJson(file));
            }

        }
        for (NewIssueAttachFile file : mNewIssueRecorderFileList) {
            if (TextUtils.isEmpty(file.getTqossUrl())
                    || file.getTqossUrl().equals("null")) {
                continue;
            }
            // A recording is also kept only if its actual path contains "mp3"; others are skipped.
            if (file.getFileActualUrl() != null && file.getFileActualUrl().contains("mp3")) {
                soundFiles.put(new Gson().toJson(file));
            }

        }

        mEntity.setImgFileArray(imgFiles.toString());
        mEntity.setMp4FileArray(mp4Files.toString());
        mEntity.setSoundFileArray(soundFiles.toString());

        JSONArray issueTagList  = new JSONArray();
        JSONArray firstTypeList  = new JSONArray();

        // Tags are written back as the two parallel arrays that setViewContentData reads, with ids
        // and names at equal indexes.
        for (Node node : mSelectedTypeList) {
            if (node.getIssueTypeItem()!=null){
                issueTagList.put(node.getIssueTypeItem().getId());
                firstTypeList.put(node.getIssueTypeItem().getTagName());
            }
        }
        mEntity.setIssueTagList(issueTagList.toString());
        mEntity.setFirstType(firstTypeList.toString());


        // When the list is null, the stored special-population column keeps its old value.
        if (mSelectPopList != null) {
            JSONArray specialPopArray  = new JSONArray();

            for (PopSpecialManageVO popItem : mSelectPopList) {
                specialPopArray.put(new Gson().toJson(popItem));
            }
            mEntity.setSpecialPopIdList(specialPopArray.toString());
        }

        mEntity.setSubmitType(String.valueOf(submitType));

        // update rewrites the existing row by its key; no new row is created.
        NewIssueItemCacheDaoManage.getInstance().getDaoSession().getNewIssueItemCacheEntityDao().update(mEntity);

        // A type other than 2 starts EventTimeService through the application context with
        // FLAG_ACTIVITY_NEW_TASK, then closes the screen; type 2 only confirms the draft save and
        // closes.
        if (submitType != 2) {
            Intent intent = new Intent(this, EventTimeService.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            FrameworkAppContext.getContext().startService(intent);

            Tip.show("提交成功");

            finish();
        } else {
            Tip.show("成功保存到草稿");
            finish();
        }

        // finish only schedules the screen to close, so this post still runs on both paths.
        EventBus.getDefault().post(new CommonEvent());
    }
}
