/*
 * Full-screen pager for viewing a list of PhotoItems and toggling whether each is selected. The
 * getIntent overloads pack the list, the start position and a view-only flag. onCreate reads these
 * in init before it builds the adapter, so the list and views are ready when the pager and
 * indicator first use them. A page change updates the current position, the select-button tint and
 * the "n/total" indicator. Closing by back press or by tapping an image returns the selected items
 * as the result, unless the page is view-only.
 */
package com.aldelin.lib.gallery;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoBrowseActivity extends AppCompatActivity {
    private ViewPager mViewPager;
    /**
     * Start page used when no POSITION extra is present and for the single-path intent.
     */
    private static final int DEFAUTL_POSITION = 0;
    private static final String ONLY_VIEW = "onlyView";
    private static final String POSITION = "position";
    /**
     * Shares its key with PhotoConstant, so the launch list and the returned selection use the
     * same extra name.
     */
    private static final String SELECT_PHOTO_LIST = PhotoConstant.SELECT_PHOTO_LIST;
    private List<PhotoItem> mPhotoItems;
    private TextView mTvIndicate;
    private ImageView mImvSelect;
    private int mCurrentPosition;
    private boolean isOnlyView;
    /**
     * Keeps mCurrentPosition in step with the visible page, because the select button's click
     * handler reads it to find the item to toggle.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected( int position ) {
            mCurrentPosition = position;
            mImvSelect.setAnimation( AnimationUtils.loadAnimation( PhotoBrowseActivity.this, R.anim.anim_zoom_out ) );
            // Tints the button with the primary color when the new page's item is selected,
            // otherwise with the unselected color.
            int color = getResources().getColor( mPhotoItems.get( position ).isSelected() ? R.color.colorPrimary : R.color.unselected_color );
            mImvSelect.setColorFilter( color );
            setIndicate( position );
        }
    };
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
            //选择图片
            if ( v.getId() == R.id.imv_select ) {
                PhotoItem photoItem = mPhotoItems.get( mCurrentPosition );
                //判断是否服务器上的图片
                if ( photoItem.getPath().startsWith( "http:" ) || photoItem.getPath().startsWith( "https:" ) ) {
                    Util.showShortTip( PhotoBrowseActivity.this, "不能取消服务器上的图片" );
                    return;
                }
                photoItem.setSelected( !photoItem.isSelected() );
                int color = getResources().getColor( photoItem.isSelected() ? R.color.colorPrimary : R.color.unselected_color );
                mImvSelect.setColorFilter( color );
                // Returning here keeps a select tap from falling through to the close branch; any
                // other clicked view closes the page.
                return;
            }
            //关闭页面
            finishSelf();
        }
    };
    private RecyclePagerAdapter<PhotoItem> mPagerAdapter;

    /**
     * The list goes in as parcelables, so each item's selected flag travels with it; position
     * picks the first page shown.
     */
    public static Intent getIntent( Context context, int position, ArrayList<PhotoItem> photoItems, boolean onlyView ) {
        Intent intent = new Intent( context, PhotoBrowseActivity.class );
        intent.putParcelableArrayListExtra( SELECT_PHOTO_LIST, photoItems );
        intent.putExtra( ONLY_VIEW, onlyView );
        intent.putExtra( POSITION, position );
        return intent;
    }

    public static Intent getIntent( Context context, int position, ArrayList<PhotoItem> photoItems ) {
        return getIntent( context, position, photoItems, false );
    }

    /**
     * Wraps one path in a one-item list starting at page 0; a null path gives an empty list.
     */
    public static Intent getIntent( Context context, String imgPath, boolean onlyView ) {
        ArrayList<PhotoItem> images = new ArrayList<>();
        if ( imgPath != null ) {
            PhotoItem image = new PhotoItem();
            image.setPath( imgPath );
            images.add( image );
        }
        return getIntent( context, DEFAUTL_POSITION, images, onlyView );
    }

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        //设置无标题
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        // The window feature and flags are set before setContentView, which is the order Android
        // requires for requestWindowFeature.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        super.onCreate( savedInstanceState );
        ViewUtil.serActivityOrientationNotAPI26( this );
        setContentView( R.layout.photo_browse_layout );
        //设置透明背景
        getWindow().getDecorView().setBackgroundColor( Color.TRANSPARENT );
        // init must run before initAdapter, because the adapter is built from mPhotoItems and
        // attached to mViewPager, which init assigns.
        init();
        mPagerAdapter = initAdapter();
        mViewPager.setAdapter( mPagerAdapter );
        mViewPager.addOnPageChangeListener( mOnPageChangeListener );
        mViewPager.setCurrentItem( mCurrentPosition );
    }

    private RecyclePagerAdapter<PhotoItem> initAdapter( ) {
        return new RecyclePagerAdapter<PhotoItem>( PhotoBrowseActivity.this, R.layout.photo_browse_item_layout, mPhotoItems ) {
            @Override
            public void onPrepareView( @NonNull ViewHolder holder, int viewType ) {
                // The image's id is not imv_select, so a tap on it reaches the click handler's
                // closing branch.
                holder.findViewById( R.id.zoomImageView ).setOnClickListener( mOnClickListener );
            }

            @Override
            public void buildView( @NonNull ViewHolder holder, @NonNull List<PhotoItem> items, int position ) {
                PhotoItem photoItem = items.get( position );
                holder.setImage( R.id.zoomImageView, photoItem.getPath() );
            }
        };
    }

    private void init( ) {
        Intent intent = getIntent();
        isOnlyView = intent.getBooleanExtra( ONLY_VIEW, false );
        mCurrentPosition = getIntent().getIntExtra( POSITION, DEFAUTL_POSITION );
        mPhotoItems = intent.getParcelableArrayListExtra( SELECT_PHOTO_LIST );
        mViewPager = findViewById( R.id.viewPager );
        mTvIndicate = findViewById( R.id.tv_indicate );
        mImvSelect = findViewById( R.id.imv_select );
        mImvSelect.setVisibility( isOnlyView ? View.GONE : View.VISIBLE );
        mImvSelect.setOnClickListener( mOnClickListener );
        // The button starts with the selected tint; later page changes recompute the tint from
        // each item's flag.
        mImvSelect.setColorFilter( getResources().getColor( R.color.colorPrimary ) );
        setIndicate( mCurrentPosition );
    }
    private void setIndicate( int position ){
        // Shows a one-based index over the total; for example, position 2 of 5 items reads "3/5".
        StringBuilder indicateStr = new StringBuilder().append( position + 1 ).append( "/" ).append( mPhotoItems.size()  );
        mTvIndicate.setText( indicateStr );
    }

    @Override
    public void onBackPressed( ) {
        finishSelf();
    }

    /**
     * Unless view-only, collects the selected items in list order and returns them with RESULT_OK;
     * setResult runs before finishing so the caller receives it.
     */
    private void finishSelf( ) {
        if(!isOnlyView) {
            ArrayList<PhotoItem> items = new ArrayList<>();
            for(PhotoItem photoItem : mPhotoItems){
                if(photoItem.isSelected()){
                    items.add(photoItem);
                }
            }
            Intent intent = new Intent();
            intent.putExtra(SELECT_PHOTO_LIST, items);
            setResult( Activity.RESULT_OK, intent );
        }
        // Calls the superclass directly, because the overridden onBackPressed calls back into
        // finishSelf and would loop.
        super.onBackPressed();
    }
}
