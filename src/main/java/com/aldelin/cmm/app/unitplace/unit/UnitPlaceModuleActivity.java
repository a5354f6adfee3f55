/*
 * An Android second-level menu screen that offers three entries (sites, units and important
 * units), each opening its own list activity. On creation it builds a member API handle and loads
 * local member data. Two private helpers are chained. initUserInfo fetches the current user
 * through an RxJava observer, stores it on a new Member, then calls initOrgInfo. initOrgInfo
 * fetches the member's organization on a background thread and copies it into the cached member.
 */
package com.aldelin.cmm.app.unitplace.unit;

import android.os.Bundle;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.app.unitplace.api.MemberApiHandle;
import com.aldelin.cmm.app.unitplace.important.ImportantUnitPlaceListActivity;
import com.aldelin.cmm.app.unitplace.place.PlaceListActivity;
import com.aldelin.cmm.lib.framework.entity.Module;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.entity.UserOrganization;
import com.aldelin.cmm.lib.framework.member.MemberUtil;
import com.aldelin.cmm.lib.framework.member.cache.Member;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.ui.BaseSecondMenuActivity;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.pat.common.entity.Organization;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class UnitPlaceModuleActivity extends BaseSecondMenuActivity {
    /**
     * Assigned in onCreate, so both helpers depend on onCreate having run first.
     */
    private MemberApiHandle memberApiHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_module_place);

        memberApiHandle = new MemberApiHandle(this);
        memberApiHandle.setActivity(this);
        MemberUtil.getMobileUserInfo(this, false);//打开模块前初始化本地member数据
    }

    @Override
    public List<Module> getModules() {
        // A fresh list is built on every call, in the order sites, units, important units.
        List<Module> modules = new ArrayList<Module>();
        modules.add(new Module(getString(R.string.place_site), PlaceListActivity.class));
        modules.add(new Module(getString(R.string.place_unit), UnitListActivity.class));
        modules.add(new Module(getString(R.string.place_important), ImportantUnitPlaceListActivity.class));
        return modules;
    }


    private void initUserInfo() {
        memberApiHandle.getCurrentUser(new Observer<User>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(User user) {
                // Exceptions from storing the user or starting the organization load are caught
                // here, so they show the same re-login tip as a null user or an error from the
                // stream.
                try {
                    if (user != null) {
                        new Member().setUser(user);
                        initOrgInfo();
                    } else {
                        Tip.show("基本用户信息加载失败，请重新登录");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tip.show("基本用户信息加载失败，请重新登录");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Tip.show("基本用户信息加载失败，请重新登录");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initOrgInfo() {
        // getMemberOrganization returns its result directly, so the call is kept off the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserOrganization userOrganization = memberApiHandle.getMemberOrganization();
                // If the cache holds no user yet, the fetched organization is dropped.
                if (userOrganization != null && MemberCache.getInstance().userNotEmpty()) {
                    Member member = MemberCache.getInstance().getMember();
                    Organization organization = userOrganization.getParentOrg();
                    List<Organization> childOrgList = userOrganization.getChildOrgList();
                    // Only non-null values overwrite the member, so a missing parent keeps
                    // whatever organization the user already had.
                    if (organization != null) {
                        member.getUser().setOrganization(organization);
                    }
                    // The child list is replaced only when it is non-null and Util.isLegal accepts
                    // it.
                    if (childOrgList != null && Util.isLegal(childOrgList)) {
                        member.setChildOrgList(childOrgList);
                    }
                }
            }
        }).start();
    }
}
