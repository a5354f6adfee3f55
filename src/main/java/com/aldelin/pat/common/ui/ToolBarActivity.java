package com.aldelin.pat.common.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.aldelin.pat.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要使用toolbar的Activity需要继承该类
 */
public class ToolBarActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {

    private Toolbar toolbar;

    private TextView toolbarTitle;
    private TextView toolbarBackTitle;

    private TextView tabLeft;
    private ImageView tabIvLeft;
    private TextView tabRight;
    private TextView mBackTitle;

    private boolean useCustomToolBar = true;

    private List<Toolbar.OnMenuItemClickListener> onMenuItemClickListenerList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void finish() {
        super.finish();
    }

    protected int getTitleResourceID() {
        return -1;
    }

    protected String getTitleByString() {
        return "";
    }

    /**
     * 副标题 暂未用到
     */
    private int getSubTitleResourceID() {
        return -1;
    }

    /**
     * 副标题 暂未用到
     */
    private String getSubTitleByString() {
        return "";
    }

    /**
     * 隐藏Toolbar
     */
    protected void hideToolBar() {
        setUseCustomToolBar(false);
    }

    /**
     * 设置toolbar是否可用
     *
     * @param useCustomToolBar
     */
    protected void setUseCustomToolBar(boolean useCustomToolBar) {
        this.useCustomToolBar = useCustomToolBar;
    }

    public boolean isShowBack() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!useCustomToolBar) {
            super.setContentView(layoutResID);
            setTitle("");
            return;
        }

        setContentViewUnderToolBar(getLayoutInflater().inflate(layoutResID, null));
    }

    /**
     * Puts the view under the toolbar, as setContentView(int) puts its layout. setContentView(View)
     * itself stays as it is, without the toolbar, for the screens that call it.
     */
    protected void setContentViewUnderToolBar(View view) {
        super.setContentView(R.layout.layout_basic_toolbar);

        FrameLayout layout = findViewById(R.id.ac_content);
        layout.addView(view);

        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.title_id);
        tabIvLeft = findViewById(R.id.title_iv_left);
        tabLeft = findViewById(R.id.title_left);
        tabRight = findViewById(R.id.title_right);
        mBackTitle = findViewById(R.id.back_title_id);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (isShowBack()) {
                toolbar.setNavigationIcon(R.drawable.ic_back_white);
            }
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setSubtitleTextColor(Color.WHITE);
            toolbar.setOnMenuItemClickListener(this);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            CharSequence title = TextUtils.isEmpty(getTitle()) ? getTitleByString() : getTitle();
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
            getSupportActionBar().setTitle("");//屏蔽系统原生Title
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    public void setBackTitle(int resid) {
    }

    public void setBackTitle(String title) {
    }

    /**
     * 左边的标题
     */
    public TextView getTabLeft() {
        return tabLeft;
    }

    public ImageView getTabIvLeft() {
        return tabIvLeft;
    }

    /**
     * 右边的标题
     */
    public TextView getTabRight() {
        return tabRight;
    }

    public TextView getBackTitle() {
        return mBackTitle;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (null != onMenuItemClickListenerList && onMenuItemClickListenerList.size() > 0) {
            for (Toolbar.OnMenuItemClickListener onMenuItemClickListener : onMenuItemClickListenerList) {
                if (null != onMenuItemClickListener && onMenuItemClickListener.onMenuItemClick(item)) {
                    return true;
                }
            }
        }
        return onOptionsItemSelected(item);
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    public void addOnMenuItemClickListener(Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        if (null == onMenuItemClickListenerList) {
            onMenuItemClickListenerList = new ArrayList<>();
        }
        onMenuItemClickListenerList.add(onMenuItemClickListener);
    }

    private CharSequence getToolbarTitle() {
        if (toolbarTitle != null) {
            return toolbarTitle.getText();
        }
        return null;
    }

    private String getToolbarSubTitle() {
        if (getSubTitleResourceID() > -1) {
            return getResources().getString(getSubTitleResourceID());
        } else {
            return getSubTitleByString();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    public View $(int id) {
        return findViewById(id);
    }
}
