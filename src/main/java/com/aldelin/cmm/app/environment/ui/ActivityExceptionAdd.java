/*
 * Adds an exception record and, in View mode, shows an existing one so it can be signed or replied
 * to. setView reads the intent extras and picks the mode. In Add mode it fills in the current time
 * and the user's organization name and enables the fields. In View mode it disables them and init
 * loads the record by pollutionsourceTaskId, fills the fields and sets optionType from the
 * record's status. The save text then drives onClick: Add validates the form and uploads it with
 * photo files through FileUploader, optionType 0 opens a sign dialog whose values go to
 * singMessage, and 1 opens a reply dialog. id_2 starts as the "id" extra and is replaced by the
 * loaded record's id.
 */
package com.aldelin.cmm.app.environment.ui;

import com.aldelin.cmm.app.newtasklist.bean.TaskListAttachFile;
import com.aldelin.lib.gallery.entity.PhotoItem;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.app.environment.api.EnvironmentApiHandle;
import com.aldelin.cmm.app.environment.dialog.DialogOption;
import com.aldelin.cmm.app.environment.dialog.DialogUtil;
import com.aldelin.cmm.app.environment.dialog.OnMapClickListener;
import com.aldelin.cmm.app.environment.dialog.OnMyItemClickListener;
import com.aldelin.cmm.app.environment.ui.adapter.PollutionSourceTask;
import com.aldelin.cmm.app.environment.util.TimeUtil;
import com.aldelin.cmm.app.environment.util.UnitPlaceUtil;
import com.aldelin.cmm.app.environment.view.ButtonItemView;
import com.aldelin.cmm.app.environment.view.EditItemView;
import com.aldelin.cmm.app.environment.view.HorizontalFilesView;
import com.aldelin.cmm.app.environment.view.orgselect.OnOrgSelectedListener;
import com.aldelin.cmm.app.environment.view.orgselect.SelectOrgActivity;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.listener.FileUploadListener;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增污染源巡查异常情况
 */
public class ActivityExceptionAdd extends MobileActivity implements View.OnClickListener {
    /**
     * Time of the last accepted click, used by the same 1000 ms debounce in onClick.
     */
    private long lastClick;
    //提交、签收、回复
    TextView saveTxt;
    //巡查时间、地点、异常情况
    private ButtonItemView timeBtn, addressEdt, exceptionBtn;
    private EditItemView remark;
    private String orgId, orgCode;
    /**
     * Set only when an item is picked from the exception dialog; submit sends it as text.
     */
    private long exceptionTypeId;
    //数据字典
    List<PropertyDict> exceptionDict;
    /**
     * 0:签收      1:回复   操作方式
     */
    private int optionType = 0;
    //污染源ID，查看时为异常记录ID
    private String id_2;
    //用于获取异常详情
    private String pollutionsourceTaskId;
    //展示图片列表
    HorizontalFilesView filesView;
    /**
     * Source of the dictionary whose items fill the exception type picker and give the display
     * name for a loaded record.
     */
    protected DataDictionaryCache dataDictionaryCache;
    /**
     * Local file paths to upload. submit rebuilds this list each time and leaves out paths that
     * are already on the server.
     */
    private List<String> attachments = new ArrayList<>();
    //附件列表
    List<TaskListAttachFile> files = new ArrayList<>();
    /**
     * setView replaces this with the intent's "action" extra; the code only compares it with View
     * and Add.
     */
    protected Action mAction = Action.Add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseCustomToolBar(false);
        dataDictionaryCache = new DataDictionaryCache(this);
        setContentView(R.layout.activity_exception_add);
        setView();
    }

    private void setView() {
        // The dictionary may not be loaded yet; onClick loads it again if this returns null.
        exceptionDict = dataDictionaryCache.getDataDictionaryAndLoad("污染源异常情况").getData();
        pollutionsourceTaskId = getIntent().getStringExtra("pollutionsourceTaskId");
        id_2 = getIntent().getStringExtra("id");
        orgId = getIntent().getStringExtra("orgId");
        orgCode = getIntent().getStringExtra("orgCode");
        mAction = (Action) getIntent().getSerializableExtra("action");
        ((TextView) findViewById(R.id.layout_environment_add_content)).setText("异常情况");
        saveTxt = (TextView) findViewById(R.id.layout_environment_add_save);
        timeBtn = (ButtonItemView) findViewById(R.id.activity_exception_add_time);
        addressEdt = (ButtonItemView) findViewById(R.id.activity_exception_add_place);
        exceptionBtn = (ButtonItemView) findViewById(R.id.activity_exception_add_exception);
        remark = (EditItemView) findViewById(R.id.activity_exception_add_remark);
        filesView = (HorizontalFilesView) findViewById(R.id.activity_exception_add_photos);
        // The photo strip accepts at most 5 files.
        filesView.setMaxSize(5);

        // In View mode the save text is set later by init, once the record's status is known.
        saveTxt.setVisibility(View.VISIBLE);
        if (mAction == Action.View) {
            viewEnable(false);
            init();
        } else {
            saveTxt.setText("保存");
            timeBtn.setContent(TimeUtil.getCurTime(TimeUtil.fullFormat));
            // The default place is the logged-in user's full organization name, or empty when no
            // user is cached.
            String address = MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember().getUser().getOrganization().getFullOrgName() : "";
            addressEdt.setContent(address);
            viewEnable(true);
        }
    }

    //是否可以编辑
    private void viewEnable(boolean enable) {
        // setEnableAdd on the photo strip controls whether new photos can be added.
        timeBtn.setEnabled(enable);
        addressEdt.setEnabled(enable);
        exceptionBtn.setEnabled(enable);
        remark.setEnabled(enable);
        filesView.setEnableAdd(enable);
    }

    private void init() {
        // The request runs asynchronously; the fields stay empty until onNext fills them.
        new EnvironmentApiHandle(this).getException(pollutionsourceTaskId, new Observer<PollutionSourceTask>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PollutionSourceTask data) {
                if (data != null) {
                    try {
                        // Sign and reply dialogs use id_2, so it must point at the record rather
                        // than the source.
                        id_2 = "" + data.getId();
                        files = data.getAnnexFiles();
                        if (files != null && files.size() > 0) {
                            ArrayList<PhotoItem> photoList = new ArrayList<>();
                            for (TaskListAttachFile file : files) {
                                String fileName = file.getFileName();
                                // The extension is taken from the last dot, dot included, so
                                // "a.b.JPG" gives ".JPG" and matches without regard to case. A
                                // name with no dot gives "" and is skipped, so only image files
                                // are shown.
                                String substring = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
                                if (substring.equalsIgnoreCase(".png")
                                        || substring.equalsIgnoreCase(".jpg")
                                        || substring.equalsIgnoreCase(".bmp")
                                        || substring.equalsIgnoreCase(".gif")) {
                                    // Backslashes become slashes and the path is appended to the
                                    // API base URL, which gets a trailing slash if it lacks one.
                                    // For example, base "B" and "up\x.jpg" give "B/up/x.jpg".
                                    String physicsFullFileName = file.getPhysicsFullFileName().replace("\\", "/");
                                    String dataurl = TQNetwork.getApiBaseUrl();
                                    if (dataurl != null && !dataurl.endsWith("/")) {
                                        dataurl += "/";
                                    }
                                    PhotoItem item = new PhotoItem();
                                    // The file id is converted through a string. A value outside
                                    // int range throws, which is caught below and shown as the
                                    // failure tip.
                                    item.setPhotoID(Integer.valueOf(file.getId() + ""));
                                    item.setPath(dataurl + physicsFullFileName);
                                    item.setFileName(file.getFileName());
                                    photoList.add(item);
                                }
                            }
                            filesView.setFileList(photoList);
                        }
                        timeBtn.setContent(data.getVisitDate());
                        addressEdt.setContent(data.getVisitPlace());
                        // If the exception type id is not in the dictionary, the exception field
                        // stays blank.
                        PropertyDict dictIfExist = dataDictionaryCache.getDataDictionaryAndLoad("污染源异常情况").getPropertyDictIfExist(Long.valueOf(data.getExceptionType().getId()));
                        if (dictIfExist != null) {
                            String displayName = dictIfExist.getDisplayName();
                            exceptionBtn.setContent(displayName);
                        }
                        remark.setContent(data.getRemark());
                        // Status 0 means the record still needs signing; any other status means it
                        // is ready for a reply.
                        if (data.getStatus().intValue() == 0) {
                            //签收
                            optionType = 0;
                            saveTxt.setText("签收");
                        } else {
                            //回复
                            saveTxt.setText("回复");
                            optionType = 1;
                        }
                    } catch (Exception e) {
                        Tip.show("获取异常情况详情失败");
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    Tip.show(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - lastClick <= 1000) {
            Tip.show(R.string.e_quickclick, false);
            return;
        }
        lastClick = System.currentTimeMillis();
        int nId = v.getId();
        if (nId == R.id.layout_environment_add_save) {
            // Add submits the form; otherwise the current optionType picks sign or reply.
            if (mAction == Action.Add) {
                submit();
            } else if (optionType == 0) {
                //签收
                DialogOption dialogOption = new DialogOption(this, id_2, new OnMapClickListener() {
                    @Override
                    public void onMapClick(Map<String, String> map) {
                        new EnvironmentApiHandle(ActivityExceptionAdd.this).singMessage(map, new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String data) {
                                onSuccess(data, "签收成功");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Tip.show("操作失败", true);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                });
                dialogOption.show();
                // The width can only be set once the dialog is shown and has a window: 80% of the
                // screen, so 1080 px gives 864.
                WindowManager.LayoutParams p1 = dialogOption.getWindow().getAttributes();
                p1.width = (int) (TQWindowsUtils.SCREEN_WIDTH * 0.8);
                dialogOption.getWindow().setAttributes(p1);
            } else {
                //回复
                DialogOption dialogOption = new DialogOption(this, id_2);
                dialogOption.show();
                WindowManager.LayoutParams p1 = dialogOption.getWindow().getAttributes();
                p1.width = (int) (TQWindowsUtils.SCREEN_WIDTH * 0.8);
                dialogOption.getWindow().setAttributes(p1);
            }
        } else if (nId == R.id.layout_environment_add_back) {
            finish();
        } else if (nId == R.id.activity_exception_add_place) {
            // Only the chosen organization's name goes into the place field; orgId and orgCode
            // keep their intent values.
            final boolean isLocal = true;
            OnOrgSelectedListener l = new OnOrgSelectedListener() {
                @Override
                public void onSelected(Organization organization) {
                    if (organization != null) {
                        addressEdt.setContent(organization.getOrgName());
                    }
                }
            };
            startActivity(SelectOrgActivity.getIntent(this, isLocal, l));
        } else if (nId == R.id.activity_exception_add_exception) {
            // Retries the dictionary load in case it was not ready when setView ran.
            if (exceptionDict == null) {
                exceptionDict =  dataDictionaryCache.getDataDictionaryAndLoad("污染源异常情况").getData();
            }
            DialogUtil.showDialogDict(this, exceptionDict, new OnMyItemClickListener() {
                @Override
                public void onItemClick(int what) {
                    // what is an index into exceptionDict. Storing both the name and the id lets
                    // submit send the id.
                    exceptionBtn.setContent(exceptionDict.get(what).getDisplayName());
                    exceptionTypeId = exceptionDict.get(what).getId();
                }
            });
        }
        // Runs after every click that passes the debounce.
        UnitPlaceUtil.hideSoftInputMethod(this, v);
    }

    /**
     * The server reply "true" means success and switches the screen to reply mode. Any other
     * non-empty reply is shown as the message, and an empty or null reply shows the generic
     * failure tip.
     */
    void onSuccess(String data, String message) {
        if (!TextUtils.isEmpty(data)) {
            if (data.equals("true")) {
                Tip.show(message, true);
                //签收后转为回复
                optionType = 1;
                saveTxt.setText("回复");
            } else {
                Tip.show(data, true);
            }
        } else {
            Tip.show("操作失败", true);
        }
    }

    private void submit() {
        // Checks time, then place, then exception type, and stops at the first empty field.
        if (TextUtils.isEmpty(timeBtn.getContent())) {
            Tip.show("时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(addressEdt.getContent())) {
            Tip.show("地点不能为空");
            return;
        }
        if (TextUtils.isEmpty(exceptionBtn.getContent())) {
            Tip.show("异常情况不能为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // When adding, id_2 is the "id" extra passed in by the caller.
        map.put("pollutionSourceTask.pollutionSourceId", id_2);
        map.put("pollutionSourceTask.visitDate", timeBtn.getContent());
        map.put("pollutionSourceTask.visitPlace", addressEdt.getContent());
        map.put("pollutionSourceTask.remark", remark.getContent());
        map.put("pollutionSourceTask.exceptionType.id", "" + exceptionTypeId);
        map.put("pollutionSourceTask.organization.id", orgId);
        map.put("pollutionSourceTask.organization.orgInternalCode", orgCode);
        FileUploader uploader = new FileUploader(this);
        uploader.addRequestParams(map);
        attachments.clear();
        if (filesView.getFileList() != null && filesView.getFileList().size() > 0) {
            for (int i = 0; i < filesView.getFileList().size(); i++) {
                String path = filesView.getFileList().get(i).getPath();
                // Paths containing "uploadFile" are taken to be files already on the server and
                // are not uploaded again.
                if (!path.contains("uploadFile")) {
                    attachments.add(path);
                }
            }
            // fileHandle also adds the comma-separated file names under "attachFileNames".
            uploader.setFileList(fileHandle(uploader, "attachFileNames"));
        }
        uploader.upload("/mobile/pollutionSourceTaskManage/addPollutionSourceTask.action", new FileUploadListener() {
            @Override
            public void onPhotoPreCompress() {
            }
            @Override
            public void onFilePreUpload() {
            }
            @Override
            public void onFileUploaded(boolean isSuccess, String data) {
                // A null response is shown as the submit-failure text.
                if (data == null) {
                    data = "提交失败";
                }
                if ("true".equals(data)) {
                    if (mAction == Action.Add) {
                        Tip.show("新增成功");
                    } else {
                        Tip.show("修改成功");
                    }
                    // 0 is the value of RESULT_CANCELED, so the caller cannot tell a successful
                    // save from a back press by the result code.
                    setResult(0);
                    finish();
                } else {
                    Tip.show(data, false);
                }
            }
            //上传进度监听
            @Override
            public void onFileUploading(final int p, final long plan, final long skip) {
            }
            @Override
            public String getPhotoCachePath() {
                return TQPathUtils.CACHE_PATH_IMAGE;
            }
        });
    }

    //文件集合处理
    private List<File> fileHandle(FileUploader uploader, String param) {
        // Builds a File for each non-empty path and joins the file names with commas, with no
        // comma after the last index. For example, ["a/x.jpg", "b/y.jpg"] gives "x.jpg,y.jpg".
        StringBuffer sb = new StringBuffer("");
        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < attachments.size(); i++) {
            String path = attachments.get(i);
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            try {
                File f = new File(path);
                fileList.add(f);
                if (i == attachments.size() - 1) {
                    sb.append(f.getName());
                } else {
                    sb.append(f.getName()).append(",");
                }
            } catch (Exception e) {
            }
        }
        // The joined names are sent as a separate request parameter next to the returned file
        // list.
        uploader.addRequestParams(param, sb.toString());
        return fileList;
    }
}
