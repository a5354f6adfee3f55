/*
 * Shows a list of PhotoItems full screen in a swipeable pager, with a "current/total" counter.
 * Unless it is opened view-only, it also shows a select toggle whose tint tells whether the
 * current photo is selected. The intent supplies the items, the start page and the view-only flag.
 * The page listener and the click listener both work on mCurrentPosition and the shared item list.
 * Leaving by back or by tapping a photo ends in finishSelf, which in selectable mode returns the
 * items still selected.
 */
package com.aldelin.cmm.app.impptp.gallery;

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

import com.aldelin.cmm.app.impptp.R;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoBrowseActivity extends AppCompatActivity {

    private List<PhotoItem> mPhotoItems;
    private int mCurrentPosition;
    private ViewPager mViewPager;
    private RecyclePagerAdapter<PhotoItem> mPagerAdapter;
    private TextView mTvIndicate;
    private ImageView mImvSelect;
    private boolean isOnlyView;
    private String cookie;
    private String cookieName;


    /**
     * Puts the list, the view-only flag and the start index under the PhotoConstant keys that init
     * reads back; the cookie extras that init also reads are left unset, so they arrive as null.
     */
    public static Intent getIntent(Context ctx, int currentIndex, ArrayList<PhotoItem> photoItems, boolean isOnlyView) {
        Intent intent = new Intent(ctx, PhotoBrowseActivity.class);
        intent.putParcelableArrayListExtra(PhotoConstant.SELECT_PHOTO_LIST, photoItems);
        intent.putExtra(PhotoConstant.ONLY_VIEW, isOnlyView);
        intent.putExtra(PhotoConstant.POSITION, currentIndex);
        return intent;
    }

    public static Intent getIntent(Context ctx, int currentIndex, ArrayList<PhotoItem> photoItems) {
        return getIntent(ctx, currentIndex, photoItems, false);
    }

    /**
     * Wraps a single path in a one-item list, or uses an empty list when url is null, and opens at
     * index 0.
     */
    public static Intent getIntent(Context context, String url, boolean isReadOnly) {
        ArrayList<PhotoItem> items = new ArrayList<>();
        if (url != null) {
            PhotoItem item = new PhotoItem();
            item.setPath(url);
            items.add(item);
        }
        return PhotoBrowseActivity.getIntent(context, 0, items, isReadOnly);
    }

    /**
     * requestWindowFeature must come before the content view is set. init must run before
     * initAdapter, because the adapter is built over mPhotoItems and attached to mViewPager, and
     * init assigns both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        ViewUtil.serActivityOrientationNotAPI26(this);
        setContentView(R.layout.photo_browse_layout);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        init();
        mPagerAdapter = initAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setCurrentItem(mCurrentPosition);

    }

    /**
     * The click listener is attached once, when a page view is created, while the image is rebound
     * for each position, so a recycled view keeps its listener but shows the new item.
     */
    private RecyclePagerAdapter<PhotoItem> initAdapter() {
        return new RecyclePagerAdapter<PhotoItem>(this, R.layout.photo_browse_item_layout, mPhotoItems) {
            @Override
            public void onPrepareView(ViewHolder holder, int position) {
                holder.findViewById(R.id.zoomImageView).setOnClickListener(mOnClickListener);
            }

            @Override
            public void buildView(ViewHolder holder, List<PhotoItem> items, int position) {
                PhotoItem item = items.get(position);
                holder.setImage(R.id.zoomImageView, item.getPath(), cookie, cookieName);
            }
        };
    }

    private void init() {
        Intent intent = getIntent();
        isOnlyView = intent.getBooleanExtra(PhotoConstant.ONLY_VIEW, false);
        mCurrentPosition = getIntent().getIntExtra(PhotoConstant.POSITION, 0);
        cookie =  getIntent().getStringExtra("cookie");
        cookieName = getIntent().getStringExtra("cookieName");
        mPhotoItems = intent.getParcelableArrayListExtra(PhotoConstant.SELECT_PHOTO_LIST);
        mViewPager = findViewById(R.id.viewPager);
        mTvIndicate = findViewById(R.id.tv_indicate);
        mImvSelect = findViewById(R.id.imv_select);
        mImvSelect.setVisibility(isOnlyView ? View.GONE : View.VISIBLE);
        mImvSelect.setOnClickListener(mOnClickListener);
        // The toggle is tinted with the primary color when the starting item is selected or the
        // list is empty, and with the unselected color otherwise.
        int colorId = !mPhotoItems.isEmpty() && !mPhotoItems.get(mCurrentPosition).isSelected()
                ? R.color.unselected_color : R.color.colorPrimary;
        mImvSelect.setColorFilter(getResources().getColor(colorId));
        setIndicate(mCurrentPosition);
    }


    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // mCurrentPosition must follow the visible page, because the select click reads the
            // item at that index.
            mCurrentPosition = position;
            mImvSelect.setAnimation(AnimationUtils.loadAnimation(PhotoBrowseActivity.this, R.anim.anim_zoom_out));
            int colorId = mPhotoItems.get(position).isSelected() ? R.color.colorPrimary : R.color.unselected_color;
            int color = getResources().getColor(colorId);
            mImvSelect.setColorFilter(color);
            setIndicate(position);
        }
    };
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.imv_select) {
                PhotoItem selectItem = mPhotoItems.get(mCurrentPosition);
                // Photos whose path starts with "http:" or "https:" come from the server and
                // cannot be deselected, so a tip is shown instead.
                if (selectItem.getPath().startsWith("http:") || selectItem.getPath().startsWith("https:")) {
                    Tip.show("不能取消服务器上的图片");
                    return;
                }
                // Only local paths reach this point, so only they toggle; server images keep the
                // selection state they arrived with.
                boolean selected = !selectItem.isSelected();
                selectItem.setSelected(selected);

                int colorId = selected ? R.color.colorPrimary : R.color.unselected_color;
                int color = getResources().getColor(colorId);
                mImvSelect.setColorFilter(color);
            } else {
                // The only other view with this listener is the page image, so tapping a photo
                // closes the browser the way back does.
                finishSelf();
            }
        }
    };

    /**
     * Shows the 1-based page against the total; for example, position 2 of five items gives "3/5".
     */
    private void setIndicate(int position) {
        StringBuilder indicateText = new StringBuilder()
                .append(position + 1)
                .append("/")
                .append(mPhotoItems.size());
        mTvIndicate.setText(indicateText);
    }

    /**
     * View-only mode sets no result. Otherwise the selected items are collected in list order and
     * returned under SELECT_PHOTO_LIST with RESULT_OK. super.onBackPressed is called directly
     * because this class's onBackPressed calls finishSelf, so calling that one would loop.
     */
    private void finishSelf() {
        if (!isOnlyView) {
            ArrayList<PhotoItem> photoItems = new ArrayList<>();
            for (PhotoItem item : mPhotoItems) {
                if (item.isSelected()) {
                    photoItems.add(item);
                }
            }
            Intent intent = new Intent();
            intent.putExtra(PhotoConstant.SELECT_PHOTO_LIST, photoItems);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }

}
