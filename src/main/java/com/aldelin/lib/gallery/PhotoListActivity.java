/*
 * Runs a photo picker: a grid shows the current album's photos, and a list opened from the album
 * button switches which album the grid shows. Albums load on a background task once storage and
 * camera permissions are granted, or come back from saved state. mCurrentAlbum is one shared
 * object whose contents are swapped with setAlbum, so both adapters read it live. Taps toggle
 * selection up to mMaxCount and keep mSelectedCount in step. Confirming merges the caller's
 * earlier selection with new picks from the first album and returns them as the result.
 */
package com.aldelin.lib.gallery;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.lib.gallery.entity.Album;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.ViewUtil;
import com.aldelin.lib.util.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhotoListActivity extends AppCompatActivity {
    /**
     * Selector values for notifyDateSetChanged, choosing which adapter to refresh.
     */
    public static final int GRID_VIEW_INDEX = 0x110;
    public static final int LIST_VIEW_INDEX = 0x111;

    // View
    private ListView mListView;
    private GridView mGridView;
    private Button mBtnAlbumName;
    private Button mBtnCountAndConfirm;
    private ImageView mImvBack;
    private ImageView mImvTakePicture;

    private AutoAdapter<PhotoItem> mGridViewAdapter;
    private AutoAdapter<Album> mListViewAdapter;
    private MediaScanner mMediaScanner;
    /**
     * Running count of selected photos, raised by setSelectedPhoto, taps and camera results,
     * lowered by deselecting taps; it drives the confirm button label.
     */
    private int mSelectedCount;
    private int mMaxCount;

    private Album mCurrentAlbum;

    /**
     * Cell size taken from the grid width, used both as the cell height and as the size passed to
     * image loading.
     */
    private int mItemHeight;
    RxPermissions rxPermissions;

    private String mTakePicturePath;

    ProgressDialog mProgressDialog;
    /**
     * Selection handed in by the caller; init replaces this list with the intent's list, and
     * confirm edits it in place before returning it.
     */
    private ArrayList<PhotoItem> mSelectedPhotoItems = new ArrayList<PhotoItem>();
    private ArrayList<Album> mAlbumList = new ArrayList<Album>();
    /**
     * One listener serves both views and tells them apart by the type of the tapped view's parent.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (view.getParent() instanceof GridView) {
                PhotoItem item = mCurrentAlbum.getPhotoList().get(position);
                // A full selection blocks only new picks, so an already selected photo can still
                // be deselected when the count equals the maximum.
                if (mSelectedCount >= mMaxCount && !item.isSelected()) {
                    Util.showShortTip(PhotoListActivity.this, "已达到最大选择数量");
                    return;
                }

                item.setSelected(!item.isSelected());
                final boolean selected = item.isSelected();
                // The pre-increment or pre-decrement changes the field, and the assignment stores
                // that same value, so the net change is exactly one.
                mSelectedCount = selected ? ++mSelectedCount : --mSelectedCount;
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                // A half-transparent white overlay marks a selected photo, and a fully transparent
                // one clears it.
                viewHolder.setColorFilter(R.id.imv_photo, selected ? "#88FFFFFF" : "#00FFFFFF");

                ImageView imvSelect = (ImageView) viewHolder.findViewById(R.id.imv_select);
                imvSelect.setAnimation(AnimationUtils.loadAnimation(PhotoListActivity.this, R.anim.anim_zoom_out));
                imvSelect.setColorFilter(getResources().getColor(item.isSelected() ? R.color.colorPrimary : R.color.unselected_color));

                updateSelectedCount(mSelectedCount);
            } else if (view.getParent() instanceof ListView) {
                mListView.setVisibility(View.GONE);
                // Only the grid is refreshed here, because the grid's count and items are read
                // from mCurrentAlbum.
                mCurrentAlbum.setAlbum(mAlbumList.get(position));
                mBtnAlbumName.setText(mCurrentAlbum.getName());
                notifyDateSetChanged(GRID_VIEW_INDEX);
            }
        }
    };
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.imv_back) {
                finish();
            } else if (id == R.id.btn_album) {
                int visibility = mListView.getVisibility();
                // The animation is chosen from the visibility before the toggle: flip in when the
                // list was hidden, flip out when it was shown.
                mListView.setAnimation(AnimationUtils.loadAnimation(PhotoListActivity.this, visibility == View.GONE ? R.anim.anim_flip_top_in : R.anim.anim_flip_top_out));
                mListView.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
            } else if (id == R.id.btn_selected_count) {
                confirm();
            }
        }
    };

    /**
     * Builds the launch intent; the extra keys must match the ones init reads, and maxCount falls
     * back to 5 there when absent.
     */
    public static Intent getIntent(Context context, ArrayList<PhotoItem> selectedPhotoItems, int maxCount) {
        Intent intent = new Intent(context, PhotoListActivity.class);
        intent.putExtra("maxCount", maxCount);
        intent.putParcelableArrayListExtra("select_photo_list", selectedPhotoItems);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ViewUtil.serActivityOrientationNotAPI26(this);
        setContentView(R.layout.photo_list_layout);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        // init must run before the adapters are built, since the grid adapter reads mCurrentAlbum,
        // which init creates.
        init();
        initEvents();
        mMediaScanner = new MediaScanner(this);
        mGridViewAdapter = initGridViewAdapter();
        mGridView.setAdapter(mGridViewAdapter);
        mListViewAdapter = initListViewAdapter();
        mListView.setAdapter(mListViewAdapter);

        // On restore with saved albums, albums and the count come from the bundle, and no
        // permission request or reload happens.
        ArrayList<Album> savedAlbumList = savedInstanceState == null ? null : savedInstanceState.<Album>getParcelableArrayList("albumList");
        if (savedAlbumList != null && savedAlbumList.size() > 0) {
            Album savedCurrentAlbum = savedInstanceState.getParcelable("currentAlbum");
            mSelectedCount = savedInstanceState.getInt("selectedCount");
            if (savedAlbumList != null && savedAlbumList.size() > 0) {
                mAlbumList.addAll(savedAlbumList);
            }
            if (savedCurrentAlbum != null) {
                List<PhotoItem> photoList = savedCurrentAlbum.getPhotoList();
                if (savedCurrentAlbum != null && photoList != null && photoList.size() > 0) {
                    // findSavedAlbum swaps in the restored list's album with the same id, so the
                    // grid shows that instance; with no match, the saved copy is used as is.
                    mCurrentAlbum.setAlbum(findSavedAlbum(savedCurrentAlbum));
                }
            }
            updateSelectedCount(mSelectedCount);
            mBtnAlbumName.setText(mCurrentAlbum.getName());
            notifyDateSetChanged();
        } else {
            // Otherwise, albums load only after all three permissions are granted. If they
            // are refused, nothing loads and the grid stays empty.
            RequestPermissionsUtils.getInstance().request(this,
                    new RequestPermissionsUtils.PermissionsResult() {
                        @Override
                        public void onSuccess() {
                            LoadAlbum loadAlbum = new LoadAlbum();
                            // The thread pool lets this load run alongside other AsyncTasks
                            // instead of waiting in the default serial queue.
                            loadAlbum.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }

                        @Override
                        public void onFail() {
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads back on restore.
        outState.putParcelableArrayList("albumList", mAlbumList);
        outState.putParcelable("currentAlbum", mCurrentAlbum);
        outState.putInt("selectedCount", mSelectedCount);
    }

    /**
     * Matches by id alone, not by content; it returns the argument itself when no album in
     * mAlbumList has that id.
     */
    private Album findSavedAlbum(Album album) {
        for (Album item : mAlbumList) {
            if (item.getId() == album.getId()) {
                return item;
            }
        }
        return album;
    }

    private void init() {
        mCurrentAlbum = new Album();

        mListView = (ListView) findViewById(R.id.lv_folder_list);
        mImvBack = (ImageView) findViewById(R.id.imv_back);
        mBtnAlbumName = (Button) findViewById(R.id.btn_album);
        mBtnCountAndConfirm = (Button) findViewById(R.id.btn_selected_count);
        mGridView = findViewById(R.id.photo_gridView);
        mMaxCount = getIntent().getIntExtra("maxCount", 5);
        mSelectedPhotoItems = getIntent().getParcelableArrayListExtra("select_photo_list");
        updateSelectedCount(0);
    }

    private void initEvents() {
        mImvBack.setOnClickListener(mOnClickListener);
        mBtnCountAndConfirm.setOnClickListener(mOnClickListener);
        mBtnAlbumName.setOnClickListener(mOnClickListener);
        mListView.setOnItemClickListener(mItemClickListener);
        mGridView.setOnItemClickListener(mItemClickListener);
    }

    private AutoAdapter<PhotoItem> initGridViewAdapter() {
        // getCount reads the current album's list each time, so the grid follows whatever album
        // setAlbum last loaded.
        return new AutoAdapter<PhotoItem>(this, R.layout.select_photo_list_item_layout, mCurrentAlbum.getPhotoList()) {
            @Override
            public int getCount() {
                return mCurrentAlbum.getPhotoList().size();
            }

            @Override
            public void onPrepareView(ViewHolder holder, int position) {
                // The height is set equal to the computed column width, which makes every cell
                // square.
                mItemHeight = Util.calculateGridViewItemWidth(mGridView);
                holder.getConvertView()
                        .setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
            }

            @Override
            public void buildView(ViewHolder holder, List<PhotoItem> data, int position) {
                holder.findViewById(R.id.imv_select).setVisibility(View.VISIBLE);
                holder.findViewById(R.id.imv_select).setEnabled(true);
                PhotoItem item = data.get(position);
                final boolean selected = item.isSelected();
                int color = getResources().getColor(item.isSelected() ? R.color.colorPrimary : R.color.unselected_color);
                holder.setColorFilter(R.id.imv_select, color)
                        .setImage(R.id.imv_photo, item.getPath(), mItemHeight, selected ? "#88FFFFFF" : "#00FFFFFF");

                // Both image views are tagged with their adapter position.
                holder.findViewById(R.id.imv_photo).setTag(position);
                holder.findViewById(R.id.imv_select).setTag(position);
            }
        };
    }

    private AutoAdapter<Album> initListViewAdapter() {
        return new AutoAdapter<Album>(this, R.layout.album_list_item_layout, mAlbumList) {
            @Override
            public void buildView(ViewHolder holder, List<Album> data, int position) {
                Album item = data.get(position);
                holder.setText(R.id.tv_album_name, item.getName())
                        .setText(R.id.tv_photo_count, String.format(Locale.getDefault(), "共%d张", item.getPhotoCount()))
                        .setImage(R.id.imv_photo, item.getFirstPhotoPath(), 200);
                ImageView imvAlbumCheck = (ImageView) holder.findViewById(R.id.imv_album_check);
                // The check mark shows only for the album whose id equals the current album's id.
                imvAlbumCheck.setVisibility(item.getId() == mCurrentAlbum.getId() ? View.VISIBLE : View.GONE);
                imvAlbumCheck.setColorFilter(Color.parseColor("#ff0000"));
            }
        };
    }

    /**
     * With no arguments both adapters refresh; otherwise only the first index is read, and a value
     * that matches neither constant refreshes nothing.
     */
    private void notifyDateSetChanged(Integer... indexes) {
        if (indexes == null || indexes.length == 0) {
            mGridViewAdapter.notifyDataSetChanged();
            mListViewAdapter.notifyDataSetChanged();
            return;
        }

        if (indexes[0] == GRID_VIEW_INDEX) {
            mGridViewAdapter.notifyDataSetChanged();
        } else if (indexes[0] == LIST_VIEW_INDEX) {
            mListViewAdapter.notifyDataSetChanged();
        }
    }

    private void updateSelectedCount(int count) {
        // Renders the label as "(count/max)", for example "(0/5)" right after init with the
        // default maximum.
        mBtnCountAndConfirm.setText(String.format(Locale.getDefault(), "确定(%d/%d)", count, mMaxCount));
    }

    private void confirm() {
        ArrayList<PhotoItem> results = new ArrayList<PhotoItem>();
        // With no albums, or an empty first album, the screen stays open and no result is set.
        if (mAlbumList.isEmpty()) {
            return;
        }
        List<PhotoItem> photoList = mAlbumList.get(0).getPhotoList();
        if (photoList == null || photoList.size() == 0) {
            return;
        }

        // Walks only the first album: earlier picks that are now unselected are dropped from
        // mSelectedPhotoItems, and new picks go to results. Membership relies on PhotoItem
        // equality. Example: earlier [A, B], B deselected and C selected gives mSelectedPhotoItems
        // [A] and results [C].
        for (PhotoItem item : photoList) {
            if (mSelectedPhotoItems.contains(item)) {
                if (!item.isSelected()) {
                    mSelectedPhotoItems.remove(item);
                }
            } else {
                if (item.isSelected()) {
                    results.add(item);
                }
            }
        }

        // Earlier picks go first, so the example returns [A, C]; earlier picks absent from the
        // first album are kept unchanged.
        results.addAll(0, mSelectedPhotoItems);
        finishSelf(results);
    }

    private void finishSelf(ArrayList<PhotoItem> results) {
        Intent intent = new Intent();
        intent.putExtra("select_photo_list", results);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Expects a non-empty list, because the first album becomes the default; onPostExecute calls
     * this only in that case.
     */
    private void handleAlbumInfo(List<Album> albums) {
        mAlbumList.addAll(albums);
        final Album defaultAlbum = mAlbumList.get(0);
        mCurrentAlbum.setAlbum(defaultAlbum);

        setSelectedPhoto(mCurrentAlbum);

        mBtnAlbumName.setText(mCurrentAlbum.getName());
        updateSelectedCount(mSelectedCount);
        notifyDateSetChanged();
    }

    /**
     * Marks the photos the caller passed in and counts them, but only within the given album, so
     * picks stored in other albums add nothing to the count.
     */
    private void setSelectedPhoto(Album album) {
        for (PhotoItem item : album.getPhotoList()) {
            if (mSelectedPhotoItems.contains(item)) {
                item.setSelected(true);
                ++mSelectedCount;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open album list and leaves the activity only when the list is
        // hidden.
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

        if (resultCode == Activity.RESULT_OK) {
            // A new camera photo goes to the front of the current album and of the matching albums
            if (requestCode == 272) {
                mSelectedCount++;
                updateSelectedCount(mSelectedCount);
                final PhotoItem item = new PhotoItem(mTakePicturePath);
                item.setSelected(true);
                // The new photo goes in at index 1 of the current album but at index 0 of the
                // stored albums.
                mCurrentAlbum.addPhotoItem(1, item);

                for (Album album : mAlbumList) {
                    // Albums with id -1 are skipped here; when the current album has id -1, the
                    // photo goes to the camera album instead.
                    if (album.getId() == -1) {
                        continue;
                    }

                    if (mCurrentAlbum.getId() == -1 && album.isCameraAlbum()) {
                        album.addPhotoItem(0, item);
                        break;
                    } else if (album.getId() == mCurrentAlbum.getId()) {
                        album.addPhotoItem(0, item);
                        break;
                    }
                }

                // The first album also gets the photo at its front, whichever album matched above.
                mAlbumList.get(0).addPhotoItem(0, item);
                mMediaScanner.scanFile(mTakePicturePath, "image/jpeg");
            }
            // Both adapters refresh on any successful result, not only for this request code.
            notifyDateSetChanged();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the media scanner's work whenever the screen stops.
        mMediaScanner.unScanFile();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would stay attached to a dead
        // window, so it is closed here first.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void onlyTakePhoto() {
    }

    /**
     * The dialog is shown and removed on the main thread, and only the album query runs in the
     * background.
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
            return AlbumUtil.getAllAlbum(PhotoListActivity.this);
        }

        @Override
        protected void onPostExecute(List<Album> albums) {
            // An empty result shows a tip and leaves the grid empty; the dialog is dismissed on
            // both paths.
            if (albums.isEmpty()) {
                Util.showShortTip(PhotoListActivity.this, "没有获取到相册信息!");
                onlyTakePhoto();
            } else {
                handleAlbumInfo(albums);
            }

            mProgressDialog.dismiss();
        }
    }
}
