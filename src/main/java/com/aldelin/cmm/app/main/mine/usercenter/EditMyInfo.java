/*
 * Shows the cached member's profile (name, mobile, work phone, home phone, work company, avatar)
 * and lets the user edit and submit it. mAction switches between View and Edit. The edit menu item
 * sets Edit, which enables the fields, swaps the edit item for submit, and lets avatar taps open
 * the photo picker. Submitting validates the input, then hands the fields and any picked image
 * file to FileUploader. When the server replies "true", the current user is fetched again, stored
 * in MemberCache and posted on EventBus, and the activity finishes.
 */
package com.aldelin.cmm.app.main.mine.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.app.main.mine.api.UserCenterApiHandle;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.cache.Member;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.tools.GlideCircleTransform;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.lib.gallery.PhotoListActivity;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditMyInfo extends MobileActivity implements View.OnClickListener {

    private ImageView mImageView;
    private RelativeLayout mLayoutHeader;
    private static final int CAMERA_WITH_DATA = 0;
    private static final int PHOTO_PICKED_WITH_DATA = 1;
    /**
     * Request code for the photo picker; onActivityResult accepts results only under this code.
     */
    private static final int PICTURE_FROM_ALBUM = 3;
    /**
     * Extra key under which the picker returns the selected PhotoItem list.
     */
    private static final String SELECT_PHOTO_LIST = "select_photo_list";
    private ArrayList<PhotoItem> mPhotoItems;
    /**
     * 表示当前页面状态
     * View 查看
     * Edit 编辑
     */
    private Action mAction = Action.View;
    private EditItemBox name, mobile, workphone, familyphone, workunit;

    private User user;
    /**
     * Local path of the picked avatar, set in onActivityResult. While it is empty, submit sends no
     * file.
     */
    public String imgUrl;

    /**
     * Set in onPrepareOptionsMenu; checkMenu reads it, so checkMenu must not run before the menu
     * has been prepared.
     */
    private Menu mMenu;
    private UserCenterApiHandle userCenterApiHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_editmyinfo);
        setBackTitle("用户中心");
        setTitle("我的资料");
        userCenterApiHandle = new UserCenterApiHandle(this);
        initView();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mMenu = menu;
        checkMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    private void checkMenu() {
        // Exactly one of edit and submit is visible: edit in View mode, submit in Edit mode.
        mMenu.findItem(R.id.menu_id_edit).setVisible(mAction != Action.Edit);
        mMenu.findItem(R.id.menu_id_submit).setVisible(mAction == Action.Edit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.menu_id_cancel) {
            cancle(null);
        } else if (i == R.id.menu_id_submit) {
            submit(null);
        } else if (i == R.id.menu_id_edit) {
            // Switching to Edit updates both the menu items and the field enablement. Avatar taps
            // are gated on mAction directly in selePhoto.
            mAction = Action.Edit;
            checkMenu();
            refreshView();
        }
        return false;
    }

    /**
     * Any Action other than Edit or View leaves the fields' enabled state unchanged.
     */
    private void refreshView() {
        if (mAction == Action.Edit) {
            name.setEnabled(true);
            mobile.setEnabled(true);
            workphone.setEnabled(true);
            familyphone.setEnabled(true);
            workunit.setEnabled(true);
        } else if (mAction == Action.View) {
            name.setEnabled(false);
            mobile.setEnabled(false);
            workphone.setEnabled(false);
            familyphone.setEnabled(false);
            workunit.setEnabled(false);
        }
    }

    private void initView() {

        name = (EditItemBox) findViewById(R.id.name);
        mobile = (EditItemBox) findViewById(R.id.mobile);
        workphone = (EditItemBox) findViewById(R.id.workphone);
        familyphone = (EditItemBox) findViewById(R.id.familyphone);
        workunit = (EditItemBox) findViewById(R.id.workunit);
        name.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER);
        mobile.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER);
        workphone.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER);
        familyphone.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER);
        workunit.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER);
        name.getTitleView().setTextColor(getResources().getColor(R.color.text_f2));
        mobile.getTitleView().setTextColor(getResources().getColor(R.color.text_f2));
        workphone.getTitleView().setTextColor(getResources().getColor(R.color.text_f2));
        familyphone.getTitleView().setTextColor(getResources().getColor(R.color.text_f2));
        workunit.getTitleView().setTextColor(getResources().getColor(R.color.text_f2));
        name.getTitleView().setPadding(10, 0, 0, 0);
        mobile.getTitleView().setPadding(10, 0, 0, 0);
        workphone.getTitleView().setPadding(10, 0, 0, 0);
        familyphone.getTitleView().setPadding(10, 0, 0, 0);
        workunit.getTitleView().setPadding(10, 0, 0, 0);
        // Runs before the user data is loaded. Because mAction starts as View, every field opens
        // disabled.
        refreshView();

        Member member = MemberCache.getInstance().getMember();
        if (null != member) {
            user = member.getUser();
        }

        // Without a cached user the screen closes at once. The return skips filling the fields and
        // attaching click listeners.
        if (user == null) {
            Tip.show("当前用户信息为空");
            finish();
            return;
        }

        name.setText(user.getName());
        mobile.setText(user.getMobile());
        workphone.setText(user.getWorkPhone());
        familyphone.setText(user.getHomePhone());
        workunit.setText(user.getWorkCompany());

        name.getEditText().setTextColor(getResources().getColor(R.color.black_34));
        mobile.getEditText().setTextColor(getResources().getColor(R.color.black_34));
        workphone.getEditText().setTextColor(getResources().getColor(R.color.black_34));
        familyphone.getEditText().setTextColor(getResources().getColor(R.color.black_34));
        workunit.getEditText().setTextColor(getResources().getColor(R.color.black_34));

        mLayoutHeader = (RelativeLayout) findViewById(R.id.layout_header);
        mImageView = (ImageView) findViewById(R.id.imageView);
        mImageView.setOnClickListener(this);
        mLayoutHeader.setOnClickListener(this);
        // The stored header URL goes through TQNetwork.getRealUrl, loads circle-cropped, and falls
        // back to the head drawable on error.
        if (user.getHeaderUrl() != null)
            Glide.with(this).load(TQNetwork.getRealUrl(user.getHeaderUrl())).apply(new RequestOptions().error(R.drawable.head).transform(new GlideCircleTransform(this))).into(mImageView);
    }

    private void submit(View view) {
        if (valiteInput()) {
            HashMap<String, String> reqValues = new HashMap<>();
            // Field keys use the "user." prefix. The id comes from the user loaded in initView, so
            // the update targets the cached user.
            reqValues.put("user.id", user.getId().toString());
            reqValues.put("user.name", name.getText());
            reqValues.put("user.mobile", mobile.getText());
            reqValues.put("user.workPhone", workphone.getText());
            reqValues.put("user.homePhone", familyphone.getText());
            reqValues.put("user.workCompany", workunit.getText());
            List<File> file = new ArrayList<>();
            // A picked path is attached only if getAttachment finds an existing, readable regular
            // file. Otherwise the upload goes ahead with an empty file list.
            if (!TextUtils.isEmpty(imgUrl)) {
                File upfile = getAttachment(imgUrl);
                if (upfile != null)
                    file.add(upfile);
            }
            FileUploader fileUploader = new FileUploader(this, file, reqValues);

            String req_url = "/mobile/userMobileManage/updateDetails.action";

            fileUploader.upload(req_url, new DefaultFileUploadListener(this) {
                @Override
                public void onUploadCompletely(boolean status, String content) {
                    // Success needs a true status and a body of exactly "true". For example, a
                    // body of "false", or a null body, shows edit_failed.
                    if (content != null && status) {
                        if (content.equals("true")) {
                            getCurrentuserInfo();
                            Tip.show(EditMyInfo.this.getString(R.string.edit_success), false);
                        } else {
                            Tip.show(EditMyInfo.this.getString(R.string.edit_failed), false);
                        }
                    } else {
                        Tip.show(EditMyInfo.this.getString(R.string.edit_failed), false);
                    }
                }
            });
        }
    }

    /**
     * Returns the file for a path only when it exists, is a regular file and can be read; returns
     * null in every other case, including a null path.
     */
    private File getAttachment(String filePath) {
        if (filePath == null)
            return null;
        File file = new File(filePath);
        if (file.exists() && file.isFile() && file.canRead()) {
            return file;
        } else {
            return null;
        }
    }

    private void getCurrentuserInfo() {
        // If no user arrives, or the call errors, nothing is shown and the screen stays open with
        // the submitted values.
        userCenterApiHandle.getCurrentUser(new Observer<User>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(User newUser) {
                if (newUser != null) {
                    MemberCache memberCache = MemberCache.getInstance();
                    Member member = MemberCache.getInstance().getMember();
                    member.setUser(newUser);
                    // Saves the updated member so later reads of MemberCache see the new user,
                    // before the fields are refreshed and the event is posted.
                    memberCache.saveCache(member);
                    name.setText(newUser.getName());
                    mobile.setText(newUser.getMobile());
                    workphone.setText(newUser.getWorkPhone());
                    familyphone.setText(newUser.getHomePhone());
                    workunit.setText(newUser.getWorkCompany());
                    LogUtil.getInstance().e(newUser.toString());
                    // Posts the refreshed User so EventBus subscribers can update, then closes
                    // this screen.
                    EventBus.getDefault().post(newUser);
                    finish();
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

    /**
     * Checks three fields in order: the name is non-blank, the mobile passes
     * ActivityUtils.isMobile, and the work phone is non-blank. The first failure shows a toast and
     * returns false. Home phone and work company are not checked.
     */
    private boolean valiteInput() {
        String name_str = name.getText();
        String mobileStr = mobile.getText();
        String workphone_str = workphone.getText();
        if (name_str == null || name_str.trim().equals("")) {
            Toast.makeText(
                    getApplicationContext(),
                    getString(R.string.name_cant_be_null),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!ActivityUtils.isMobile(mobileStr)) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.ss_error_connection_mobile),
                    Toast.LENGTH_SHORT).show();
            return false;

        }
        if (workphone_str == null || workphone_str.trim().equals("")) {
            Toast.makeText(
                    getApplicationContext(),
                    getString(R.string.phone_cant_be_null),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void cancle(View view) {
        // Reports RESULT_CANCELED to any caller that started this screen for a result.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public int getTitleResourceID() {
        return R.string.editmyinfo;
    }

    @Override
    public void onClick(View v) {
        // Both the avatar image and its header row lead to the picker.
        if (v.getId() == R.id.imageView || v.getId() == R.id.layout_header) {
            selePhoto();
        }
    }

    private void selePhoto() {
        // In View mode avatar taps do nothing; the picker opens only after the edit item has
        // switched to Edit.
        if (mAction != Action.View) {
            // Starts the picker with an empty preselected list; the result returns under
            // PICTURE_FROM_ALBUM.
            Intent intent = PhotoListActivity.getIntent(EditMyInfo.this, new ArrayList<PhotoItem>(), 1);
            startActivityForResult(intent, PICTURE_FROM_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICTURE_FROM_ALBUM && resultCode == RESULT_OK && null != data) {
            if (data.hasExtra(SELECT_PHOTO_LIST)) {
                mPhotoItems = data.getParcelableArrayListExtra(SELECT_PHOTO_LIST);
                if (null != mPhotoItems && mPhotoItems.size() > 0) {
                    // Only the first selected photo is used. Its path is kept for upload and shown
                    // right away as a circle-cropped preview.
                    imgUrl=mPhotoItems.get(0).getPath();
                    Glide.with(EditMyInfo.this).load(mPhotoItems.get(0).getPath()).apply(new RequestOptions().transform(new GlideCircleTransform(this))).into(mImageView);
                }
            }
        }
    }

}
