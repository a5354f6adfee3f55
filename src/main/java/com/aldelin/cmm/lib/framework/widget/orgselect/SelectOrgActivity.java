/*
 * Hosts the organization tree picker and returns the chosen organization. getIntent packs the
 * options into extras and keeps the listener in a static field. onCreate reads the options back
 * with defaults and seeds the tree with either the given first organization or the cached user's
 * own organization. It then builds the adapter. The confirm button checks the selection,
 * optionally requires grid depth, notifies the listener and finishes with RESULT_OK and the
 * organization as a result extra.
 */
package com.aldelin.cmm.lib.framework.widget.orgselect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择网格页面
 */
public class SelectOrgActivity extends MobileActivity implements View.OnClickListener {

    private ListView mListView;

    private Organization firstOrg;
    private Action mAction;
    private static final String KEY_FIRST_ORG = "first_org";
    private static final String KEY_PLUGIN_NAME = "plugin_name";
    private static final String KEY_RADIO = "is_radio";
    private static final String KEY_GRID = "only_grid";
    private static final String KEY_LOADING_ORG_URL = "loading_org_url";
    private boolean onlyGrid = false;//只允许选择网格层级

    /**
     * Uses defaults: any level, no first organization, plugin "default" and the built-in loading
     * URL.
     */
    public static Intent getIntent(Context context, OnOrgSelectedListener onOrgSelectedListener) {
        return getIntent(context, false, onOrgSelectedListener);
    }

    public static Intent getIntent(Context context, boolean onlyGrid, OnOrgSelectedListener onOrgSelectedListener) {
        return getIntent(context, onlyGrid, null, null, null, onOrgSelectedListener);
    }

    /**
     * Null options are left out of the intent, so onCreate falls back to its defaults.
     */
    public static Intent getIntent(Context context, boolean onlyGrid, Organization firstOrg, String pluginName, String loadingOrgUrl, OnOrgSelectedListener onOrgSelectedListener) {
        Intent intent = new Intent(context, SelectOrgActivity.class);
        intent.putExtra(KEY_GRID, onlyGrid);
        if (firstOrg != null) {
            intent.putExtra(KEY_FIRST_ORG, firstOrg);
        }
        if (pluginName != null) {
            intent.putExtra(KEY_PLUGIN_NAME, pluginName);
        }
        if (loadingOrgUrl != null) {
            intent.putExtra(KEY_LOADING_ORG_URL, loadingOrgUrl);
        }
        // The listener cannot travel in an Intent, so it is kept in a static field. Each getIntent
        // call replaces it, and every instance of this activity shares it.
        mOnOrgSelectedListener = onOrgSelectedListener;
        return intent;
    }

    private OrgListViewAdapter mAdapter;

    private static OnOrgSelectedListener mOnOrgSelectedListener;

    private String loadingOrgUrl;
    private String pluginName;

    /**
     * 创建页面
     *
     * @param savedInstanceState 存储信息
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择网格");
        setContentView(R.layout.activity_select_orgs_rn);
        getWindow().getDecorView().setBackground(null); //透明背景自定义

        if (getIntent().hasExtra("action")) {
            mAction = (Action) getIntent().getSerializableExtra("action");
        }
        onlyGrid = getIntent().getBooleanExtra(KEY_GRID, false);

        mListView = findViewById(R.id.simple_list_view);
        List<Organization> orgs = new ArrayList<>();
        // With neither a first organization nor a cached user, the tree starts empty.
        if (getIntent().hasExtra(KEY_FIRST_ORG)) {
            firstOrg = (Organization) getIntent().getSerializableExtra(KEY_FIRST_ORG);
            orgs.add(firstOrg);
        } else if (MemberCache.getInstance().userNotEmpty()) {
            orgs.add(MemberCache.getInstance().getMember().getUser().getOrganization());
        }
        // pluginName partitions the adapter's caches, so pickers with different names do not share
        // fetched children.
        if (getIntent().hasExtra(KEY_PLUGIN_NAME)) {
            pluginName = getIntent().getStringExtra(KEY_PLUGIN_NAME);
        } else {
            pluginName = "default";
        }
        if (getIntent().hasExtra(KEY_LOADING_ORG_URL)) {
            loadingOrgUrl = getIntent().getStringExtra(KEY_LOADING_ORG_URL);
        } else {
            loadingOrgUrl = "/mobile/organizationMobileManage/findOrganizationsByParentId.action";
        }

        // Expand level 0 leaves the root collapsed; its children load when its icon is tapped.
        mAdapter = new OrgListViewAdapter(this, orgs, 0, pluginName, loadingOrgUrl);
        mListView.setAdapter(mAdapter);

        findViewById(R.id.org_confirm).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tip.show("点击“>”图标展开显示网格");
    }

    public static final String KEY_ORGS = "selected_orgs";

    /**
     * 确定组织事件
     */
    @Override
    public void onClick(View view) {
        if (mAdapter.getSelectedNode() != null) {
            Organization selectedOrg = mAdapter.getSelectedNode().getData();
            // Grid level is judged by the number of dot-separated segments in the internal code.
            // For example, "1.2.3.4.5.6" gives 6 and is rejected, while "1.2.3.4.5.6.7" gives 7
            // and passes.
            if (onlyGrid && selectedOrg.getOrgInternalCode().split("\\.").length < 7) {
                Tip.show("请选择网格层级");
                return;
            }
            // Both channels deliver the same organization: the static listener first, then the
            // activity result.
            if (mOnOrgSelectedListener != null) {
                mOnOrgSelectedListener.onSelected(selectedOrg);
            }
            Intent intent = new Intent();
            intent.putExtra("selectOrganiztion", selectedOrg);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Tip.show("至少选择一个网格");
        }
    }
}
