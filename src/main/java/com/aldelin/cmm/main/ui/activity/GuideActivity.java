/*
 * Shows a full-screen ViewPager of guide images, read from a JSON list stored in CommonPreference
 * and sorted by seq, with up to five indicator dots. Tapping an image that has a url asks the
 * presenter to submit it, and onSubmitSuccess opens the url it is given in WebActivity. If the
 * stored list is missing or empty, and after either button is pressed, the screen routes to
 * main/home and finishes. The next-show button first deletes the cached guide file and stores
 * GUIDE_USER_CLOSE as true.
 */
package com.aldelin.cmm.main.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.file.MutilDownloadBean;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.prefs.CommonPreference;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.main.R;
import com.aldelin.cmm.main.ui.contract.GuideContract;
import com.aldelin.cmm.main.ui.presenter.GuidePresenter;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.TQPathUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GuideActivity extends BaseActivity<GuidePresenter> implements GuideContract.IGuideViewer, View.OnClickListener {

    /**
     * Views are appended in the order they are created, and instantiateItem treats an index in
     * this list as the page position.
     */
    private List<ImageView> images = new ArrayList<>();
    /**
     * The five dots from the layout; showIndicator makes only as many visible as there are pages.
     */
    private List<ImageView> ivIndicator = new ArrayList<>();
    private List<MutilDownloadBean> results = new ArrayList<>();

    private ViewPager viewPager;
    private TextView tvNextShow;
    private TextView tvClose;
    /**
     * Set to the tapped bean just before submitPv is called.
     */
    private MutilDownloadBean showBean;

    private PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            ImageView imageView;
            // destroyItem does nothing, so created views stay in the container. A cached view is
            // reused without being added again, and only a new view is added and cached.
            if (images.size() > position && images.get(position) != null) {
                imageView = images.get(position);
            } else {
                imageView = new ImageView(GuideActivity.this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView);
                images.add(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping an image whose url is empty or null does nothing.
                        if (!TextUtils.isEmpty(results.get(position).getUrl())) {
                            showBean = results.get(position);
                            getPresenter().submitPv(results.get(position).getUrl());
                        }
                    }
                });
            }
            // The image is reloaded from the saved file on every instantiation, including when a
            // cached view is reused.
            Glide.with(GuideActivity.this).load(new File(results.get(position).getSavePath())).into(imageView);
            return imageView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The translucent status bar is applied right after the layout is set.
        setTranslucentStatus();
    }

    @Override
    protected int layoutResId() {
        this.useCustomToolBar = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewPager);
        tvNextShow = findViewById(R.id.tv_next_show);
        tvClose = findViewById(R.id.tv_close);
        tvClose.setOnClickListener(this);
        tvNextShow.setOnClickListener(this);

        ivIndicator.add((ImageView) findViewById(R.id.iv_0));
        ivIndicator.add((ImageView) findViewById(R.id.iv_1));
        ivIndicator.add((ImageView) findViewById(R.id.iv_2));
        ivIndicator.add((ImageView) findViewById(R.id.iv_3));
        ivIndicator.add((ImageView) findViewById(R.id.iv_4));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateUI(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void updateUI(int position) {
        // Both buttons appear only on the last page. For example, with 3 pages, position 2 shows
        // them and positions 0 and 1 hide them.
        if (position == (results.size() - 1)) {
            tvClose.setVisibility(View.VISIBLE);
            tvNextShow.setVisibility(View.VISIBLE);
        } else {
            tvClose.setVisibility(View.GONE);
            tvNextShow.setVisibility(View.GONE);
        }
        seleIndicator(position);
    }

    private void seleIndicator(int position) {
        // Only the dot at the selected position gets the ccc shape, and all others get norm. With
        // more than five pages, positions 5 and above match no dot, so every dot shows norm.
        for (int x = 0; x < ivIndicator.size(); x++) {
            if (position != x) {
                ivIndicator.get(x).setImageResource(R.drawable.mvp_shape_circle_norm);
            } else {
                ivIndicator.get(x).setImageResource(R.drawable.mvp_shape_circle_ccc);
            }
        }
    }

    @Override
    protected void initData() {
        String guideStr = CommonPreference.getInstance().getString(CommonPreference.GUIDE_RESULT);
        LogUtil.getInstance().e("引导页数据 ：" + guideStr);
        if (!TextUtils.isEmpty(guideStr)) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<MutilDownloadBean>>() {
            }.getType();
            // Gson returns null for null JSON, which takes the gotoHome branch. Malformed text
            // throws JsonSyntaxException out of initData.
            List<MutilDownloadBean> beans = gson.fromJson(guideStr, listType);
            if (beans != null && beans.size() > 0) {
                results.clear();
                //重新排序
                Collections.sort(beans, new Comparator<MutilDownloadBean>() {

                    @Override
                    public int compare(MutilDownloadBean first, MutilDownloadBean second) {
                        // Sorts by seq in ascending order; for example, seqs 3, 1, 2 become 1, 2,
                        // 3.
                        return (first.getSeq() - second.getSeq());
                    }
                });
                results.addAll(beans);
                // The adapter is set only after results is filled, so getCount sees the full list.
                viewPager.setAdapter(mAdapter);
                showIndicator();
            } else {
                gotoHome();
            }
        } else {
            gotoHome();
        }
    }


    private void showIndicator() {
        int count = 5;
        // The count is the page count capped at 5. For example, 3 pages show dots 0 to 2, and 8
        // pages show all five.
        if (mAdapter.getCount() <= 5) {
            count = mAdapter.getCount();
        }
        for (int x = 0; x < count; x++) {
            ivIndicator.get(x).setVisibility(View.VISIBLE);
        }
        // Sets the first page's buttons and dot directly, because the listener reports only later
        // page changes.
        updateUI(0);
    }

    @Override
    public void onClick(View v) {
        // Both buttons leave the screen; only next-show first clears the cache and stores the
        // flag.
        if (v.getId() == R.id.tv_next_show) {
            saveDonShow();
        }
        gotoHome();
    }

    private void gotoHome() {
        // The route is opened before finish, so the guide is not left on the back stack.
        TQRouter.openUri("main/home", this);
        finish();
    }

    /**
     * 删除引导页缓存并记录用户不再显示
     */
    private void saveDonShow() {
        File file = new File(TQPathUtils.CACHE_PATH_FILE, "guide");
        // The delete result is not checked, and the flag below is written whether or not a guide
        // file existed.
        if (file.exists()) {
            LogUtil.getInstance().e("文件地址: " + "删除");
            file.delete();
        }
        CommonPreference.getInstance().putBoolean(CommonPreference.GUIDE_USER_CLOSE, true);
    }


    public void setTranslucentStatus() {
        // 19 is KITKAT, the first level with FLAG_TRANSLUCENT_STATUS; below it the window is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            final Window window = getWindow();
            final WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
        }
    }

    @Override
    public void onSubmitSuccess(String url) {
        // WebActivity receives the url passed to this callback under the extra key url.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    @Override
    public void onSubmitFailed(String msg) {
        // Shows the message and keeps the guide open, so the user can tap again.
        showToast(msg);
    }
}
