/*
 * Shows a full-screen pager of PhotoItems passed in the launching intent and, unless opened
 * view-only, lets the user toggle which local photos stay selected. The static getIntent factories
 * write the list, start position and view-only flag, and init reads them back. init must run
 * before the adapter is built, because the adapter shares the same list. Page changes update
 * mCurrentPosition, the select icon tint and the "n/total" label. Back or tapping a photo ends the
 * screen, returning the selected items as the result when not view-only.
 */
package com.aldelin.cmm.app.highrisk.gallery;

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

import com.aldelin.cmm.app.highrisk.R;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoBrowseActivity extends AppCompatActivity {

    private ViewPager mViewPager;
    private TextView mTvIndicate;
    private ImageView mImvSelect;

    /**
     * Index of the page on screen; the select icon toggles the item at this index.
     */
    private int mCurrentPosition;
    private List<PhotoItem> mPhotoItems;
    private RecyclePagerAdapter<PhotoItem> mPagerAdapter;
    private boolean isOnlyView;
    private String cookie;
    private String cookieName;

    /**
     * Attaches the zoom animation to the select icon and tints it to match the new item:
     * colorPrimary when selected, unselected_color otherwise.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            mImvSelect.setAnimation(AnimationUtils.loadAnimation(PhotoBrowseActivity.this, R.anim.anim_zoom_out));
            int color = getResources().getColor(mPhotoItems.get(position).isSelected() ? R.color.colorPrimary : R.color.unselected_color);
            mImvSelect.setColorFilter(color);

            setIndicate(position);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the select icon toggles selection; any other clicked view, such as the photo
            // inside a page, closes the screen.
            if (view.getId() == R.id.imv_select) {
                // An empty list has no current item to toggle.
                if (mPhotoItems.isEmpty()) {
                    return;
                }
                PhotoItem photoItem = mPhotoItems.get(mCurrentPosition);
                // Paths starting with "http:" or "https:" are server images, and their selection
                // cannot be toggled here.
                if (photoItem.getPath().startsWith("http:") || photoItem.getPath().startsWith("https:")) {
                    Tip.show("不能取消服务器上的图片");
                    return;
                }
                // Flipping the flag on the shared PhotoItem is what finishSelf later reads to
                // build the result list.
                photoItem.setSelected(!photoItem.isSelected());
                int color = getResources().getColor(photoItem.isSelected() ? R.color.colorPrimary : R.color.unselected_color);
                mImvSelect.setColorFilter(color);

            } else {
                finishSelf();
            }
        }

    };

    public static Intent getIntent(Context context, int position, ArrayList<PhotoItem> selectList, boolean onlyView) {
        Intent intent = new Intent(context, PhotoBrowseActivity.class);
        intent.putParcelableArrayListExtra(PhotoConstant.SELECT_PHOTO_LIST, selectList);
        intent.putExtra(PhotoConstant.ONLY_VIEW, onlyView);
        intent.putExtra(PhotoConstant.POSITION, position);
        return intent;
    }

    public static Intent getIntent(Context context, int position, ArrayList<PhotoItem> selectList) {
        return getIntent(context, position, selectList, false);
    }

    /**
     * A null filePath yields an empty list rather than an item with a null path.
     */
    public static Intent getIntent(Context context, String filePath, boolean onlyView) {
        ArrayList<PhotoItem> list = new ArrayList<>();
        if (filePath != null) {
            PhotoItem item = new PhotoItem();
            item.setPath(filePath);
            list.add(item);
        }

        return getIntent(context, 0, list, onlyView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        ViewUtil.serActivityOrientationNotAPI26(this);
        setContentView(R.layout.photo_browse_layout);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        // init must precede initAdapter, because the adapter captures mPhotoItems and both depend
        // on the views found in init.
        init();

        mPagerAdapter = initAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // The requested page is chosen only after the adapter is set, because before that there
        // are no pages to select.
        mViewPager.setCurrentItem(mCurrentPosition);
    }

    private RecyclePagerAdapter<PhotoItem> initAdapter() {

        return new RecyclePagerAdapter<PhotoItem>(this, R.layout.photo_browse_item_layout, mPhotoItems) {
            @Override
            public void onPrepareView(ViewHolder holder, int position) {
                holder.findViewById(R.id.zoomImageView)
                        .setOnClickListener(mOnClickListener);
            }

            @Override
            public void buildView(ViewHolder holder, List<PhotoItem> data, int position) {
                PhotoItem item = data.get(position);
                String path = item.getPath();
                holder.setImage(R.id.zoomImageView, path,cookie, cookieName);
            }
        };
    }

    private void init() {
        Intent intent = getIntent();
        isOnlyView = intent.getBooleanExtra(PhotoConstant.ONLY_VIEW, false);
        mCurrentPosition = getIntent().getIntExtra(PhotoConstant.POSITION, 0);
        // None of the getIntent factories here writes these two extras; when they are absent, both
        // values are null.
        cookie = getIntent().getStringExtra("cookie");
        cookieName = getIntent().getStringExtra("cookieName");
        // The list must be present, because setIndicate and the adapter call size() on it; every
        // getIntent overload adds it.
        mPhotoItems = intent.getParcelableArrayListExtra(PhotoConstant.SELECT_PHOTO_LIST);

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTvIndicate = (TextView) findViewById(R.id.tv_indicate);
        mImvSelect = (ImageView) findViewById(R.id.imv_select);
        mImvSelect.setVisibility(isOnlyView ? View.GONE : View.VISIBLE);
        mImvSelect.setOnClickListener(mOnClickListener);
        mImvSelect.setColorFilter(getResources().getColor(R.color.colorPrimary));

        setIndicate(mCurrentPosition);

    }

    /**
     * position is zero-based, so the third page of five displays "3/5".
     */
    private void setIndicate(int position) {
        StringBuilder result = new StringBuilder();
        mTvIndicate.setText(result.append(position + 1).append("/")
                .append(mPhotoItems.size()));
    }

    private void finishSelf() {
        // In view-only mode no result is set.
        if (!isOnlyView) {
            ArrayList<PhotoItem> selectedList = new ArrayList<PhotoItem>();
            for (PhotoItem item : mPhotoItems) {
                if (item.isSelected()) {
                    selectedList.add(item);
                }
            }
            Intent intent = new Intent();
            // Selected items keep their pager order in the returned list.
            intent.putExtra(PhotoConstant.SELECT_PHOTO_LIST, selectedList);
            setResult(RESULT_OK, intent);
        }

        // Calls the superclass back handling directly, because calling the overridden
        // onBackPressed here would loop back into finishSelf.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through finishSelf so the selection is returned.
        finishSelf();
    }

}
