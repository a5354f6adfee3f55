/*
 * Shows a bottom popup for reading an issue's comments and posting a new comment with optional
 * mentions and attachments. The constructor only stores inputs, build() creates the views and
 * PopupWindow once, and show() displays it. Photos from the picker callback, camera shots
 * forwarded through onActivityResult, short videos and MP3 recordings all go through
 * postAttachFile, which uploads each file and appends the result to one of two adapter-backed
 * lists. Typing "@" at the end of the text opens a user picker, and picked users are collected for
 * the request. submitComments sends the text, picked user ids and uploaded URLs, then resets
 * everything on success and posts an EventBus event.
 */
package com.aldelin.cmm.app.newevent.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldelin.appcloud.shortvideo.ShortVideoConfig;
import com.aldelin.appcloud.shortvideo.ShortVideoManager;
import com.aldelin.appcloud.shortvideo.callback.OnRecordingFinish;
import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.http.api.NewEventApiHandle;
import com.aldelin.cmm.app.newevent.provider.pojo.item.AttachFileResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueCommentParam;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueDealUser;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewEventItemBean;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;
import com.aldelin.cmm.app.newevent.ui.activity.SelectIssueDealUserActivity;
import com.aldelin.cmm.app.newevent.ui.adapter.AttachFileAdapter;
import com.aldelin.cmm.app.newevent.ui.adapter.CommentsListItemAdapter;
import com.aldelin.cmm.app.newevent.ui.adapter.IssueDealUserAdapter;
import com.aldelin.cmm.app.newevent.ui.adapter.RecoderFileAdapter;
import com.aldelin.cmm.app.newevent.ui.commonutil.SoftInputUtils;
import com.aldelin.cmm.lib.framework.event.CommonEvent;
import com.aldelin.cmm.lib.framework.http.newsystem.file.FileUploader;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.bean.SoundFile;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.util.fileup.PostKeyFile;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.AutoLoadRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.gallery.ImageUtil;
import com.aldelin.lib.gallery.PhotoSelectedActivity;
import com.aldelin.lib.gallery.Util;
import com.aldelin.lib.gallery.entity.PhotoItem;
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
 * Acts as the click listener for the views registered in initView and dispatches them by id; the
 * owning activity must forward its onActivityResult calls here or camera shots are never
 * watermarked or uploaded.
 */
public class CommentsDialog implements View.OnClickListener {

    /**
     * Host activity: used to inflate views, start pickers and recorders, and change its window
     * alpha for the dim effect.
     */
    private AppCompatActivity mContext;
    /**
     * Anchor for showAtLocation; it is also passed to the MP3 recording dialog so that dialog
     * shows over the same window.
     */
    private View mContentLayout;
    private View mContentView;
    private List<IssueDealUser> issueDealUsers;
    private TextView mEventCommentsTitle;
    private EditText mEventCommentsEditContent;
    private TextView mEventCommentsSubmit;
    private LRecyclerView mEventCommentsListView;
    private ImageView mEventCommentsCloseDialog;
    private PopupWindow mPopupWindow;
    private TextView mAttachViewPicture;
    private TextView mAttachViewTakePicture;
    private TextView mAttachViewFilm;
    private TextView mAttachViewRecord;
    private RecyclerView mEventTypeListView;
    private IssueDealUserAdapter mIssueDealUserAdapter;
    private RecyclerView mAttachListView;
    private AttachFileAdapter mAttachFileAdapter;
    private CommentsListItemAdapter mAdapter;
    private NewEventApiHandle mNewEventApiHandle;
    private NewEventItemBean mIssueBean;
    /**
     * Users picked through "@", kept in pick order; their ids become handleUserIds, and the list
     * is emptied after a successful submit.
     */
    private List<IssueDealUser> mSelectIssueDealUserList;
    /**
     * Uploaded photos (type 0) and videos (type 2). The same instance is handed to
     * AttachFileAdapter, so items are added here and then notifyDataSetChanged is called; an entry
     * exists only once its upload has succeeded.
     */
    private List<NewIssueAttachFile> mNewIssueAttachFileList;
    /**
     * Uploaded recordings (type 1), shared with RecoderFileAdapter in the same way as the
     * attachment list.
     */
    private List<NewIssueAttachFile> mNewIssueRecorderFileList;
    private RecyclerView mRecordListView;
    private RecoderFileAdapter mRecoderFileAdapter;
    //录音文件集合
    private List<IssueAttachFile> soundList = new ArrayList<>();
    //图片文件集合
    private List<IssueAttachFile> imageList = new ArrayList<>();
    //文件集合
    private List<IssueAttachFile> fileList;
    //图片
    private File picture;

    /**
     * Request code passed to startActivityForResult for the camera and matched in
     * onActivityResult.
     */
    private static final int TAG_CAMERA = 0x110;// 相机
    /**
     * Request code matched in onActivityResult for a result that carries a "select_photo_list"
     * extra.
     */
    private static final int TAG_PHOTO_BROWSE = 0x112;//照片选择

    //当前时间
    private String curTime;
    /**
     * Passed to PhotoSelectedActivity as the picker's starting selection.
     */
    private ArrayList<PhotoItem> mPhotoList;


    /**
     * Creates the API handle before any checks, so it exists even when the bean is unusable.
     */
    public CommentsDialog(AppCompatActivity context, LinearLayout contentLayout, NewEventItemBean issueBean, List<IssueDealUser> issueDealUsers) {
        mContext = context;
        mContentLayout = contentLayout;
        mIssueBean = issueBean;
        this.issueDealUsers = issueDealUsers;
        mNewEventApiHandle = new NewEventApiHandle(context);
        // A null bean or an empty id returns early, which only skips creating
        // mSelectIssueDealUserList; every other field is already set.
        if (mIssueBean == null) {
            return;
        }
        if (TextUtils.isEmpty(mIssueBean.getId())) {
            return;
        }
        mSelectIssueDealUserList = new ArrayList<>();
    }

    /**
     * Runs only while no popup exists, so repeated calls do nothing and keep the same views and
     * draft. The popup is full width, wraps its height and is focusable so the EditText can
     * receive the keyboard.
     */
    public void build() {
        if (mPopupWindow == null) {
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.event_comments_dialog_layout, null, false);
            initView();
            mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setFocusable(true);
            // Dims the activity window as soon as the popup is built, before show() is called.
            setWindowbackgroundColor(0.3f);
            // A background drawable is set together with setOutsideTouchable(true) so a touch
            // outside the popup dismisses it.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.update();
            // Runs on every dismissal, including outside touches and Back, which bypass dismiss();
            // it restores full window alpha and hides the keyboard.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowbackgroundColor(1.0f);
                    SoftInputUtils.hiddenSoftInput(mContext, mEventCommentsEditContent);
                }
            });
        }
    }

    /**
     * Looks up every view in the inflated layout, routes their clicks to onClick, and sets up the
     * three lists and their adapters; it runs once, from build().
     */
    private void initView() {
        mEventCommentsTitle = mContentView.findViewById(R.id.text_view_comment_title);
        mEventCommentsEditContent = mContentView.findViewById(R.id.edit_text_comments_content);
        mEventCommentsSubmit = mContentView.findViewById(R.id.text_view_submit_comments);
        mEventCommentsListView = mContentView.findViewById(R.id.event_comments_list_view);
        mEventCommentsListView.setOnClickListener(this);
        mEventCommentsCloseDialog = mContentView.findViewById(R.id.image_view_close_dialog);
        mAttachViewPicture = mContentView.findViewById(R.id.attach_view_picture);
        mAttachViewPicture.setOnClickListener(this);
        mAttachViewTakePicture = mContentView.findViewById(R.id.attach_view_take_picture);
        mAttachViewTakePicture.setOnClickListener(this);
        mAttachViewFilm = mContentView.findViewById(R.id.attach_view_film);
        mAttachViewFilm.setOnClickListener(this);
        mAttachViewRecord = mContentView.findViewById(R.id.attach_view_record);
        mAttachViewRecord.setOnClickListener(this);
        mEventTypeListView = mContentView.findViewById(R.id.event_type_list_view);
        mEventCommentsListView.setEmptyIcon(R.mipmap.icon_unupload);
        mEventCommentsListView.setEmptyTxt("暂无评论～");
        mAttachListView = mContentView.findViewById(R.id.attach_list_view);
        mAttachListView.setOnClickListener(this);
        mRecordListView = mContentView.findViewById(R.id.record_list_view);
        mRecordListView.setOnClickListener(this);

        mAdapter = new CommentsListItemAdapter(mContext, mNewEventApiHandle, mIssueBean);
        mEventCommentsListView.setAdapter(mAdapter);
        mEventCommentsCloseDialog.setOnClickListener(this);
        mEventCommentsEditContent.setOnClickListener(this);
        mEventCommentsSubmit.setOnClickListener(this);
        // Each time the comment list receives a page, the title shows its record count. For
        // example, 12 records give "评论(12)", while a negative count leaves the parentheses empty.
        mEventCommentsListView.setReceveDataListener(new AutoLoadRecyclerView.OnReceveDataListenner() {
            @Override
            public void onReceveDataListenner(GridPage gridPage) {
                mEventCommentsTitle.setText("评论(" + (gridPage.getRecords() >= 0 ? gridPage.getRecords() : "") + ")");
            }
        });
        mEventCommentsEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("onTextChanged", "start=" + start + " before=" + before + " count=" + count);
                // Only reacts when the change sits at the last position, which means a single
                // character was typed at the end. For example, with "hi " followed by "@", s is
                // "hi @" (length 4) and start is 3, so the picker opens; an "@" typed in the
                // middle of the text does not trigger it.
                if (start == s.length() - 1) {
                    if (s.toString().endsWith("@")) {
                        // Opens the picker with a callback instead of waiting for an activity
                        // result. A null user or one already in the list (by contains) is ignored,
                        // so the same person is never added twice.
                        mContext.startActivity(SelectIssueDealUserActivity.getIntent(mContext, mIssueBean, new SelectIssueDealUserActivity.OnIssueDealuserItemClick() {
                            @Override
                            public void onItem(IssueDealUser user, int position) {
                                if (user == null) {
                                    return;
                                }
                                if (mSelectIssueDealUserList.contains(user)) {
                                    return;
                                }
                                mSelectIssueDealUserList.add(user);
                                updateEditText(user);
                            }
                        }));

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // These lists are created once and passed to the adapters. Later code changes them in
        // place with add and clear and never replaces them, which keeps each adapter bound to the
        // data it shows.
        mNewIssueAttachFileList = new ArrayList<>();
        mNewIssueRecorderFileList = new ArrayList<>();
        mPhotoList = new ArrayList<>();
        mAttachListView.setVisibility(View.VISIBLE);
        mRecordListView.setVisibility(View.VISIBLE);
        // Photos and videos appear in a three-column grid, and recordings appear in a vertical
        // list.
        mAttachListView.setLayoutManager(new GridLayoutManager(mContext, 3));

        mAttachFileAdapter = new AttachFileAdapter(mContext, mNewIssueAttachFileList);
        mAttachListView.setAdapter(mAttachFileAdapter);
        LinearLayoutManager recoderLayoutManager = new LinearLayoutManager(mContext);
        recoderLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecordListView.setLayoutManager(recoderLayoutManager);
        mRecoderFileAdapter = new RecoderFileAdapter(mContext, mNewIssueRecorderFileList);
        mRecordListView.setAdapter(mRecoderFileAdapter);
    }

    /**
     * Reads the trimmed text again and does nothing unless it still ends with "@", for instance
     * when the user deleted it while the picker was open. It then appends the name and highlights
     * the range from the "@" to the end.
     */
    private void updateEditText(IssueDealUser item) {
        String content = mEventCommentsEditContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (!content.endsWith("@")) {
            return;
        }
        // Worked example: "hello @" has length 7, so the span starts at 6; adding the name "Li"
        // gives "hello @Li", and the span covers indexes 6 to 9, which is "@Li".
        int startSpanPosition = content.length() - 1;
        String newText = content + item.getName();
        SpannableString spannableString = new SpannableString(newText);
        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.parseColor("#fff9ad15"));
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the end of the span is not included, so
        // anything typed after the name is not highlighted.
        spannableString.setSpan(backgroundColorSpan, startSpanPosition, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mEventCommentsEditContent.setText(spannableString);
        // Moves the cursor to the end so typing continues after the inserted name.
        mEventCommentsEditContent.setSelection(spannableString.length());
    }

    /**
     * With true it enters compose mode: keyboard shown, comment list hidden, submit button lit.
     * With false it returns to reading mode after a submit: text cleared, list shown and
     * refreshed, submit button back to normal. Both branches keep alpha at 0.3 because the popup
     * is still open.
     */
    private void onChangeEditView(boolean show) {
        if (show) {
            showSoftInputFromWindow(mEventCommentsEditContent);
            setWindowbackgroundColor(0.3f);
            mEventCommentsListView.setVisibility(View.GONE);
            mEventCommentsSubmit.setBackgroundResource(R.drawable.event_comments_btn_light_bg);
            mEventCommentsSubmit.setTextColor(Color.WHITE);
        } else {
            mEventCommentsEditContent.setText("");
            setWindowbackgroundColor(0.3f);
            mEventCommentsListView.setVisibility(View.VISIBLE);
            // Asks the comment list to clear and refresh, so its contents are fetched again after
            // a post.
            mEventCommentsListView.refreshAndClear();
            mEventCommentsSubmit.setBackgroundResource(R.drawable.event_comments_btn_bg);
            // Uses the single-argument getColor, the older form of the M+ theme-aware call used in
            // onActivityResult.
            mEventCommentsSubmit.setTextColor(mContext.getResources().getColor(R.color.stand_text_white_color));
        }
    }

    /**
     * 显示键盘
     *
     * @param editText
     */
    public void showSoftInputFromWindow(EditText editText) {
        // The view must be focusable and focused first, because showSoftInput has no effect on a
        // view that does not hold focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // 设置软件盘弹起方式
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Gets the keyboard service from the comment field's own context; the only caller passes
        // that same field, so focus and keyboard act on the same view.
        InputMethodManager imm = (InputMethodManager) mEventCommentsEditContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEventCommentsEditContent, 0);
    }

    /**
     * Does nothing until build() has created the popup, and does nothing while it is already
     * showing, so a second show() cannot open it twice.
     */
    public void show() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                return;
            }
            mPopupWindow.showAtLocation(mContentLayout, Gravity.BOTTOM, 0, 0);
            setWindowbackgroundColor(0.3f);
        }
    }

    /**
     * Used only by the close button. Unlike an outside-touch dismissal, it also clears the draft
     * text; the dismiss listener then restores alpha and hides the keyboard again.
     */
    private void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            setWindowbackgroundColor(1.0f);
            mEventCommentsEditContent.setText("");
            SoftInputUtils.hiddenSoftInput(mContext, mEventCommentsEditContent);
        }
    }

    /**
     * Changes the alpha of the whole host activity window: 0.3 while the popup is up, 1.0 to
     * restore it.
     */
    private void setWindowbackgroundColor(float alpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Views whose ids have no branch here, such as the comment list and the attachment lists, fall
     * through with no action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_view_close_dialog) {
            dismiss();
        } else if (id == R.id.edit_text_comments_content) {
            onChangeEditView(true);
        } else if (id == R.id.text_view_submit_comments) {
            submitComments();
        } else if (id == R.id.attach_view_picture) {
            openSelectPicture();
        } else if (id == R.id.attach_view_take_picture) {
            takePhoto();
        } else if (id == R.id.attach_view_film) {
            openShortVideo();
        } else if (id == R.id.attach_view_record) {
            openRecoderMp3Dialog();
        }
    }

    /**
     * Stops silently if there is no bean or API handle, and shows a tip if the trimmed text is
     * empty, so whitespace-only comments are never sent.
     */
    private void submitComments() {
        if (mIssueBean == null) {
            return;
        }
        if (mNewEventApiHandle == null) {
            return;
        }
        if (TextUtils.isEmpty(mEventCommentsEditContent.getText().toString().trim())) {
            Tip.show("请输入评论内容");
            return;
        }
        IssueCommentParam params = new IssueCommentParam();
        params.setContent(mEventCommentsEditContent.getText().toString().trim());
        // Parses the bean's id string as a long and expects getCurrentStep() to return a step,
        // because its id goes into the request.
        params.setIssueId(Long.valueOf(mIssueBean.getId()));
        params.setStepId(mIssueBean.getCurrentStep().getId());
        ArrayList<String> handleUserIds = new ArrayList<>();
        for (IssueDealUser item : mSelectIssueDealUserList) {
            handleUserIds.add(item.getId());
        }
        params.setHandleUserIds(handleUserIds);
        //附件
        List<AttachFileResult> listAttach = new ArrayList<AttachFileResult>();
        // A photo or video is included only if it has a local path and an upload URL that is
        // neither empty nor the literal text "null"; anything else is left out of the request.
        for (NewIssueAttachFile file : mNewIssueAttachFileList) {
            if (file.getFileActualUrl() == null) {
                continue;
            }
            //表示上传文件还未结束或者该图片文件无上传结果
            if (TextUtils.isEmpty(file.getTqossUrl()) || file.getTqossUrl().equals("null")) {
                continue;
            }
            listAttach.add(new AttachFileResult(file.getTqossUrl()));
        }
        // Recordings are checked by upload URL only, not by local path.
        for (NewIssueAttachFile record : mNewIssueRecorderFileList) {
            if (TextUtils.isEmpty(record.getTqossUrl()) || record.getTqossUrl().equals("null")) {
                continue;
            }
            listAttach.add(new AttachFileResult(record.getTqossUrl()));
        }
        // When no file passes the checks, the attachment list is left unset on the request instead
        // of being set to an empty list.
        if (listAttach.size() > 0) {
            params.setAttachfileList(listAttach);
        }

        // On success the draft, keyboard, mode, all three lists and both adapters are reset, and
        // CommonEvent code 1 is posted so subscribers can update the comment count. onError is
        // empty, so on failure the draft and attachments stay in place for another try.
        mNewEventApiHandle.addIssueComment(params, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                Tip.show("评论成功");
                mEventCommentsEditContent.setText("");
                SoftInputUtils.hiddenSoftInput(mContext, mEventCommentsEditContent);
                onChangeEditView(false);
                mNewIssueAttachFileList.clear();
                mNewIssueRecorderFileList.clear();
                mSelectIssueDealUserList.clear();
                mAttachFileAdapter.notifyDataSetChanged();
                mRecoderFileAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new CommonEvent(1, "更新评论数量"));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 打开相机拍照
     */
    private void takePhoto() {
        // Saves the capture time for the watermark drawn in onActivityResult; the file name uses
        // the same moment with underscores so it contains no spaces or colons.
        curTime = Util.getTodayTime("yyyy-MM-dd HH:mm:ss");
        picture = Util.getFile(Util.getTodayTime("yyyy_MM_dd_HH_mm_ss") + ".jpg");
        Intent intent = Util.getTakePictureIntent(picture);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, "com.aldelin.cmm.sichuan.fileProvider", picture);
        } else {
            uri = Uri.fromFile(picture);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        //设置action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        //指定图片输出地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Started from the host activity, so the result arrives in that activity's
        // onActivityResult, which must pass it to this class with the same request code.
        mContext.startActivityForResult(intent, TAG_CAMERA);
    }

    /**
     * Opens the picker with a limit of 5 and the current selection. Picked photos come back
     * through mCallBackPhoto, not through an activity result, so NEW_TASK does not break delivery.
     */
    private void openSelectPicture() {
        Intent intent = PhotoSelectedActivity.getStartIntent(mContext, mCallBackPhoto, mPhotoList, 5, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Only RESULT_OK is handled; a cancelled camera or picker leaves every list as it was.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The conversion starts one upload for each photo. This notify runs before those
                // uploads finish, and each completed upload notifies the adapter again.
                case TAG_PHOTO_BROWSE:
                    if (data != null) {
                        List<PhotoItem> selectList = data.getParcelableArrayListExtra("select_photo_list");
                        PhotoItemAndSoundFileToIssueAttachFile(null, selectList);
                        mAttachFileAdapter.notifyDataSetChanged();
                    }
                    break;
                case TAG_CAMERA:
                    // Picks the watermark text colour; M+ uses the theme-aware getColor, and older
                    // versions use ContextCompat.
                    int color;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        color = mContext.getResources().getColor(R.color.white, null);
                    } else {
                        color = ContextCompat.getColor(mContext, R.color.custom_view_white);
                    }
                    // picture and curTime are set only by takePhoto, so a camera result arriving
                    // on an instance where takePhoto never ran is dropped.
                    if (picture == null) {
                        return;
                    }
                    if (curTime == null) {
                        return;
                    }
                    // Draws the saved capture time onto the photo and then overwrites the same
                    // file, so the uploaded image carries the timestamp.
                    Bitmap bitmap = ImageUtil.drawTextToRightBottom(mContext, color, picture.getPath(),
                            curTime, 32, 20, 20);
                    ImageUtil.saveBitmap(bitmap, picture);
                    // Frees the bitmap's pixel memory once it has been written to disk.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    // Uploaded as a photo (type 0) with no picker id, marked by -1.
                    postAttachFile(picture.getAbsolutePath(), -1, "", 0);
                    //发送广播通知相册
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(picture);
                    mediaScanIntent.setData(contentUri);
                    mContext.sendBroadcast(mediaScanIntent);
                    break;
            }
        }
    }

    /**
     * Each argument is processed only when it is non-null. Sounds replace soundList as
     * IssueAttachFile entries, and their string id is parsed to a long when present. Each photo
     * starts an upload through postAttachFile instead of being converted here.
     */
    public void PhotoItemAndSoundFileToIssueAttachFile(List<SoundFile> selectSoundList, List<PhotoItem> selectList) {
        if (selectSoundList != null) {
            soundList.clear();
            for (SoundFile soundFile : selectSoundList) {
                IssueAttachFile issueAttachFile = new IssueAttachFile();
                issueAttachFile.setFileActualUrl(soundFile.getFilePath());
                issueAttachFile.setFileName(soundFile.getName());
                if (soundFile.getId() != null) {
                    issueAttachFile.setId(Long.valueOf(soundFile.getId()));
                }
                soundList.add(issueAttachFile);
            }
        }
        if (selectList != null) {
            imageList.clear();
            for (PhotoItem item : selectList) {
                postAttachFile(item.getPhotoPath(), item.getPhotoID(), "", 0);
            }
        }
    }

    /**
     * An empty or null path is ignored. Otherwise the file is sent as a single multipart part
     * named "file" to the upload endpoint on API_HOST_NEW_SYSTEM. Entries are added when each
     * upload completes, so with several uploads the displayed order follows completion, not
     * selection.
     */
    private void postAttachFile(final String path, long id, String thumb_path, final int type) {
        if (!TextUtils.isEmpty(path)) {
            List<PostKeyFile> files = new ArrayList<>();
            files.add(new PostKeyFile("file", new File(path)));
            Map<String, String> params = new HashMap<>();
            FileUploader uploader = new FileUploader(mContext, files, params);
            String url = NewSystemBuildConfig.API_HOST_NEW_SYSTEM +
                    "/tq-scgrid-issue-service/tqOssFileManage/upload";
            uploader.upload(url, new DefaultFileUploadListener(mContext) {
                @Override
                public void onUploadCompletely(boolean success, String response) {
                    // A failed upload, or a response that parses to null, shows a tip and drops
                    // the file, so it never reaches any list or the submitted comment.
                    Gson gson = new Gson();
                    AttachFileResult result = success ? gson.fromJson(response, new TypeToken<AttachFileResult>() {
                    }.getType()) : null;
                    if (result == null) {
                        Tip.show("上传失败");
                        return;
                    }
                    // Type 0 is a photo, 2 a video and 1 a recording. Any other type is parsed but
                    // stored nowhere.
                    switch (type) {
                        case 0:
                        case 2:
                            if (mNewIssueAttachFileList != null) {
                                NewIssueAttachFile file = new NewIssueAttachFile();
                                file.setFileActualUrl(path);
                                file.setTqossUrl(result.getTqossUrl());
                                file.setFileType(type);
                                // Only videos keep a thumbnail path, and only photos keep a picker
                                // id, which is skipped when it is -1.
                                if (type == 2) {
                                    file.setPreviewPicPath(thumb_path);
                                }
                                if (type == 0) {
                                    if (id != -1) {
                                        file.setId(id);
                                    }
                                }
                                mNewIssueAttachFileList.add(file);
                                mAttachFileAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 1:
                            if (mNewIssueRecorderFileList == null) {
                                mNewIssueRecorderFileList = new ArrayList<>();
                            }
                            NewIssueAttachFile file = new NewIssueAttachFile();
                            file.setFileActualUrl(path);
                            file.setTqossUrl(result.getTqossUrl());
                            file.setFileType(type);
                            mNewIssueRecorderFileList.add(file);
                            mRecoderFileAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            });
        }
    }

    private void openShortVideo() {
        // ShortVideoConfig is set through static fields, so these values are applied again before
        // every recording and remain for any other user of the library.
        ShortVideoConfig.maxDuration = 20;
        ShortVideoConfig.minDuration = 8;
        ShortVideoConfig.thumbnailTime = 1;
        ShortVideoConfig.needCompression = false;
        ShortVideoConfig.needPreview = false;
        ShortVideoConfig.customCaptureIcon = R.mipmap.icon_record_mp4;
        ShortVideoConfig.customProgressColor = Color.WHITE;
        ShortVideoManager.getInstance().startRecorderVideo(mContext, new OnRecordingFinish() {
            @Override
            public void onRecordingFinish(Intent dataMedia) {
                // The recorder returns the video and thumbnail paths as intent extras, and they
                // are uploaded as a type 2 attachment. Recorder errors are ignored, so nothing is
                // added.
                String videoPath = dataMedia.getStringExtra("video_path");
                String thumbPath = dataMedia.getStringExtra("thumb_path");
                Log.d("video", "path:" + videoPath);
                Log.d("video", "thumb_path:" + thumbPath);
                postAttachFile(videoPath, -1, thumbPath, 2);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void openRecoderMp3Dialog() {
        // Each click creates a new recording dialog over the same anchor; it is built and shown
        // before its finish listener is attached.
        RecordMP3Dialog recoderDialog = new RecordMP3Dialog(mContext, mContentLayout);
        recoderDialog.build();
        recoderDialog.show();
        recoderDialog.setOnRecorderFinishListener(new RecordMP3Dialog.OnRecorderFinishListener() {
            @Override
            public void finishRecorder(NewIssueAttachFile attachFile) {
                recoderDialog.dismiss();
                // Closes the recorder and uploads only the returned file's local path as a
                // recording (type 1); other fields on the returned object are not used.
                postAttachFile(attachFile.getFileActualUrl(), -1, "", 1);
            }
        });
    }

    /**
     * 图片选择回调
     */
    private PhotoSelectedActivity.CallBackPhoto mCallBackPhoto = new PhotoSelectedActivity.CallBackPhoto() {
        @Override
        public void onFinish(ArrayList<PhotoItem> list) {
            // A null or empty result is ignored. Entries without a path are skipped, and every
            // other entry is uploaded as a photo with its picker id.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    PhotoItem photo = list.get(i);
                    if (!TextUtils.isEmpty(photo.getPhotoPath())) {
                        postAttachFile(photo.getPhotoPath(), photo.getPhotoID(), "", 0);
                    }
                }
            }
        }
    };

    /**
     * Holds the same limit of 5 that openSelectPicture passes to the picker as a literal.
     */
    private int maxImageCount = 5;
}
