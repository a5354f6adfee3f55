/*
 * Shows the photos a caller has picked in a grid and lets the user add more, remove some, browse
 * them and hand the final list back. The list arrives in the start intent and lives in
 * mPhotoItems, which the grid adapter is given. After the picker returns or state is restored, the
 * list is replaced in place and notifyDataSetChanged redraws the grid. An edit mode, toggled by
 * the select/cancel button, makes cell taps mark photos for deletion when adding is allowed;
 * otherwise a tap opens the browser. The result leaves through postData, either to the static
 * callback set by getStartIntent or as result code 275, and then the activity finishes.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选择图片页面
 */
public class PhotoSelectedActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * Request code used by goToPhotoListActivity; onActivityResult accepts it or LIST_VIEW_INDEX,
     * and only together with result code 275.
     */
    public static final int GRID_VIEW_INDEX = 0;
    public static final int LIST_VIEW_INDEX = 1;

    /**
     * 每个Item的高度
     */
    private int mItemHeight = -1;

    /**
     * 表示是否需要更新数据
     */
    private boolean isRefreshing;
    private GridView mGridView;

    /**
     * 准备添加图片
     */
    private ArrayList<PhotoItem> mPhotoItems;
    /**
     * 图片的回调函数，这里刷新图片数据
     */
    private static CallBack mCallBack;
    /**
     * gridView的适配器
     */
    private AutoAdapter<PhotoItem> mAdapter;
    /**
     * mImageButtonDone 下一步
     * addBtn 添加图片
     * deleteBtn 删除图片
     */
    private ImageButton mImageButtonDone;
    /**
     * Edit-mode toggle: onClick flips isSelect and this button's label, and the button is hidden
     * when the list is found empty.
     */
    private Button btn;
    private ImageButton addBtn;
    private ImageButton deleteBtn;
    /**
     * 表示是否能添加照片进来
     */
    private boolean isCanAddPic;
    /**
     * 选择照片的最大数
     */
    private int mMaxCount;
    /**
     * isSelect 表示是否处于选择照片的模式
     */
    private boolean isSelect = false;
    /**
     * 选择图片时的提示信息
     */
    private TextView mTvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.serActivityOrientationNotAPI26(this);
        setContentView(R.layout.activity_select_photo_list);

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
        // Defaults when the extras are absent: at most 5 photos, and adding allowed.
        mMaxCount = getIntent().getIntExtra("maxCount", 5);
        isCanAddPic = getIntent().getBooleanExtra("isCanAddPic", true);
        mPhotoItems = getIntent().getParcelableArrayListExtra("select_photo_list");
        // A missing list becomes an empty one, so the size checks and the adapter below never see
        // null.
        if (mPhotoItems == null) {
            mPhotoItems = new ArrayList<>();
        }
        mGridView.setOnItemClickListener(this);
        mGridView.setOnScrollListener(this);
        //如果能增加照片 ,那么展示顶部栏被
        if (isCanAddPic) {
            addBtn.setVisibility(View.VISIBLE);
            // With photos present, the done and edit buttons show and the empty-list tip hides; an
            // empty list shows only the tip and the add button.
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
            // View-only mode hides adding, the tip and done; btn is not touched here and keeps its
            // layout visibility.
            addBtn.setVisibility(View.GONE);
            mTvTip.setVisibility(View.GONE);
            mImageButtonDone.setVisibility(View.GONE);
        }
        // The adapter is given mPhotoItems itself, after the list above has been settled.
        mAdapter = initAdapter();
        mGridView.setAdapter(mAdapter);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        List<PhotoItem> parcelableArrayList = savedInstanceState.getParcelableArrayList("photoItems");
        // onCreate has already loaded the list from the intent. The saved list replaces it in
        // place, so saved items are not added twice.
        if (parcelableArrayList != null) {
            mPhotoItems.clear();
            mPhotoItems.addAll(parcelableArrayList);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onRestoreInstanceState reads back.
        outState.putParcelableArrayList("photoItems", mPhotoItems);
    }

    private AutoAdapter<PhotoItem> initAdapter() {
        AutoAdapter<PhotoItem> adapter = new AutoAdapter<PhotoItem>(PhotoSelectedActivity.this, R.layout.item_select_photo_list, mPhotoItems) {

            @Override
            public void onPrepareView(ViewHolder holder, int position) {
                // The cell height is measured once from the grid's width and cached in
                // mItemHeight; every cell then gets that height, and buildView passes it as the
                // image size.
                if (mItemHeight == -1)
                    mItemHeight = Util.calculateGridViewItemWidth(mGridView);

                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHeight);
                holder.getConvertView().setLayoutParams(params);
            }

            @Override
            public void buildView(ViewHolder holder, List<PhotoItem> list, int position) {
                PhotoItem photoBean = list.get(position);
                boolean select = photoBean.isSelected();
                // Selected items show the item_select_photo_list_img overlay and a translucent
                // white tint. Unselected ones hide the overlay and get a fully transparent tint,
                // which clears a tint left on a recycled cell, since setImage skips only null or
                // empty filters.
                holder.setVisibility(R.id.item_select_photo_list_img, select ? View.VISIBLE : View.GONE)
                        .setImage(R.id.item_select_photo_list_photo, photoBean.getPath(), mItemHeight, select ? "#88FFFFFF" : "#00FFFFFF");

            }
        };
        return adapter;
    }

    /**
     * 获取 启动本Activity的Intent
     *
     * @param context
     * @param list
     * @return 本Activity的出入参数的Intent
     */
    public static Intent getStartIntent(Context context, CallBack callBack, ArrayList<PhotoItem> list ,int maxCount ,boolean isCanAddPic) {
        Intent intent = new Intent(context, PhotoSelectedActivity.class);
        intent.putExtra("select_photo_list", list);
        intent.putExtra("maxCount" ,maxCount);
        intent.putExtra("isCanAddPic" ,isCanAddPic);
        if (callBack != null) {
            // Static, so the callback reaches the instance the intent starts. A null argument
            // clears any earlier callback.
            mCallBack = callBack;
        } else {
            mCallBack = null;
        }
        return intent;
    }

    /**
     * 跳转到图片列表
     */
    private void goToPhotoListActivity() {
        Intent intent = new Intent(PhotoSelectedActivity.this, PhotoListActivity.class);
        intent.putExtra("maxCount" ,mMaxCount);
        // The picker receives the current list and the limit; its result comes back to
        // onActivityResult under request code GRID_VIEW_INDEX.
        intent.putParcelableArrayListExtra("select_photo_list", mPhotoItems);
        startActivityForResult(intent, GRID_VIEW_INDEX);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 275 is also the code this screen's own postData sets; any other code, such as a
        // cancelled picker's, leaves the list untouched.
        if (resultCode == 275) {
            if ((requestCode == GRID_VIEW_INDEX || requestCode == LIST_VIEW_INDEX) && data != null) {
                // The returned list replaces the current one in place, and its items are unmarked
                // so the grid starts outside any marking.
                mPhotoItems.clear();
                ArrayList<PhotoItem> list = data.getParcelableArrayListExtra("select_photo_list");
                mPhotoItems.addAll(list);

                setAllPhotoSelectState(mPhotoItems, false);
                // Same rule as init: done and edit show only when there are photos, otherwise only
                // the tip.
                if(mPhotoItems.size() > 0 ) {
                    mImageButtonDone.setVisibility(View.VISIBLE);
                    btn.setVisibility(View.VISIBLE);
                    mTvTip.setVisibility(View.GONE);
                } else {
                    mImageButtonDone.setVisibility(View.GONE);
                    btn.setVisibility(View.GONE);
                    mTvTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * 设置所有图片的选择状态
     *
     * @param mPhotoItems
     * @param isSelected
     */
    private void setAllPhotoSelectState(ArrayList<PhotoItem> mPhotoItems, boolean isSelected) {
        // Marks every item, then refreshes the grid once rather than once per item.
        for (PhotoItem photoItem : mPhotoItems) {
            photoItem.setSelected(isSelected);
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        isRefreshing = true;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //滚动的时候不希望刷新数据
        isRefreshing = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //添加图片跳转事件
        if (id == R.id.select_photo_list_add) {
            // Adding is blocked once the list already holds mMaxCount photos (for example 5 of 5),
            // while the done check below blocks only above the limit.
            if (mPhotoItems != null && mPhotoItems.size() >= mMaxCount) {
                Tip.show("你的照片已经达到最大值" + mMaxCount + "了" + "不能再添加了");
            } else {
                goToPhotoListActivity();
            }
        //删除图片事件
        } else if (id == R.id.select_photo_list_detele) {
            // Keeps the unselected items. A shorter result means at least one item was marked, and
            // only then is the list replaced and edit mode ended.
            ArrayList<PhotoItem> list = new ArrayList<>();
            for (PhotoItem item : mPhotoItems) {
                if (!item.isSelected()) {
                    list.add(item);
                }
            }
            if (list.size() < mPhotoItems.size()) {
                mPhotoItems.clear();
                mPhotoItems.addAll(list);
                addBtn.setVisibility(View.VISIBLE);
                deleteBtn.setVisibility(View.GONE);
                isSelect = false;
                btn.setText("选择");
                // With nothing left, the screen falls back to the empty state: tip shown, done and
                // edit hidden.
                if (mPhotoItems.size() == 0) {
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
        //点击完成事件
        } else if (id == R.id.select_photo_list_imb_done) {
            // Finishing is refused only when the count is above mMaxCount; equal to the limit
            // passes.
            if (mPhotoItems != null && mPhotoItems.size() > mMaxCount) {
                Tip.show("你的照片已经超过了最大值" + mMaxCount + ",请删除一些");
            } else {
                postData();
            }
        //点击退出事件
        } else if (id == R.id.select_photo_list_back) {
            // Leaving this way clears the list first, so the caller receives an empty list rather
            // than the edits.
            mPhotoItems.clear();
            postData();
        //操作开始或取消事件
        } else if (id == R.id.select_photo_list_cancel) {
            // Leaving edit mode unmarks every item and restores add and done; entering it swaps
            // add for delete and hides done.
            if(isSelect) {
                isSelect = false;
                btn.setText("选择");
                addBtn.setVisibility(View.VISIBLE);
                deleteBtn.setVisibility(View.GONE);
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

    /**
     * 执行整个列表的数据的返回
     */
    public void postData() {
        // The callback takes priority over the activity result and is cleared after one use, so a
        // later postData with no new callback sets the result instead.
        if (mCallBack != null) {
            mCallBack.callback(mPhotoItems);
            mCallBack = null;
        } else {
            Intent intent = new Intent();
            intent.putExtra("select_photo_list", mPhotoItems);
            // The same 275 that onActivityResult here accepts from the picker.
            setResult(275, intent);
        }
        finish();
    }

    /**
     * 实现点击返回按钮的事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the list and finishes through postData, so the caller gets an empty list;
        // the key event still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPhotoItems.clear();
            postData();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setVisibility(View view, boolean select) {
        view.setVisibility(select ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marking works only in edit mode on an editable screen; any other tap opens the browser
        // at that position.
        if(isSelect && isCanAddPic) {
            PhotoItem photoItem = mPhotoItems.get(position);
            // Photos whose path starts with http: cannot be marked, so deletion only reaches the
            // other photos.
            if (photoItem.getPath().startsWith("http:")) {
                Tip.show("不能选择服务器上的图片");
                return;
            }
            photoItem.setSelected(!photoItem.isSelected());
            boolean anim = photoItem.isSelected();
            // The cell's tag holds the ViewHolder its constructor stored there, so the tint and
            // overlay change directly on this cell without rebinding the grid.
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.setColorFilter(R.id.item_select_photo_list_photo, anim ? "#88FFFFFF" : "#00FFFFFF");
            ImageView imageView = (ImageView) holder.findViewById(R.id.item_select_photo_list_img);
            imageView.setColorFilter(getResources().getColor(R.color.title_blue));
            // A newly marked item plays anim_zoom_out on the overlay and an unmarked one plays
            // anim_zoom_in; the overlay's visibility then follows the new state.
            imageView.setAnimation(AnimationUtils.loadAnimation(PhotoSelectedActivity.this, anim ? R.anim.anim_zoom_out : R.anim.anim_zoom_in));
            setVisibility(imageView, photoItem.isSelected());
        } else {
            // Every item is marked only while the intent is built and sent, then unmarked again,
            // so the browser gets the list all selected and the grid here returns to unselected.
            setAllPhotoSelectState(mPhotoItems, true);
            Intent intent = null;
            intent = new Intent(PhotoSelectedActivity.this , PhotoBrowseActivity.class);
            intent.putParcelableArrayListExtra("select_photo_list", mPhotoItems);
            // onlyView is simply the inverse of isCanAddPic.
            if (!isCanAddPic) {
                intent.putExtra("onlyView", true);
            } else {
                intent.putExtra("onlyView", false);
            }
            intent.putExtra("position", position);
            // A negative request code means no result is delivered back to onActivityResult.
            startActivityForResult(intent, -1);
            setAllPhotoSelectState(mPhotoItems, false);
        }
    }

    /**
     * Receives the list that postData hands over: the final photos after done, or an empty list
     * after back.
     */
    public interface CallBack {
        void callback(List<PhotoItem> data);
    }
}
