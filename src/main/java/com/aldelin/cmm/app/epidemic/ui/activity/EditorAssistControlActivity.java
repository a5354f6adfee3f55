/*
 * Form screen for adding, viewing or editing one assist-control record; the mode comes from the
 * Action extra in the intent. initView reads the action and the optional detail result, then wires
 * the form layout, the type and date pickers and the attachment view, and sets editable or
 * read-only mode. initData then fills the form from the result through DataBindUtils and loads the
 * record's existing attachments. Saving validates the form and uploads the fields, together with
 * new images and sound files, through FileUploader; deleting goes through the presenter. Either
 * success sets RESULT_OK and finishes the screen.
 */
package com.aldelin.cmm.app.epidemic.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aldelin.cmm.app.epidemic.R;
import com.aldelin.cmm.app.epidemic.provider.pojo.item.EpidemicAttachment;
import com.aldelin.cmm.app.epidemic.provider.pojo.result.AssistControlResult;
import com.aldelin.cmm.app.epidemic.ui.contract.EditorAssistControlContract;
import com.aldelin.cmm.app.epidemic.ui.presenter.EditorAssistControlPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnEnterClickListener;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.util.DataBindUtils;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.SeleDictDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.ui.CustomFilesView;
import com.aldelin.cmm.lib.framework.ui.CustomScrollView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.lib.framework.util.PictureManageUtil;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.Tip;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe: 编辑协助疫情防控
 * */
public class EditorAssistControlActivity extends BaseActivity<EditorAssistControlPresenter> implements
  EditorAssistControlContract.IEditorACViewer,View.OnClickListener, OnEnterClickListener {

    private DataEnterLayout del;
    private DataEnterView deType;
    private DataEnterView deDate;
    private NoScrollRecyclerView recycler;
    private NoScrollRecyclerView recycler1;
    private CustomFilesView filesView;
    private LinearLayout llBottom;
    private Button btnDelete;
    private Button btnUpdate;
    /**
     * Null when the intent has no action extra; the title then has no prefix, and the form opens
     * editable because the check below is action != View.
     */
    private Action action;
    /**
     * Null in add mode, so initData binds nothing; its id is needed for Edit submits and for
     * delete.
     */
    private AssistControlResult result;
    /**
     * Rows that DataBindUtils fills from the result; they are then handed to the form layout.
     */
    private List<ItemDataEnter> datas = new ArrayList<>();
    /**
     * Files for the current submit. It is cleared at the start of each submit, so a retry does not
     * send files twice.
     */
    private List<File> attachments = new ArrayList<>();

    @Override
    protected int layoutResId() {
        return R.layout.epidemic_activity_editor_assist_control;
    }

    @Override
    protected void initView() {
        if (getIntent().hasExtra("action")){
             action = (Action) getIntent().getSerializableExtra("action");
        }
        if (getIntent().hasExtra("data")){
             result = (AssistControlResult) getIntent().getSerializableExtra("data");
        }

        // Edit gives the modify prefix, Add the add prefix, and any other action none.
        setTitle((action==Action.Edit?"修改":action==Action.Add?"新增":"")+"协助疫情防控");
        // Storage, camera and microphone permissions are requested as soon as the screen opens,
        // before any attachment is picked.
        RequestPermissionsUtils.getInstance()
                .request(EditorAssistControlActivity.this,null, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        del = findViewById(R.id.del);
        deType = findViewById(R.id.de_type);
        deDate = findViewById(R.id.de_date);
        recycler = findViewById(R.id.recycler);
        recycler1 = findViewById(R.id.recycler1);
        filesView = findViewById(R.id.custom_files_view);
        llBottom = findViewById(R.id.ll_bottom);
        btnDelete = findViewById(R.id.btn_delete);
        btnUpdate = findViewById(R.id.btn_update);
        // The files view is given the host activity, the scroll view and both recyclers here; the
        // lifecycle callbacks below also pass their events on to it.
        filesView.setContentActivity(this);
        filesView.setContentScrollView((CustomScrollView) findViewById(R.id.event_add_scrollView));
        filesView.setImageGridView(recycler);
        filesView.setSoundListView(recycler1);
        //设置数据字典和时间的选择器
        deType.setListener(this);
        deDate.setListener(this);
        // Add, Edit or a missing action gets an editable form with a save button. View gets a
        // read-only form, hides the attachment view and shows the bottom bar with the update and
        // delete buttons.
        if (action!=Action.View){
            getTabRight().setVisibility(View.VISIBLE);
            getTabRight().setText("保存");
            del.setEditor(true);
        }else {
            del.setEditor(false);
            getTabRight().setVisibility(View.GONE);
            filesView.setEdit(false);
            filesView.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
        }
        btnUpdate.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        getTabRight().setOnClickListener(this);
        // A type extra preselects the matching dictionary entry and locks the type field; if no
        // entry matches, the field stays empty but is still locked.
        if (getIntent().hasExtra("type")){
            //新增的时候false,数据字典中确定新增的类别。
            setDefaultType(getIntent().getStringExtra("type"));
            deType.setEditor(false);
        }

    }

    @Override
    protected void initData() {
        // New records default the date to today as yyyy-MM-dd, the same format the date picker
        // callback parses.
        if (action==Action.Add)
            deDate.setData(new ItemDataEnter(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        //将服务器返回的数据映射到视图上面
        if (this.result!=null){
            Class<? extends AssistControlResult> cls = this.result.getClass();
            DataBindUtils.bindData(result,cls,"helpEpidemicControl",datas);
            del.setDatas(datas);
            // Stored attachments become IssueAttachFile objects holding only URL, name and id.
            // submit later uploads only images whose URL lacks the text uploadFile.
            if (result.getListAttachment()!=null){
                List<IssueAttachFile> files = new ArrayList<>();
                for (EpidemicAttachment attachment:result.getListAttachment()){
                    IssueAttachFile file = new IssueAttachFile();
                    file.setFileActualUrl(attachment.getFileActualUrl());
                    file.setFileName(attachment.getFileName());
                    file.setId(attachment.getId());
                    files.add(file);
                }
                filesView.setFiles(files);
            }
        }
    }

    @Override
    public void onRequestEditorSuccess() {
        // RESULT_OK makes the list screen call autoRefresh.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRequestEditorFailed(String message) {
        showToast(message);
    }

    @Override
    public void onRequestDeleSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRequestDeleFailed(String message) {
        showToast(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on so the files view can handle results of activities it started.
        if (filesView!=null)
            filesView.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onResume() {
        super.onResume();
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

    @Override
    public void onClick(View v) {
        // The click is matched by view id to the title-bar button, delete or update; saving goes
        // ahead only when del.verify() returns true.
        if (v.getId()== getTabRight().getId()){
            if (del.verify()){
                LogUtil.getInstance().e("输入的所有数据： "+del.getParams().toString());
                submit();
            }
        }else if (v.getId() == R.id.btn_delete){
            // Success comes back in onRequestDeleSuccess, which finishes with RESULT_OK.
            getPresenter().delectAssistControlById(""+result.getId());
        }else if(v.getId() == R.id.btn_update){
            // Switches from view to edit mode in place: action becomes Edit, so submit will
            // include the record id, and the save button and attachment view come back.
            action = Action.Edit;
            getTabRight().setVisibility(View.VISIBLE);
            getTabRight().setText("修改 ");
            del.setEditor(true);
            filesView.setEdit(true);
            llBottom.setVisibility(View.GONE);
            filesView.setVisibility(View.VISIBLE);
        }

    }

    private  void submit(){
        Map params = new HashMap<>();
        // The organization id of the member in MemberCache is always sent first; form values added
        // after it override any key they share.
        params.put("helpEpidemicControl.organization.id", MemberCache.getInstance().getMember().getOrgId());
        params.putAll(del.getParams());
        // Only Edit sends helpEpidemicControl.id, taken from the loaded result; Add posts the same
        // fields without it.
        if (action == Action.Edit){
            params.put("helpEpidemicControl.id",""+result.getId());
        }
        FileUploader fileUploader = new FileUploader(EditorAssistControlActivity.this);
        fileUploader.addRequestParams(params);
        attachments.clear();
        // This block runs only when getFiles() is non-null and the image list is not empty.
        if (filesView.getFiles() != null && filesView.getImageList().size() > 0) {
            List<File> files = new ArrayList<>();
            for (int i = 0; i < filesView.getImageList().size(); i++) {
                String filePath = ((IssueAttachFile) filesView.getImageList().get(i)).getFileActualUrl();
                // Paths containing uploadFile are skipped. With three images of which one contains
                // uploadFile, the other two are compressed into the image cache, and the
                // compressed copies are queued.
                if (!filePath.contains("uploadFile")) {
                    files.add(new File(filePath));
                }
            }
            attachments.addAll(PictureManageUtil.compressCustomFiles(files, TQPathUtils.CACHE_PATH_IMAGE));
        }

        // Sound entries get neither the uploadFile filter nor compression; every sound path is
        // queued as it is.
        if (filesView.getFiles() != null && filesView.getSoundList().size() > 0) {
            for (int i = 0; i < filesView.getSoundList().size(); i++) {
                String filePath = ((IssueAttachFile) filesView.getSoundList().get(i)).getFileActualUrl();
                attachments.add(new File(filePath));
            }
        }
        LogUtil.getInstance().e("新增的附件："+attachments.size());
        LogUtil.getInstance().e("新增的附件："+getFileParams());
        // The names are taken from attachments, so this must run after both loops have filled it.
        fileUploader.addRequestParams("attachFileNames", getFileParams());
        fileUploader.setFileList(attachments);
        // Add and Edit post to the same path; they differ only in whether helpEpidemicControl.id
        // is present.
        fileUploader.upload("/mobile/helpEpidemicControl/mobileEditHelpEpidemicControl.action", new DefaultFileUploadListener(this) {
            @Override
            public void onUploadCompletely(boolean isSuccess, String string) {
                // Counts as success when isSuccess is true or the response text is exactly true;
                // so isSuccess false with text true still finishes. Any other response text is
                // shown as the error.
                if (!isSuccess && !"true".equals(string)){
                    showToast(string);
                }else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }


    /**
     * Joins with commas the names of the queued files that exist on disk. For example, a.jpg, a
     * missing b.jpg and c.amr give a.jpg,c.amr, and an empty queue gives an empty string.
     */
    private String getFileParams(){
        StringBuffer fileNames = new StringBuffer("");
        for (int i = 0; i < attachments.size(); i++){
            File f = attachments.get(i);
            if(f.exists()){
                try {
                    // A comma goes only before the second and later names, so the result never
                    // starts or ends with a separator.
                    if(fileNames.length() == 0){
                        fileNames.append(f.getName());
                    }else{
                        fileNames.append(",");
                        fileNames.append(f.getName());
                    }
                } catch (Exception e) {

                }
            }
        }
        return fileNames.toString();
    }
    /**
     * Looks up the dictionary named by the type field and, at the first entry whose display name
     * equals value, stores that name and its id under helpEpidemicControl.type. An empty or
     * missing dictionary, or no match, leaves the field unchanged.
     */
    public void setDefaultType(String value) {
        //获取数据字典的内容
        List<PropertyDict> less = DataDictionaryCache.getInstance().getDataDictionaryAndLoad(deType.getDictText()).getData();
        if (less != null && less.size() != 0) {
            for (int i = 0; i < less.size(); i++) {
                if (less.get(i).getDisplayName().equals(value)) {
                    deType.setData(new ItemDataEnter("helpEpidemicControl.type", value, less.get(i).getId() + ""));
                    return;
                }
            }
        }
    }

    @Override
    public void OnEnterListener(String dictText, ItemDataEnter data, boolean showChoice, int position, DataEnterView dataEnterView) {
        if (dataEnterView.getId()==R.id.de_type){
            List<PropertyDict> less = DataDictionaryCache.getInstance().getDataDictionaryAndLoad(dictText).getData();
           if(less==null || less.size()==0){
                 Tip.show("获取数据字典失败");
           }else{
            // The dialog writes the chosen name and id into the tapped row's ItemDataEnter in
            // place, and refresh then redraws the view.
            new SeleDictDialog(this, (dialog, dict) -> { data.setValue(dict.getDisplayName());
                     data.setValueId(""+dict.getId());
                     dataEnterView.refresh(); })
              .setData(less).show();
          }
        }else if (dataEnterView.getId()==R.id.de_date){
            new DatePickerWidget(EditorAssistControlActivity.this) {
                  @Override
                  public void onDatePicked(String selectedDate, View view) {
                      try {
                          // The picked day parses to its local midnight, so today is accepted and
                          // any later day is rejected; picking tomorrow gives a time after now and
                          // shows the toast.
                          long s = new SimpleDateFormat("yyyy-MM-dd").parse(selectedDate).getTime();
                          if (s > System.currentTimeMillis()){
                              showToast( "不能选择大于当前的日期");
                              return;
                          }
                          // If the date cannot be parsed, the exception is only printed and the
                          // field keeps its previous value.
                          dataEnterView.setData(new ItemDataEnter(selectedDate));
                      } catch (ParseException e) {
                          e.printStackTrace();
                      }
                  }
            }.onlyShowDay().showDatePicker();
        }
    }
}
