/*
 * Builds the second-level menu for the Tibetan-area grid module. getModules assembles the entries,
 * and the click listener opens the activity class stored in the tapped entry. Three entries appear
 * only when the cached member holds the matching permission, and the monk-room entry is always
 * added last.
 */
package com.aldelin.cmm.app.tibetangrid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.tibetangrid.R;
import com.aldelin.cmm.app.tibetangrid.ui.activity.monkroom.MonkRoomListActivity;
import com.aldelin.cmm.app.tibetangrid.ui.activity.monksnuns.MonksNunsListActivity;
import com.aldelin.cmm.app.tibetangrid.ui.activity.openspace.OpenSpaceListActivity;
import com.aldelin.cmm.app.tibetangrid.ui.activity.shop.ShopListActivty;
import com.aldelin.cmm.lib.framework.entity.Module;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.ui.BaseSecondMenuNewActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 藏区网格化
 **/
public class TibetanGridMenuActivity extends BaseSecondMenuNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("藏区网格化");
    }


    @Override
    public OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Calls getModules again, so the list is rebuilt on every click. The position maps
                // to the same entry only while the permission checks give the same results as when
                // the menu was drawn.
                intent.setClass(TibetanGridMenuActivity.this, getModules().get(position).getmClass());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        };
    }

    @Override
    public List<Module> getModules() {
        // The order of additions fixes the menu order. For example, with only shopVisitManage
        // granted, the list is shop visits then monk-room visits, at positions 0 and 1.
        List<Module> list = new ArrayList<Module>();
        if (MemberCache.accessPermission(PermissionKey.monkVisitManage)) {
            list.add(new Module("僧尼走访", R.drawable.icon_cenni, MonksNunsListActivity.class));
        }
        if (MemberCache.accessPermission(PermissionKey.emptyAreaVisitManage)) {
            list.add(new Module("空地走访", R.drawable.icon_kongdi, OpenSpaceListActivity.class));
        }
        if (MemberCache.accessPermission(PermissionKey.shopVisitManage)) {
            list.add(new Module("店铺走访", R.drawable.icon_dianpu, ShopListActivty.class));
        }
        list.add(new Module("僧房走访", R.drawable.icon_sengfang, MonkRoomListActivity.class));
        return list;
    }
}
