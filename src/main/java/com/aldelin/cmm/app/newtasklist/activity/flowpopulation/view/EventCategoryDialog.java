/*
 * Shows a dialog in which each big category is a swipeable page listing its small categories, and
 * reports the user's pick through OnSelectedListener. initView builds one ListView per big
 * category and a PagerAdapter over them. Swiping updates selectBigC, and tapping a row sets
 * selectItem, which every page's adapter reads to highlight the chosen row. When third-level data
 * is given and the tapped item maps by id to an IssueBigType, a second list dialog collects the
 * third level before the listener fires; otherwise the listener fires at once with a null third
 * value.
 */
package com.aldelin.cmm.app.newtasklist.activity.flowpopulation.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.IssueBigType;
import com.aldelin.cmm.lib.framework.member.cache.LogType;
import com.aldelin.cmm.lib.framework.member.cache.NameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 事件类别弹出框
 */
public class EventCategoryDialog {
    /**
     * Wraps mRootView with a close button and is dismissed after any small-category tap.
     */
    private final MaterialDialog mDialog;
    //大类
    private final List<String> mBigCategorys;
    //小类
    private final Map<String, List<String>> mSmallCategory;
    //第三级分类数据
    private final List<IssueBigType> mThirdCategory;

    private final Context mContext;
    private ViewPager viewPager;// 页卡内容

    private List<View> viewList;// viewpager数据源
    private final View mRootView;

    /**
     * Holds the big category of the page on screen; it starts null and initView sets it to the
     * first big category.
     */
    private String selectBigC = null;//已经选定的大类
    /**
     * Last tapped small category, shared by all pages; each adapter highlights rows whose text
     * equals it. It starts empty, so no row is highlighted at first.
     */
    private String selectItem = "";

    private OnSelectedListener onSelectedListener;

    /**
     * Same order as mBigCategorys and viewList, so one index gives a page's title, its list and
     * its big category.
     */
    private List<String> titleList;//viewpager 标题
    private PagerTabStrip pagerTabStrip;
    private LogType logType;

    /**
     * Dialog without third-level data.
     */
    public EventCategoryDialog(Context context,
                               String Title,
                               List<String> BigCategory,
                               Map<String, List<String>> SmallCategory) {

        this.mBigCategorys = BigCategory;
        mSmallCategory = SmallCategory;
        // With no third level, hasThirdTypes returns false for every item, so rows show no arrow
        // and taps report a null third value.
        mThirdCategory = null;

        this.mContext = context;
        // Inflated without a parent, because the dialog takes it through setContentView.
        mRootView = LayoutInflater.from(context).inflate(R.layout.select_item_view_pager, null);
        // The context is cast to AppCompatActivity here, so this constructor needs an activity of
        // that type.
        logType = new LogType((AppCompatActivity) mContext);
        initView(mRootView);
        mDialog = new MaterialDialog.Builder(mContext)
                .setTitle(Title)
                .setContentView(mRootView)
                .setNegativeButton(R.string.close, null)
                .create();
    }

    /**
     * Same setup but with third-level data, which enables the arrow marks and the third dialog.
     */
    public EventCategoryDialog(Context context,
                               String Title,
                               List<String> BigCategory,
                               Map<String, List<String>> SmallCategory,
                               List<IssueBigType> ThirdCategory) {

        mBigCategorys = BigCategory;
        mSmallCategory = SmallCategory;
        mThirdCategory = ThirdCategory;

        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.select_item_view_pager, null);
        initView(mRootView);
        mDialog = new MaterialDialog.Builder(mContext)
                .setTitle(Title)
                .setContentView(mRootView)
                .setNegativeButton(R.string.close, null)
                .create();
    }

    public void show() {
        mDialog.show();
    }

    public OnSelectedListener getOnSelectedListener() {
        return onSelectedListener;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * Needs at least one big category, because index 0 is read at the end. It also needs a
     * small-category list in the map for every big category, because addAll fails on a missing
     * entry.
     */
    private void initView(View contentView) {

        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        pagerTabStrip = contentView.findViewById(R.id.pagertab);
        //下标线的颜色(底部)
        pagerTabStrip.setTabIndicatorColor(mContext.getResources().getColor(R.color.btn_view_sel_color));
        //设置绘制时是否将整个tabstrip 全部绘制
        pagerTabStrip.setDrawFullUnderline(false);
        pagerTabStrip.setTextSpacing(50);

        // 将要分页显示的View装入数组中
        viewList = new ArrayList<View>();

        titleList = new ArrayList<String>();
        // Example: big categories [A, B] give two pages titled A and B, each listing the map's
        // entry for its key.
        for (int i = 0; i < mBigCategorys.size(); i++) {
            ListView listview = new ListView(mContext);
            titleList.add(mBigCategorys.get(i).toString());
            String bigType = mBigCategorys.get(i);
            // Each adapter gets its own list holding the items of the map entry.
            List<String> datas = new ArrayList<String>();
            datas.clear();
            datas.addAll(mSmallCategory.get(bigType));

            SmallCategoryAdapter adapter = new SmallCategoryAdapter();
            adapter.setInfo(datas);
            adapter.setBigType(bigType);
            listview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    String selected = ((SmallCategoryAdapter) parent.getAdapter()).getItem(position);
                    // Only a change of selection triggers a redraw, which moves the grey
                    // highlight; repeated taps on the same row skip it.
                    if (!selected.equals(selectItem)) {
                        //选中的是不同分类
                        selectItem = selected;
                        ((SmallCategoryAdapter) parent.getAdapter()).notifyDataSetChanged();
                    }
                    //判断是否具有第三级分类
                    if (hasThirdTypes(selectBigC, selectItem)) {
                        // The listener is called from the item click of that dialog, not here.
                        showThirdDialog();
                    } else if (onSelectedListener != null) {
                        String result = selectItem;
                        // Example: on page B, tapping "x" with no third level calls
                        // OnSelected("B", "x", null).
                        onSelectedListener.OnSelected(selectBigC, result, null);
                    }
                    // Runs on both paths, so this dialog closes whether or not the third dialog
                    // opens.
                    mDialog.dismiss();
                }
            });


            //将ListView关联到viewList中
            viewList.add(listview);
        }
        // Pages are the prebuilt ListViews, and each serves as its own key. instantiateItem adds
        // and returns the view, isViewFromObject checks identity, and destroyItem removes it.
        PagerAdapter adapter = new PagerAdapter() {

            /**
             * viewpager中的组件数量
             **/
            @Override
            public int getCount() {
                return viewList.size();
            }

            /**
             * 滑动切换的时候销毁当前的组件
             **/
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewList.get(position));
            }

            @Override
            public CharSequence getPageTitle(int position) {

                return titleList.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

            //判断是否由对象生成界面
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };

        viewPager.setAdapter(adapter);

        // Keeps selectBigC on the big category of the visible page, for the item click handlers to
        // read.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            //页面滑动完成
            @Override
            public void onPageSelected(int position) {
                selectBigC = mBigCategorys.get(position);
            }

            //在滑动的时候
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            //滑动状态改变时
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(0);
        // Set directly so that a tap on the first page before any swipe still reports its big
        // category.
        selectBigC = mBigCategorys.get(0);
    }

    /**
     * 是否有第三级分类
     *
     * @param bigType   大分类
     * @param smallType 小分类
     * @return 是否有第三级分类
     */
    private boolean hasThirdTypes(String bigType, String smallType) {
        // An item has a third level when LogType maps the big/small pair to a NameValuePair whose
        // name equals, as text, the id of some IssueBigType in mThirdCategory. Null data, an
        // unknown pair or entries without an id all give false.
        if (mThirdCategory == null)
            return false;
        NameValuePair value = LogType.getSecondType(bigType, smallType);
        if (value == null)
            return false;
        for (IssueBigType issueType : mThirdCategory) {
            if (issueType.getId() == null)
                continue;
            if (String.valueOf(issueType.getId()).equals(value.getName())) {
                return true;
            }
        }
        return false;
    }

    private void showThirdDialog() {
        final List<String> thirdTypes = new ArrayList<String>();

        // Same lookup as hasThirdTypes; this runs only after that returned true, so value is not
        // null here.
        NameValuePair value = LogType.getSecondType(selectBigC, selectItem);
        for (IssueBigType issueType : mThirdCategory) {
            if (issueType.getId() == null)
                continue;
            // Only the first matching IssueBigType is used, and each of its sub-types adds its
            // value as one row.
            if (String.valueOf(issueType.getId()).equals(value.getName())) {
                //设置third的item
                for (NameValuePair thirdValue : issueType.getSubTypes()) {
                    thirdTypes.add(thirdValue.getValue());
                }
                break;
            }
        }


        new MaterialDialog.Builder(mContext)
                .setTitle(selectItem)
                .setItems(thirdTypes, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        // Reports all three levels; selectBigC and selectItem still hold the
                        // values from the tap that opened this dialog.
                        if (onSelectedListener != null) {
                            String third = thirdTypes.get(which);
                            onSelectedListener.OnSelected(selectBigC, selectItem, third);
                        }

                        return false;
                    }
                })
                .setNegativeButton(R.string.close, null)
                .show();
    }

    public interface OnSelectedListener {
        public void OnSelected(String bigT, String smallT, String thirdT);
    }

    /**
     * Lists the small categories of one page; bigType is used only to look up third levels for the
     * arrow mark.
     */
    private class SmallCategoryAdapter extends BaseAdapter {
        private String bigType;
        private List<String> data;
        private Drawable imgRight;

        public SmallCategoryAdapter() {

            try {
                // getView checks imgRight for null, so if loading fails rows are drawn without the
                // arrow.
                imgRight = mContext.getResources().getDrawable(R.drawable.right_arrow);
                // 这一步必须要做,否则不会显示.
                imgRight.setBounds(0, 0, imgRight.getMinimumWidth(), imgRight.getMinimumHeight());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public void setInfo(List<String> inData) {
            data = inData;
        }

        public void setBigType(String type) {
            bigType = type;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public String getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the drawable and the background are both reset on every call
            // below.
            if (convertView == null)
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.dialog_event_category, null);

            TextView txtItem = (TextView) convertView
                    .findViewById(R.id.event_dialog);

            String curData = getItem(position);
            if (hasThirdTypes(bigType, curData) && imgRight != null) {
                // 设置紧挨着文字的图片
                txtItem.setCompoundDrawables(null, null, imgRight, null);
            } else {
                //清空之前设置的右边图片
                txtItem.setCompoundDrawables(null, null, null, null);
            }

            // Row text is compared with the shared selectItem, so the highlight follows the last
            // tap.
            if (curData.equals(selectItem)) {
                //选中之后的背景色
                txtItem.setBackgroundResource(R.color.lightgray);
            } else {
                txtItem.setBackgroundColor(Color.TRANSPARENT);
            }
            txtItem.setText(curData);

            return convertView;
        }

    }
}
