/*
 * Logs the cached member into the fire-control backend and builds two 4-column grids of entry
 * tiles from the permissions that follow. Control runs through nested callbacks: the login reply
 * string leads to user info, which is stored in CurrentUser and starts dictionary preparation and
 * child-organization loading, which leads to permission preparation, which finally fills
 * moduleList and moduleList1 and refreshes both adapters. Grid-member or community accounts also
 * get a monthly work summary. It is fetched as soon as user info arrives and again on each
 * restart. Tapping a tile opens the activity class held by the Module at that position.
 */
package com.aldelin.cmm.app.firecontrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.firecontrol.api.FireApiHandle;
import com.aldelin.cmm.app.firecontrol.entity.CurrentPermission;
import com.aldelin.cmm.app.firecontrol.entity.CurrentPropertyDict;
import com.aldelin.cmm.app.workresults.entity.CurrentUser;
import com.aldelin.cmm.app.firecontrol.entity.MonthWorkResult;
import com.aldelin.cmm.app.firecontrol.module.baseinfo.BaseInformationListActivity;
import com.aldelin.cmm.app.firecontrol.module.fireinspection.HolidayFireInspectionListActivity;
import com.aldelin.cmm.app.firecontrol.module.hiddendanger.HiddenDangerListActivity;
import com.aldelin.cmm.app.firecontrol.module.notice.NoticeListActivity;
import com.aldelin.cmm.app.firecontrol.module.publicity.PublicityActivity;
import com.aldelin.cmm.app.firecontrol.module.tasklist.TaskListActivity;
import com.aldelin.cmm.app.firecontrol.mvp.ui.activity.DraftActivity;
import com.aldelin.cmm.lib.framework.entity.Module;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.entity.UserOrganization;
import com.aldelin.cmm.lib.framework.member.cache.GlobalSharedPreferences;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.AESEncryptor;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FireControlMenuActivity extends MobileActivity {
    /**
     * Grid for the permission-gated general tiles plus the trailing draft tile, backed by
     * moduleList through adapter.
     */
    protected RecyclerView recyclerView;
    /**
     * Second grid, made visible only with the holiday fire patrol permission, backed by
     * moduleList1 through adapter1.
     */
    protected RecyclerView recyclerView1;
    protected ModuleAdapter adapter;
    protected ModuleAdapter adapter1;
    /**
     * The adapters keep these same list objects, so the permission callback changes them in place
     * and then calls notifyDataSetChanged instead of handing new lists to the adapters.
     */
    protected List<Module> moduleList;
    protected List<Module> moduleList1;
    /**
     * Created in onCreate before login and reused by requestMonthWork, so onRestart relies on
     * onCreate having set it.
     */
    FireApiHandle handle;
    /**
     * Container of the monthly summary; requestMonthWork shows it, and only grid-member or
     * community accounts reach that method.
     */
    private LinearLayout ll_month_work;//本月工作
    private TextView tv_date;//日期
    private TextView tv_check_num;//巡检
    private TextView tv_dangerous_num;//危险
    private TextView tv_rectify_num;//整改
    private TextView tv_propaganda_num;//宣传
    private TextView tv_count_num;//合计

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消防E通");
        setContentView(R.layout.activity_second_menu_new_fire);
        // The callback is null, so setup below goes on at once without waiting for the user's
        // answer to these runtime permission prompts.
        RequestPermissionsUtils.getInstance().request(this, null, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        recyclerView = findViewById(R.id.activity_second_menu_list_view);
        recyclerView1 = findViewById(R.id.activity_second_menu_list_view_import);
        // Must run before requestMonthWork, which writes to the summary views and the month
        // container looked up here.
        initView();
        // The lists are created only if not already set, and must exist before the adapters are
        // built on them.
        if (moduleList == null) {
            moduleList = new ArrayList<>();
        }
        if (moduleList1 == null) {
            moduleList1 = new ArrayList<>();
        }
        handle = new FireApiHandle(this);
        adapter = new ModuleAdapter(moduleList, this);
        adapter1 = new ModuleAdapter(moduleList1, this);
        adapter.setOnItemClickListener(getOnItemClickListener());
        adapter1.setOnItemClickListener(getOnItemClickListener1());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView1.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        recyclerView1.setAdapter(adapter1);
        // When no member is cached the account stays empty and the backend reply decides which
        // message appears.
        String account = "";
        if (MemberCache.getInstance().userNotEmpty()) {
            account = MemberCache.getInstance().getMember().getUser().getUserName();
        }
        // The password comes from getUserLoginPWD; if decryption fails there, the raw stored value
        // is sent instead.
        handle.login(account, getUserLoginPWD(), new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String ret) {
                // The reply is a plain string checked in this order: a locked-account message, a
                // not-exists message, the literal "true" for success, and anything else is
                // reported as a login failure.
                if (ret.contains("该用户已被锁定")) {
                    Tip.show("该账号已被锁定，请解锁后登录", true);
                } else if (ret.contains("不存在")) {
                    Tip.show("该账号不能登录消防系统，请更换账号登录", true);
                } else if ("true".equals(ret)) {
                    handle.getUserInfo(new Observer<User>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(User user) {
                            // The user is stored before dictionary preparation and before
                            // organization loading, so both steps and requestMonthWork below can
                            // read it from CurrentUser.
                            CurrentUser.getInstance().setUser(user);
                            //准备数据字典信息
                            CurrentPropertyDict.getInstance().prepare(FireControlMenuActivity.this);
                            // Runs asynchronously; the month summary request below is started
                            // without waiting for this organization and permission chain.
                            handle.loadChildrenOrg(user.getOrganization(), new Observer<UserOrganization>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(UserOrganization org) {
                                    // The organization is replaced with the parent of the returned
                                    // org and the user is stored again, so CurrentUser holds the
                                    // adjusted organization before permissions load.
                                    user.setOrganization(org.getParentOrg());
                                    CurrentUser.getInstance().setUser(user);
                                    // checkPermission is only used after this preparation reports
                                    // true; false or an error shows a reload message and leaves
                                    // both grids as they were.
                                    CurrentPermission.getInstance().prepare(FireControlMenuActivity.this, new Observer<Boolean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Boolean aBoolean) {
                                            if (aBoolean) {
                                                // moduleList is cleared here so the general tiles
                                                // are rebuilt from the permissions just loaded.
                                                moduleList.clear();
                                                // The holiday patrol permission controls both the
                                                // section header and its grid; without it both are
                                                // hidden with GONE so they take no space.
                                                if (CurrentPermission.getInstance().checkPermission(CurrentPermission.PermissionKey.holidayFirePatrol)) {
                                                    findViewById(R.id.ll_import).setVisibility(View.VISIBLE);
                                                    findViewById(R.id.activity_second_menu_list_view_import).setVisibility(View.VISIBLE);
                                                    Module holidayFireInspectionModule = new Module(getString(R.string.holiday_fire_inspection), R.mipmap.icon_fanghuoxuncha, HolidayFireInspectionListActivity.class);
                                                    moduleList1.add(holidayFireInspectionModule);
                                                } else {
                                                    findViewById(R.id.ll_import).setVisibility(View.GONE);
                                                    findViewById(R.id.activity_second_menu_list_view_import).setVisibility(View.GONE);
                                                }
                                                // Base information and task management check the
                                                // same key, so fireBaseInfoManage yields both tiles,
                                                // or neither.
                                                if (CurrentPermission.getInstance().checkPermission(CurrentPermission.PermissionKey.fireBaseInfoManage)) {
                                                    Module baseModule = new Module(getString(R.string.base_information), R.mipmap.icon_xinxi, BaseInformationListActivity.class);
                                                    moduleList.add(baseModule);
                                                }
                                                if (CurrentPermission.getInstance().checkPermission(CurrentPermission.PermissionKey.fireSuperviseSysManage)) {
                                                    Module hiddenModule = new Module(getString(R.string.supervision_of_hidden_dangers), R.mipmap.icon_yinhuan, HiddenDangerListActivity.class);
                                                    moduleList.add(hiddenModule);
                                                }
                                                // Publicity needs both the public training and the
                                                // company publicity permissions; holding just one
                                                // gives no tile.
                                                if (CurrentPermission.getInstance().checkPermission(CurrentPermission.PermissionKey.firePublicTrainingManage) &&
                                                        CurrentPermission.getInstance().checkPermission(CurrentPermission.PermissionKey.fireCompanyPublicManage)) {
                                                    Module publicityModule = new Module(getString(R.string.publicity_and_education), R.mipmap.icon_xuanchuan, PublicityActivity.class);
                                                    moduleList.add(publicityModule);
                                                }
                                                if (CurrentPermission.getInstance().checkPermission(CurrentPermission.PermissionKey.fireBaseInfoManage)) {
                                                    Module taskModule = new Module(getString(R.string.task_management), R.mipmap.icon_renwuguanli, TaskListActivity.class);
                                                    moduleList.add(taskModule);
                                                }
                                                if (CurrentPermission.getInstance().checkPermission(CurrentPermission.PermissionKey.fireNoticeManage)) {
                                                    Module notifyModule = new Module(getString(R.string.notify_public), R.mipmap.icon_tongzhi, NoticeListActivity.class);
                                                    moduleList.add(notifyModule);
                                                }
                                                // With no general tile the draft tile is not added
                                                // and only the holiday grid is refreshed; for
                                                // example, a user holding only holidayFirePatrol
                                                // sees one holiday tile and this notice.
                                                if (moduleList.size() <= 0) {
                                                    adapter1.notifyDataSetChanged();
                                                    Tip.show("您没有任何子模块的权限，请联系管理员");
                                                } else {
                                                    // The draft tile is appended last and only when at
                                                    // least one general tile exists, so it always sits
                                                    // after the permitted modules.
                                                    Module caogaoModule = new Module(getString(R.string.draft), R.mipmap.caogaoevent, DraftActivity.class);
                                                    moduleList.add(caogaoModule);
                                                    adapter.notifyDataSetChanged();
                                                    adapter1.notifyDataSetChanged();
                                                }
                                            } else {
                                                Tip.show("用户权限加载失败，请重新进入该模块");
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Tip.show("用户权限加载失败，请重新进入该模块");
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Tip.show("获取消防用户信息失败，请重新进入该模块", true);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                            // The role check reads MemberCache, while requestMonthWork reads the
                            // id from CurrentUser, which was set a few lines above.
                            if (isGridMember() || isCommunity()) {
                                requestMonthWork();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Tip.show("获取消防用户信息失败，请重新进入该模块", true);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {
                    Tip.show("登录消防系统失败，请重新进入该模块", true);
                }
            }

            @Override
            public void onError(Throwable e) {
                Tip.show("登录消防系统失败，请重新进入该模块", true);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    //判断是否为网格员帐号
    private boolean isGridMember() {
        // Each link of the member's user and organization chain is checked for null before
        // comparing; a null anywhere returns false, and a match needs an org level whose internal
        // id is 0.
        if (MemberCache.getInstance().getMember().getUser() != null &&
                MemberCache.getInstance().getMember().getUser().getOrganization() != null &&
                MemberCache.getInstance().getMember().getUser().getOrganization().getOrgLevel() != null &&
                MemberCache.getInstance().getMember().getUser().getOrganization().getOrgLevel().getInternalId() == 0) {
            return true;
        }
        return false;
    }

    //是否是社区帐号
    private boolean isCommunity() {
        // Walks the same chain and compares the organization tagging with 10; a null tagging or
        // organization returns false.
        if (MemberCache.getInstance().getMember().getUser() != null &&
                MemberCache.getInstance().getMember().getUser().getOrganization() != null &&
                MemberCache.getInstance().getMember().getUser().getOrganization().getOrgTagging() != null &&
                MemberCache.getInstance().getMember().getUser().getOrganization().getOrgTagging() == 10) {
            return true;
        }
        return false;
    }

    private void initView() {
        tv_date = findViewById(R.id.tv_date);
        tv_check_num = findViewById(R.id.tv_check_num);
        tv_dangerous_num = findViewById(R.id.tv_dangerous_num);
        tv_rectify_num = findViewById(R.id.tv_rectify_num);
        tv_propaganda_num = findViewById(R.id.tv_propaganda_num);
        tv_count_num = findViewById(R.id.tv_count_num);
        ll_month_work = findViewById(R.id.ll_month_work);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Skips the refresh unless the account qualifies for the summary and the login chain has
        // already set CurrentUser, since requestMonthWork reads that user's id.
        if ((!isGridMember() && !isCommunity()) || CurrentUser.getInstance().getUser() == null) {
            return;
        }
        requestMonthWork();
    }

    private void requestMonthWork() {
        // The panel is shown before the request, and onError below does nothing, so on failure it
        // keeps whatever counts were last shown.
        ll_month_work.setVisibility(View.VISIBLE);
        Date date = new java.util.Date();
        // Pattern gives year, then a two-digit month, each followed by its Chinese unit, so month
        // 3 renders as 03 with the month suffix.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        tv_date.setText(formatter.format(date));

        // Counts are requested for the current CurrentUser id converted to a string.
        handle.getCheckReportByUser(CurrentUser.getInstance().getUser().getId().toString(), new Observer<MonthWorkResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MonthWorkResult monthWorkResult) {
                // Concatenating with an empty string turns each count into text whatever type the
                // getter returns.
                tv_check_num.setText("" + monthWorkResult.getCHECKNUM());
                tv_dangerous_num.setText("" + monthWorkResult.getDANGEROUSNUM());
                tv_rectify_num.setText("" + monthWorkResult.getRECTIFYNUM());
                tv_propaganda_num.setText("" + monthWorkResult.getPROPAGANDANUM());
                // Total is shown only when it is a non-empty value; an empty or null total leaves
                // the field blank.
                tv_count_num.setText(!TextUtils.isEmpty(monthWorkResult.getTOTAL()) ? ("" + monthWorkResult.getTOTAL()) : "");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The listener reads moduleList at click time, so the position maps to the list as it stands
     * when tapped.
     */
    public OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent();
                // The target screen is the class stored in the Module; no extras are passed.
                intent.setClass(FireControlMenuActivity.this, moduleList.get(position).getmClass());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        };
    }

    /**
     * Same as the general listener, but positions index moduleList1, the holiday grid's list.
     */
    public OnItemClickListener getOnItemClickListener1() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent();
                intent.setClass(FireControlMenuActivity.this, moduleList1.get(position).getmClass());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        };
    }

    /**
     * Shows Module tiles with icon and title from a list it shares with its caller, and forwards
     * each tap with the position bound to that tile.
     */
    public static class ModuleAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<Module> data;
        private Context mContext;
        private OnItemClickListener onItemClickListener;

        public ModuleAdapter(List<Module> data, Context context) {
            this.data = data;
            this.mContext = context;
        }

        /**
         * Clears the current list object before switching to the given one, so a caller holding
         * the old list also sees it emptied.
         */
        public void setNewData(List<Module> data) {
            this.data.clear();
            this.data = data;
            this.notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.second_menu_item_layout_fire, null));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Module module = data.get(position);
            // The position is stored as the view's tag at bind time and read back on click, so a
            // tile reports the position it was last bound to.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before a listener is set are ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, (Integer) v.getTag());
                    }
                }
            });
            holder.ivIcon.setImageResource(module.getIcon());
            holder.tvTitle.setText(module.getTitle());
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return data == null ? 0 : data.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            // View ids come from the framework library's R class, which the item layout must use.
            ivIcon = itemView.findViewById(com.aldelin.cmm.lib.framework.R.id.icon);
            tvTitle = itemView.findViewById(com.aldelin.cmm.lib.framework.R.id.title);
        }
    }

    //解密本地保存的登录密码
    public String getUserLoginPWD() {
        // Reads the saved password, stored as Base64 text; decoding gives the string that is
        // passed to AESEncryptor.decrypt.
        String pwd = GlobalSharedPreferences.getInstance().getSp().getString("passwordAlways", "");
        try {
            pwd = AESEncryptor.decrypt("YOUR_AES_KEY_16B", new String(Base64.decode(pwd, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pwd;
    }

    @Override
    public void onBackPressed() {
        // When launched with routerType "0", back also opens main/home through the router and
        // finishes this screen, then the default back handling still runs.
        if (getIntent().hasExtra("routerType") && "0".equals(getIntent().getStringExtra("routerType"))) {
            TQRouter.openUri("main/home", this);
            finish();
        }
        super.onBackPressed();
    }
}
