/*
 * Hosts a single PropagandaFragment in a ViewPager and offers an add action that opens
 * PropagandaEditorActivity in Add mode. When the editor returns RESULT_OK for request 1001, the
 * fragment attached to the fragment manager is told to refresh so the new entry appears.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.ui.fragment.PropagandaFragment;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.lib.framework.entity.Action;

import java.util.ArrayList;
import java.util.List;

public class PropagandaActivity extends BaseActivity {

    private ViewPager vpContent;

    private TabLayout tabs;

    /**
     * Pages in display order; getItem and getCount read this list, and initData adds its only
     * page.
     */
    private List<PropagandaFragment> fragments = new ArrayList<>();

    @Override
    protected int layoutResId() {
        return R.layout.bazhong_activity_propaganda;
    }

    @Override
    protected void initView() {
        setTitle("宣传教育");
        tabs = findViewById(R.id.tabs);
        vpContent = findViewById(R.id.vp_content);

        getTabRight().setText("新增");
        getTabRight().setVisibility(View.VISIBLE);
        getTabRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PropagandaActivity.this,PropagandaEditorActivity.class);
                intent.putExtra("action",Action.Add);
                // Request code 1001 is the code onActivityResult matches.
                PropagandaActivity.this.startActivityForResult(intent,1001);
            }
        });
    }

    @Override
    protected void initData() {
        fragments.add(PropagandaFragment.newInstance(0));

        vpContent.setAdapter(new MyAdapter(getSupportFragmentManager()));
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK){
            // The list entry is only a fallback. After the activity is recreated, the pager can
            // show a restored fragment instance that is not the one in the list, so the attached
            // PropagandaFragment is preferred. If several are attached, the last one found wins.
            PropagandaFragment target = fragments.get(0);
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof PropagandaFragment) {
                    target = (PropagandaFragment) f;
                }
            }
            target.onRefresh();
        }
    }

    /**
     * Pages come straight from fragments, so the list must be filled before setAdapter is called.
     */
    class MyAdapter extends FragmentStatePagerAdapter{

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
