/*
 * Collects a new crime-clue report and submits it as a multipart upload. onCreate loads the
 * clue-source dictionary and wires the form views. onClick opens date pickers, the source dialog,
 * and the type and suspect picker screens, whose results come back through onActivityResult into
 * typePropertyDict and fightCrimePersonals. submit checks those selections and the description,
 * then builds the request map, AES-encrypting several text fields under a key made from the report
 * date and the login org id. It then gathers image and sound files from the files view and uploads
 * everything, closing the screen when the server answers "true".
 */
package com.aldelin.cmm.app.fightcrime.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.aldelin.cmm.app.fightcrime.R;
import com.aldelin.cmm.app.fightcrime.dialog.DialogDictList;
import com.aldelin.cmm.app.fightcrime.dialog.OnMyItemClickListener;
import com.aldelin.cmm.app.fightcrime.entry.FightCrimePersonal;
import com.aldelin.cmm.app.fightcrime.util.AesDataEncryptionUtil;
import com.aldelin.cmm.app.fightcrime.util.TimeUtil;
import com.aldelin.cmm.app.fightcrime.view.ButtonItemView;
import com.aldelin.cmm.app.fightcrime.view.EditItemView;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.listener.FileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.ui.CustomFilesView;
import com.aldelin.cmm.lib.framework.ui.CustomScrollView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.lib.framework.util.PictureManageUtil;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description
 *    新增线索
 */
public class FightCrimeAddActivity extends MobileActivity implements View.OnClickListener{
    /**
     * Created in onCreate and used again in onClick when the source list was still null at
     * startup.
     */
    protected DataDictionaryCache dataDictionaryCache;
    private CustomFilesView filesView;
    /**
     * Crime types chosen in FightCrimeTypeActivity; replaced only by a non-empty result for
     * request code 0, and their ids are comma-joined into crimeTypeIds on submit.
     */
    private ArrayList<PropertyDict> typePropertyDict = new ArrayList<>();
    /**
     * Suspects returned by FightCrimePersonActivity for request code 1; each entry becomes one
     * slot in the parallel comma lists built by submit.
     */
    private ArrayList<FightCrimePersonal>fightCrimePersonals = new ArrayList<FightCrimePersonal>();
    /**
     * Clue-source dictionary entries; can be null after onCreate, which both the source click and
     * submit check for.
     */
    private List<PropertyDict> froms = new ArrayList<>();
    /**
     * Files for the current upload; cleared and rebuilt on each submit, then read by getFileParams
     * to build the file-name parameter.
     */
    private List<File> attachments = new ArrayList<>();
    ButtonItemView typeBtn, timeBtn, personBtn, fromBtn;
    EditItemView desEdt, victimEdt, witnessEdt, placeEdt;
    public TextView startTime, endTime;
    /**
     * fromId stays 0 until a source is picked, and submit treats 0 as not chosen; degreeId is sent
     * as it stands in the importance field.
     */
    private long fromId,degreeId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseCustomToolBar(false);
        setContentView(R.layout.activity_fight_crime_add);
        dataDictionaryCache = new DataDictionaryCache(this);
        // Loads the clue-source dictionary up front so the source dialog normally opens without a
        // further load.
        froms = dataDictionaryCache.getDataDictionaryAndLoad("线索来源").getData();
        setView();
    }

    private void setView() {
        typeBtn = (ButtonItemView) findViewById(R.id.activity_fight_crime_add_type);
        timeBtn = (ButtonItemView) findViewById(R.id.activity_fight_crime_add_uptime);
        personBtn = (ButtonItemView) findViewById(R.id.activity_fight_crime_add_person);
        fromBtn = (ButtonItemView) findViewById(R.id.activity_fight_crime_add_from);
        desEdt = (EditItemView) findViewById(R.id.activity_fight_crime_add_des);
        victimEdt = (EditItemView) findViewById(R.id.activity_fight_crime_add_victim);
        witnessEdt = (EditItemView) findViewById(R.id.activity_fight_crime_add_witness);
        placeEdt = (EditItemView) findViewById(R.id.activity_fight_crime_add_place);
        startTime = (TextView) findViewById(R.id.activity_fight_crime_add_stime);
        endTime = (TextView) findViewById(R.id.activity_fight_crime_add_etime);
        filesView = (CustomFilesView) findViewById(R.id.activity_fight_crime_add_files_view);
        // The files view is given its host activity, the scroll container and the image and sound
        // lists it renders into, and is put in edit mode.
        filesView.setContentActivity(this);
        filesView.setContentScrollView((CustomScrollView) findViewById(R.id.activity_fight_crime_add_scrollView));
        filesView.setEdit(true);
        filesView.setImageGridView((NoScrollRecyclerView) findViewById(R.id.activity_fight_crime_add_image_view_scroll));
        filesView.setSoundListView((NoScrollRecyclerView) findViewById(R.id.activity_fight_crime_add_sound_scroll));
        // Report date defaults to the current time in TimeUtil.dateFormat; this same string feeds
        // the encryption key in submit, so the key follows the chosen date.
        timeBtn.setContent(TimeUtil.getCurTime(TimeUtil.dateFormat));
    }

    @Override
    public void onClick(View v) {
        // One Intent is created per click, but only the type and person branches use it.
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.activity_fight_crime_add_uptime) {
            // All three date pickers refuse dates after today and show day granularity only; each
            // writes the picked string straight into its own field.
            new DatePickerWidget(this) {
                @Override
                public void onDatePicked(String date, View caller) {
                    timeBtn.setContent(date);
                }
            }.setPickerCaller(timeBtn.getTextView())
                    .notAllowTodayAfter()
                    .onlyShowDay()
                    .showDatePicker();
        } else if (id == R.id.activity_fight_crime_add_stime) {
            new DatePickerWidget(this) {
                @Override
                public void onDatePicked(String date, View caller) {
                    startTime.setText(date);
                }
            }.setPickerCaller(startTime)
                    .notAllowTodayAfter()
                    .onlyShowDay()
                    .showDatePicker();
        } else if (id == R.id.activity_fight_crime_add_etime) {
            new DatePickerWidget(this) {
                @Override
                public void onDatePicked(String date, View caller) {
                    endTime.setText(date);
                }
            }.setPickerCaller(endTime)
                    .notAllowTodayAfter()
                    .onlyShowDay()
                    .showDatePicker();
        } else if (id == R.id.activity_fight_crime_add_back) {
            finish();
        } else if (id == R.id.activity_fight_crime_add_save) {
            submit();
        } else if (id == R.id.activity_fight_crime_add_type) {
            // Passes the current type selection to the type screen; request code 0 is matched in
            // onActivityResult.
            intent.setClass(this, FightCrimeTypeActivity.class);
            intent.putExtra("typePropertyDict", typePropertyDict);
            startActivityForResult(intent, 0);
        } else if (id == R.id.activity_fight_crime_add_person) {
            // Passes the current suspects; request code 1 routes the returned list back in
            // onActivityResult.
            intent.setClass(this, FightCrimePersonActivity.class);
            intent.putExtra("fightCrimePersonals", fightCrimePersonals);
            startActivityForResult(intent, 1);
        } else if (id == R.id.activity_fight_crime_add_from) {
            // Retries the dictionary load when onCreate got null, before the size check below.
            if (this.froms == null) {
                this.froms = dataDictionaryCache.getDataDictionaryAndLoad("线索来源").getData();
            }
            if (this.froms.size() > 0) {
                DialogDictList dialogDictList = new DialogDictList(this, this.froms, new OnMyItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Stores both the display name shown on the button and the id that submit
                        // sends as clueSource.id.
                        fromBtn.setContent(froms.get(position).getDisplayName());
                        fromId = froms.get(position).getId();
                    }
                });
                dialogDictList.show();
                // The width is set after show() to 80% of the screen width held by TQWindowsUtils,
                // e.g. 864 px on a 1080 px-wide screen.
                WindowManager.LayoutParams lp = dialogDictList.getWindow().getAttributes();
                lp.width = (int) (TQWindowsUtils.SCREEN_WIDTH * 0.8);
                dialogDictList.getWindow().setAttributes(lp);
            } else {
                Tip.show("没有相关线索来源数据");
            }
        }
    }

    /**
     * Stops at the first failing check with a tip, in this order: type, source, suspects,
     * description; victim, witness, place and the occurrence dates may be left empty.
     */
    private void submit() {
        if (typePropertyDict == null || typePropertyDict.isEmpty()) {
            Tip.show("请选择扫黑除恶类型");
            return;
        } else if (froms == null || froms.isEmpty() || fromId == 0) {
            Tip.show("请填写线索来源");
            return;
        } else if (fightCrimePersonals == null || fightCrimePersonals.isEmpty()) {
            Tip.show("请填写违法犯罪嫌疑人");
            return;
        } else if (TextUtils.isEmpty(desEdt.getContent())) {
            Tip.show("请填写情况描述");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Stays empty when no member is logged in; the empty id is then sent and also used to make
        // the key.
        String loginOrgId = "";
        if (MemberCache.getInstance().userNotEmpty()) {
            loginOrgId = MemberCache.getInstance().getMember().getOrgId();
        }
        params.put("fightCrimeTask.createOrg.id", loginOrgId);
        params.put("fightCrimeTask.reportDate", timeBtn.getContent());
        params.put("fightCrimeTask.clueSource.id", fromId + "");
        params.put("fightCrimeTask.importance.id", degreeId + "");
        //此处加密参数content
        try {
            // The key comes from the report date and org id, both sent unencrypted above. If
            // encryption throws, the exception is printed, the rest of this block's encrypted
            // fields are not put, and submission still goes on.
            String key=AesDataEncryptionUtil.getSecretKey(timeBtn.getContent(),loginOrgId);
            params.put("fightCrimeTask.situationInfo", AesDataEncryptionUtil.encrypt(key,desEdt.getContent()));
            params.put("fightCrimeTask.victims", AesDataEncryptionUtil.encrypt(key,victimEdt.getContent()));
            params.put("fightCrimeTask.witness", AesDataEncryptionUtil.encrypt(key,witnessEdt.getContent()));
            params.put("fightCrimeTask.occurrencePlace", AesDataEncryptionUtil.encrypt(key,placeEdt.getContent()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("fightCrimeTask.occurrenceStartDate", startTime.getText().toString());
        params.put("fightCrimeTask.occurrenceEndDate", endTime.getText().toString());
        // Joins type ids with commas and no trailing comma, e.g. ids 3 and 7 give "3,7".
        StringBuffer crimeTypeIds = new StringBuffer();
        for (int i = 0; i < typePropertyDict.size(); i++) {
            if (i != typePropertyDict.size() - 1) {
                crimeTypeIds.append(typePropertyDict.get(i).getId());
                crimeTypeIds.append(",");
            } else {
                crimeTypeIds.append(typePropertyDict.get(i).getId());
            }
        }
        params.put("crimeTypeIds", crimeTypeIds.toString());

        // Builds six comma lists with one slot per suspect in the same order, so slot i of every
        // list belongs to suspect i.
        StringBuffer nameList = new StringBuffer();
        StringBuffer nickNameList = new StringBuffer();
        StringBuffer genderList = new StringBuffer();
        StringBuffer ageGroupList = new StringBuffer();
        StringBuffer addressList = new StringBuffer();
        StringBuffer phoneList = new StringBuffer();
        for (int i = 0; i < fightCrimePersonals.size(); i++) {
            if (i != fightCrimePersonals.size() - 1) {
                nameList.append(fightCrimePersonals.get(i).getName());
                nameList.append(",");
                // An empty nickname still adds its separator, keeping positions aligned: two
                // suspects with nicknames "x" and none give "x,".
                if (TextUtils.isEmpty(fightCrimePersonals.get(i).getNickName())) {
                    nickNameList.append("");
                    nickNameList.append(",");
                } else {
                    nickNameList.append(fightCrimePersonals.get(i).getNickName());
                    nickNameList.append(",");
                }
                // getGender() is read without a null check, so every suspect must carry a gender.
                genderList.append(fightCrimePersonals.get(i).getGender().getId());
                genderList.append(",");
                ageGroupList.append(fightCrimePersonals.get(i).getAgeGroup());
                ageGroupList.append(",");
                addressList.append(fightCrimePersonals.get(i).getAddress());
                addressList.append(",");
                phoneList.append(fightCrimePersonals.get(i).getPhone());
                phoneList.append(",");
            } else {
                nameList.append(fightCrimePersonals.get(i).getName());
                if (TextUtils.isEmpty(fightCrimePersonals.get(i).getNickName())) {
                    nickNameList.append("");
                } else {
                    nickNameList.append(fightCrimePersonals.get(i).getNickName());
                }
                genderList.append(fightCrimePersonals.get(i).getGender().getId());
                ageGroupList.append(fightCrimePersonals.get(i).getAgeGroup());
                addressList.append(fightCrimePersonals.get(i).getAddress());
                phoneList.append(fightCrimePersonals.get(i).getPhone());
            }
        }
        // Recomputes the same key as above; name, nickname, age group, address and phone lists are
        // encrypted, while genderList is sent in plain text below.
        try {
            String key=AesDataEncryptionUtil.getSecretKey(timeBtn.getContent(),loginOrgId);
            params.put("nameList", AesDataEncryptionUtil.encrypt(key,nameList.toString()));
            params.put("nickNameList", AesDataEncryptionUtil.encrypt(key,nickNameList.toString()));
            params.put("ageGroupList", AesDataEncryptionUtil.encrypt(key,ageGroupList.toString()));
            params.put("addressList", AesDataEncryptionUtil.encrypt(key,addressList.toString()));
            params.put("phoneList", AesDataEncryptionUtil.encrypt(key,phoneList.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("genderList", genderList.toString());
        FileUploader uploader = new FileUploader(this);
        uploader.addRequestParams(params);
        // Cleared first so a repeated submit after a failed upload does not send files twice.
        attachments.clear();
        // Entries whose URL contains "uploadFile" are skipped; the remaining images are compressed
        // into the image cache path, and the compressed files are what get attached.
        if (filesView.getFiles() != null && filesView.getImageList().size() > 0) {
            List<File> imgList = new ArrayList<>();
            for (int i = 0; i < filesView.getImageList().size(); i++) {
                String url = ((IssueAttachFile) filesView.getImageList().get(i)).getFileActualUrl();
                if (!url.contains("uploadFile")) {
                    imgList.add(new File(url));
                }
            }
            attachments.addAll(PictureManageUtil.compressCustomFiles(imgList, TQPathUtils.CACHE_PATH_IMAGE));
        }
        // Sound files are attached uncompressed, with the same "uploadFile" filter.
        if (filesView.getFiles() != null && filesView.getSoundList().size() > 0) {
            for (int i = 0; i < filesView.getSoundList().size(); i++) {
                String url = ((IssueAttachFile) filesView.getSoundList().get(i)).getFileActualUrl();
                if (!url.contains("uploadFile")) {
                    attachments.add(new File(url));
                }
            }
        }
        // Must run after attachments is filled, since getFileParams reads that list.
        uploader.addRequestParams("filesFileName", getFileParams());
        uploader.setFileList(attachments);

        uploader.upload("/mobile/fightCrimeTaskMobileAdapterMobileManage/addFightCrimeTask.action",
                new FileUploadListener() {
                    @Override
                    public void onPhotoPreCompress() {

                    }

                    @Override
                    public void onFilePreUpload() {

                    }

                    @Override
                    public void onFileUploading(int current, long total, long speed) {

                    }

                    @Override
                    public void onFileUploaded(boolean isSuccess, String res) {
                        // A null response is shown as a generic failure message.
                        if (res == null) {
                            res = "提交失败";
                        }
                        // Only the exact body "true" counts as success, whatever isSuccess says;
                        // any other text is shown to the user as the error.
                        if ("true".equals(res)) {
                            Tip.show("新增成功");
                            FightCrimeAddActivity.this.finish();
                        } else {
                            Tip.show(res);
                        }
                    }

                    @Override
                    public String getPhotoCachePath() {
                        // Tells the uploader where to place compressed photos, the same cache
                        // directory used for the images above.
                        return TQPathUtils.CACHE_PATH_IMAGE;
                    }
                });
    }

    /**
     * 获取文件名参数
     *
     * @return 文件名
     */
    private String getFileParams() {
        // Builds a comma-separated list of file names, skipping files that no longer exist;
        // separators go only between names, e.g. a.jpg and b.amr give "a.jpg,b.amr".
        StringBuffer filesFileName = new StringBuffer("");
        for (int i = 0; i < attachments.size(); i++) {
            File file = attachments.get(i);
            if (file.exists()) {
                try {
                    if (filesFileName.length() > 0) {
                        filesFileName.append(",");
                    }
                    filesFileName.append(file.getName());
                } catch (Exception e) {
                    continue;
                }
            }
        }
        return filesFileName.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first and whatever data is, so the files view handles its own picker results
        // before the type and suspect cases below.
        if (filesView != null) {
            filesView.onActivityResult(requestCode, resultCode, data);
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 0: {
                ArrayList<PropertyDict> results = (ArrayList<PropertyDict>) data.getSerializableExtra("typePropertyDict");
                // Result code 1 with a non-empty list replaces the selection; otherwise the
                // previous types and button text stay.
                if (resultCode == 1 && results != null && !results.isEmpty()) {
                    typePropertyDict = results;
                    // Shows the chosen display names, comma-joined, on the type button.
                    StringBuffer typeStr = new StringBuffer();
                    for (int i = 0; i < typePropertyDict.size(); i++) {
                        if (typePropertyDict.size() - 1 == i) {
                            typeStr.append(typePropertyDict.get(i).getDisplayName());
                        } else {
                            typeStr.append(typePropertyDict.get(i).getDisplayName());
                            typeStr.append(",");
                        }
                    }
                    typeBtn.setContent(typeStr.toString());
                }
            }
            break;
            case 1:
                // Same rule for suspects: only a non-empty list from result code 1 replaces the
                // current one, and the names are shown comma-joined.
                if (resultCode == 1) {
                    ArrayList<FightCrimePersonal> personals = (ArrayList<FightCrimePersonal>) data.getSerializableExtra("fightCrimePersonals");
                    if (personals != null && !personals.isEmpty()) {
                        fightCrimePersonals = personals;
                        StringBuffer personStr = new StringBuffer();
                        for (int i = 0; i < fightCrimePersonals.size(); i++) {
                            if (fightCrimePersonals.size() - 1 == i) {
                                personStr.append(fightCrimePersonals.get(i).getName());
                            } else {
                                personStr.append(fightCrimePersonals.get(i).getName());
                                personStr.append(",");
                            }
                        }
                        personBtn.setContent(personStr.toString());
                    }
                }
                break;
        }
    }
}
