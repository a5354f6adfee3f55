/*
 * Full-screen image viewer that takes a list of image paths and a start index from the launching
 * intent, builds an HTTP URL for each from the stored server host, and loads it with Glide. It
 * keeps a ViewPager whose adapter inflates one cached page per entry, plus a separate single
 * ImageView. The arrow buttons move the index and call show(), which refreshes that ImageView, the
 * page counter and the arrow visibility.
 */
package com.aldelin.cmm.app.pptp.ui.activity.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldelin.cmm.app.pptp.R;
import com.aldelin.cmm.app.pptp.provider.bll.tools.ImpptpPreference;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;

import java.util.ArrayList;

public class FullImgActivity extends AppCompatActivity implements View.OnClickListener {


    private ArrayList<String> datas;
    /**
     * Index shown in the single ImageView; it starts from the intent extra (default 0) and only
     * the arrow buttons change it.
     */
    private int position;

    private TextView tvBack;
    private ImageButton ibLeft;
    private ImageButton ibRight;
    private TextView tvPage;
    private ViewPager vp;
    /**
     * One slot per entry, filled lazily by the adapter so each page view is inflated once and
     * reused.
     */
    private View[] views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.impptp_activity_full_img);
        initView();
    }



    private ImageView ivPic;
    private void initView() {
        datas = getIntent().getStringArrayListExtra("datas");
        // A missing extra becomes an empty list, so the counter reads "1/0" and show() hides both
        // arrows.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        position = getIntent().getIntExtra("position", 0);
        views = new View[datas.size()];
        ivPic = findViewById(R.id.iv_pic);
        vp = findViewById(R.id.vp);
        tvPage = findViewById(R.id.tv_page);
        tvBack = findViewById(R.id.tv_back);
        ibLeft = findViewById(R.id.ib_up);
        ibRight = findViewById(R.id.ib_next);
        ibLeft.setOnClickListener(this);
        ibRight.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        vp.setAdapter(mAdapter);
        // A limit equal to the list size keeps every page alive once it has been created.
        vp.setOffscreenPageLimit(datas.size());
        // An index past the end skips the jump and leaves the pager on its first page.
        if (datas.size() > position) vp.setCurrentItem(position, false);
        tvPage.setText((position + 1) + "/" + datas.size());
        if (position != -1)
            show(position);
        LogUtil.getInstance().e(position + " 图片地址:  " + datas.toString());
    }

    @Override
    public void onClick(View v) {
        // A start index of -1 from the intent also skips show(), so the arrows do nothing.
        if (position == -1) return;
        if (v.getId() == R.id.ib_up) {
            show(--position);
            // This re-applies show()'s rule for the left arrow; for example, stepping from 1 to 0
            // hides it.
            ibLeft.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        } else if (v.getId() == R.id.ib_next) {
            show(++position);
            ibRight.setVisibility(position == datas.size() - 1 ? View.GONE : View.VISIBLE);
        } else if (v.getId() == R.id.tv_back) {
            finish();
        }
    }

    private void show(int position) {

        // only load an image when the index points into the list
        if (position >= 0 && position < datas.size()) {
            String url = "http://" + ImpptpPreference.getInstance().getServerHost() + ":" + (TextUtils.isEmpty(datas.get(position)) ? "" : datas.get(position).replace("//", "/"));
            Glide.with(this).load(url).apply(new RequestOptions().placeholder(R.mipmap.ic_im_loading_pic)).into(ivPic);
        }
        // The counter uses the 1-based index even when the index is out of range.
        tvPage.setText((position + 1) + "/" + datas.size());
        // With 3 items, index 0 hides the left arrow, index 2 hides the right, and index 1 shows
        // both.
        if (datas.size() == 0 || position == 0) ibLeft.setVisibility(View.GONE);
        else ibLeft.setVisibility(View.VISIBLE);
        if (datas.size() == 0 || position == datas.size() - 1) ibRight.setVisibility(View.GONE);
        else ibRight.setVisibility(View.VISIBLE);
    }

    private PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The first visit inflates the page into the cache; later visits reuse it and reload
            // its image.
            if (views[position] == null) {
                views[position] = LayoutInflater.from(FullImgActivity.this).inflate(R.layout.impptp_item_chat_show_pic, null);
            }
            ImageView iv = views[position].findViewById(R.id.iv_pic);
            String url = "http://" + ImpptpPreference.getInstance().getServerHost() + ":" + (TextUtils.isEmpty(datas.get(position)) ? "" : datas.get(position).replace("//", "/"));
            LogUtil.getInstance().e("Adapter 图片地址: URL " +  url);
            Glide.with(FullImgActivity.this).load(url).apply(new RequestOptions().
                    placeholder(R.mipmap.ic_im_loading_pic)).into(iv);
            // The view is its own key, which isViewFromObject matches by identity.
            container.addView(views[position]);
            return views[position];
        }
    };
}
