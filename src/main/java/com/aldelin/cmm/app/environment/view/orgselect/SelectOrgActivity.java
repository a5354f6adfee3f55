/*
 * Screen where the user picks one organization from an on-demand tree, with the result reported to
 * a listener the caller supplies. getIntent builds the launch intent and stores the listener in a
 * static field. onCreate reads the intent extras, picks the root organization and plugin settings,
 * and binds an OrgListViewAdapter. onClick handles back and save, and on save checks the
 * grid-level rule before calling the listener.
 */
package com.aldelin.cmm.app.environment.view.orgselect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectOrgActivity extends MobileActivity implements View.OnClickListener {
    public static final String KEY_GRID = "only_grid";
    private static final String KEY_PLUGIN_NAME="plugin_name";
    private static final String KEY_LOADING_ORG_URL="loading_org_url";
    private static final String KEY_FIRST_ORG="first_org";
    /**
     * Static so the listener can be passed through getIntent instead of the intent itself; each
     * call to getIntent replaces it.
     */
    private static OnOrgSelectedListener mOnOrgSelectedListener;
    private boolean onlyGrid = false;
    private ListView mListView;
    private OrgListViewAdapter mAdapter;
    private String loadingOrgUrl;

    private String pluginName;
    private Organization firstOrg; //首次加载的机构

    /**
     * Save calls the listener stored here, then finishes the screen.
     */
    public static Intent getIntent(Context context, boolean onlyGrid,OnOrgSelectedListener listener) {
        Intent intent = new Intent(context, SelectOrgActivity.class);
        intent.putExtra(KEY_GRID, onlyGrid);
        mOnOrgSelectedListener = listener;
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseCustomToolBar(false);
        setContentView(R.layout.activity_environment_select_orgs);
        TextView title = findViewById(R.id.layout_environment_add_content);
        title.setText("选择网格");
        findViewById(R.id.layout_environment_add_save).setVisibility(View.VISIBLE);
        // Literal key equal to KEY_GRID.
        onlyGrid = getIntent().getBooleanExtra("only_grid", false);
        mListView = (ListView) findViewById(R.id.environment_select_orgs_listview);
        List<Organization> organizationList = new ArrayList<>();

        // The root is the organization passed in the intent, otherwise the logged-in user's
        // organization; with neither, the list starts empty.
        if(getIntent().hasExtra(KEY_FIRST_ORG)){
            firstOrg = (Organization)getIntent().getSerializableExtra(KEY_FIRST_ORG);
            organizationList.add(firstOrg);
        }else if(MemberCache.getInstance().userNotEmpty()){
            Organization organization = MemberCache.getInstance().getMember().getUser().getOrganization();
            organizationList.add(organization);
        }
        // Without these extras the plugin name "default" and a built-in path are used, so fetched
        // children are cached under the default plugin.
        if(getIntent().hasExtra(KEY_PLUGIN_NAME)){
            pluginName = getIntent().getStringExtra(KEY_PLUGIN_NAME);
        }else {
            pluginName = "default";
        }
        if(getIntent().hasExtra(KEY_LOADING_ORG_URL)){
            loadingOrgUrl = getIntent().getStringExtra(KEY_LOADING_ORG_URL);
        }else {
            loadingOrgUrl="/mobile/organizationMobileManage/findOrganizationsByParentId.action";

        }
        mAdapter = new OrgListViewAdapter(this, organizationList, 0,pluginName,loadingOrgUrl);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_environment_add_back) {
            finish();
        }
        if (v.getId() == R.id.layout_environment_add_save) {
            if (mAdapter.getSelectedNode() != null) {
                Organization org = mAdapter.getSelectedNode().getData();
                // In grid mode the internal code must have at least seven dot-separated parts;
                // e.g. "1.2.3.4.5.6" (six parts) is rejected and "1.2.3.4.5.6.7" is accepted.
                if (onlyGrid && org.getOrgInternalCode().split("\\.").length < 7) {
                    Tip.show("请为选择一个网格层级的账号");
                    return;
                }
                // Reports the choice first and only then closes the screen.
                mOnOrgSelectedListener.onSelected(org);
                finish();
            } else {
                Tip.show("至少选择一个网格");
            }
        }
    }
}
