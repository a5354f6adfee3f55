/*
 * Runs a photo picker that lists device images grouped into albums, lets the user tick up to a
 * maximum number of them, and returns the chosen items. On a fresh start, LoadAlbum queries
 * MediaStore through getAllAlbum and hands the albums to handleAlbumInfo. handleAlbumInfo puts a
 * synthetic "all photos" album (id -1) first, then marks photos already chosen by the caller. Grid
 * taps flip PhotoItem selection flags and keep mSelectedCount in step. confirm merges those flags
 * with the incoming list and passes the result to a static callback or back as the activity
 * result. Photos taken with the camera are stamped with the capture time, pre-selected and
 * inserted at the front of the relevant albums.
 */
package com.aldelin.cmm.app.fda.gallery;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aldelin.cmm.app.fda.R;
import com.aldelin.lib.gallery.entity.Album;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.gallery.ImageUtil;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PhotoListActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ProgressDialog mProgressDialog;

    private int mSelectedCount;
    private int mMaxCount;

    private GridView mGridView;
    private ListView mListView;
    private TextView mBtnAlbumName;
    private Button mBtnCountAndConfirm;
    private ImageView mImvTakePicture;

    private AutoAdapter<PhotoItem> mGridViewAdapter;
    private AutoAdapter<Album> mListViewAdapter;

    private int mItemHeight;
    private Album mCurrentAlbum;
    private ArrayList<PhotoItem> mSelectedPhotoItems = new ArrayList<>();
    private ArrayList<Album> mAlbumList = new ArrayList<>();
    private ArrayList albumList = new ArrayList<>();
    private String curTime;
    private File pictureFile;
    private MediaScanner mMediaScanner;

    /**
     * Static, so whatever was registered last through getIntent is shared by every instance and
     * outlives the activity that used it.
     */
    private static CallBack mCallBack;

    /**
     * Returns the intent unchanged; its only effect is to remember the callback that finishSelf
     * will use instead of setResult.
     */
    public static Intent getIntent(Intent intent, CallBack callBack) {
        mCallBack = callBack;
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_list_activity);
        ViewUtil.serActivityOrientationNotAPI26(this);
        // setView must run before init, because init writes into the views and adapters that
        // setView creates.
        setView();
        init(savedInstanceState);
    }


    private void setView() {
        boolean canTakePic = getIntent().getBooleanExtra("isTakePic", false);
        mCurrentAlbum = new Album();
        mListView = findViewById(R.id.photo_list_folder_list);
        mBtnAlbumName = findViewById(R.id.photo_list_album);
        mBtnCountAndConfirm = findViewById(R.id.photo_list_sure);
        mGridView = findViewById(R.id.photo_list_gridView);
        mImvTakePicture = findViewById(R.id.photo_list_take_picture);
        if (canTakePic) {
            mImvTakePicture.setVisibility(View.VISIBLE);
        } else {
            mImvTakePicture.setVisibility(View.GONE);
        }
        // Defaults to five selectable photos when the caller gives no "maxCount" extra.
        mMaxCount = getIntent().getIntExtra("maxCount", 5);
        mSelectedPhotoItems = getIntent().getParcelableArrayListExtra("select_photo_list");
        // Shows the label with a count of zero until the albums are loaded and the preselected
        // photos are counted.
        updateSelectedCount(0);
        mListView.setOnItemClickListener(this);
        mGridView.setOnItemClickListener(this);
        mMediaScanner = new MediaScanner(this);
        // The grid adapter is built from the current album's photo list at this point; later album
        // switches go through setAlbum and a refresh via notifyDateSetChanged.
        mGridViewAdapter = initGridViewAdapter();
        mGridView.setAdapter(mGridViewAdapter);
        mListViewAdapter = initListViewAdapter();
        mListView.setAdapter(mListViewAdapter);
    }

    private void init(Bundle savedInstanceState) {
        // After recreation, the saved albums, current album and count are reused instead of
        // querying MediaStore again, so setSelectedPhoto is not rerun and the count is not
        // incremented twice.
        if (savedInstanceState != null) {
            ArrayList<Album> albums = savedInstanceState.getParcelableArrayList("albumList");
            Album album = savedInstanceState.getParcelable("currentAlbum");
            mSelectedCount = savedInstanceState.getInt("selectedCount");

            if (albums != null && albums.size() > 0) {
                mAlbumList.addAll(albums);
            }

            // An album saved with no photos is ignored, leaving the empty Album created in setView
            // as the current one.
            if (album != null && album.getPhotoList() != null && album.getPhotoList().size() > 0) {
                mCurrentAlbum.setAlbum(album);
            }

            updateSelectedCount(mSelectedCount);
            mBtnAlbumName.setText(mCurrentAlbum.getName());
            notifyDateSetChanged();
        } else {
            new LoadAlbum().execute();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("albumList", mAlbumList);
        outState.putParcelable("currentAlbum", mCurrentAlbum);
        // The count is saved separately because it is not derived from the flags on restore.
        outState.putInt("selectedCount", mSelectedCount);
    }

    /**
     * Loads albums off the UI thread while a progress dialog is shown; onPreExecute and
     * onPostExecute run on the UI thread.
     */
    class LoadAlbum extends AsyncTask<Void, Void, List<Album>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(PhotoListActivity.this);
            mProgressDialog.setMessage("请稍等...");
            mProgressDialog.show();
        }

        @Override
        protected List<Album> doInBackground(Void... voids) {
            // Runtime permission checks apply only from API 23; older versions read storage
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(PhotoListActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // When permission is missing, no query runs and the still-empty albumList is
                    // returned, so onPostExecute shows the "no albums" tip; the load is redone in
                    // onRequestPermissionsResult with request code 1.
                    ActivityCompat.requestPermissions(PhotoListActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    getAllAlbum();
                }
            } else {
                getAllAlbum();
            }
            return albumList;
        }

        @Override
        protected void onPostExecute(List<Album> albums) {
            if (albums.isEmpty()) {
                Tip.show("没有获取到相册信息");
            } else {
                handleAlbumInfo(albums);
            }
            // The dialog is dismissed on both the empty and non-empty paths.
            mProgressDialog.dismiss();
        }
    }

    private AutoAdapter<PhotoItem> initGridViewAdapter() {
        return new AutoAdapter<PhotoItem>(this, R.layout.photo_list_select_item,
                mCurrentAlbum.getPhotoList()) {
            @Override
            public void onPrepareView(ViewHolder holder, int position) {
                // Each cell's height is set to the computed item width, so cells come out square,
                // and mItemHeight is reused as the image size in buildView.
                mItemHeight = PhotoUtil.calculateGridViewItemWidth(mGridView);
                holder.getConvertView().setLayoutParams(
                        new AbsListView.LayoutParams(-1, mItemHeight));

            }

            @Override
            public void buildView(ViewHolder holder, List<PhotoItem> data, int position) {
                PhotoItem item = data.get(position);
                boolean isSelected = item.isSelected();
                int color = getResources().getColor(
                        item.isSelected() ? R.color.title_blue : R.color.unselected_color);
                // The check icon is tinted blue when selected, and the photo gets a translucent
                // white overlay (#88FFFFFF) when selected or a fully transparent one otherwise.
                holder.setColorFilter(R.id.item_select_photo_list_img, color).setImage(
                        R.id.item_select_photo_list_photo, item.getPath(), mItemHeight,
                        isSelected ? "#88FFFFFF" : "#00FFFFFF");
            }
        };
    }

    private AutoAdapter<Album> initListViewAdapter() {
        return new AutoAdapter<Album>(this, R.layout.photo_album_list_item, mAlbumList) {
            @Override
            public void buildView(ViewHolder holder, List<Album> data, int position) {
                Album album = data.get(position);
                holder.setText(R.id.item_album_list_name, album.getName()).setText(
                        R.id.item_album_list_photo_count,
                        String.format(Locale.getDefault(), "共%d张", album.getPhotoCount())).setImage(
                        R.id.item_album_list_photo, album.getFirstPhotoPath(), 200);
                ImageView checkIcon = (ImageView) holder.findViewById(R.id.item_album_list_check);
                // Only the row whose id matches the current album shows the check mark; the
                // all-photos album matches on id -1.
                checkIcon.setVisibility(
                        album.getId() == mCurrentAlbum.getId() ? View.VISIBLE : View.GONE);
                checkIcon.setColorFilter(Color.parseColor("#ff0000"));
            }
        };
    }

    /**
     * With no argument, both adapters refresh; 0 refreshes only the grid and 1 only the album
     * list. Any other value refreshes nothing.
     */
    private void notifyDateSetChanged(Integer... position) {
        if (position != null && position.length != 0) {
            if (position[0] == 0) {
                mGridViewAdapter.notifyDataSetChanged();
            } else if (position[0] == 1) {
                mListViewAdapter.notifyDataSetChanged();
            }
        } else {
            mGridViewAdapter.notifyDataSetChanged();
            mListViewAdapter.notifyDataSetChanged();
        }
    }

    private void updateSelectedCount(int count) {
        // For example, with 2 selected and a maximum of 5, the button reads the prefix followed by
        // "(2/5)".
        mBtnCountAndConfirm.setText(String.format(Locale.getDefault(), "确定(%d/%d)", count, mMaxCount));
    }

    private void confirm() {
        ArrayList<PhotoItem> temp = new ArrayList<>();
        // Album 0 is the all-photos album, and it holds the same PhotoItem objects as the
        // individual albums, so its flags reflect every selection made in any album.
        List<PhotoItem> mRandomPhoto = mAlbumList.get(0).getPhotoList();

        for (int i = 0, length = mRandomPhoto.size(); i < length; i++) {
            PhotoItem photoItem = mRandomPhoto.get(i);
            // contains and remove use PhotoItem.equals. Preselected items that are now unticked
            // are dropped, and newly ticked items are collected in temp. Preselected items that
            // are absent from album 0 stay as they are.
            if (mSelectedPhotoItems.contains(photoItem)) {
                if (!photoItem.isSelected()) {
                    mSelectedPhotoItems.remove(photoItem);
                }
            } else if (photoItem.isSelected()) {
                temp.add(photoItem);
            }
        }
        // Preselected items come first, then new ones in album order. For example, incoming [A,B],
        // B unticked and C ticked gives [A,C].
        temp.addAll(0, mSelectedPhotoItems);
        finishSelf(temp);
    }

    private void finishSelf(ArrayList<PhotoItem> photos) {
        if (null != mCallBack) {
            // With a registered callback, the list goes only to it; RESULT_OK and the extra are
            // set only when there is no callback.
            mCallBack.callback(photos);
        } else {
            Intent data = new Intent();
            data.putExtra("select_photo_list", photos);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    public interface CallBack {
        void callback(List<PhotoItem> photoItemList);
    }

    private void handleAlbumInfo(List<Album> albums) {
        mAlbumList.addAll(albums);
        // The all-photos album, added first by getAllAlbum, becomes the initial view.
        mCurrentAlbum.setAlbum(mAlbumList.get(0));
        setSelectedPhoto(mCurrentAlbum);
        mBtnAlbumName.setText(mCurrentAlbum.getName());
        updateSelectedCount(mSelectedCount);
        notifyDateSetChanged();
    }

    private void setSelectedPhoto(Album album) {
        for (PhotoItem photoItem : album.getPhotoList()) {
            // Each preselected photo found here is flagged and counted once, which gives the
            // starting value of mSelectedCount.
            if (mSelectedPhotoItems.contains(photoItem)) {
                photoItem.setSelected(true);
                mSelectedCount++;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open album list, and only leaves the screen when the list is
        // already hidden.
        if (mListView.getVisibility() == View.VISIBLE) {
            mListView.setVisibility(View.GONE);
            mListView.setAnimation(
                    AnimationUtils.loadAnimation(PhotoListActivity.this, R.anim.anim_flip_top_out));
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        mMediaScanner.unScanFile();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.photo_list_back) {
            // Leaving through the back button clears the selection, so the caller receives an
            // empty list.
            mSelectedPhotoItems.clear();
            finishSelf(mSelectedPhotoItems);
        } else if (i == R.id.photo_list_album) {
            boolean visible = mListView.getVisibility() == View.GONE;
            mListView.setAnimation(AnimationUtils.loadAnimation(PhotoListActivity.this,
                    visible ? R.anim.anim_flip_top_in : R.anim.anim_flip_top_out));
            mListView.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (i == R.id.photo_list_sure) {
            confirm();
        } else if (i == R.id.photo_list_take_picture) {
            // The camera path needs write permission; if it is not granted, the request with code
            // 2 resumes the capture in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PhotoListActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            } else {
                // The time is captured before the camera opens, so the stamp drawn later in
                // getTakePicture shows when the shot was started.
                curTime = PhotoUtil.getTodayTime("yyyy-MM-dd HH:mm:ss");
                pictureFile = PhotoUtil.takePhoto(this);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent of the clicked view tells grid taps apart from album-list taps.
        if (view.getParent() instanceof GridView) {
            PhotoItem selectPhoto = mCurrentAlbum.getPhotoList().get(position);
            // Unticking is always allowed, and ticking only while under the limit. For example,
            // with a maximum of 5 and 5 chosen, tapping an unticked photo shows a tip, while
            // tapping a ticked one drops the count to 4.
            if (mSelectedCount < mMaxCount || selectPhoto.isSelected()) {
                selectPhoto.setSelected(!selectPhoto.isSelected());
                boolean isSelected = selectPhoto.isSelected();
                // Only the tapped cell is restyled through its holder instead of refreshing the
                // whole grid, which lets the zoom animation play on that cell.
                ViewHolder holder = (ViewHolder) view.getTag();
                holder.setColorFilter(R.id.item_select_photo_list_photo,
                        isSelected ? "#88FFFFFF" : "#00FFFFFF");
                ImageView imageView = (ImageView) holder.findViewById(R.id.item_select_photo_list_img);
                imageView.setAnimation(
                        AnimationUtils.loadAnimation(this, R.anim.anim_zoom_out));
                imageView.setColorFilter(getResources().getColor(
                        selectPhoto.isSelected() ? R.color.title_blue : R.color.unselected_color));
                if (isSelected) {
                    updateSelectedCount(++mSelectedCount);
                } else {
                    updateSelectedCount(--mSelectedCount);
                }
            } else {
                Tip.show("已达到最大选择数量");
            }
        } else if (view.getParent() instanceof ListView) {
            mListView.setVisibility(View.GONE);
            mCurrentAlbum.setAlbum(mAlbumList.get(position));
            mBtnAlbumName.setText(mCurrentAlbum.getName());
            // Only the grid is refreshed after switching albums.
            notifyDateSetChanged(0);
        }

    }

    public void getAllAlbum() {
        String[] albumMessage = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        // Rows come back sorted by DATE_TAKEN, newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                albumMessage, null, null, albumMessage[2] + " desc");

        // Albums are grouped by bucket id. Because a HashMap is used, albums after the first come
        // out in hash order, not sorted by name or date.
        Map<String, Album> tempAlbum = new HashMap<>();
        Album randomPhotoAlbum = new Album(-1, "全部照片");

        if (null != cursor) {
            while (cursor.moveToNext()) {
                String _id = cursor.getString(0);
                String path = cursor.getString(1);
                String time = cursor
                        .getString(2);// 拍照时间
                String albumId = cursor.getString(3);
                String albumName = cursor.getString(4);

                if (TextUtils.isEmpty(path)) {
                    continue;
                }

                Album album;
                if (tempAlbum.containsKey(albumId)) {
                    album = tempAlbum.get(albumId);
                } else {
                    // For example, "/sdcard/DCIM/Camera/a.jpg" gives the album path
                    // "/sdcard/DCIM/Camera".
                    String albumPath = path.substring(0, path.lastIndexOf("/"));
                    // A non-numeric bucket id becomes album id 0 through toInt.
                    album = new Album(toInt(albumId, 0), albumName, albumPath);
                    tempAlbum.put(albumId, album);
                    if (album.isCameraAlbum()) {
                        randomPhotoAlbum.setPath(albumPath);
                    }
                }

                PhotoItem photoItem = new PhotoItem(toInt(_id, 0), path, time);
                File file = new File(path);
                // Missing or zero-length files are skipped, but the album has already been
                // registered, so an album can end up with no photos.
                if (file.exists() && file.length() > 0) {
                    photoItem.setFileName(file.getName());
                    album.addPhotoItem(photoItem);
                    // The same PhotoItem instance goes into both its own album and the all-photos
                    // album, so a selection flag set in one is seen in the other.
                    randomPhotoAlbum.addPhotoItem(photoItem);
                }
            }
            cursor.close();

            // When no camera album was found, the all-photos album falls back to DCIM/Camera,
            // creating that directory if needed; if creation fails, the path stays empty.
            if (TextUtils.isEmpty(randomPhotoAlbum.getPath())) {
                File cameraFile = new File(
                        Environment
                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        "Camera");
                if (cameraFile.exists()) {
                    randomPhotoAlbum.setPath(cameraFile.getPath());
                } else {
                    if (cameraFile.mkdirs()) {
                        randomPhotoAlbum.setPath(cameraFile.getPath());
                    }
                }
            }
            // The all-photos album is always added first, which confirm and getTakePicture rely on
            // through index 0. With a null cursor, nothing is added.
            albumList.add(randomPhotoAlbum);
            for (String key : tempAlbum.keySet()) {
                albumList.add(tempAlbum.get(key));
            }
        }

    }

    /**
     * Any parse failure, including a null string, returns the default. For example, "abc" with
     * default 0 returns 0.
     */
    public int toInt(String string, int defaultValue) {
        try {
            return Integer.parseInt(string);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a recorded picture file, every result is treated as a failed capture, whatever
        // its request code.
        if (pictureFile == null) {
            Tip.show("拍照失败");
            return;
        }
        if (requestCode == 272) {
            // Only request code 272 is handled. A capture is accepted on RESULT_OK, or on another
            // result code if the file exists anyway.
            if (resultCode == RESULT_OK) {
                getTakePicture();
            } else if (pictureFile.exists()) {
                getTakePicture();
            }
        }
    }

    private void getTakePicture() {
        // A fresh photo counts as selected at once, even if that takes the count above mMaxCount.
        updateSelectedCount(++mSelectedCount);
        Bitmap bitmap;

        // Resources.getColor with a theme exists from API 23; older versions go through
        // ContextCompat.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            bitmap = ImageUtil.drawTextToRightBottom(this, getResources().getColor(R.color.white,
                    null), pictureFile.getPath(), curTime, 32, 20, 20);
        } else {
            bitmap = ImageUtil.drawTextToRightBottom(this, ContextCompat.getColor(this,
                    R.color.white), pictureFile.getPath(), curTime, 32, 20, 20);
        }

        // The stamped bitmap overwrites the captured file, and is then recycled to free its pixel
        // memory.
        ImageUtil.saveBitmap(bitmap, pictureFile);
        if (null != bitmap) {
            bitmap.recycle();
        }
        PhotoItem photoItem = new PhotoItem(pictureFile.getPath());
        photoItem.setSelected(true);
        photoItem.setFileName(pictureFile.getName());
        mCurrentAlbum.addPhotoItem(0, photoItem);
        // Besides the current album, the photo goes into one real album: the camera album when the
        // all-photos album is being shown, otherwise the album with the same id. The all-photos
        // entry is skipped here because it is handled separately below.
        for (Album tempAlbum : mAlbumList) {
            if (tempAlbum.getId() == -1) {
                continue;
            } else if (mCurrentAlbum.getId() == -1 && tempAlbum.isCameraAlbum()) {
                tempAlbum.addPhotoItem(0, photoItem);
                break;
            } else if (tempAlbum.getId() == mCurrentAlbum.getId()) {
                tempAlbum.addPhotoItem(0, photoItem);
                break;
            }
        }
        mAlbumList.get(0).addPhotoItem(0, photoItem);
        // Scanning registers the new JPEG with MediaStore so other apps and later queries can see
        // it.
        mMediaScanner.scanFile(pictureFile.getPath(), "image/jpeg");
        notifyDateSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // Request code 1 comes from LoadAlbum's read-permission request. Here getAllAlbum runs
            // on the UI thread.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getAllAlbum();
                // the album task has already finished without permission, so show the result here
                if (albumList.isEmpty()) {
                    Tip.show("没有获取到相册信息");
                } else {
                    handleAlbumInfo(albumList);
                }
            } else {
                Tip.show("获取权限失败");
            }
        } else if (requestCode == 2) {
            // Request code 2 comes from the take-picture button and repeats its capture steps once
            // write permission is granted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                curTime = PhotoUtil.getTodayTime("yyyy-MM-dd HH:mm:ss");
                pictureFile = PhotoUtil.takePhoto(this);
            } else {
                Tip.show("获取权限失败");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
