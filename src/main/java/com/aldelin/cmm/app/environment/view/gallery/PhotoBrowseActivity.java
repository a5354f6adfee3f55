/*
 * Full-screen pager that browses the photos passed in the launching intent, with a toggle for each
 * photo's selected flag. The static getIntent builds that intent, and init reads it back, sets the
 * counter text and the select icon, then moves to the start page. Page changes keep
 * mCurrentPosition and the icon tint in step with the current item. Back, or any click other than
 * the select icon, calls finishSelf. Unless the screen is view-only, finishSelf returns the items
 * that are still selected.
 */
package com.aldelin.cmm.app.environment.view.gallery;

import com.aldelin.lib.gallery.entity.PhotoItem;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoBrowseActivity extends Activity implements View.OnClickListener {
    /**
     * Comes from the intent; selection toggles change these items in place, and the result is
     * built from them.
     */
    private List<PhotoItem> mPhotoItems;
    private int mCurrentPosition;
    /**
     * When true, the select icon is hidden and finishSelf sets no result.
     */
    private boolean isOnlyView;

    private TextView mTvIndicate;
    private ImageView mImvSelect;
    private ViewPager mViewPager;
    private RecyclePagerAdapter<PhotoItem> mPagerAdapter;


    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            mImvSelect.setAnimation(AnimationUtils.loadAnimation(PhotoBrowseActivity.this, R
                    .anim.anim_zoom_out));

            // Blue for a selected item, the unselected color otherwise.
            int color = PhotoBrowseActivity.this.getResources().getColor(mPhotoItems.get(position)
                    .isSelected() ? R.color.title_blue : R.color.unselected_color);
            mImvSelect.setColorFilter(color);
            setIndicate(position);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browse);
        ViewUtil.serActivityOrientationNotAPI26(this);//屏幕方向问题
        init();
    }

    private void init() {
        // These keys must match the ones getIntent writes.
        isOnlyView = getIntent().getBooleanExtra("onlyView", false);

        mCurrentPosition = getIntent().getIntExtra("position", 0);
        // setIndicate below reads this list's size at once, so the list extra is required.
        mPhotoItems = getIntent().getParcelableArrayListExtra("select_photo_list");

        mViewPager = findViewById(R.id.photo_browse_viewPager);
        mTvIndicate = findViewById(R.id.photo_browse_tv_indicate);
        mImvSelect = findViewById(R.id.photo_browse_imv_select);
        mImvSelect.setVisibility(isOnlyView ? View.GONE : View.VISIBLE);
        mImvSelect.setOnClickListener(this);
        // The icon starts blue whatever the first item's flag; the page listener retints it on
        // page changes.
        mImvSelect.setColorFilter(getResources().getColor(R.color.title_blue));

        setIndicate(mCurrentPosition);

        mPagerAdapter = initAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // The listener is added first, so any page-selected callback from this jump updates the
        // position and tint.
        mViewPager.setCurrentItem(mCurrentPosition);
    }

    /**
     * Static factory for the launch intent; it shares its name with Activity's no-argument
     * getIntent() but is a separate overload.
     */
    public static Intent getIntent(Context context, int currentPosition, ArrayList<PhotoItem>
            selectPhotoList, boolean onlyView) {
        Intent intent = new Intent(context, PhotoBrowseActivity.class);
        intent.putParcelableArrayListExtra("select_photo_list", selectPhotoList);
        intent.putExtra("onlyView", onlyView);
        intent.putExtra("position", currentPosition);
        return intent;
    }

    private RecyclePagerAdapter<PhotoItem> initAdapter() {
        return new RecyclePagerAdapter<PhotoItem>(this, R.layout.item_photo_browse, mPhotoItems) {

            @Override
            public void onPrepareView(ViewHolder holder, int position) {
                // Set once per created page view; a tap on the image falls into onClick's else
                // branch and closes the browser.
                holder.findViewById(R.id.item_photo_browse_zoomImageView).setOnClickListener
                        (PhotoBrowseActivity.this);
            }

            @Override
            public void buildView(ViewHolder holder, final List<PhotoItem> data, final int position) {
                PhotoItem album = data.get(position);
                holder.setImage(R.id.item_photo_browse_zoomImageView, album.getPath());
            }
        };
    }

    private void setIndicate(int currentPosition) {
        StringBuilder builder = new StringBuilder();
        // Shows a one-based position over the total, e.g. index 2 of 5 items shows "3/5".
        builder.append(currentPosition + 1)
                .append("/")
                .append(mPhotoItems.size());
        mTvIndicate.setText(builder);
    }

    private void finishSelf() {
        // In view-only mode no result is set, so the caller gets RESULT_CANCELED with no data.
        if (!isOnlyView) {
            ArrayList<PhotoItem> selectPhotoList = new ArrayList<>();
            for (PhotoItem photoItem : mPhotoItems) {
                if (photoItem.isSelected()) {
                    selectPhotoList.add(photoItem);
                }
            }
            Intent intent = new Intent();
            // Only items still selected go back, under the same key used for the input list.
            intent.putExtra("select_photo_list", selectPhotoList);
            setResult(RESULT_OK, intent);
        }
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Runs before the super call so the result is set before the back key closes the
            // activity.
            finishSelf();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.photo_browse_imv_select) {
            final PhotoItem photoItem = mPhotoItems.get(mCurrentPosition);
            // Only paths starting with "http:" or "https:" are blocked from toggling.
            if (photoItem.getPath().startsWith("http:") || photoItem.getPath().startsWith("https:")) {
                Tip.show("不能取消服务器上的图片");
                return;
            }
            // finishSelf later filters on this flag; the icon tint is then updated to match.
            photoItem.setSelected(!photoItem.isSelected());
            int color = getResources().getColor(photoItem.isSelected() ? R.color.title_blue : R.color
                    .unselected_color);
            mImvSelect.setColorFilter(color);
        } else {
            finishSelf();
        }
    }
}
