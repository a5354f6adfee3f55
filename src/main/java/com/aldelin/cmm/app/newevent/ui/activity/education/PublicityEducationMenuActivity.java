/*
 * Offers one menu tile per publicity education type fetched from the server and opens the add form
 * for the chosen type. onCreate sets up a two-column grid with an initially empty adapter, then
 * requests the property domains named 宣传教育类型. A non-empty reply fills the tiles,
 * mPropertyDominList and the shared PubEduProDomainUtil cache. Tapping a tile routes by the tile's
 * URI and passes the domain at the same index, so the tiles and mPropertyDominList must stay in
 * the same order.
 */
package com.aldelin.cmm.app.newevent.ui.activity.education;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.http.api.NewEventApiHandle;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewMenuItem;
import com.aldelin.cmm.app.newevent.ui.adapter.PublicityEducationMenuAdapter;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDomin;
import com.aldelin.cmm.lib.framework.member.cache.PubEduProDomainUtil;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublicityEducationMenuActivity extends MobileActivity {

    private PublicityEducationMenuAdapter mMenuAdapter;
    protected List<NewMenuItem> mModuleList;
    protected RecyclerView mRecyclerView;
    private NewEventApiHandle newEventApiHandle;
    /**
     * Domains backing the tiles, index-aligned with the menu items built in onNext.
     */
    private List<PropertyDomin> mPropertyDominList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("新增宣传教育");
        setContentView(R.layout.publicity_education_menu_activity_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.menu_list);
        mModuleList = getModuleList();
        // Guards against a subclass getModuleList returning null, since the adapter is given this
        // list.
        if (mModuleList == null) {
            mModuleList = new ArrayList<>();
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mMenuAdapter = new PublicityEducationMenuAdapter(this, mModuleList);
        mMenuAdapter.setOnItemClickListener(getOnItemClickListener());
        mRecyclerView.setAdapter(mMenuAdapter);
        newEventApiHandle = new NewEventApiHandle(this);
        mPropertyDominList = new ArrayList<>();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("domainName", "宣传教育类型");
        newEventApiHandle.listByDomainName(paramsMap, new Observer<List<PropertyDomin>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<PropertyDomin> propertyDominList) {
                // A null or empty reply leaves the current tiles and cache untouched; onError and
                // onComplete are empty, so a failed request also changes nothing.
                if (propertyDominList != null && propertyDominList.size() > 0) {
                    mPropertyDominList.clear();
                    mModuleList.clear();


                    mPropertyDominList.addAll(propertyDominList);

                    // Publishes the list to PubEduProDomainUtil, whose cached list
                    // PublicityEducationViewActivity reads to show type names.
                    PubEduProDomainUtil.getInstance().setPropertyDominList(propertyDominList);
                    List<NewMenuItem> newMenuItemList = new ArrayList<NewMenuItem>();
                    // Each domain becomes a tile with its display name, the same icon and the same
                    // router URI, so every tile opens the same target and only the passed domain
                    // differs.
                    for (PropertyDomin propertyDomin : propertyDominList) {
                        newMenuItemList.add(new NewMenuItem(propertyDomin.getDisplayName(), R.mipmap
                                .icon_xuanchuan_edu, "app_newevent/publicity_add"));
                    }
                    mModuleList.addAll(newMenuItemList);
                    mMenuAdapter.setNewData(newMenuItemList);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    protected OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NewMenuItem newMenuItem = mMenuAdapter.getModuleList().get(position);
                Intent intent = TQRouter.getIntentOfUri(newMenuItem.getUri(),
                        PublicityEducationMenuActivity.this);
                // Attaches the domain whose index equals the tapped position; if the domain list
                // is shorter than the tile list, no data extra is added.
                for (int i = 0; i < mPropertyDominList.size(); i++) {
                    if (i == position) {
                        intent.putExtra("data", (Serializable) mPropertyDominList.get(i));
                    }
                }
                intent.putExtra("action", Action.Add);
                startActivity(intent);
                // Finishing here means returning from the add form skips this menu.
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        };
    }

    /**
     * Returns an empty list by default, so tiles come only from the server reply unless a subclass
     * overrides this.
     */
    public List<NewMenuItem> getModuleList() {
        return new ArrayList<NewMenuItem>();
    }
}
