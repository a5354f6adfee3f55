/*
 * Logs in with the account and password passed as intent extras, then loads the current user and a
 * set of background load tasks while a progress bar and label show each step, and finally opens a
 * routed target screen. onCreate reads the extras and calls requestLogin. A successful login calls
 * loadingInfo, which queues the tasks and fetches the current user. Once that user is cached,
 * mLoadManager.execute starts the tasks, and onLoadStop saves the cache and calls
 * goToModuleActivity. Every login or user-load failure goes through errorResponse back to
 * LoginActivity. mLoadManager and memberApiHandle are assigned in onCreate after requestLogin is
 * called and are read only from loadingInfo, which runs from the login callback.
 */
package com.aldelin.cmm.app.main.enter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.bugly.crashreport.CrashReport;
import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.app.main.enter.api.EnterApiHandle;
import com.aldelin.cmm.app.main.enter.loadInfo.DictionaryInfoLoadRunnable;
import com.aldelin.cmm.app.main.enter.loadInfo.OrganizationInfoLoad;
import com.aldelin.cmm.app.main.enter.loadInfo.RemindInfoLoad;
import com.aldelin.cmm.app.main.enter.loadInfo.SystemInfoLoad;
import com.aldelin.cmm.app.main.enter.loadInfo.UserInfoLoad;
import com.aldelin.cmm.app.main.enter.loadInfo.UserPermissionLoad;
import com.aldelin.cmm.lib.framework.entity.MobileUserInfo;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewLoginApiHandle;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.member.MemberUtil;
import com.aldelin.cmm.lib.framework.member.api.MemberApiHandle;
import com.aldelin.cmm.lib.framework.member.cache.Member;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.concurrency.LoadManager;
import com.aldelin.cmm.lib.framework.member.concurrency.LoadRunnable;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.ViewUtil;
import com.aldelin.pat.common.FrameworkAppContext;
import com.aldelin.postcenter.PostCenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingZigongActivity extends AppCompatActivity {
    /**
     * Runs the queued load tasks and reports progress through its listener; it is stopped by the
     * back key.
     */
    private LoadManager mLoadManager;
    private ProgressBar mProgressBar;
    private TextView mTvProgressInfo;
    private MemberApiHandle memberApiHandle;
    /**
     * Device and user info sent with the login request; requestLogin fetches it once and reuses it
     * on later calls.
     */
    private MobileUserInfo mMobileUserInfo;
    private String router;
    /**
     * Optional launch extras: each stays null when its extra is absent. nextType picks the routing
     * branch in goToModuleActivity, and account and password go straight to the login call.
     */
    private String params;
    private String nextType;
    private String account;
    private String password;
    private boolean permissionLoadFail = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loading_zigong);
        ViewUtil.serActivityOrientationNotAPI26(this);

        if (getIntent().hasExtra("router")) {
            router = getIntent().getStringExtra("router");
        }
        if (getIntent().hasExtra("params")) {
            params = getIntent().getStringExtra("params");
        }
        if (getIntent().hasExtra("nextType")) {
            nextType = getIntent().getStringExtra("nextType");
        }
        if (getIntent().hasExtra("account")) {
            account = getIntent().getStringExtra("account");
        }
        if (getIntent().hasExtra("password")) {
            password = getIntent().getStringExtra("password");
        }
        LogUtil.getInstance().e("===============ZIGONG==========>>>>>>");
        // Login starts here, before the loader and API handle below are created; they are first
        // used in loadingInfo, after login succeeds.
        requestLogin();

        mProgressBar = findViewById(R.id.progressBar_loading);
        mTvProgressInfo = findViewById(R.id.loading_text);

        mLoadManager = new LoadManager();
        memberApiHandle = new MemberApiHandle(this);
    }

    private void loadingInfo() {

        // Registration sets each task's index, and onSonLoadStart turns that index into a progress
        // value.
        mLoadManager.addTask(new UserInfoLoad().userInfoLoad());
        mLoadManager.addTask(new UserPermissionLoad().userPermissionLoad(memberApiHandle));
        mLoadManager.addTask(new RemindInfoLoad().remindInfoLoad(memberApiHandle));
        mLoadManager.addTask(new SystemInfoLoad().systemInfoLoad(new NewLoginApiHandle(LoadingZigongActivity.this), LoadingZigongActivity.this));
        mLoadManager.addTask(new OrganizationInfoLoad().organizationInfoLoad(memberApiHandle));
        mLoadManager.addTask(new DictionaryInfoLoadRunnable(this));

        mLoadManager.setOnLoadingListener(new LoadManager.OnLoadingListener() {

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onSonLoadStart(LoadRunnable loadRunnable, int index) {
                // Progress is 10 + index, so the third task (index 2) shows 12. changeProgressBar
                // ignores values not above the current one, so the bar never moves back.
                changeProgressBar(10 + index, loadRunnable.getLoadingLabel() + "...");
            }

            @Override
            public void onSonLoadFinish(LoadRunnable loadRunnable, int index) {

            }

            @Override
            public void onLoadStop() {
                // Persists the member cache after all tasks stop, then routes to the target
                // screen.
                MemberCache.getInstance().saveMember();
                goToModuleActivity();
            }
        });


        // Progress steps are 0 before the user request, 5 once the user is cached, then 10 + index
        // for each task.
        changeProgressBar(0, "加载基本用户信息...");
        // No task runs until this request succeeds, because mLoadManager.execute is called only in
        // onNext. A null user, an error or any exception in onNext returns to the login screen.
        memberApiHandle.getCurrentUser(new Observer<User>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(User user) {
                try {
                    if (user != null) {
                        boolean isUserObjNotEmpty;
                        // The flag is true when the cache has no user, when the cached user id
                        // differs, or when the comparison throws (for example on a null id). In
                        // those cases a new Member replaces the cache and drops the old data;
                        // otherwise the existing member is kept and only its user is replaced.
                        if (MemberCache.getInstance().userNotEmpty()) {
                            try {
                                isUserObjNotEmpty = !MemberCache.getInstance().getMember().getUser().getId().equals(user.getId());
                            } catch (Exception e) {
                                isUserObjNotEmpty = true;
                                e.printStackTrace();
                            }
                        } else {
                            isUserObjNotEmpty = true;
                        }
                        if (isUserObjNotEmpty) {
                            Member member = new Member();
                            member.setUser(user);
                            MemberCache.getInstance().saveCache(member);
                        } else {
                            Member member = MemberCache.getInstance().getMember();
                            member.setUser(user);
                            MemberCache.getInstance().saveCache(member);
                        }
                        // Stores the user's name as the lock user name in login preferences.
                        LoginPreference loginPreference = new LoginPreference(FrameworkAppContext.getContext());
                        loginPreference.saveLockUserName(user.getName());
                        changeProgressBar(5, "用户信息加载完成...");
                        // Tags crash reports and PostCenter with the user id and details. A null
                        // id throws here, and the outer catch turns that into a login failure.
                        CrashReport.setUserId(user.getId().toString());
                        CrashReport.putUserData(getApplication(), "userName", user.getName() + "/" + user.getUserName());
                        CrashReport.putUserData(getApplication(), "userMobile", user.getMobile());
                        PostCenter.getInstance().setUserId(user.getId().toString());
                        mLoadManager.execute();
                    } else {
                        errorResponse("基本用户信息加载失败，请重新登录");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorResponse("基本用户信息加载失败，请重新登录");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                errorResponse("基本用户信息加载失败，请重新登录");
            }

            @Override
            public void onComplete() {

            }
        });


    }


    /**
     * 跳转具体模块
     */
    private void goToModuleActivity() {
        // Reads router and params again from the intent, with the same result as in onCreate.
        if (getIntent().hasExtra("router")) {
            router = getIntent().getStringExtra("router");
        }
        if (getIntent().hasExtra("params")) {
            params = getIntent().getStringExtra("params");
        }
        Intent intent = null;
        // nextType "1" needs a currentModule extra and "2" needs mEventActionCategory. Both
        // forward that extra to the routed screen along with routerType "0".
        if (nextType != null && nextType.equals("1")) {
            if (getIntent().hasExtra("currentModule")) {
                String currentModule = getIntent().getStringExtra("currentModule");
                intent = TQRouter.getIntentOfUri(router, this);
                intent.putExtra("moduleName", "特殊人群");
                intent.putExtra("currentModule", currentModule);
                intent.putExtra("routerType", "0");
                intent.putExtra("keyFromWhereState", 1);
            }
        } else if (nextType != null && nextType.equals("2")) {
            if (getIntent().hasExtra("mEventActionCategory")) {
                String mEventActionCategory = getIntent().getStringExtra("mEventActionCategory");
                intent = TQRouter.getIntentOfUri(router, this);
                intent.putExtra("mEventActionCategory", mEventActionCategory);
                intent.putExtra("routerType", "0");
            }
        } else if (nextType != null && nextType.equals("0")) {
            // With params, the router gets a from query, e.g. router "a/b" and params "x" give
            // "a/b?from=x".
            if (params != null) {
                intent = TQRouter.getIntentOfUri(router + "?from=" + params, this);
                intent.putExtra("routerType", "0");
            } else {
                intent = TQRouter.getIntentOfUri(router, this);
                intent.putExtra("routerType", "0");
            }
        }
        // Finishing removes this loading screen from the back stack, so Back from the target does
        // not return here.
        startActivity(intent);
        finish();
    }

    /**
     * Sends account, password, mobile info and the cached lock name to the login API. A true
     * result continues to loadingInfo; a false result, an error or unparsable data calls
     * errorResponse.
     */
    public void requestLogin() {
        EnterApiHandle enterApiHandle = new EnterApiHandle(this);
        if (mMobileUserInfo == null) mMobileUserInfo = MemberUtil.getMobileUserInfo(this, false);
        LoginPreference loginPreference = new LoginPreference(this);
        // Stays empty when login preferences hold no cached user name.
        String lockName = "";
        if(!TextUtils.isEmpty(loginPreference.getUserNameCache())){
            lockName = loginPreference.getUserNameCache();
        }


        enterApiHandle.login(account, password, mMobileUserInfo,lockName, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                try {
                    // A literal "true" counts as success without parsing. Anything else must be
                    // JSON with a boolean "result", and a missing key throws JSONException. A
                    // false result shows a tip and returns to the login screen.
                    if (!s.equals("true")) {
                        JSONObject resut = new JSONObject(s);
                        boolean success = resut.getBoolean("result");
                        if (success) {
                            loadingInfo();
                        } else {
                            errorResponse("登录失败");
                        }
                    } else {
                        loadingInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorResponse("登录返回数据解析失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                errorResponse("登录失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Shared exit for every failure: shows the message, opens LoginActivity and closes this
     * screen.
     */
    private void errorResponse(String errorMessage) {
        Tip.show(errorMessage);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops pending load tasks, then kills the app process instead of leaving the screen;
        // mLoadManager is null-checked in case Back is pressed before onCreate assigns it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mLoadManager!=null) mLoadManager.shutDownNow();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Moves the progress bar forward only: a value at or below the current progress is ignored.
     * The label is set and logged only when the message is non-empty and differs from the shown
     * text, which avoids repeated log lines.
     */
    private void changeProgressBar(int increase, String message) {
        if (increase > mProgressBar.getProgress()) {
            mProgressBar.setProgress(increase);
        }

        if (!TextUtils.isEmpty(message) && !mTvProgressInfo.getText().equals(message)) {
            mTvProgressInfo.setText(message);
            TQLogUtils.d(message);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the close animation on every finish, on both the error and the success route.
        overridePendingTransition(R.anim.activity_close_in_anim,R.anim.activity_close_out_anim);
    }
}
