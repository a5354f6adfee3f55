package com.aldelin.lib.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.aldelin.lib.gallery.R;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.ViewUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * Description :图片预览
 * <br>
 */
public class PhotoSelectedActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * Index constants for a grid/list mode; the code below never reads them.
     */
    public static final int GRID_VIEW_INDEX = 0;
    public static final int LIST_VIEW_INDEX = 1;
    private ImageButton mImageButtonDone;
    private GridView mGridView;
    /**
     * -1 means the cell size is not computed yet; onPrepareView fills it once and reuses it for
     * every cell.
     */
    private int mItemHeight = -1;
    private ArrayList<PhotoItem> mPhotoItems;
    private AutoAdapter<PhotoItem> mAdapter;
    private boolean isRefreshing;
    private int mMaxCount;// 最大限制
    private boolean isCanAddPic;// 是否能添加图片
    private boolean isDetele;// 是否能删除
    private File pictureFile;
    private boolean isOnlyTake;//只拍照

    /**
     * Static, so the last callback set by getStartIntent or getIntent is shared by every instance,
     * and postData reports to it.
     */
    private static CallBackPhoto mCallBack;
    private ImageButton addBtn;
    private ImageButton deleteBtn;
    private Button btn;
    private String deteleIds;
    private TextView mTvTip;

    public interface CallBackPhoto {
        void onFinish(ArrayList<PhotoItem> photoItems);
    }

    /**
     * True while the grid is in multi-select (delete) mode; taps then toggle items instead of
     * opening the browser.
     */
    private boolean isSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.serActivityOrientationNotAPI26(this);
        setContentView(R.layout.photo_select_list_activity);
        init();

    }


    private void init() {
        mImageButtonDone = (ImageButton) findViewById(R.id.select_photo_list_imb_done);
        addBtn = (ImageButton) findViewById(R.id.select_photo_list_add);
        deleteBtn = (ImageButton) findViewById(R.id.select_photo_list_detele);
        btn = (Button) findViewById(R.id.select_photo_list_cancel);
        mTvTip = (TextView) findViewById(R.id.select_photo_list_tv_tip);
        mImageButtonDone.setOnClickListener(this);

        mGridView = (GridView) findViewById(R.id.select_photo_list_gridView);
        // Defaults: up to 5 photos, adding on, deleting server images off, picker instead of
        // camera-only.
        mMaxCount = getIntent().getIntExtra("maxCount", 5);
        isCanAddPic = getIntent().getBooleanExtra("isCanAddPic", true);
        isDetele = getIntent().getBooleanExtra("isdetele", false);
        isOnlyTake = getIntent().getBooleanExtra("isOnlyTake", false);

        // A missing extra becomes an empty list, so later code never null-checks mPhotoItems.
        mPhotoItems = getIntent().getParcelableArrayListExtra("select_photo_list");
        if (mPhotoItems == null) {
            mPhotoItems = new ArrayList<>();
        }
        mGridView.setOnItemClickListener(this);
        mGridView.setOnScrollListener(this);

        // Done and select buttons appear only when there are items; the empty-state tip shows
        // otherwise. With adding off, neither the tip nor done is shown.
        if (isCanAddPic) {
            addBtn.setVisibility(View.VISIBLE);
            if (mPhotoItems.size() > 0) {
                mImageButtonDone.setVisibility(View.VISIBLE);
                btn.setVisibility(View.VISIBLE);
                mTvTip.setVisibility(View.GONE);
            } else {
                mImageButtonDone.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                mTvTip.setVisibility(View.VISIBLE);
            }
        } else {
            addBtn.setVisibility(View.GONE);
            mTvTip.setVisibility(View.GONE);
            mImageButtonDone.setVisibility(View.GONE);
        }

        // 初始化数据，并添加到网格中
        mAdapter = initAdapter();
        mGridView.setAdapter(mAdapter);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String picturePath = savedInstanceState.getString("pictureFile");
        if (picturePath != null) {
            pictureFile = new File(picturePath);
        }
        ArrayList<PhotoItem> photoItems = savedInstanceState.getParcelableArrayList("photoItems");
        // init() runs again on recreation and reloads the intent list, so saved items are only
        // added when that list is empty; otherwise they would be duplicated.
        if (mPhotoItems.size() == 0 && photoItems != null && photoItems.size() > 0) {
            mPhotoItems.addAll(photoItems);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("photoItems", mPhotoItems);
        if (pictureFile != null) {
            outState.putString("pictureFile", pictureFile.getPath());
        }
    }

    private AutoAdapter<PhotoItem> initAdapter() {
        return new AutoAdapter<PhotoItem>(this, R.layout.photo_list_select_item, mPhotoItems) {

            @Override
            public void onPrepareView(ViewHolder holder, int position) {
                // Computed lazily because the grid may not be laid out yet. The width is used as
                // the height, so cells are square.
                if (mItemHeight == -1) {
                    mItemHeight = Util.calculateGridViewItemWidth(mGridView);
                }
                holder.getConvertView().setLayoutParams(
                        new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
            }

            @Override
            public void buildView(ViewHolder holder, List<PhotoItem> sources, int position) {
                PhotoItem item = sources.get(position);
                boolean selected = item.isSelected();
                // Selected items show the tick and a white overlay at alpha 0x88; unselected ones
                // get a fully transparent overlay.
                holder.setVisibility(R.id.item_select_photo_list_img, selected ? View.VISIBLE : View.GONE).setImage(
                        R.id.item_select_photo_list_photo, item.getPath(),
                        mItemHeight, selected ? "#88FFFFFF" : "#00FFFFFF");
            }
        };
    }

    public static Intent getStartIntent(Context context, CallBackPhoto callBack, ArrayList<PhotoItem> photoItems, int max, boolean isCanAddPic) {
        Intent intent = new Intent(context, PhotoSelectedActivity.class);
        intent.putExtra("select_photo_list", photoItems);
        intent.putExtra("maxCount", max);
        intent.putExtra("isCanAddPic", isCanAddPic);
        // A null callback keeps whatever callback an earlier caller stored.
        if (callBack != null) {
            mCallBack = callBack;
        }
        return intent;
    }


    public static Intent getStartIntent(Context context, CallBackPhoto callBack, ArrayList<PhotoItem> photoItems, boolean isOnlyTake, int max, boolean isCanAddPic) {
        Intent intent = new Intent(context, PhotoSelectedActivity.class);
        intent.putExtra("select_photo_list", photoItems);
        intent.putExtra("isOnlyTake", isOnlyTake);
        intent.putExtra("maxCount", max);
        intent.putExtra("isCanAddPic", isCanAddPic);
        if (callBack != null) {
            mCallBack = callBack;
        }
        return intent;
    }


    public static Intent getStartIntent(Context context, CallBackPhoto callBack, ArrayList<PhotoItem> photoItems, int max, boolean isCanAddPic, boolean isDetele) {
        Intent intent = new Intent(context, PhotoSelectedActivity.class);
        intent.putExtra("select_photo_list", photoItems);
        intent.putExtra("maxCount", max);
        intent.putExtra("isCanAddPic", isCanAddPic);
        intent.putExtra("isdetele", isDetele);
        if (callBack != null) {
            mCallBack = callBack;
        }
        return intent;
    }

    /**
     * 打开拍照 图片的处理
     */
    private void goToPhotoListActivity() {
        Intent intent = new Intent(PhotoSelectedActivity.this, PhotoListActivity.class);
        intent.putExtra("maxCount", mMaxCount);
        intent.putExtra("isTakePic", true);

        // The current list is passed so the picker starts from it; its result comes back under
        // request code 0.
        intent.putParcelableArrayListExtra("select_photo_list", mPhotoItems);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 0 (picker) and 1 (browser) both return the full list under "select_photo_list". A
        // missing or empty result leaves the list unchanged; otherwise it replaces it and clears
        // every selection.
        if (resultCode == Activity.RESULT_OK && (requestCode == 0 || requestCode == 1) && data != null) {
            ArrayList<PhotoItem> selectedItems = data.getParcelableArrayListExtra("select_photo_list");
            if (selectedItems != null && selectedItems.size() > 0) {
                mPhotoItems.clear();
                mPhotoItems.addAll(selectedItems);
                setAllPhotoSelectState(mPhotoItems, false);
                if (mPhotoItems.size() > 0) {
                    mImageButtonDone.setVisibility(View.VISIBLE);
                    mTvTip.setVisibility(View.GONE);
                } else {
                    mImageButtonDone.setVisibility(View.GONE);
                    mTvTip.setVisibility(View.VISIBLE);
                }
            }
        }

        // 272 is the camera capture. A non-OK result still adds the photo when the camera has
        // written the file.
        if (requestCode == 272) {
            if (resultCode == Activity.RESULT_OK) {
                getTakePicture();
            } else {
                if (pictureFile.exists()) {
                    getTakePicture();
                }
            }
        }
    }

    /**
     * 设置所有图片的选中状态并刷新列表
     */
    private void setAllPhotoSelectState(ArrayList<PhotoItem> photoItems, boolean selected) {
        for (PhotoItem item : photoItems) {
            item.setSelected(selected);
        }
        notifyDataSetChanged();
    }

    /**
     * All list refreshes should go through here so isRefreshing is set; any scroll state change
     * clears it.
     */
    public void notifyDataSetChanged() {
        isRefreshing = true;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        isRefreshing = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Unlike getStartIntent, this always replaces the stored callback, including with null.
     */
    public static Intent getIntent(Intent intent, CallBackPhoto callBack) {
        mCallBack = callBack;
        return intent;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.select_photo_list_add) {

            // Adding stops once the count reaches the limit, e.g. 5 items with maxCount 5.
            if (mPhotoItems != null && mPhotoItems.size() >= mMaxCount) {
                Tip.show("你的照片已经达到最大值" + mMaxCount + "了不能再添加了");
            } else {
                if (!isOnlyTake) {
                    goToPhotoListActivity();
                } else {

                    //申请权限
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 2 is answered in onRequestPermissionsResult, which then
                        // starts the camera.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    } else {
                        takePhoto();
                    }
                }
            }

        } else if (id == R.id.select_photo_list_detele) {
            // Unselected items are kept. Selected items whose path starts with "http:" or "https:" have their
            // ids collected for the caller.
            ArrayList<PhotoItem> arrayList = new ArrayList<>();
            Iterator<PhotoItem> iterator = mPhotoItems.iterator();
            StringBuffer b = new StringBuffer();
            PhotoItem photoItem = null;
            while (iterator.hasNext()) {
                photoItem = iterator.next();
                if (!photoItem.isSelected()) {
                    arrayList.add(photoItem);
                } else {
                    if (photoItem.getPath().startsWith("http:") || photoItem.getPath().startsWith("https:")) {
                        b.append(photoItem.getId());
                        b.append(",");
                    }
                }
            }
            deteleIds = b.toString();
            // Drops the trailing comma, e.g. "3,7," becomes "3,7".
            if (deteleIds.length() > 1) {
                deteleIds = deteleIds.substring(0, deteleIds.length() - 1);
            }

            // A smaller list means at least one item was selected; deleting always leaves select
            // mode.
            if (arrayList.size() < mPhotoItems.size()) {
                mPhotoItems.clear();
                mPhotoItems.addAll(arrayList);
                addBtn.setVisibility(View.VISIBLE);
                deleteBtn.setVisibility(View.GONE);
                isSelect = false;
                btn.setText("选择");
                // With isDetele set, an emptied list keeps the current button and tip visibility.
                if (mPhotoItems.size() == 0 && !isDetele) {
                    btn.setVisibility(View.GONE);
                    mTvTip.setVisibility(View.VISIBLE);
                    mImageButtonDone.setVisibility(View.GONE);
                } else if (mPhotoItems.size() > 0) {
                    mTvTip.setVisibility(View.GONE);
                    mImageButtonDone.setVisibility(View.VISIBLE);
                }
                notifyDataSetChanged();
            } else {
                Tip.show("你没有选择任何图片");
            }

        } else if (id == R.id.select_photo_list_imb_done) {
            postData();
        } else if (id == R.id.select_photo_list_back) {
            // Back hands the caller an empty list.
            mPhotoItems.clear();
            postData();
        } else if (id == R.id.select_photo_list_cancel) {

            // Toggles select mode; leaving it clears all selections, and done is hidden while
            // selecting.
            if (isSelect) {
                isSelect = false;
                btn.setText("选择");
                addBtn.setVisibility(View.VISIBLE);
                deleteBtn.setVisibility(View.GONE);
                //关闭选择状态
                setAllPhotoSelectState(mPhotoItems, false);
                mImageButtonDone.setVisibility(View.VISIBLE);
            } else {
                isSelect = true;
                btn.setText("取消");
                addBtn.setVisibility(View.GONE);
                deleteBtn.setVisibility(View.VISIBLE);
                mImageButtonDone.setVisibility(View.GONE);
            }
        }
    }

    private void takePhoto() {

        File root = new File(TQPathUtils.CACHE_PATH_IMAGE);
        // mkdir creates only the last directory, so its parent must already exist.
        root.mkdir();
        // Names have one-second resolution in GMT+08:00, so two captures in the same second share
        // a file.
        String fileName = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00")).getTime()) + ".jpg";
        //照片路径
        pictureFile = new File(root, fileName);
        // Becomes null when camera permission has to be requested first; the capture is not
        // retried automatically.
        pictureFile = takePhoto(PhotoSelectedActivity.this, 272, 272, pictureFile);
    }

    /**
     * Returns the file the camera will write to, or null when CAMERA permission was just
     * requested.
     */
    public static File takePhoto(Activity activity, int captureImageActionRequestCode, int pemissionRequestCode, File pictureFile) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, pemissionRequestCode);
                return null;
            } else {
                //android7.0操作
                Uri photoURI = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(activity, "com.aldelin.ecommunity.fileProvider", pictureFile);
                } else {
                    photoURI = Uri.fromFile(pictureFile);
                }
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                activity.startActivityForResult(takePictureIntent, captureImageActionRequestCode);
                return pictureFile;
            }
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri photoURI = Uri.fromFile(pictureFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            activity.startActivityForResult(takePictureIntent, captureImageActionRequestCode);
            return pictureFile;
        }
    }

    private void getTakePicture() {
        PhotoItem item = new PhotoItem(pictureFile.getPath());
        // A newly taken photo starts selected.
        item.setSelected(true);
        mPhotoItems.add(item);
        mAdapter.notifyDataSetChanged();
        if (mPhotoItems.size() > 0) {
            mImageButtonDone.setVisibility(View.VISIBLE);
            btn.setVisibility(View.VISIBLE);
            mTvTip.setVisibility(View.GONE);
        } else {
            mImageButtonDone.setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
            mTvTip.setVisibility(View.VISIBLE);
        }
    }

    public void postData() {
        // With a callback, results go only to it; otherwise they are returned as the activity
        // result. Both paths finish the screen.
        if (mCallBack != null) {
            mCallBack.onFinish(mPhotoItems);
            mCallBack = null;
        } else {
            Intent intent = new Intent();
            intent.putExtra("select_photo_list", mPhotoItems);
            intent.putExtra("deteleIds", deteleIds);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPhotoItems.clear();
            postData();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setVisibility(View view, boolean selected) {
        view.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Taps only toggle selection when in select mode and adding is allowed; otherwise they
        // open the browser.
        if (isSelect && isCanAddPic) {
            PhotoItem item = (PhotoItem) mPhotoItems.get(position);
            // Server images ("http:" or "https:" paths) can be selected only when deleting them is enabled.
            if (!isDetele) {
                if (item.getPath().startsWith("http:") || item.getPath().startsWith("https:")) {
                    Tip.show("不能选择服务器上的图片");
                    return;
                }
            }

            item.setSelected(!item.isSelected());

            boolean selected = item.isSelected();
            // Updates the tapped cell directly instead of refreshing the whole grid.
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.setColorFilter(R.id.item_select_photo_list_photo, selected ? "#88FFFFFF" : "#00FFFFFF");
            ImageView img = (ImageView) holder.findViewById(R.id.item_select_photo_list_img);
            img.setColorFilter(getResources().getColor(R.color.title_blue));
            setVisibility(img, selected);

        } else {

            // Every item is marked selected before browsing; the browser's result comes back under
            // request code 1.
            setAllPhotoSelectState(mPhotoItems, true);

            Intent intent = new Intent(PhotoSelectedActivity.this,
                    PhotoBrowseActivity.class);
            intent.putParcelableArrayListExtra("select_photo_list", mPhotoItems);


            // The browser is read-only exactly when adding is disabled.
            if (isCanAddPic) {
                intent.putExtra("onlyView", false);
            } else {
                intent.putExtra("onlyView", true);
            }
            intent.putExtra("position", position);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2 (storage) starts the camera here; other codes, including the camera request
        // sent with 272, go to the superclass.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                Tip.show("获取权限失败");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
