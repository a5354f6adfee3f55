package com.aldelin.cmm.lib.framework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aldelin.lib.gallery.entity.PhotoItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Pages through the photos of the "files" extra. With "CANDELETE" the shown photo can be removed;
 * the photos left go back to the caller under "files".
 */
public class ViewPagerDeleteActivity extends AppCompatActivity {
    private ArrayList<PhotoItem> files;
    private ViewPager pager;
    private boolean canDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        files = getIntent().getParcelableArrayListExtra("files");
        if (files == null) files = new ArrayList<>();
        canDelete = getIntent().getBooleanExtra("CANDELETE", false);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ViewPagerDeleteActivity.this);
                Glide.with(ViewPagerDeleteActivity.this).load(files.get(position).getPhotoPath()).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (canDelete) menu.add(0, 1, 0, "删除").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1 && !files.isEmpty()) {
            files.remove(pager.getCurrentItem());
            pager.getAdapter().notifyDataSetChanged();
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("files", files));
            if (files.isEmpty()) finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
