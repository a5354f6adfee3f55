package com.aldelin.appcloud.reader.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.aldelin.appcloud.reader.R;
import com.aldelin.appcloud.reader.adapter.ImageAdapter;
import com.aldelin.appcloud.reader.view.SafeViewPager;

import java.util.Arrays;

/**
 * 图片预览
 */
public class ImageGalleryActivity extends AppCompatActivity {
    SafeViewPager pager;
    TextView indicator;

    /**
     * Null when the intent has no "urls" extra. In that case the pager stays empty and the
     * indicator text is never set.
     */
    String[] urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_images_activity);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        pager = (SafeViewPager) findViewById(R.id.pic_container);
        indicator = (TextView) findViewById(R.id.pic_indicator);
        urls = getIntent().getStringArrayExtra("urls");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        if (urls != null) {
            // The adapter receives the application context, not the activity.
            ImageAdapter adapter = new ImageAdapter(getApplication(), Arrays.asList(urls));
            pager.setAdapter(adapter);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Positions are zero-based; the indicator shows them one-based.
                    indicator.setText(getString(R.string.indicator, position + 1, urls.length));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // onPageSelected does not fire for the first page, so the initial text is set here.
            indicator.setText(getString(R.string.indicator, 1, urls.length));
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
