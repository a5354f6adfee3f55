/*
 * Screen for adding a material record with attachments, or for viewing an existing one. onCreate
 * reads the action, detail flag, catalog id and optional MyProfile from the intent, fills the
 * detail fields through InputBinder, and binds the attachment list to the inner adapter. In Add
 * mode, files are picked through FileBrowseDialog, size-checked and appended to the attachment
 * list. Submit then validates the form and uploads every attachment path along with the form
 * parameters. In view mode, the list buttons download each attachment into a folder under
 * MaterialLibrary/, or open the local copy if one already exists, and a single click listener
 * serves every row through the position tags the adapter sets.
 */
package com.aldelin.cmm.app.materiallibrary;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.cmm.app.materiallibrary.entity.MyProfile;
import com.aldelin.cmm.app.materiallibrary.entity.MyProfileAttachFile;
import com.aldelin.cmm.lib.framework.ui.NoScrollListView;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.soundrecord.CallbackBundle;
import com.aldelin.cmm.lib.framework.member.soundrecord.FileBrowseDialog;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.ui.ViewPagerDeleteActivity;
import com.aldelin.cmm.lib.framework.util.AttachmentDownloader;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.util.FileUtils;
import com.aldelin.lib.util.SdCardUtils;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.pat.common.ui.MobileActivity;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 资料添加／浏览界面
 *
 */
public class MaterialAddAndDetailActivity extends MobileActivity {

    /**
     * Intent extra keys: the catalog id (a long), the MyProfile to show (a Serializable) and the
     * detail flag (a boolean).
     */
    public static final String MATERIAL_CATALOG = "catalog";
    public static final String MATERIAL_MYPORFILE = "myporfile";
    public static final String MATERIAL_IS_DETAIL = "isdetail";

    /**
     * Form parameters for the upload; it is filled from mFactory on each submit, so keys from an
     * earlier attempt stay unless overwritten.
     */
    private final HashMap<String, String> mRequestParams = new HashMap<String, String>();
    private ViewBehavioralController mFactory;
    private final HashMap<File, File> mFiles = new HashMap<File, File>();
    /**
     * Add is the default, but onCreate overwrites it with the intent's "action" extra, which may
     * be null if the extra is absent.
     */
    private Action mAction = Action.Add;
    private static final String MATERIAL_PATH = "MaterialLibrary/";
    private MyProfile mMaterial = null;
    private Long mCatalog;
    private boolean isDetail = false;
    /**
     * 3 * 1024 * 1024 = 3145728 bytes; setAttachment rejects any picked file longer than this.
     */
    private static final long ATTACHMENT_MAX_SIZE = 3 * 1024 * 1024;// 最大支持3M附件上传
    /**
     * Path and name of the most recently picked file; both are cleared again when that file is
     * rejected for size.
     */
    private String mAttachmentPath = "";
    private String mAttachmentName = "";
    /**
     * Backing list for the adapter; onCreate replaces it with the material's own attachment list
     * when a MyProfile is passed in.
     */
    private List<MyProfileAttachFile> attachments = new ArrayList<MyProfileAttachFile>();
    private boolean mHasAttachment = false;
    private AttachmentListAdapter mAdapter;
    private NoScrollListView mListView;
    private AttachmentDownloader attachmentDownloader;
    /**
     * The submit item, captured in onCreateOptionsMenu so a failed upload can enable it again.
     */
    private MenuItem menuItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The action is read before super.onCreate, so any call the base class makes to
        // getTitleResourceID during its setup already sees it.
        mAction = (Action) intent.getSerializableExtra("action");
        super.onCreate(savedInstanceState);
        setTitle(Action.Add == mAction ? R.string.add : R.string.info);
        isDetail = intent.getBooleanExtra(MATERIAL_IS_DETAIL, false);
        // Falls back to catalog id 1 when the caller passes no catalog extra.
        mCatalog = intent.getLongExtra(MATERIAL_CATALOG, 1);
        if (intent.hasExtra(MATERIAL_MYPORFILE)) {
            mMaterial = (MyProfile) intent.getSerializableExtra(MATERIAL_MYPORFILE);
        }

        // With an existing material, the list shows that material's attachments instead of an
        // empty new list.
        if (mMaterial != null) {
            attachments = mMaterial.getMyProfileAttachFile();
            if (attachments.size() > 0) {
                mHasAttachment = true;
            }
        }
        setContentView(R.layout.material_addanddetail_layout);

        // The adapter must be bound before InputBinder runs, because its rows read attachments and
        // mAction.
        mAdapter = new AttachmentListAdapter();
        mListView = (NoScrollListView) findViewById(R.id.material_attachment_list);
        mListView.setAdapter(mAdapter);

        // The binder applies the raw view config to this screen, and mFactory later supplies the
        // request parameters and their validation on submit.
        mFactory = InputBinder.create(this, R.raw.material_view_config)
                .addInputItems(makeDataSource()).applyConfig(this, "materialaddanddetail");

        // Detail mode turns the six text fields read-only after they are filled.
        if (isDetail) {
            resetViews();
        }
    }

    /**
     * Returns the values for the detail fields, but only in detail mode with a material present;
     * otherwise it returns an empty list and the fields start blank. The attachment button shows
     * only the first attachment's name, or "" when the material has none.
     */
    protected List<InputItem> makeDataSource() {
        List<InputItem> dataSource = new ArrayList<InputItem>();
        if (isDetail && mMaterial != null) {
            dataSource.add(new TextInputItem(R.id.material_detail_name, mMaterial.getName()));
            dataSource.add(new TextInputItem(R.id.material_detail_institution, mMaterial
                    .getReleaseUnit()));
            dataSource.add(new TextInputItem(R.id.material_detail_date, TimeUtils.getDateAsString(
                    mMaterial.getReleaseTime(), "yyyy-MM-dd")));
            dataSource.add(new TextInputItem(R.id.material_detail_filenumber, mMaterial.getFileNo()));
            dataSource.add(new TextInputItem(R.id.material_detail_subject, mMaterial
                    .getDocumentSubject()));
            dataSource.add(new TextInputItem(R.id.material_detail_contents, mMaterial.getContent()));

            List<MyProfileAttachFile> curList = mMaterial.getMyProfileAttachFile();
            String fileName = "";
            if (curList.size() != 0) {
                fileName = curList.get(0).getFileName();
            }
            dataSource.add(new TextInputItem(R.id.material_detail_attachmentbtn, fileName));

        }
        return dataSource;
    }

    /**
     * 根据子项的高度设置listview高度
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        AttachmentListAdapter mAdapter = (AttachmentListAdapter) listView.getAdapter();

        int totalHeight = 0;
        for (int i = 0, len = mAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = mAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        int totalItemHeight = totalHeight / (listView.getCount()) / 2;
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listView.getCount() - 1))
                + totalItemHeight;

        listView.setLayoutParams(params);
    }

    /**
     * Disables the six detail fields so a viewed record cannot be edited; the attachment button is
     * left enabled so it can still trigger a download.
     */
    private void resetViews() {
        findViewById(R.id.material_detail_name).setEnabled(false);
        findViewById(R.id.material_detail_institution).setEnabled(false);
        findViewById(R.id.material_detail_date).setEnabled(false);
        findViewById(R.id.material_detail_filenumber).setEnabled(false);
        findViewById(R.id.material_detail_subject).setEnabled(false);
        findViewById(R.id.material_detail_contents).setEnabled(false);
    }

    /**
     * Add mode uses the "add" title and every other action uses the material-view title.
     */
    @Override
    public int getTitleResourceID() {
        return mAction == Action.Add ? R.string.add : R.string.material_view;
    }

    /**
     * Click handler for the attachment button; it opens the file picker only in Add mode and does
     * nothing in any other mode.
     */
    public void attachmentBtn(View view) {
        if (mAction == Action.Add) {
            selectAttachment();
        }
    }

    /**
     * Handles the picker's result Bundle, which carries "path" and "name". A missing path or a
     * directory shows a tip and adds nothing. A 3,200,000-byte file exceeds 3,145,728 bytes, so it
     * is rejected and both fields are cleared. An accepted file becomes a MyProfileAttachFile
     * whose actual URL is the local path, and the list is refreshed.
     */
    private void setAttachment(Bundle path) {

        mAttachmentPath = path.getString("path");

        mAttachmentName = path.getString("name");
        File file = new File(mAttachmentPath);
        if (!file.exists() || !file.isFile()) {
            Tip.show(R.string.attachment_not_exist, false);
        } else {
            if (file.length() > ATTACHMENT_MAX_SIZE) {
                mAttachmentPath = "";
                mAttachmentName = "";
                Tip.show(R.string.attachment_too_bigger, false);
            } else {

                MyProfileAttachFile fileInfo = new MyProfileAttachFile();
                fileInfo.setFileName(mAttachmentName);
                fileInfo.setFileActualUrl(mAttachmentPath);
                attachments.add(fileInfo);
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Opens attachment pos, downloading it first if no local copy exists. Its downloader opens the
     * file once the download finishes.
     */
    private void downloadAttachment(int pos) {
        attachmentDownloader = new AttachmentDownloader(this) {

            @Override
            public void onDownloadFinished(String filePath) {
                FileUtils.openFile(MaterialAddAndDetailActivity.this, filePath);
            }
        };

        // Files over 5242880 bytes (5 MiB) only trigger a tip; the download still goes ahead.
        long downloadFileSize = attachments.get(pos).getFileSize();
        // 超过5M的附件给出提示
        if (downloadFileSize > 5242880L) {
            Tip.show(R.string.attachment_download_too_bigger, false);
        }
        String DwonloadUrl = attachments.get(pos).getFileActualUrl();
        LogUtil.getInstance().e("DwonloadUrl: " + DwonloadUrl);
        String prePath = TQPathUtils.ExternalFilesDirROOT + MATERIAL_PATH;
        // Maps the server path to a local one. Backslashes become slashes, the first two segments
        // are dropped when there are more than two, and the remaining middle segments are joined
        // with no separator. For example, "a\b\c\d\f.doc" splits into five parts, and the middle
        // segments c and d give prePath + "cd/f.doc". "x/f.doc" keeps x and gives prePath +
        // "x/f.doc".
        String replacedStr = DwonloadUrl.replace("\\", "/");
        String[] urlsplit = replacedStr.split("/");
        int endPos = 0;
        if (urlsplit.length > 2) {
            endPos = 2;
        }
        String makeDir = "";
        for (int i = endPos; i < urlsplit.length - 1; i++) {
            makeDir += urlsplit[i];
        }
        String url = null;
        if (makeDir != null && makeDir.trim().length() > 0) {
            url = prePath + makeDir + "/" + urlsplit[urlsplit.length - 1];
        } else {
            url = prePath + urlsplit[urlsplit.length - 1];
        }

        File f = new File(url);
        // Stops silently when the built path resolves outside the MaterialLibrary/ base.
        if (!isInsideDirectory(new File(prePath), f)) {
            return;
        }
        // A file already on disk is opened directly instead of being downloaded again.
        if (f.exists()) {
            FileUtils.openFile(this, url);
        } else {
            // Parent folders are created first so the downloader has a directory to write into.
            File parent = f.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            attachmentDownloader.downloadFile(replacedStr, url);
        }
    }

    /**
     * Opens a one-photo pager for .jpg, .png or .bmp names, with deletion turned off, and ignores
     * any other type. The extension is taken from the last dot, so "a.b.png" yields ".png".
     */
    private void previewPhoto(int pos) {
        MyProfileAttachFile fileInfo = attachments.get(pos);
        String fileName = fileInfo.getFileName();
        String extension = fileName.substring(fileName.lastIndexOf("."));

        if (extension.startsWith(".jpg") || extension.startsWith(".png")
                || extension.startsWith(".bmp")) {
            ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
            PhotoItem item = new PhotoItem();
            item.setPhotoPath(fileInfo.getFileActualUrl());
            photoItems.add(item);

            Intent intent = new Intent(MaterialAddAndDetailActivity.this,
                    ViewPagerDeleteActivity.class);
            // The photo path is the attachment's actual URL, which for a newly picked file is its
            // local path.
            intent.putParcelableArrayListExtra("files", photoItems);
            intent.putExtra("CANDELETE", false);
            startActivity(intent);
        }

    }

    /**
     * Removing by position shifts later rows up; the refresh makes the adapter reassign their
     * position tags.
     */
    private void deleteAttachment(int pos) {
        attachments.remove(pos);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Opens or downloads the material's first attachment using the same path mapping and
     * base-folder check as downloadAttachment(int). It relies on the attachmentDownloader field
     * assigned by that method, and an empty attachment list returns without doing anything.
     */
    private void downloadAttachment() {

        List<MyProfileAttachFile> myList = mMaterial.getMyProfileAttachFile();
        if (myList.size() < 1) {
            return;
        }

        long downloadFileSize = myList.get(0).getFileSize();
        // 超过5M的附件给出提示
        if (downloadFileSize > 5242880L) {
            Tip.show(R.string.attachment_download_too_bigger, false);
        }
        String DwonloadUrl = myList.get(0).getFileActualUrl();
        String prePath = TQPathUtils.ExternalFilesDirROOT + MATERIAL_PATH;
        String replacedStr = DwonloadUrl.replace("\\", "/");
        String[] urlsplit = replacedStr.split("/");
        int endPos = 0;
        if (urlsplit.length > 2) {
            endPos = 2;
        }
        String makeDir = "";
        for (int i = endPos; i < urlsplit.length - 1; i++) {
            makeDir += urlsplit[i];
        }
        String url = null;
        if (makeDir != null && makeDir.trim().length() > 0) {
            url = prePath + makeDir + "/" + urlsplit[urlsplit.length - 1];
        } else {
            url = prePath + urlsplit[urlsplit.length - 1];
        }

        File f = new File(url);
        if (!isInsideDirectory(new File(prePath), f)) {
            return;
        }
        if (f.exists()) {
            FileUtils.openFile(this, url);
        } else {
            attachmentDownloader.downloadFile(replacedStr, url);

        }
    }

    /**
     * Compares canonical paths, which resolve ".." and links, and requires the base path followed
     * by a separator. So "/r/MaterialLibrary/x" is inside "/r/MaterialLibrary",
     * "/r/MaterialLibrary2/x" is not, and the base itself is not. Any IOException counts as
     * outside.
     */
    private static boolean isInsideDirectory(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void selectAttachment() {
        // Icon map for the dialog: "/", ".." and "." key the root, parent and folder icons, and
        // the other keys are file extensions without the dot.
        HashMap<String, Integer> images = new HashMap<String, Integer>();
        // 下面几句设置各文件类型的图标
        images.put("/", R.drawable.filedialog_root); // 根目录图标
        images.put("..", R.drawable.filedialog_parent); // 返回上一层的图标
        images.put(".", R.drawable.filedialog_folder); // 文件夹图标
        images.put("bmp", R.drawable.filedialog_bmpfile);
        images.put("jpg", R.drawable.filedialog_jpgfile);
        images.put("png", R.drawable.filedialog_pngfile);
        images.put("doc", R.drawable.filedialog_docfile);
        images.put("docx", R.drawable.filedialog_docfile);
        images.put("ppt", R.drawable.filedialog_pptfile);
        images.put("pptx", R.drawable.filedialog_pptfile);
        images.put("xls", R.drawable.filedialog_xlsfile);
        images.put("xlsx", R.drawable.filedialog_xlsfile);
        images.put("txt", R.drawable.filedialog_txtfile);
        images.put("wps", R.drawable.filedialog_docfile);

        String title = getResources().getString(R.string.open_file);

        // 第一个参数为回传的Activity, 第二个参数为对返回参数进行处理的回调, 第三个参数为仅显示(包含)哪些文件类型, 第四个参数为文件类型的图标,
        // 第五个参数为对话框显示打开的路径，
        String externPath = SdCardUtils.getSecondExterPath() == null ? SdCardUtils
                .getFirstExterPath() : SdCardUtils.getSecondExterPath();
        // The semicolon-separated filter limits the listing to these eleven extensions, and the
        // picked file comes back through fileCallback.
        FileBrowseDialog dialog = new FileBrowseDialog(this, fileCallback,
                ".bmp;.jpg;.png;.doc;.docx;.ppt;.pptx;.xls;.xlsx;.txt;.wps;", images, externPath);
        dialog.show(title);

    }

    /**
     * Bridges the dialog's result to setAttachment.
     */
    private final CallbackBundle fileCallback = new CallbackBundle() {

        @Override
        public void callback(Bundle path) {
            setAttachment(path);
        }
    };

    /**
     * Merges the form values into mRequestParams and sends nothing if validation fails. On success
     * it adds the catalog id as the resource pool type and uploads the attachment files with the
     * parameters.
     */
    private void submitMaterial() {
        mRequestParams.putAll(mFactory.getRequestParams());
        if (mFactory.validateRequestParams(mRequestParams)) {
            mRequestParams.put("myProfile.resourcePoolType.id", mCatalog.toString());
            mRequestParams.put("myProfile.attachmentFile", mAttachmentPath);
            if (mRequestParams.containsKey("myProfile.attachmentFile")) {
                mRequestParams.remove("myProfile.attachmentFile");
            }
            if (mRequestParams.containsKey("myProfile.attachment")) {
                mRequestParams.remove("myProfile.attachment");
            }

            List<String> filePaths = new ArrayList<String>();
            // Every attachment's actual URL is sent as a file path, one entry per list row.
            for (MyProfileAttachFile myProfileAttachFile : attachments) {
                filePaths.add(myProfileAttachFile.getFileActualUrl());
            }
            FileUploader uploader = new FileUploader(this, filePaths, mRequestParams);
            uploader.upload("mobile/myProfileMobileManage/addMyProfile.action",
                    new DefaultFileUploadListener(this) {
                        @Override
                        public void onUploadCompletely(boolean succesed, String errMsg) {
                            // Success hides the keyboard, returns RESULT_OK and closes the screen;
                            // failure shows the error message and re-enables the submit item.
                            if (succesed) {
                                Tip.show("提交成功", false);
                                MaterialAddAndDetailActivity.this.hideSoftInputMethod();
                                MaterialAddAndDetailActivity.this.setResult(RESULT_OK);
                                MaterialAddAndDetailActivity.this.finish();
                            } else {
                                Tip.show(errMsg, false);
                                menuItem.setEnabled(true);
                            }
                        }

                    });
        }
    }

    /**
     * Opens a date picker attached to the tapped view that does not allow dates after today.
     */
    public void dateSelet(View view) {
        DatePickerWidget datePicker = new DatePickerWidget(this);
        datePicker.setPickerCaller(view).notAllowTodayAfter().showDatePicker();
    }

    /**
     * 隐藏软键盘
     *
     */
    private void hideSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // No focused view means there is no window token to hide the keyboard from, so nothing is
        // done.
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_cannel_submit, menu);
        // Keeps the submit item so submitMaterial's failure path can enable it again; the item is
        // hidden only for Action.View.
        menuItem = menu.findItem(R.id.menu_id_submit);
        if (mAction == Action.View) {
            menu.findItem(R.id.menu_id_submit).setVisible(false);
        } else {
            menu.findItem(R.id.menu_id_submit).setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Submit and cancel are consumed here and return true, while other items go to the base
        // class.
        int itemId = item.getItemId();
        if (itemId == R.id.menu_id_submit) {
            submitMaterial();
        } else if (itemId == R.id.menu_id_cancel) {
            hideSoftInputMethod();
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * After the base finish, the value file of the map's first entry is renamed to its key's path.
     */
    @Override
    public void finish() {
        super.finish();
        Iterator<Map.Entry<File, File>> iter = mFiles.entrySet().iterator();
        if (iter.hasNext()) {
            Map.Entry<File, File> entry = iter.next();
            entry.getValue().renameTo(entry.getKey());
        }
    }

    /**
     * Shows one row per attachment. The row text and button change with the mode, and both views
     * carry the row position as their tag for the shared click listener.
     */
    private class AttachmentListAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // A null list is treated as empty, so the list draws no rows instead of failing.
            return attachments == null ? 0 : attachments.size();
        }

        @Override
        public Object getItem(int position) {

            return attachments == null ? null : attachments.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View curView = convertView;
            // A fresh row is inflated only when there is no recycled view; a recycled row reuses
            // its holder and listener, and only its tags and content change.
            if (convertView == null) {
                holder = new ViewHolder();
                curView = LayoutInflater.from(MaterialAddAndDetailActivity.this).inflate(
                        R.layout.material_attachment_item, null);

                holder.mTextView = (TextView) curView.findViewById(R.id.item_name);
                holder.mButton = (Button) curView.findViewById(R.id.item_btn);
                holder.mButton.setOnClickListener(onClick);

                curView.setTag(holder);
            }
            else{
                holder = (ViewHolder) convertView.getTag();
            }
            MyProfileAttachFile fileInfo = (MyProfileAttachFile) mAdapter.getItem(position);
            // The position tags are refreshed on every bind because recycled rows move between
            // positions.
            holder.mButton.setTag(position);
            holder.mTextView.setTag(position);
            // The button deletes in Add mode and downloads in any other mode; onClick makes the
            // same choice.
            holder.mButton.setText(mAction == Action.Add ? "删除" : "查看");
            // In Add mode the name is clickable, and image names are drawn blue and underlined to
            // mark that a preview opens.
            if (mAction == Action.Add) {
                holder.mTextView.setOnClickListener(onClick);
                String fileName = fileInfo.getFileName();
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (extension.startsWith(".jpg") || extension.startsWith(".png")
                        || extension.startsWith(".bmp")) {
                    holder.mTextView.setTextColor(Color.BLUE);
                    holder.mTextView.setText(Html.fromHtml("<u>"
                            + fileInfo.getFileName() + "</u>"));
                } else {
                    holder.mTextView.setTextColor(Color.BLACK);
                    holder.mTextView.setText(fileInfo.getFileName());
                }

            } else {

                // In view mode the stored name is URL-decoded for display, so "a%20b.doc" shows as
                // "a b.doc".
                holder.mTextView.setText(URLDecoder.decode(fileInfo.getFileName()));

            }
            return curView;
        }

    }

    /**
     * Caches the row's two views so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView mTextView;
        public Button mButton;
    }

    /**
     * One listener for the attachment button and for both views in every row; the row handlers
     * read the position from the view's Integer tag.
     */
    private final View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // The attachment button downloads the first attachment in detail mode and opens the
            // picker otherwise.
            if (viewId == R.id.material_detail_attachmentbtn) {
                if (isDetail) {
                    downloadAttachment();
                } else {
                    selectAttachment();
                }
            } else if (viewId == R.id.item_btn) {
                int btnPos = ((Integer) v.getTag()).intValue();

                if (mAction == Action.Add) {
                    deleteAttachment(btnPos);
                } else {
                    downloadAttachment(btnPos);
                }
            } else if (viewId == R.id.item_name) {
                // Tapping a row name tries a photo preview, which previewPhoto ignores for
                // non-image files.
                int pos = ((Integer) v.getTag()).intValue();
                previewPhoto(pos);
            }

        }

    };

}
