/*
 * Lets the user pick up to a maximum number of photos from the device's image albums, or take a
 * new photo, and returns the picks to the caller. On first creation the LoadAlbum task queries
 * MediaStore off the UI thread and groups images into albums, with an all-photos album first, then
 * hands them to handleAlbumInfo. On recreation, the album list, current album and count come back
 * from the saved Bundle instead. mCurrentAlbum is created once in setView and is afterwards only
 * refilled through setAlbum. Selection state lives on each PhotoItem and in mSelectedCount, and
 * confirm merges it with the incoming selection before finishing with result code 275.
 */
package com.aldelin.cmm.app.environment.view.gallery;

import com.aldelin.lib.gallery.entity.Album;
import com.aldelin.lib.gallery.entity.PhotoItem;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.app.environment.util.TimeUtil;
import com.aldelin.cmm.app.environment.util.UnitPlaceUtil;
import com.aldelin.lib.gallery.ImageUtil;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PhotoListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Passing this to notifyDateSetChanged refreshes only the photo grid.
     */
    public static final int GRID_VIEW_INDEX = 0;

    /**
     * Replaced in setView by the caller's "select_photo_list" extra. confirm drops entries the
     * user has unselected and puts the survivors at the front of the result.
     */
    private ArrayList<PhotoItem> mSelectedPhotoItems = new ArrayList<>();
    private ArrayList<Album> mAlbumList = new ArrayList<>();

    private Album mCurrentAlbum;

    private ImageView mImvBack;
    private ImageView mImvTakePicture;
    private Button mBtnAlbumName;
    private Button mBtnCountAndConfirm;
    private GridView mGridView;
    private ListView mListView;

    /**
     * Shown on the confirm button. It is raised by setSelectedPhoto, grid taps and taking a
     * picture while under mMaxCount, lowered by deselecting, and saved across recreation.
     */
    private int mSelectedCount;
    private int mMaxCount;
    /**
     * Recomputed from the grid for every cell in onPrepareView, then used as both the cell's
     * height and the image size passed to setImage.
     */
    private int mItemHeight;

    private AutoAdapter<PhotoItem> mGridViewAdapter;
    private AutoAdapter<Album> mListViewAdapter;
    /**
     * Set by takePhoto before the camera is launched. onActivityResult needs pictureFile to be
     * non-null, and curTime becomes the watermark text.
     */
    private File pictureFile;
    private MediaScanner mMediaScanner;
    private String curTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list);
        ViewUtil.serActivityOrientationNotAPI26(this);
        // setView must run before init, because init writes into the buttons and adapters that
        // setView creates.
        setView();
        init(savedInstanceState);

    }


    private void setView() {
        mCurrentAlbum = new Album();
        mListView = (ListView) findViewById(R.id.photo_list_folder_list);
        mImvBack = (ImageView) findViewById(R.id.photo_list_back);
        mImvTakePicture = (ImageView) findViewById(R.id.photo_list_take_picture);
        mBtnAlbumName = (Button) findViewById(R.id.photo_list_album);
        mBtnCountAndConfirm = (Button) findViewById(R.id.photo_list_sure);
        mGridView = (GridView) findViewById(R.id.photo_list_gridView);
        // Defaults to 5 when the caller supplies no maxCount.
        mMaxCount = getIntent().getIntExtra("maxCount", 5);
        mSelectedPhotoItems = getIntent().getParcelableArrayListExtra("select_photo_list");
        // mSelectedCount is still 0 here, so with the default limit the label shows 0 of 5 until
        // albums are loaded or restored.
        updateSelectedCount(mSelectedCount);

        mImvBack.setOnClickListener(this);
        mImvTakePicture.setOnClickListener(this);
        mBtnCountAndConfirm.setOnClickListener(this);
        mBtnAlbumName.setOnClickListener(this);

        mListView.setOnItemClickListener(this);
        mGridView.setOnItemClickListener(this);

        mMediaScanner = new MediaScanner(this);

        mGridViewAdapter = initGridViewAdapter();
        mGridView.setAdapter(mGridViewAdapter);

        mListViewAdapter = initListViewAdapter();
        mListView.setAdapter(mListViewAdapter);

    }


    /**
     * With a saved Bundle, the state is restored without querying MediaStore. The current album is
     * only copied when it has at least one photo; otherwise mCurrentAlbum stays the empty Album
     * made in setView. Without a Bundle, loading starts in the background.
     */
    private void init(Bundle bundle) {
        if (bundle != null) {
            List<Album> albumList = bundle.getParcelableArrayList("albumList");
            Album currentAlbum = bundle.getParcelable("currentAlbum");
            mSelectedCount = bundle.getInt("selectedCount");
            if (albumList != null && albumList.size() > 0) {
                mAlbumList.addAll(albumList);
            }
            if (currentAlbum != null && currentAlbum.getPhotoList() != null && currentAlbum.getPhotoList().size() > 0) {
                mCurrentAlbum.setAlbum(currentAlbum);
            }
            updateSelectedCount(mSelectedCount);
            mBtnAlbumName.setText(mCurrentAlbum.getName());
            // No argument, so both the grid and the folder list are refreshed.
            notifyDateSetChanged();
        } else {
            new LoadAlbum().execute();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in init.
        outState.putParcelableArrayList("albumList", mAlbumList);
        outState.putParcelable("currentAlbum", mCurrentAlbum);
        outState.putInt("selectedCount", mSelectedCount);
    }

    private AutoAdapter<PhotoItem> initGridViewAdapter() {
        return new AutoAdapter<PhotoItem>(this, R.layout.item_select_photo_list, mCurrentAlbum.getPhotoList()) {
            @Override
            public void onPrepareView(ViewHolder holder, int position) {
                mItemHeight = Util.calculateGridViewItemWidth(mGridView);
                holder.getConvertView().setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHeight));
            }

            @Override
            public void buildView(ViewHolder holder, List<PhotoItem> dataList, int position) {
                PhotoItem photoItem = dataList.get(position);
                boolean isSelected = photoItem.isSelected();
                // A selected photo gets a colorPrimary check mark and a half-transparent white
                // overlay; an unselected one gets the unselected colour and a fully transparent
                // overlay.
                int color = PhotoListActivity.this.getResources().getColor(photoItem.isSelected() ? R.color.colorPrimary : R.color.unselected_color);
                holder.setColorFilter(R.id.item_select_photo_list_img, color)
                        .setImage(R.id.item_select_photo_list_photo, photoItem.getPath(), mItemHeight,isSelected ? "#88FFFFFF" :  "#00FFFFFF");
            }
        };

    }

    private AutoAdapter<Album> initListViewAdapter() {

        return new AutoAdapter<Album>(this, R.layout.item_album_list, mAlbumList) {
            @Override
            public void buildView(ViewHolder holder, List<Album> dataList, int position) {
                Album album = dataList.get(position);
                holder.setText(R.id.item_album_list_name, album.getName())
                        .setText(R.id.item_album_list_photo_count, String.format(Locale.getDefault(), "共%d张", album.getPhotoCount()))
                        .setImage(R.id.item_album_list_photo, album.getFirstPhotoPath(), 200);

                ImageView imv = (ImageView) holder.findViewById(R.id.item_album_list_check);
                // The check mark is shown only on the album whose id equals mCurrentAlbum's id,
                // since mCurrentAlbum holds a copy made by setAlbum rather than the list entry
                // itself.
                imv.setVisibility(album.getId() == mCurrentAlbum.getId() ? View.VISIBLE : View.GONE);
                imv.setColorFilter(Color.parseColor("#ff0000"));
            }
        };
    }

    /**
     * With no argument (or a null array) both adapters refresh. With GRID_VIEW_INDEX only the grid
     * refreshes, with 272 only the folder list, and with any other value nothing happens.
     */
    private void notifyDateSetChanged(Integer... index) {
        if (index == null || index.length == 0) {
            mGridViewAdapter.notifyDataSetChanged();
            mListViewAdapter.notifyDataSetChanged();
        } else if (index[0] == GRID_VIEW_INDEX) {
            mGridViewAdapter.notifyDataSetChanged();
        } else if (index[0] == 272) {
            mListViewAdapter.notifyDataSetChanged();
        }

    }

    private void updateSelectedCount(int count) {
        mBtnCountAndConfirm.setText(String.format(Locale.getDefault(), "确定(%d/%d)", count, mMaxCount));
    }

    /**
     * Builds the result from the photos of mAlbumList.get(0), the all-photos album. Incoming items
     * stay unless now unselected, newly selected items are collected, and the incoming survivors
     * are then inserted first. Example: incoming [A, B]; the user unselects B and selects C; the
     * result is [A, C]. Membership uses PhotoItem's equals through contains.
     */
    private void confirm() {
        ArrayList<PhotoItem> newSelectedPhotoList = new ArrayList<>();
        // With no albums loaded the walk is empty, and the result is just the incoming selection.
        List<PhotoItem> photoList = mAlbumList.isEmpty() ? new ArrayList<PhotoItem>() : mAlbumList.get(0).getPhotoList();
        for (PhotoItem photo : photoList) {
            if (mSelectedPhotoItems.contains(photo)) {
                if (!photo.isSelected()) {
                    mSelectedPhotoItems.remove(photo);
                }
            } else if (photo.isSelected()) {
                newSelectedPhotoList.add(photo);
            }
        }
        newSelectedPhotoList.addAll(0, mSelectedPhotoItems);
        finishSelf(newSelectedPhotoList);
    }


    private void finishSelf(ArrayList<PhotoItem> selectList) {
        Intent data = new Intent();
        data.putExtra("select_photo_list", selectList);
        // The result code is 275 rather than RESULT_OK, so the caller has to test for 275.
        setResult(275, data);
        finish();
    }


    /**
     * Only called with a non-empty list. Its first element is the all-photos album, which becomes
     * the current album.
     */
    private void handleAlbumInfo(List<Album> albums) {
        mAlbumList.addAll(albums);
        mCurrentAlbum.setAlbum(mAlbumList.get(0));
        setSelectedPhoto(mCurrentAlbum);
        mBtnAlbumName.setText(mCurrentAlbum.getName());
        updateSelectedCount(mSelectedCount);
        notifyDateSetChanged();
    }

    /**
     * Marks each photo of the album that is also in the incoming selection and adds it to
     * mSelectedCount, which is incremented rather than reset.
     */
    private void setSelectedPhoto(Album album) {
        for (PhotoItem photo : album.getPhotoList()) {
            if (mSelectedPhotoItems.contains(photo)) {
                photo.setSelected(true);
                mSelectedCount++;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open folder list with the flip-out animation; only a
        // later press leaves the activity.
        if (mListView.getVisibility() == View.VISIBLE) {
            mListView.setVisibility(View.GONE);
            mListView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_flip_top_out));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that arrives while pictureFile is null shows the failure tip, whatever the
        // request code.
        if (pictureFile == null) {
            Tip.show("拍照失败");
        } else {
            // 272 is the request code that takePhoto passes when launching the camera.
            if (requestCode == 272) {
                if (resultCode == RESULT_OK) {
                    getTakePicture();
                } else {
                    //结果码不是成功时，照片文件存在也按拍照成功处理
                    if (pictureFile.exists()) {
                        getTakePicture();
                    }
                }
            }
        }

    }

    private void getTakePicture() {
        //拍照后把新照片添加到Gallery窗口中
        boolean canSelect = mSelectedCount < mMaxCount;
        if (canSelect) {
            updateSelectedCount(++mSelectedCount);
        }
        //照片水印
        Bitmap bitmap = ImageUtil.drawTextToRightBottom(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getResources().getColor(R.color.white, null) : ContextCompat.getColor(this, R.color.white),
                pictureFile.getPath(), curTime, 32, 20, 20);
        ImageUtil.saveBitmap(bitmap, pictureFile);
        if (bitmap != null) {
            bitmap.recycle();
        }
        PhotoItem photoItem = new PhotoItem(pictureFile.getPath());
        photoItem.setSelected(canSelect);
        // Inserted at index 0 so the new photo appears first in the grid.
        mCurrentAlbum.addPhotoItem(0, photoItem);
        //添加到当前相册
        for (Album album : mAlbumList) {
            if (album.getId() == -1) { // skip the all photos album

            } else if (mCurrentAlbum.getId() == -1 && album.isCameraAlbum()) { //all photos album
                album.addPhotoItem(0, photoItem);
                break;
            } else if (album.getId() == mCurrentAlbum.getId()) { //other album
                album.addPhotoItem(0, photoItem);
                break;
            }
        }
        mAlbumList.get(0).addPhotoItem(0, photoItem);
        //扫描照片
        mMediaScanner.scanFile(pictureFile.getPath(), "image/jpeg");
        notifyDateSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMediaScanner.unScanFile();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.photo_list_back) {
            finish();
        } else if (viewId == R.id.photo_list_album) {
            // isVisible means the list is about to become visible, which is true when it is
            // currently gone, so one button toggles the list both ways.
            boolean isVisible = mListView.getVisibility() == View.GONE;
            mListView.setAnimation(AnimationUtils.loadAnimation(this, isVisible ? R.anim.anim_flip_top_in : R.anim.anim_flip_top_out));
            mListView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } else if (viewId == R.id.photo_list_sure) {
            confirm();
        } else if (viewId == R.id.photo_list_take_picture) {
            // Without write permission, the request uses code 2, and onRequestPermissionsResult
            // calls takePhoto once it is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            } else {
                takePhoto();
            }
        }
    }

    private void takePhoto() {
        File cameraPath = new File(TQPathUtils.CACHE_PATH_IMAGE);
        File file = cameraPath;
        // mkdir creates only the last directory level of the cache path.
        file.mkdir();
        curTime = TimeUtil.getCurTime("yyyy-MM-dd HH:mm:ss");
        // curTime uses a display format for the watermark, while the file name uses underscores;
        // both come from the time the camera is launched.
        pictureFile = new File(file, TimeUtil.getCurTime("yyyy_MM_dd_HH_mm_ss") + ".jpg");
        UnitPlaceUtil.takePhoto(this, 272, 272, pictureFile);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The activity listens on both the grid and the folder list, so the clicked view's parent
        // tells which one was tapped.
        if (view.getParent() instanceof GridView) {
            //add、delete selected photo for photoList
            PhotoItem photo = mCurrentAlbum.getPhotoList().get(position);
            // A tap may select only while under the limit, but may always deselect. Example: with
            // a limit of 5 and 5 selected, tapping a selected photo drops the count to 4, while
            // tapping an unselected photo shows the limit tip.
            if (mSelectedCount < mMaxCount || photo.isSelected()) {
                photo.setSelected(!photo.isSelected());
                boolean isSelected = photo.isSelected();
                // Updates the tapped cell directly through the holder stored in its tag, instead
                // of refreshing the whole adapter.
                ViewHolder holder = (ViewHolder) view.getTag();
                holder.setColorFilter(R.id.item_select_photo_list_photo, isSelected ? "#88FFFFFF" :  "#00FFFFFF");
                ImageView imv = (ImageView) holder.findViewById(R.id.item_select_photo_list_img);

                imv.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_zoom_out));
                imv.setColorFilter(getResources().getColor(photo.isSelected() ? R.color.colorPrimary : R.color.unselected_color));
                if (isSelected) {
                    updateSelectedCount(++mSelectedCount);
                } else {
                    updateSelectedCount(--mSelectedCount);
                }
            } else {
                Tip.show("已达到最大选择数量");
            }
        } else if (view.getParent() instanceof ListView) {
            //switch photo album
            mListView.setVisibility(View.GONE);
            // position indexes mAlbumList, the same list the folder adapter shows, and the chosen
            // album's contents are copied into mCurrentAlbum.
            mCurrentAlbum.setAlbum(mAlbumList.get(position));
            mBtnAlbumName.setText(mCurrentAlbum.getName());
            // Both the grid and the folder list are refreshed after a switch.
            notifyDateSetChanged();
        }
    }


    /**
     * Shows a progress dialog, fills the activity's albumList field in doInBackground and returns
     * it, then on the UI thread either shows a tip for an empty result or passes the albums to
     * handleAlbumInfo.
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
        protected List<Album> doInBackground(Void... params) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkState = ContextCompat.checkSelfPermission(PhotoListActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (checkState != PackageManager.PERMISSION_GRANTED) {
                    // When read permission is missing, the request uses code 1 and albumList is
                    // returned unfilled. A grant in onRequestPermissionsResult starts a new
                    // LoadAlbum.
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
            if (albums.isEmpty()){
                Tip.show("没有获取到相册信息!");
            }else {
                handleAlbumInfo(albums);
            }
            mProgressDialog.dismiss();
        }
    }

    ProgressDialog mProgressDialog;

    /* 获取所有的相册列表 */
    private ArrayList albumList = new ArrayList();

    /**
     * Reads id, path, date taken, bucket id and bucket name for every external image, newest
     * first, so each album's photos keep that order.
     */
    public void getAllAlbum() {
        String[] attr = {
                MediaStore.Images.ImageColumns._ID,            //id
                MediaStore.Images.ImageColumns.DATA,           //文件路径
                MediaStore.Images.ImageColumns.DATE_TAKEN,     //获得图片时间
                MediaStore.Images.ImageColumns.BUCKET_ID,      //相册id
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME     //相册显示名称
        };
        String orderBy = MediaStore.Images.Media.DATE_TAKEN + " desc";
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                attr, null, null, orderBy);
        HashMap<String, Album> albumHashMap = new HashMap<>();
        // The all-photos album uses id -1, the same id that getTakePicture tests for.
        Album recentAlbum = new Album(-1, "全部照片");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String photoId = cursor.getString(0);
                String photoPath = cursor.getString(1);
                String photoTime = cursor.getString(2);
                String albumId = cursor.getString(3);
                String albumName = cursor.getString(4);

                if (TextUtils.isEmpty(photoPath)) {
                    continue;
                }
                Album album;
                //查询相册
                if (albumHashMap.containsKey(albumId)) {
                    album = albumHashMap.get(albumId);
                } else {
                    // A photo with an empty bucket id goes into a fresh Album that is never stored
                    // in the map, so it only reaches the all-photos album.
                    if (TextUtils.isEmpty(albumId)) {
                        album = new Album();
                    } else {
                        // The directory is the path up to the last slash; for example
                        // "/sdcard/DCIM/Camera/a.jpg" gives "/sdcard/DCIM/Camera".
                        String dirPath = photoPath.substring(0, photoPath.lastIndexOf("/"));
                        album = new Album(Integer.valueOf(albumId), albumName, dirPath);
                        albumHashMap.put(albumId, album);
                        if (album.isCameraAlbum()) {
                            // The camera album's directory becomes the all-photos album's path.
                            recentAlbum.setPath(dirPath);
                        }
                    }
                }

                if (!TextUtils.isEmpty(photoId)) {
                    PhotoItem photo = new PhotoItem(Integer.valueOf(photoId), photoPath, photoTime);
                    File file = new File(photoPath);
                    // Only files that exist and are non-empty are added, to both their own album
                    // and the all-photos album.
                    if (file.exists() && file.length() > 0) {
                        album.addPhotoItem(photo);
                        recentAlbum.addPhotoItem(photo);
                    }
                }

            }
            cursor.close();

            // Without a camera album, falls back to DCIM/Camera and creates it if absent. The path
            // stays empty if mkdirs fails.
            if (TextUtils.isEmpty(recentAlbum.getPath())) {
                File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
                if (path.exists()) {
                    recentAlbum.setPath(path.getPath());
                } else {
                    if (path.mkdirs()) {
                        recentAlbum.setPath(path.getPath());
                    }
                }
            }
            // The all-photos album is added first, so index 0 always holds it, which confirm,
            // handleAlbumInfo and getTakePicture rely on. The other albums follow in HashMap
            // order, unsorted.
            albumList.add(recentAlbum);
            for (String albumid : albumHashMap.keySet()) {
                albumList.add(albumHashMap.get(albumid));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 comes from the read request in LoadAlbum, code 2 from the write request in
        // onClick; other codes go to the superclass.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new LoadAlbum().execute();
            } else {
                Tip.show("获取权限失败");
            }
        } else if (requestCode == 2) {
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
