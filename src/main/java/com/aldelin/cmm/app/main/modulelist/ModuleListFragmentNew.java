/*
 * Extends the shared module list fragment with this app's permission rules, navigation and badges.
 * onCreate registers one receiver for two service broadcasts, starts the event service when the
 * user is allowed, and installs a permission check. The receiver turns broadcasts into messages
 * for UIHandler, which updates the badges on entries by title. Item clicks go through enterSecond,
 * which is guarded by quickClick and by the pause flag set in onPause and cleared in onResume.
 * Each onResume also redraws the commonly used icon strip from saved data, so edits made in
 * CommonlyUsedEditActivity appear on return.
 */
package com.aldelin.cmm.app.main.modulelist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.lib.framework.member.LocalPermissionHelper;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.lib.module_list.ModuleListFragment;
import com.aldelin.lib.module_list.listener.OnItemClickListener;
import com.aldelin.lib.module_list.listener.PermissionAccessHelper;
import com.aldelin.lib.module_list.moduleconfig.ModuleItem;
import com.aldelin.lib.module_list.utils.Sp;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.FrameworkAppContext;

import java.util.ArrayList;
import java.util.List;

public class ModuleListFragmentNew extends ModuleListFragment {
    /**
     * The upload-count branch runs only when the user has the add-issue permission and the extra
     * is present. Otherwise the dispatch branch is tried, so a broadcast without
     * need_uploading_size can still deliver a task count.
     */
    private BroadcastReceiver eventAddServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MemberCache.accessPermission(PermissionKey.addNeedIssue) && intent.hasExtra("need_uploading_size")) {
                if (intent.getIntExtra("need_uploading_size", 0) == -1) {
                    // 为 -1 时不处理
                } else {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = intent.getIntExtra("need_uploading_size", 0);
                    UIHandler.sendMessage(message);
                }
            } else if (intent.getAction().equals("com.tq.impptp.service.action") &&
                    intent.hasExtra("dispatch_task_all_num")) {
                int dispatchTaskAllNum = intent.getIntExtra("dispatch_task_all_num", 0);
                Message message = new Message();
                message.what = 3;
                message.obj = dispatchTaskAllNum;
                UIHandler.sendMessage(message);
            }
        }
    };

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the fragment. Case 0 marks the upload entry, and case 3 sets the unread count on the
     * dispatch entry from the Integer in obj.
     */
    private Handler UIHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setRedPoint("待上传");
                    break;
                case 3:
                    setUnReadCount("调度任务", (Integer) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Local permissions are initialised before the helper below can query them. The same
        // receiver is registered for both actions, and the single unregisterReceiver in onDestroy
        // removes it from both.
        LocalPermissionHelper.init();
        getActivity().registerReceiver(eventAddServiceReceiver, new IntentFilter("com.tq.event.service.action"));
        getActivity().registerReceiver(eventAddServiceReceiver, new IntentFilter("com.tq.impptp.service.action"));
        if (MemberCache.accessPermission(PermissionKey.addNeedIssue)) {
            Intent intent = new Intent("com.tq.event.service.action");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Turns the implicit service intent into an explicit one; a null result means no
            // matching service was found, and nothing is started. The start call uses the app
            // context.
            intent = ActivityUtils.createExplicitFromImplicitIntent(getActivity(), intent);
            if (intent != null)
                FrameworkAppContext.getContext().startService(intent);
        }
        // Same rule as CommonlyUsedEditActivity.accessPermission: every key must pass, with
        // Local-suffixed keys checked locally and the rest against MemberCache.
        setPermissionAccessHelper(new PermissionAccessHelper() {
            @Override
            public boolean accessPermission(String[] permissions) {
                boolean flag = true;
                for (String permission : permissions) {
                    flag &= permission.endsWith("Local") ? LocalPermissionHelper.accessPermission(permission) : MemberCache.accessPermission(permission);
                }
                return flag;
            }
        });
    }

    /**
     * 初始化时调用
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(ModuleItem module) {
                enterSecond(module);
            }
        });
        super.onViewCreated(view, savedInstanceState);
        // Opens the edit screen with the same animation pair that screen uses when it closes after
        // saving.
        mCommonEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommonlyUsedEditActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.little_out_anim, R.anim.little_enter_anim);
            }
        });
    }

    /**
     * 添加icon
     */
    private void addCommonlyIconList() {
        // Clears the strip first because this runs on every onResume. The default list mirrors the
        // one on the edit screen, but here it is neither permission-filtered nor saved. Each icon
        // is looked up by drawable name through getIdentifier, and items without a name are
        // skipped.
        mCommonlyUsedIconList.removeAllViews();
        List<ModuleItem> commonlyUsedList = Sp.getCommonlyUsed();
        if (commonlyUsedList == null || commonlyUsedList.size() <= 0) {
            commonlyUsedList = new ArrayList<>();
            if (MemberCache.accessPermission(PermissionKey.addNeedIssue))//待办事件 新增
                commonlyUsedList.add(new ModuleItem("ic_add_event", "新增事件", "event/newaddevent"));
            if (MemberCache.accessPermission(PermissionKey.needIssueListManagement))//待办事件 列表
                commonlyUsedList.add(new ModuleItem("daibanevent", "待办事件", "event/eventlist"));
            if (MemberCache.accessPermission(PermissionKey.threeKeyTaskManage))
                commonlyUsedList.add(new ModuleItem("task_list", "任务清单", "newtasklist/newtasklist"));
            if (MemberCache.accessPermission(PermissionKey.xiaofangCenterManagement))
                commonlyUsedList.add(new ModuleItem("firecontrol", "消防E通", "firecontrol/main"));
            commonlyUsedList.add(new ModuleItem("login_status", "登录情况", "main/loginsign"));
        }
        if (commonlyUsedList != null && commonlyUsedList.size() > 0) {
            for (ModuleItem icon : commonlyUsedList) {
                if (!TextUtils.isEmpty(icon.getDrawableName())) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setPadding(5, 5, 5, 5);
                    imageView.setImageResource(
                            getContext().getResources()
                                    .getIdentifier(
                                            icon.getDrawableName(),
                                            "drawable",
                                            getContext().getPackageName()
                                    )
                    );
                    mCommonlyUsedIconList.addView(imageView);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pause = false;
        addCommonlyIconList();
    }

    @Override
    public void onPause() {
        super.onPause();
        pause = true;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(eventAddServiceReceiver);
        super.onDestroy();
    }

    /**
     * Ignores clicks inside the quick-click window or while paused. Three application titles get a
     * type query of 3, 2 or 1, and every other title gets from=title. For example, uri
     * event/eventlist with title 待办事件 opens event/eventlist?from=待办事件, while a null uri only shows
     * the title as a tip.
     */
    private void enterSecond(ModuleItem module) {
        if (quickClick() || pause) return;
        if (module.getUri() != null) {
            if ("请假申请".equals(module.getTitle())) {
                TQRouter.openUri(module.getUri() + "?type=3", getContext());
            } else if ("补卡申请".equals(module.getTitle())) {
                TQRouter.openUri(module.getUri() + "?type=2", getContext());
            } else if ("加班申请".equals(module.getTitle())) {
                TQRouter.openUri(module.getUri() + "?type=1", getContext());
            } else {
                TQRouter.openUri(module.getUri() + "?from=" + module.getTitle(), getContext());
            }
        } else {
            Tip.show(module.getTitle());
        }
    }

    private long lastChick;

    /**
     * Blocks a click that comes within 1000 ms of the last accepted one and shows a tip. Only
     * accepted clicks update lastChick, and its initial zero lets the first click through. For
     * example, after a click accepted at 5000, a tap at 5600 is blocked and one at 6100 passes.
     */
    public final boolean quickClick() {
        if (lastChick != -1 && System.currentTimeMillis() - lastChick < 1000) {
            Tip.show(com.aldelin.cmm.lib.framework.R.string.e_quickclick);
            return true;
        }
        lastChick = System.currentTimeMillis();
        return false;
    }

    /**
     * True from onPause until the next onResume.
     */
    private boolean pause;
}
