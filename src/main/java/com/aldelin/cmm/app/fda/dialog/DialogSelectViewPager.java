/*
 * Two-level category picker. Each big PropertyDict category becomes one ViewPager page, titled by
 * its display name in the PagerTabStrip. Each page holds a ListView of the small categories stored
 * under that category's internal id in the map. The visible page is tracked in finalSelectBig;
 * tapping a row looks up the small category again in the map by that id and the row position,
 * reports both to OnSelectedListener and closes. The cancel view or an outside tap closes without
 * a callback.
 */
package com.aldelin.cmm.app.fda.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.aldelin.cmm.app.fda.R;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DialogSelectViewPager extends Dialog {
    private List<PropertyDict> mBigCategorys;
    /**
     * Small categories keyed by the internal id of their big category; every id in mBigCategorys
     * needs an entry, because initView copies each list with addAll, which throws on null.
     */
    Map<Integer, List<PropertyDict>> mSmallCategory;
    private Context mContext;
    private List<View> viewList;
    private List<String> titleList;
    private ViewPager viewPager;
    private PagerTabStrip pagerTabStrip;
    private OnSelectedListener onSelectedListener;
    /**
     * Big category of the visible page; it starts at index 0 and onPageSelected updates it, so
     * clicks resolve against the page in view.
     */
    PropertyDict finalSelectBig;
    /**
     * Display name of the last picked small category, null until a pick; rows with an equal name
     * are highlighted, which shows only if this same instance is shown again.
     */
    private String selectItem;

    public DialogSelectViewPager(Context context, List<PropertyDict> bigDictList, Map<Integer, List<PropertyDict>> smallDictMap, OnSelectedListener onSelectedListener) {
        super(context, R.style.dialog_style);
        this.mContext = context;
        this.mBigCategorys = bigDictList;
        this.mSmallCategory = smallDictMap;
        this.onSelectedListener = onSelectedListener;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_item_view_pager);

        viewPager = (ViewPager) findViewById(R.id.dialog_select_item_viewpager);
        pagerTabStrip = (PagerTabStrip) findViewById(R.id.dialog_select_item_pagertab);

        pagerTabStrip.setTabIndicatorColor(mContext.getResources().getColor(R.color.btn_view_sel_color));
        pagerTabStrip.setDrawFullUnderline(false);
        pagerTabStrip.setTextColor(mContext.getResources().getColor(R.color.text));
        pagerTabStrip.setTextSpacing(60);
        findViewById(R.id.dialog_select_viewpager_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // initView needs viewPager and pagerTabStrip, so it must run after the lookups above.
        initView();


    }


    private void initView() {
        viewList = new ArrayList<>();
        titleList = new ArrayList<>();

        // 每个大类一页，页内列出其小类
        for (int i = 0; i < mBigCategorys.size(); i++) {

            ListView lv = new ListView(mContext);
            PropertyDict propertyDict = mBigCategorys.get(i);
            int id = propertyDict.getInternalId();
            String name = propertyDict.getDisplayName();
            titleList.add(name);

            List<PropertyDict> smalltemp = new ArrayList<>();
            smalltemp.clear();
            // The page's adapter gets a new list holding the map entry's items, while the click
            // handler below reads the map list directly; the two stay aligned only while the map
            // list is left unchanged after creation.
            smalltemp.addAll(mSmallCategory.get(id));

            SmallCategoryAdapter smallAdapter = new SmallCategoryAdapter();
            smallAdapter.setInfo(smalltemp);
            lv.setAdapter(smallAdapter);
            smallAdapter.notifyDataSetChanged();
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Uses finalSelectBig rather than the loop's own category: on the second page
                    // (index 1), a tap on row 0 returns the first small category under
                    // mBigCategorys.get(1)'s id.
                    PropertyDict propertyDict = mSmallCategory.get(finalSelectBig.getInternalId()).get(position);
                    selectItem = propertyDict.getDisplayName();
                    onSelectedListener.OnSelected(finalSelectBig, propertyDict);
                    DialogSelectViewPager.this.dismiss();
                }
            });
            viewList.add(lv);
        }

        // Pages are the prebuilt ListViews. instantiateItem adds the cached view and returns it as
        // the key, so isViewFromObject can compare by identity, and destroyItem only detaches the
        // view for later reuse.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewList.get(position));//删除页卡
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);//页卡标题
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {  //这个方法用来实例化页卡
                container.addView(viewList.get(position));//添加页卡
                return viewList.get(position);
            }

        };
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                finalSelectBig = mBigCategorys.get(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        viewPager.setCurrentItem(0);
        // Set directly so a click works before any page change; an empty mBigCategorys makes
        // get(0) throw.
        finalSelectBig = mBigCategorys.get(0);

    }

    private class SmallCategoryAdapter extends BaseAdapter {
        private List<PropertyDict> smallData;

        public void setInfo(List<PropertyDict> category) {
            this.smallData = category;
        }

        @Override
        public int getCount() {
            return smallData.size();
        }

        @Override
        public PropertyDict getItem(int position) {
            return smallData.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is reused, and the background is set in both branches so a recycled row
            // never keeps an old highlight.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_event_category, null);
            }
            TextView eventSmallCategoryBtn = (TextView) convertView.findViewById(R.id.event_dialog);
            PropertyDict propertyDict = getItem(position);
            // 高亮上次选中的小类
            if (propertyDict.getDisplayName().equals(selectItem)) {
                eventSmallCategoryBtn.setBackgroundResource(R.color.background_activity);
            } else {
                eventSmallCategoryBtn.setBackgroundResource(R.color.transparent);
            }
            eventSmallCategoryBtn.setText(propertyDict.getDisplayName());

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }


}
