/*
 * Lets the user pick one organization from a lazily loaded tree and returns it both to a static
 * listener and as an activity result. getIntent packs the options and stores the listener.
 * onCreate builds the root list from the given first organization or the current user's
 * organization, and hands it, with pluginName and the child loading URL, to OrgListViewAdapter.
 * The confirm button reads the adapter's selection.
 */
package com.aldelin.cmm.app.firecontrol.orgselect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.aldelin.cmm.app.firecontrol.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectOrgActivity extends MobileActivity implements View.OnClickListener {

    public static final String KEY_ORGS = "selected_orgs";
    private static final String KEY_RADIO = "is_radio";
    private static final String KEY_GRID = "only_grid";
    private static final String KEY_FIRST_ORG = "first_org";
    private static final String KEY_PLUGIN_NAME = "plugin_name";
    private static final String KEY_LOADING_ORG_URL = "loading_org_url";

    private Action mAction;
    private OrgListViewAdapter mAdapter;
    private ListView mListView;
    private boolean onlyGrid = false;
    private Organization firstOrg;

    private String pluginName;
    //加载下级组织的接口地址
    private String loadingOrgUrl;
    /**
     * Static and set by getIntent, so the listener from the most recent getIntent call is the one
     * invoked, and it stays set after this screen finishes.
     */
    private static OnOrgSelectedListener mOnOrgSelectedListener;


    /**
     * Uses the current user's organization as root, the default plugin name and the default child
     * loading URL.
     */
    public static Intent getIntent(Context context, boolean onlyGrid, OnOrgSelectedListener onOrgSelectedListener) {
        return getIntent(context, onlyGrid, null, null, null, onOrgSelectedListener);
    }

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

        // The listener is not put into the Intent; it reaches the activity through this static
        // field instead.
        mOnOrgSelectedListener = onOrgSelectedListener;
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择网格");
        setContentView(R.layout.activity_select_orgs_rn);
        getWindow().getDecorView().setBackground(null);

        if (getIntent().hasExtra("action")) {
            mAction = (Action) getIntent().getSerializableExtra("action");
        }

        onlyGrid = getIntent().getBooleanExtra(KEY_GRID, false);
        mListView = (ListView) findViewById(R.id.simple_list_view);
        List<Organization> menu = new ArrayList<>();
        if (getIntent().hasExtra(KEY_FIRST_ORG)) {
            firstOrg = (Organization) getIntent().getSerializableExtra(KEY_FIRST_ORG);
            menu.add(firstOrg);
        } else {
            // With no first organization and no cached user, the tree starts empty and nothing can
            // be selected.
            if (MemberCache.getInstance().userNotEmpty())
                menu.add(MemberCache.getInstance().getMember().getUser().getOrganization());
        }

        if (getIntent().hasExtra(KEY_PLUGIN_NAME)) {
            pluginName = getIntent().getStringExtra(KEY_PLUGIN_NAME);
        } else {
            // The plugin name keys the adapter's child caches, so screens sharing a name share the
            // static cache of fetched children.
            pluginName = "default";
        }
        if (getIntent().hasExtra(KEY_LOADING_ORG_URL)) {
            loadingOrgUrl = getIntent().getStringExtra(KEY_LOADING_ORG_URL);
        } else {
            loadingOrgUrl = "/mobile/organizationMobileManage/findOrganizationsByParentId.action";
        }

        mAdapter = new OrgListViewAdapter(this, menu, 0, pluginName, loadingOrgUrl);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.org_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mAdapter.getSelectedNode() != null) {
            Organization organization = (Organization) mAdapter.getSelectedNode().getData();
            if (onlyGrid) {
                // Counts dot-separated segments of the internal code; for example "1.2.3" has 3
                // and is rejected, while a code with 7 or more segments passes.
                int length = organization.getOrgInternalCode().split("\\.").length;
                if (length < 7) {
                    Tip.show("请为选择一个网格层级的账号");
                    return;
                }
            }

            // The listener runs before the result is set and the activity finishes, so callers may
            // use either path.
            if (mOnOrgSelectedListener != null) {
                mOnOrgSelectedListener.onSelected(organization);
            }
            Intent intent = new Intent();
            intent.putExtra("selectOrganiztion", organization);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Tip.show("至少选择一个网格");
        }
    }
}
