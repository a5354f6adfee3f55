/*
 * Builds the diary section's second-level menu from the current member's permissions and opens the
 * chosen entry's screen. getModules adds up to three entries, in the fixed order my logs, my
 * comments, subordinate logs, each only when its permission key passes. All three open
 * DailyDiaryListActivity and differ only in title and icon. The click listener rebuilds the module
 * list on each tap and uses the tapped position to pick the target class and the moduleName extra.
 */
package com.aldelin.cmm.app.dailydiary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.dailydiary.activity.DailyDiaryListActivity;
import com.aldelin.cmm.app.dailydiary.entity.ListType;
import com.aldelin.cmm.lib.framework.entity.Module;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.ui.BaseSecondMenuNewActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseSecondMenuNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("民情日志");
    }

    @Override
    public OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getModules builds a fresh list on every call, twice per tap here. The position
                // matches what was drawn only because each call applies the same checks in the
                // same order: with only the first and third permissions granted, position 1 is the
                // subordinate-logs entry.
                Intent intent = new Intent(MainActivity.this, getModules().get(position).getmClass());
                // Since all entries share one target class, the title in the moduleName extra is
                // the only thing in the intent that tells them apart.
                intent.putExtra("moduleName", getModules().get(position).getTitle());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        };
    }

    @Override
    public List<Module> getModules() {
        // Stays empty when none of the three permissions is granted, so the menu then has no
        // entries.
        List<Module> mModules = new ArrayList<>();

        /** 我的日志 **/
        if (MemberCache.accessPermission(PermissionKey.myPeopleLogManagement)) {
            Module curOwner = new Module(ListType.getString(ListType.MyDaily), R.mipmap.daily_diary_minqing, DailyDiaryListActivity.class);
            mModules.add(curOwner);
        }

        /** 我的点评 **/
        if (MemberCache.accessPermission(PermissionKey.myCommentLogManagement)) {
            Module commentMp = new Module(ListType.getString(ListType.MyComment), R.mipmap.daily_diary_dianping, DailyDiaryListActivity.class);
            mModules.add(commentMp);
        }

        /** 下级日志 **/
        if (MemberCache.accessPermission(PermissionKey.subLogManagement)) {
            Module myForwardMp = new Module(ListType.getString(ListType.AdministerDiary), R.mipmap.daily_diary_xiaxia, DailyDiaryListActivity.class);
            mModules.add(myForwardMp);
        }
        return mModules;
    }

}
