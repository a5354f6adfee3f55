/*
 * Shows a bottom popup where the user handles an issue by writing an opinion, picking an outcome
 * with radio buttons, attaching uploaded photos, and submitting. The constructor's key/label list
 * decides both which outcome buttons are shown and which key is sent as the operation type, by
 * matching the labels "结案", "退回" and "结案验证". Each chosen file is uploaded at once, and only the
 * remote URL from the upload response is kept in mNewIssueAttachFileList. That list feeds both the
 * grid adapter and the submit request. build() must run before show(), because every view, the
 * popup and that list are created inside build(). A response containing "id" closes the popup and
 * posts an EventBus event that other screens can react to.
 */
package com.aldelin.cmm.app.newevent.ui.dialog;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.http.api.NewEventApiHandle;
import com.aldelin.cmm.app.newevent.provider.pojo.item.AttachFileResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueDealParam;
import com.aldelin.cmm.app.newevent.provider.pojo.item.KeyValueResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewEventItemBean;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;
import com.aldelin.cmm.app.newevent.ui.adapter.AttachFileAdapter;
import com.aldelin.cmm.app.newevent.ui.adapter.FileItemAdapter;
import com.aldelin.cmm.app.newevent.ui.adapter.RecoderFileAdapter;
import com.aldelin.cmm.app.newevent.ui.commonutil.WindowUtils;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.event.CommonEvent;
import com.aldelin.cmm.lib.framework.http.newsystem.file.FileUploader;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.soundrecord.CallbackBundle;
import com.aldelin.cmm.lib.framework.member.soundrecord.FileBrowseDialog;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.util.fileup.PostKeyFile;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.gallery.PhotoSelectedActivity;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.util.SdCardUtils;
import com.aldelin.lib.util.Tip;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for every view that initView wires up, but onClick acts only on the
 * close, upload, cancel and submit ids. Clicks on the other views get no extra handling here;
 * radio buttons still toggle their own checked state.
 */
public class HandleEventDialog implements View.OnClickListener {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. fileCallback rejects any chosen file longer than this
     * before it starts an upload.
     */
    private final int ATTACHMENT_MAX_SIZE = 10 * 1024 * 1024;
    private TextView mTextViewSelectHandleType;
    private TextView mTextViewContent;
    private EditText mTextViewEventContent;/*办理意见*/
    private TextView mTextViewEventContentNumber;
    private TextView mTextViewUploadFileNum;
    private TextView mTextViewUploadFile;
    private TextView mTextViewSelfDealEvent;
    private TextView mTextViewSubmitEvent;/*提交*/
    private TextView mTextViewCheckEvent;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private TextView mTvTitle;
    private ImageView mImageViewCloseDialog;
    private TextView mImageViewUploadFile;
    /**
     * Serves as the inflater context and also as the activity whose window WindowUtils dims and
     * restores.
     */
    private AppCompatActivity mContext;
    private RecyclerView mAttachListView;
    private RecyclerView mRecordListView;
    private List<NewIssueAttachFile> mNewIssueRecorderFileList;
    private AttachFileAdapter mAttachFileAdapter;
    private RecoderFileAdapter mRecoderFileAdapter;
    /**
     * Must be non-null when submit runs, because submit reads both its id and its current step's
     * id.
     */
    private NewEventItemBean mIssueBean;
    private NewEventApiHandle mNewEventApiHandle;
    private Button mBtnCancelInfo;
    private Button mBtnSaveInfo;
    private EditItemBox mHandleEventSuggestion;
    private ButtonItemBox mHandleEventType;
    private RadioGroup mRadioGroupCompleteBack;
    private RadioButton mRadioButtonComplete;
    private RadioButton mRadioButtonBack;
    private RadioButton mRadioButtonVerificationFail;
    private RadioButton mRadioButtonVerificationOk;
    private RadioGroup mRadioGroupVerification;
    private RecyclerView mAttachFileListView;
    private FileItemAdapter mFileItemAdapter;
    /**
     * Created empty in initView and handed to the photo picker each time it opens, so it stays
     * null until build() has run.
     */
    private ArrayList<PhotoItem> mPhotoList = null;
    private View mContentLayout;
    /**
     * Holds operation options as key/label pairs. initView reads the labels to pick the visible
     * outcome buttons, and submit reads the keys to fill the operation type, so the list must be
     * non-null before build().
     */
    private List<KeyValueResult<Integer, String>> keyValueResults;
    private FileBrowseDialog fileBrowseDialog;
    private List<NewIssueAttachFile> fileList;
    /**
     * Holds the attachments uploaded so far. It is the same list object the grid adapter displays,
     * so every add or remove here needs notifyDataSetChanged before it shows on screen.
     */
    private List<NewIssueAttachFile> mNewIssueAttachFileList;
    private MaterialDialog mDialog;

    /**
     * Only stores its arguments and creates the API handle; no view exists until build().
     * contentLayout is the anchor whose window show() places the popup in.
     */
    public HandleEventDialog(AppCompatActivity context, LinearLayout contentLayout, List<KeyValueResult<Integer, String>> data, NewEventItemBean bean) {
        this.mContext = context;
        this.mContentLayout = contentLayout;
        this.keyValueResults = data;
        this.mIssueBean = bean;
        mNewEventApiHandle = new NewEventApiHandle(mContext);
    }

    /**
     * Creates the popup only on the first call; later calls reuse it. The window is dimmed to 0.3
     * at each show, and the dismiss listener restores it to 1.
     */
    public void build() {
        if (mPopupWindow == null) {
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.event_handle_event_dialog_layout, null, false);
            initView();
            // The last argument, true, makes the window focusable, so the opinion EditText inside
            // it can take keyboard input.
            mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setFocusable(true);
            // A background drawable, even an empty one, is what makes setOutsideTouchable take
            // effect. Without it, older platform versions ignore touches outside the popup.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.update();
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissal by an outside touch or the back key bypasses dismiss(), so the
                    // window alpha is restored here as well.
                    WindowUtils.setWindowbackgroundColor(mContext, 1f);
                }
            });
        }
    }

    /**
     * Runs once, right after mContentView is inflated. It finds the views, routes their clicks to
     * this class, chooses which outcome buttons to show, and sets up the attachment grid.
     */
    private void initView() {
        mTvTitle = mContentView.findViewById(R.id.tv_title);
        mTvTitle.setOnClickListener(this);
        mImageViewCloseDialog = mContentView.findViewById(R.id.image_view_close_dialog);
        mImageViewUploadFile = mContentView.findViewById(R.id.image_view_upload_file);
        mImageViewCloseDialog.setOnClickListener(this);
        mImageViewUploadFile.setOnClickListener(this);
        mTextViewSelectHandleType = mContentView.findViewById(R.id.text_view_select_handle_type);
        mTextViewSelectHandleType.setOnClickListener(this);
        mTextViewContent = mContentView.findViewById(R.id.text_view_content);
        mTextViewContent.setOnClickListener(this);
        mTextViewEventContent = mContentView.findViewById(R.id.text_view_event_content);
        mTextViewEventContent.setOnClickListener(this);
        mTextViewEventContentNumber = mContentView.findViewById(R.id.text_view_event_content_number);
        mTextViewEventContentNumber.setOnClickListener(this);
        mTextViewUploadFileNum = mContentView.findViewById(R.id.text_view_attach_num);
        mTextViewUploadFile = mContentView.findViewById(R.id.text_view_upload_file);
        mTextViewUploadFile.setOnClickListener(this);
        mAttachListView = mContentView.findViewById(R.id.attach_file_list_view);
        mAttachListView.setOnClickListener(this);
        mTextViewSelfDealEvent = mContentView.findViewById(R.id.text_view_cancel_deal);
        mTextViewSelfDealEvent.setOnClickListener(this);
        mTextViewSubmitEvent = mContentView.findViewById(R.id.text_view_submit_event);
        mTextViewCheckEvent = mContentView.findViewById(R.id.text_view_check_event);
        mTextViewSubmitEvent.setOnClickListener(this);
        mRadioButtonComplete = mContentView.findViewById(R.id.radio_button_complete);
        mRadioButtonComplete.setOnClickListener(this);
        mRadioButtonBack = mContentView.findViewById(R.id.radio_button_back);
        mRadioButtonBack.setOnClickListener(this);
        mRadioButtonVerificationFail = mContentView.findViewById(R.id.radio_button_verification_fail);
        mRadioButtonVerificationFail.setOnClickListener(this);
        mRadioButtonVerificationOk = mContentView.findViewById(R.id.radio_button_verification_ok);
        mRadioGroupVerification = mContentView.findViewById(R.id.radio_group_verification);
        mRadioGroupCompleteBack = mContentView.findViewById(R.id.radio_group_complete_back);
        mRadioButtonVerificationOk.setOnClickListener(this);
        // Each flag only records whether its label appears anywhere in keyValueResults, so the
        // order of the entries does not matter and a repeated label has no further effect.
        boolean is_jd = false;
        boolean is_tg = false;
        boolean is_th = false;
        for (KeyValueResult<Integer, String> valueResult: keyValueResults) {
            if(valueResult.getValue().equals("结案")){
                is_jd = true;
            }else if(valueResult.getValue().equals("退回")){
                is_th = true;
            }else if(valueResult.getValue().equals("结案验证")){
                is_tg = true;
            }
        }
        // Closing takes priority: when "结案" is present, the complete/back group shows with
        // complete checked, even if "结案验证" is also present. Example: labels ["退回", "结案"] show
        // complete (checked) and back; labels ["结案验证"] alone show the verification group with ok
        // checked and fail hidden.
        if(is_jd){
            mRadioGroupCompleteBack.setVisibility(View.VISIBLE);
            mRadioGroupVerification.setVisibility(View.GONE);
            mTextViewCheckEvent.setVisibility(View.GONE);
            mRadioButtonComplete.setChecked(true);
            mRadioButtonComplete.setVisibility(View.VISIBLE);
            if(is_th){
                mRadioButtonBack.setVisibility(View.VISIBLE);
            }else{
                mRadioButtonBack.setVisibility(View.GONE);
            }
            mRadioButtonVerificationOk.setChecked(false);
        }else if(is_tg){
            mRadioGroupCompleteBack.setVisibility(View.GONE);
            mRadioGroupVerification.setVisibility(View.VISIBLE);
            mTextViewCheckEvent.setVisibility(View.VISIBLE);
            mRadioButtonVerificationOk.setVisibility(View.VISIBLE);
            mRadioButtonVerificationOk.setChecked(true);
            mRadioButtonComplete.setChecked(false);
            if(is_th){
                mRadioButtonVerificationFail.setVisibility(View.VISIBLE);
            }else{
                mRadioButtonVerificationFail.setVisibility(View.GONE);
            }
        }else{
            mRadioButtonComplete.setVisibility(View.GONE);
            mRadioGroupVerification.setVisibility(View.GONE);
        }
        fileList = new ArrayList();
        mPhotoList = new ArrayList<>();
        mNewIssueAttachFileList = new ArrayList<>();
        mAttachListView.setVisibility(View.VISIBLE);
        // Shows attachments as a three-column grid.
        mAttachListView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAttachFileAdapter = new AttachFileAdapter(mContext, mNewIssueAttachFileList);
        mAttachListView.setAdapter(mAttachFileAdapter);
        // Removing an entry from the shared list is what keeps its URL out of the next submit
        // request.
        mAttachFileAdapter.setOnDeleteFileListener(new AttachFileAdapter.OnDeleteFileListener() {
            @Override
            public void delete(NewIssueAttachFile attachFile) {
                mNewIssueAttachFileList.remove(attachFile);
                mAttachFileAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_view_close_dialog) {
            dismiss();
        } else if (id == R.id.image_view_upload_file) {
            openSelectPicture();
        } else if (id == R.id.text_view_cancel_deal) {
            dismiss();
        } else if (id == R.id.text_view_submit_event) {
            submit();
        }
    }

    /**
     * The picker reports back through mCallBackPhoto, which is passed into the intent builder, so
     * no request code or onActivityResult is involved here.
     */
    private void openSelectPicture() {
        Intent intent = PhotoSelectedActivity.getStartIntent(mContext, mCallBackPhoto,
                mPhotoList, 5, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void showFileSelectDialog(){
        if(fileBrowseDialog == null) {
            Map<String, Integer> imagemap = new HashMap();
            imagemap.put("/", R.drawable.filedialog_root);
            imagemap.put("..", R.drawable.filedialog_parent);
            imagemap.put(".", R.mipmap.filedictory);
            imagemap.put("bmp", R.mipmap.file_bmp_file);
            imagemap.put("jpg", R.mipmap.file_jpg_file);
            imagemap.put("png", R.mipmap.file_png_file);
            imagemap.put("doc", R.mipmap.file_doc_file);
            imagemap.put("docx", R.mipmap.file_docx_file);
            imagemap.put("ppt", R.mipmap.file_ppt_file);
            imagemap.put("pptx", R.mipmap.file_pptx_file);
            imagemap.put("xls", R.mipmap.file_xls_file);
            imagemap.put("xlsx", R.mipmap.file_xlsx_file);
            imagemap.put("txt", R.mipmap.txt_file);
            imagemap.put("wps", R.drawable.filedialog_docfile);
            imagemap.put("mp3", R.mipmap.file_mp3_file);
            String targetPath = null;
            if(SdCardUtils.getSecondExterPath() == null){
                targetPath = SdCardUtils.getFirstExterPath();
            }else{
                targetPath = SdCardUtils.getSecondExterPath();
            }
            fileBrowseDialog = new FileBrowseDialog(mContext, fileCallback, ".bmp;.jpg;.png;.doc;.docx;.ppt;.pptx;.xls;.xlsx;.txt;.wps;.mp3;", imagemap, targetPath);
        }
        fileBrowseDialog.show("请选择文件");
    }

    /**
     * 图片选择回调，逐个上传所选图片
     */
    private PhotoSelectedActivity.CallBackPhoto mCallBackPhoto = new PhotoSelectedActivity.CallBackPhoto() {

        @Override
        public void onFinish(ArrayList<PhotoItem> selectedPhotos) {
            // A null or empty selection does nothing. Otherwise each photo with a non-empty path
            // starts its own upload as type 0, carrying its photo id so the attachment keeps that
            // id.
            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                for(int i=0;i<selectedPhotos.size();i++){
                    PhotoItem item = selectedPhotos.get(i);
                    if (!TextUtils.isEmpty(item.getPhotoPath())) {
                        postAttachFile(item.getPhotoPath(), item.getPhotoID(), "", 0);
                    }
                }
            }
        }
    };

    /**
     * 文件选择对话框回调函数
     */
    private CallbackBundle fileCallback = new CallbackBundle() {

        @Override
        public void callback(Bundle bundle) {
            // The path and the display name come from the bundle keys "path" and "name".
            String filepath = bundle.getString("path");
            String filename = bundle.getString("name");
            File file = new File(filepath);
            // A missing path or a directory gets the not-exist tip. A regular file over the limit
            // gets the too-large tip: a 12 MB file is rejected, while a 3 MB file is uploaded as
            // type 3 with id -1 and its display name.
            if (file.exists() && file.isFile()) {
                if(file.length() > ATTACHMENT_MAX_SIZE){
                    Tip.show("很抱歉！您的附件过大，请重新选择！", false);
                }else{
                    postAttachFile(filepath, -1, filename,3);
                }
            } else {
                Tip.show(R.string.attachment_not_exist, false);
            }
        }
    };

    /**
     * Uploads one file as multipart field "file" with no extra parameters. After a successful
     * upload it appends one NewIssueAttachFile to the grid; `what` is the attachment type, which
     * callers here pass as 0 for photos and 3 for chosen files.
     */
    private void postAttachFile(String filepath, long attachID, String filename, int what) {
        // An empty path makes the whole call a no-op, with no upload and no callback.
        if (!TextUtils.isEmpty(filepath)) {
            List<PostKeyFile> listFiles = new ArrayList<>();
            PostKeyFile file = new PostKeyFile("file", new File(filepath));
            listFiles.add(file);
            Map<String, String> requestParam = new HashMap<>();
            FileUploader fileUploader = new FileUploader(mContext, listFiles, requestParam);
            fileUploader.upload(NewSystemBuildConfig.API_HOST_NEW_SYSTEM + "/tq-scgrid-issue-service/tqOssFileManage/upload", new DefaultFileUploadListener(mContext) {
                @Override
                public void onUploadCompletely(boolean isOK, String response) {
                    // A failed upload, an empty response or an unparsable-to-null result leaves
                    // the attachment list unchanged, and no tip is shown from here.
                    if (!isOK || TextUtils.isEmpty(response)) {
                        return;
                    }
                    Gson gson = new Gson();
                    AttachFileResult attachFileResult = gson.fromJson(response, new TypeToken<AttachFileResult>() {
                    }.getType());
                    if (attachFileResult == null) {
                        return;
                    }
                    if (null == mNewIssueAttachFileList) {
                        mNewIssueAttachFileList = new ArrayList<>();
                    }
                    NewIssueAttachFile attachFile = new NewIssueAttachFile();
                    // Keeps the local path. submit requires it to be non-null, which always holds
                    // here because filepath was already checked to be non-empty.
                    attachFile.setFileActualUrl(filepath);
                    // Only getTqossUrl is taken from the response, and that remote URL is what
                    // submit later sends.
                    attachFile.setTqossUrl(attachFileResult.getTqossUrl());
                    attachFile.setFileType(what);
                    // Type 2 stores filename as the preview path. Type 0 copies the photo id
                    // unless it is -1, the value the file callback passes when there is no id.
                    if (what == 2) {
                        attachFile.setPreviewPicPath(filename);
                    }
                    if (what == 0 && attachID != -1) {
                        attachFile.setId(attachID);
                    }
                    mAttachListView.setVisibility(View.VISIBLE);
                    mNewIssueAttachFileList.add(attachFile);
                    mAttachFileAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Does nothing before build() or while the popup is already showing, so repeated calls cannot
     * stack the popup or dim the window twice. Gravity.BOTTOM with offsets 0, 0 places it at the
     * bottom edge of the window that holds mContentLayout.
     */
    public void show() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                return;
            }
            WindowUtils.setWindowbackgroundColor(mContext, 0.3f);
            mPopupWindow.showAtLocation(mContentLayout, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Does nothing before build().
     */
    private void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            WindowUtils.setWindowbackgroundColor(mContext, 1f);
        }
    }

    private void submit() {
        // A blank or whitespace-only opinion stops here with a tip. The same trimmed text is what
        // gets sent.
        if(TextUtils.isEmpty(mTextViewEventContent.getText().toString().trim())){
            Tip.show("请输入办理意见");
            return;
        }
        IssueDealParam param = new IssueDealParam();
        param.setContent(mTextViewEventContent.getText().toString().trim());
        param.setIssueId(String.valueOf(mIssueBean.getId()));
        param.setStepId(Long.valueOf(mIssueBean.getCurrentStep().getId()));
        String jd_type = "";
        String th_type = "";
        String tg_type = "";
        // Uses the same label matching as initView, but here keeps each label's key, and if a
        // label repeats, the last key wins. Example: [(5, "结案"), (7, "退回")] gives jd_type "5",
        // th_type "7" and tg_type "".
        for (KeyValueResult<Integer, String> valueResult: keyValueResults) {
            if(valueResult.getValue().equals("结案")){
                jd_type = String.valueOf(valueResult.getKey());
            }else if(valueResult.getValue().equals("退回")){
               th_type = String.valueOf(valueResult.getKey());
            }else if(valueResult.getValue().equals("结案验证")){
                tg_type = String.valueOf(valueResult.getKey());
            }
        }
        // The buttons are tested in this order and the first checked one decides; back and
        // verification-fail both send the "退回" key. If the checked button's label has no key in
        // the list, submit ends here silently and nothing is sent.
        if(mRadioButtonComplete.isChecked()){
            if(!TextUtils.isEmpty(jd_type)){
                param.setOperationType(jd_type);
            }else{
                return;
            }
        }else if(mRadioButtonBack.isChecked()){
            if(!TextUtils.isEmpty(th_type)){
                param.setOperationType(th_type);
            }else{
                return;
            }
        }else if(mRadioButtonVerificationFail.isChecked()){
            if(!TextUtils.isEmpty(th_type)){
                param.setOperationType(th_type);
            }else{
                return;
            }
        }else if(mRadioButtonVerificationOk.isChecked()){
            if(!TextUtils.isEmpty(tg_type)){
                param.setOperationType(tg_type);
            }else{
                return;
            }
        }
        // An attachment is sent only if it has a local path and a remote URL that is neither empty
        // nor the text "null". When none qualify, the attachment list is left unset rather than
        // set to an empty list.
        List<AttachFileResult> attachFileResults = new ArrayList<>();
        if (mNewIssueAttachFileList != null && mNewIssueAttachFileList.size() > 0) {
            for (NewIssueAttachFile attachFile : mNewIssueAttachFileList) {
                if (attachFile.getFileActualUrl() != null && !TextUtils.isEmpty(attachFile.getTqossUrl()) && !attachFile.getTqossUrl().equals("null")) {
                    attachFileResults.add(new AttachFileResult(attachFile.getTqossUrl()));
                }
            }
        }
        if(attachFileResults.size()>0){
            param.setAttachfileList(attachFileResults);
        }
        mNewEventApiHandle.dealIssue(param, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String con) {
                // Success is judged only by the response text containing "id"; any other response
                // leaves the popup open with no message.
                if(!TextUtils.isEmpty(con) && con.contains("id")){
                    Tip.show("操作成功");
                    // Calling the popup's own dismiss fires the listener set in build, which
                    // restores the window alpha to 1.
                    mPopupWindow.dismiss();
                    // Verification-ok posts the plain string "finish" and every other outcome
                    // posts a CommonEvent. EventBus delivers each one only to subscribers
                    // registered for that event type.
                    if(mRadioButtonVerificationOk.isChecked()){
                        EventBus.getDefault().post("finish");
                    }else{
                        EventBus.getDefault().post(new CommonEvent());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        });
    }
}
