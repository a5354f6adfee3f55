/*
 * Shows a four-column grid of add-record shortcuts read from a module config, hides entries the
 * current member lacks permission for, and routes a tapped entry to an add page. onCreate takes
 * the user's organization from MemberCache, then getModulesPages filters the config and initView
 * binds it. Taps go through enterSecond, which throttles them with quickClick and picks house,
 * population or plain router navigation by the item's title. Population entries need a grid-level
 * organization, either the member's single child org or one picked in SelectOrgActivity, and the
 * result is kept in mOrganization for later taps.
 */
package com.aldelin.cmm.app.main.fastentry.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.app.main.fastentry.ui.adapter.NewAddFastEntryAdapter;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.LocalPermissionHelper;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.idCardInput.InputIdNumActivity;
import com.aldelin.cmm.lib.framework.widget.orgselect.OnOrgSelectedListener;
import com.aldelin.cmm.lib.framework.widget.orgselect.SelectOrgActivity;
import com.aldelin.lib.module_list.listener.OnItemClickListener;
import com.aldelin.lib.module_list.moduleconfig.ModuleItem;
import com.aldelin.lib.module_list.moduleconfig.ModulesPage;
import com.aldelin.lib.module_list.moduleconfig.ModulesReader;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.Iterator;
import java.util.List;

public class NewAddFastEntryActivity extends MobileActivity {

    private RecyclerView recyclerView;
    private NewAddFastEntryAdapter recycleAdapter;
    /**
     * Read by enterSecond: while true, every tap is ignored.
     */
    private boolean pause;
    /**
     * Organization passed to population add pages. It is null when no user was cached, which makes
     * population entries do nothing, and enterPopulationAddPage may replace it with a child org or
     * a picked one.
     */
    private Organization mOrganization;
    /**
     * Time of the last accepted tap in milliseconds; it starts at 0, so the first tap always
     * passes the one-second test in quickClick.
     */
    private long lastChick;
    protected final int REQUEST_CODE_SELECT_ORG = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_add_fast_entry_activity_layout);
        setTitle(R.string.new_add_fast_entry_title);
        if(MemberCache.getInstance().userNotEmpty()){
            mOrganization = MemberCache.getInstance().getMember().getUser().getOrganization();
        }else{
            Tip.show("未获取到用户信息，请重新登录");
        }
        // Views are built even without a user, so house and router entries still open.
        initView(getModulesPages());
    }


    private void initView(List<ModulesPage> pages) {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_module_list);
        recycleAdapter = new NewAddFastEntryAdapter(pages);
        recycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(ModuleItem item) {
                enterSecond(item);
            }
        });
        recyclerView.setAdapter(recycleAdapter);
        // Four columns, matching the span of 4 that the lookup below gives full-width rows; every
        // other row takes one cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // header rows span the whole grid
                if (recycleAdapter.getItemViewType(position) == 1) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
    }


    /**
     * An entry with no URI only shows its title as a tip and opens nothing.
     */
    private void enterSecond(ModuleItem item) {
        if (quickClick() || pause) {
            return;
        }
        if (item.getUri() != null) {
            // Titles are matched exactly. The two house titles get a house_type extra, the nine
            // population titles go through the organization check, and any other entry opens its
            // URI with ?from=<title> appended.
            if (item.getTitle().equals("房屋信息") || item.getTitle().equals("出租房信息")) {
                enterHouseAddPage(item);
            } else if (item.getTitle().equals("流动人口") || item.getTitle().equals("境外人员") || item.getTitle().equals("吸毒人员") || item.getTitle().equals("严重精神障碍患者") || item.getTitle().equals("严重精神障碍患者(新)") || item.getTitle().equals("其他人群") || item.getTitle().equals("社区服刑人员") || item.getTitle().equals("刑释人员") || item.getTitle().equals("重点青少年")) {
                enterPopulationAddPage(item);
            } else {
                TQRouter.openUri(item.getUri() + "?from" + "=" + item.getTitle(), NewAddFastEntryActivity.this);
            }
        } else {
            Tip.show(item.getTitle());
        }
    }

    /**
     * Does nothing when mOrganization is null. A member with exactly one child org uses that org
     * instead of its own, and an org that is still not a grid forces a pick in SelectOrgActivity,
     * whose listener stores the choice and continues to the add page.
     */
    private void enterPopulationAddPage(final ModuleItem item) {
        if (mOrganization != null) {
            if (MemberCache.getInstance().userNotEmpty()) {
                List<Organization> list = MemberCache.getInstance().getMember().getChildOrgList();
                if (list != null && list.size() == 1) {
                    mOrganization = list.get(0);
                }
            }
            if (isGridMember(mOrganization)) {
                goToNextAddPopulationActivity(item);
            } else {
                Tip.show("您不是网格账号！请选择");
                // The org picker runs under request code 5 (REQUEST_CODE_SELECT_ORG).
                startActivityForResult(SelectOrgActivity.getIntent(this, new OnOrgSelectedListener() {
                    @Override
                    public void onSelected(Organization org) {
                        mOrganization = null;
                        mOrganization = org;
                        goToNextAddPopulationActivity(item);
                    }
                }), REQUEST_CODE_SELECT_ORG);
            }
        }
    }

    /**
     * Chooses the entry screen by title, then adds the shared extras. Example: 吸毒人员 opens
     * newcommon/verify_id_card with target population/popAddPage, populationType DRUG, identify
     * DRUGGY and moduleName 特殊人群. Likewise, 流动人口 opens InputIdNumActivity with identify
     * TRAMPRESIDENT and moduleName 实有人口. Results return under request code 291.
     */
    private void goToNextAddPopulationActivity(ModuleItem item) {
        Intent intent = null;
        Action action = Action.Add;
        if ("境外人员".equals(item.getTitle())) {
            intent = TQRouter.getIntentOfUri("population/overSeaSelfPage", this);
        } else if ("未落户人口".equals(item.getTitle())) {
            intent = TQRouter.getIntentOfUri("population/popAddPage", this);
            intent.putExtra("isUnsettledPeople", true);
        } else {
            if ("吸毒人员".equals(item.getTitle()) || "严重精神障碍患者(新)".equals(item.getTitle())) {
                intent = TQRouter.getIntentOfUri("newcommon/verify_id_card", this);
            } else {
                intent = new Intent(this, InputIdNumActivity.class);
            }
            intent.putExtra("target_class_uri_name", "population/popAddPage");
            intent.putExtra("moduleName", item.getTitle());
            if ("吸毒人员".equals(item.getTitle())) {
                intent.putExtra("populationType", "DRUG");
            } else if ("严重精神障碍患者(新)".equals(item.getTitle())) {
                intent.putExtra("populationType", "NEWMENTALPATIENT");
            }
        }
        intent.putExtra("isFromPopulation", true);
        intent.putExtra("action", action);
        intent.putExtra("typeName", -1);
        intent.putExtra("isAddFirstJump", true);
        intent.putExtra("selectOrganiztion", mOrganization);
        intent.putExtra("isGridMember", isGridMember(mOrganization));
        intent.putExtra("identify", getModuleTagName(item));
        // This replaces the moduleName set to the title above with the category name, which is
        // null for titles getModuleTypeName does not list.
        intent.putExtra("moduleName", getModuleTypeName(item));
        startActivityForResult(intent, 291);
    }


    /**
     * Maps a title to its category: 流动人口 and 境外人员 give 实有人口, the other listed population titles
     * give 特殊人群, and any other title gives null.
     */
    private String getModuleTypeName(ModuleItem item) {
        String moduleTypeName = null;
        if ("流动人口".equals(item.getTitle())) {
            moduleTypeName = "实有人口";
        } else if ("境外人员".equals(item.getTitle())) {
            moduleTypeName = "实有人口";
        } else if ("吸毒人员".equals(item.getTitle())) {
            moduleTypeName = "特殊人群";
        } else if ("严重精神障碍患者".equals(item.getTitle())) {
            moduleTypeName = "特殊人群";
        } else if ("严重精神障碍患者(新)".equals(item.getTitle())) {
            moduleTypeName = "特殊人群";
        } else if ("其他人群".equals(item.getTitle())) {
            moduleTypeName = "特殊人群";
        } else if ("社区服刑人员".equals(item.getTitle())) {
            moduleTypeName = "特殊人群";
        } else if ("刑释人员".equals(item.getTitle())) {
            moduleTypeName = "特殊人群";
        } else if ("重点青少年".equals(item.getTitle())) {
            moduleTypeName = "特殊人群";
        }
        return moduleTypeName;
    }

    /**
     * Maps each population title to the value sent as the identify extra; unlisted titles give
     * null.
     */
    private String getModuleTagName(ModuleItem item) {
        String identify = null;
        if ("流动人口".equals(item.getTitle())) {
            identify = "TRAMPRESIDENT";
        } else if ("境外人员".equals(item.getTitle())) {
            identify = "OVERSEAPERSONNEL";
        } else if ("吸毒人员".equals(item.getTitle())) {
            identify = "DRUGGY";

        } else if ("严重精神障碍患者".equals(item.getTitle())) {
            identify = "MENTALPATIENT";
        } else if ("严重精神障碍患者(新)".equals(item.getTitle())) {
            identify = "NEWMENTALPATIENT";
        } else if ("其他人群".equals(item.getTitle())) {
            identify = "OTHERATTENTIONPERSONNEL";
        } else if ("社区服刑人员".equals(item.getTitle())) {
            identify = "RECTIFICATIVEPERSON";
        } else if ("刑释人员".equals(item.getTitle())) {
            identify = "POSITIVEINFO";
        } else if ("重点青少年".equals(item.getTitle())) {
            identify = "IDLEYOUTH";
        }

        return identify;

    }


    /**
     * Only an org whose level has internal id 0 counts; a null org or null level is not a grid.
     */
    private boolean isGridMember(Organization org) {
        return org != null && org.getOrgLevel() != null
                && org.getOrgLevel().getInternalId().intValue() == 0;//如果是网格
    }

    /**
     * house_type is 0 for 房屋信息 and 1 for 出租房信息, and the result returns under request code 1.
     */
    private void enterHouseAddPage(ModuleItem item) {
        Intent intent = TQRouter.getIntentOfUri(item.getUri() + "?from" + "=" + item.getTitle(), this);

        intent.putExtra("action", Action.Add);
        if (item.getTitle().equals("房屋信息")) {
            intent.putExtra("house_type", 0);
        } else if (item.getTitle().equals("出租房信息")) {
            intent.putExtra("house_type", 1);
        }
        startActivityForResult(intent, 1);
    }

    /**
     * Accepts a tap only if at least 1000 ms have passed since the last accepted one; a rejected
     * tap shows a tip and leaves lastChick unchanged. Example: accepted at 5000, a tap at 5600 is
     * rejected and one at 6000 is accepted.
     */
    public final boolean quickClick() {
        if (lastChick == -1 || System.currentTimeMillis() - lastChick >= 1000) {
            lastChick = System.currentTimeMillis();
            return false;
        } else {
            Tip.show(com.aldelin.cmm.lib.framework.R.string.e_quickclick);
            return true;
        }
    }

    /**
     * Every permission must be granted. Names ending in Local are checked by
     * LocalPermissionHelper, the rest by MemberCache. The &= evaluates every entry instead of
     * stopping at the first denial, and an empty array gives true.
     */
    public boolean accessPermission(String[] permissions) {
        boolean granted = true;
        for (String p : permissions) {
            granted &= p.endsWith("Local") ? LocalPermissionHelper.accessPermission(p) : MemberCache.accessPermission(p);
        }
        return granted;
    }

    /**
     * Reads the ModulesPage list from the new_add_modulelist_config config. On each page it drops
     * every item whose comma-separated permission string is not fully granted, while items without
     * a permission stay. Pages left with no items are still returned.
     */
    private List<ModulesPage> getModulesPages() {
        List<ModulesPage> pages = ModulesReader.readMap(this, "new_add_modulelist_config", "ModulesPage");
        for (ModulesPage page : pages) {
            Iterator<ModuleItem> iterator = page.moduleItems.iterator();
            while (iterator.hasNext()) {
                ModuleItem item = iterator.next();
                if (!TextUtils.isEmpty(item.getPermission())
                        && !accessPermission(item.getPermission().split(","))) {
                    // Removal goes through the iterator so the loop can keep going after an item
                    // is dropped.
                    iterator.remove();
                }
            }
        }
        return pages;
    }
}
