/*
 * Full-screen pager for viewing a list of photos, with an optional select toggle used when
 * picking. Callers build the launch Intent through getIntent with the list, a start index and a
 * view-only flag. onCreate reads those extras, binds each page's image through the adapter, and
 * keeps the counter and the select icon in step with the current page. Toggling changes the
 * selected flag on the PhotoItem objects in place. On back or an image tap, the items still
 * selected are returned as the result unless the screen is view-only.
 */
package com.aldelin.cmm.app.mvp.common.base.widget.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoBrowseActivity extends AppCompatActivity {

    private RecyclePagerAdapter<PhotoItem> mPagerAdapter;
    private ViewPager mViewPager;
    private TextView mTvIndicate;
    private ImageView mImvSelect;
    /**
     * Photos taken from the launch Intent, whose objects hold the selection state that finishSelf
     * reads.
     */
    private List<PhotoItem> mPhotoItems;
    /**
     * Index of the page on screen, which the page listener keeps current and the select toggle
     * uses.
     */
    private int mCurrentPosition;
    private boolean isOnlyView;
    /**
     * The getIntent helpers never set these extras, so cookie and cookieName are null unless the
     * caller adds them.
     */
    private String cookie;
    private String cookieName;

    public static Intent getIntent(Context context, int photoIndex, ArrayList<PhotoItem> photoList, boolean onlyView) {
        Intent intent = new Intent(context, PhotoBrowseActivity.class);
        intent.putParcelableArrayListExtra("select_photo_list", photoList);
        intent.putExtra("onlyView", onlyView);
        intent.putExtra("position", photoIndex);
        return intent;
    }

    public static Intent getIntent(Context context, int photoIndex, ArrayList<PhotoItem> photoList) {
        return getIntent(context, photoIndex, photoList, false);
    }

    public static Intent getIntent(Context context, String photoPath, boolean onlyView) {
        ArrayList<PhotoItem> photoList = new ArrayList<>();
        // A null path yields an empty list, which gives the pager no pages and makes the counter
        // read 1/0.
        if (photoPath != null) {
            PhotoItem photoItem = new PhotoItem();
            photoItem.setPath(photoPath);
            photoList.add(photoItem);
        }
        return getIntent(context, 0, photoList, onlyView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and the fullscreen flag are set before super.onCreate and
        // setContentView, because window features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        ViewUtil.serActivityOrientationNotAPI26(this);
        setContentView(R.layout.photo_browse_layout);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        init();
        mPagerAdapter = initAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // The counter was already set in init, so it is right even when no page-change event fires
        // for the start index.
        mViewPager.setCurrentItem(mCurrentPosition);
    }

    private RecyclePagerAdapter<PhotoItem> initAdapter() {
        return new RecyclePagerAdapter<PhotoItem>(this, R.layout.photo_browse_item_layout, mPhotoItems) {
            @Override
            public void onPrepareView(ViewHolder viewHolder, int position) {
                // Every page image shares the click listener, and because its id is not
                // imv_select, a tap on it finishes the screen.
                viewHolder.findViewById(R.id.zoomImageView).setOnClickListener(mOnClickListener);
            }

            @Override
            public void buildView(ViewHolder viewHolder, List<PhotoItem> photoItems, int position) {
                PhotoItem photoItem = photoItems.get(position);
                // cookie and cookieName are forwarded so that URL images are fetched with the
                // header.
                viewHolder.setImage(R.id.zoomImageView, photoItem.getPath(),cookie,cookieName);
            }
        };
    }


    private void init() {
        Intent intent = getIntent();
        isOnlyView = intent.getBooleanExtra("onlyView", false);
        mCurrentPosition = getIntent().getIntExtra("position", 0);
        cookie = getIntent().getStringExtra("cookie");
        cookieName = getIntent().getStringExtra("cookieName");
        mPhotoItems = intent.getParcelableArrayListExtra("select_photo_list");
        mViewPager = findViewById(R.id.viewPager);
        mTvIndicate = findViewById(R.id.tv_indicate);
        mImvSelect = findViewById(R.id.imv_select);
        // In view-only mode the select icon is hidden, and finishSelf sets no result.
        mImvSelect.setVisibility(isOnlyView ? View.GONE : View.VISIBLE);
        mImvSelect.setOnClickListener(mOnClickListener);
        // The first tint is the primary color, and page changes then retint the icon from each
        // photo's selected flag.
        mImvSelect.setColorFilter(getResources().getColor(R.color.colorPrimary));
        setIndicate(mCurrentPosition);
    }

    private void setIndicate(int position) {
        StringBuilder builder = new StringBuilder();
        // Shows a one-based position, so index 2 of 5 photos reads 3/5.
        builder.append(position + 1)
                .append("/")
                .append(mPhotoItems.size());
        mTvIndicate.setText(builder);
    }

    private void finishSelf() {
        // Collects only the items still selected, so 4 passed in with one unchecked returns 3.
        if (!isOnlyView) {
            ArrayList<PhotoItem> selectItemList = new ArrayList<>();
            for (PhotoItem photoItem : mPhotoItems) {
                if (photoItem.isSelected()) {
                    selectItemList.add(photoItem);
                }
            }
            Intent intent = new Intent();
            intent.putExtra("select_photo_list", selectItemList);
            setResult(RESULT_OK, intent);
        }
        // Calls super.onBackPressed directly so that this class's override is not entered again.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            mImvSelect.setAnimation(AnimationUtils.loadAnimation(PhotoBrowseActivity.this, R.anim.anim_zoom_out));
            // Recomputes the icon tint from the newly shown photo's selected flag.
            int selColor = getResources().getColor(mPhotoItems.get(position).isSelected() ? R.color.colorPrimary : R.color.unselected_color);
            mImvSelect.setColorFilter(selColor);
            setIndicate(position);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imv_select) {
                PhotoItem photoItem = mPhotoItems.get(mCurrentPosition);
                // Items whose path starts with "http:" or "https:" come from the server, so their
                // selection is left unchanged.
                if (photoItem.getPath().startsWith("http:") || photoItem.getPath().startsWith("https:")) {
                    Tip.show("不能取消服务器上的图片");
                    return;
                }
                // Flips the flag on the shared item, which is what finishSelf reads when building
                // the result.
                boolean isChecked = !photoItem.isSelected();
                photoItem.setSelected(isChecked);
                int selColor = getResources().getColor(isChecked ? R.color.colorPrimary : R.color.unselected_color);
                mImvSelect.setColorFilter(selColor);
            } else {
                // Any other view using this listener, meaning the page images, closes the screen.
                finishSelf();
            }
        }
    };
}
