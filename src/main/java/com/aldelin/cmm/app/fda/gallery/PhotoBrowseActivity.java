/*
 * Full-screen pager for browsing the photos passed in the intent, with a toggle to select or
 * deselect the current one. The intent supplies the list, the start position and an only-view flag
 * that hides the toggle. mCurrentPosition tracks the visible page so the toggle acts on it. On
 * back, or a tap on the image, the selected items are returned as the result unless in only-view
 * mode.
 */
package com.aldelin.cmm.app.fda.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aldelin.cmm.app.fda.R;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoBrowseActivity extends Activity implements View.OnClickListener {
    private ViewPager mViewPager;
    private RecyclePagerAdapter<PhotoItem> mPagerAdapter;
    private List<PhotoItem> mPhotoItems;

    private ImageView mImvSelect;
    private TextView mTvIndicate;
    private int mCurrentPosition;
    /**
     * Keeps the toggle tint and the "n/total" indicator in step with the page, using the primary
     * color when that photo is selected.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            int color = getResources().getColor(mPhotoItems.get(position).isSelected() ? R.color.colorPrimary : R.color.unselected_color);
            mImvSelect.setColorFilter(color);
            setIndicate(position);
        }
    };

    private boolean isOnlyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.serActivityOrientationNotAPI26(this);
        setContentView(R.layout.photo_browse_activity);
        init();
    }

    private void init() {
        isOnlyView = getIntent().getBooleanExtra(PhotoConstant.ONLY_VIEW, false);
        mCurrentPosition = getIntent().getIntExtra(PhotoConstant.POSITION, 0);
        // The caller must supply this list; setIndicate just below reads its size.
        mPhotoItems = getIntent().getParcelableArrayListExtra(PhotoConstant.SELECT_PHOTO_LIST);
        mViewPager = findViewById(R.id.photo_browse_viewPager);
        mTvIndicate = findViewById(R.id.photo_browse_tv_indicate);
        mImvSelect = findViewById(R.id.photo_browse_imv_select);
        mImvSelect.setVisibility(isOnlyView ? View.GONE : View.VISIBLE);
        mImvSelect.setOnClickListener(this);
        mImvSelect.setColorFilter(getResources().getColor(R.color.colorPrimary));
        setIndicate(mCurrentPosition);

        mPagerAdapter = initAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // The listener is added first, so a non-zero start position triggers onPageSelected; at
        // position 0 no event fires and the tint set above stays.
        mViewPager.setCurrentItem(mCurrentPosition);
    }

    private RecyclePagerAdapter<PhotoItem> initAdapter() {
        return new RecyclePagerAdapter<PhotoItem>(this, R.layout.photo_browse_item, mPhotoItems) {
            @Override
            public void onPrepareView(ViewHolder viewHolder, int position) {
                // A tap on the image goes to onClick, whose non-toggle branch closes the browser.
                viewHolder.findViewById(R.id.item_photo_browse_zoomImageView).setOnClickListener(PhotoBrowseActivity.this);
            }

            @Override
            public void buildView(ViewHolder viewHolder, List<PhotoItem> data, int position) {
                PhotoItem item = data.get(position);
                viewHolder.setImage(R.id.item_photo_browse_zoomImageView, item.getPath());
            }
        };
    }

    private void setIndicate(int position) {
        // Shows a one-based counter, e.g. position 2 of 5 items reads 3/5.
        mTvIndicate.setText(new StringBuilder().append(position + 1).append("/").append(mPhotoItems.size()));
    }

    private void finishSelf() {
        // In only-view mode no result is set, so the caller gets RESULT_CANCELED by default.
        if (!isOnlyView) {
            // Only items still selected are returned, so deselected local photos drop out of the
            // caller's list.
            ArrayList<PhotoItem> photoList = new ArrayList<>();
            for (PhotoItem photoItem : mPhotoItems) {
                if (photoItem.isSelected()) {
                    photoList.add(photoItem);
                }
            }
            Intent intent = new Intent();
            intent.putExtra(PhotoConstant.SELECT_PHOTO_LIST, photoList);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishSelf();
                break;
            default:
                break;
        }
        // finishSelf only sets the result and asks to finish; the key event still goes on to the
        // default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photo_browse_imv_select) {
            PhotoItem item = mPhotoItems.get(mCurrentPosition);
            // Paths starting with "http:" or "https:" are server images and cannot be deselected;
            // the user gets a tip instead.
            if (item.getPath().startsWith("http:") || item.getPath().startsWith("https:")) {
                Tip.show("不能取消服务器上的图片");
            } else {
                // Flips the selection on the shared list item, so finishSelf and onPageSelected
                // see the new state.
                item.setSelected(!item.isSelected());
                int color = getResources().getColor(item.isSelected() ? R.color.colorPrimary : R.color.unselected_color);
                mImvSelect.setColorFilter(color);
            }
        } else {
            // Any other clicked view, the page image, ends browsing with the result.
            finishSelf();
        }
    }
}
