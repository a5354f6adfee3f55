/*
 * Shows a dialog with a ViewPager holding one multi-choice list page per big category, with tab
 * titles from the category names and each page listing that category's small categories from the
 * map. A shared selectItems list and the current category selectBigC are updated by row clicks,
 * checkbox toggles and page changes; a page change clears the selection, so the result always
 * belongs to one category. In the first constructor the confirm button joins the chosen items with
 * commas and hands them to the listener, then dismisses. The second constructor builds the same
 * pages but offers only a close button.
 */
package com.aldelin.cmm.app.newtasklist.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.IssueBigType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TypeMultiCategoryDialog {

    private final Context mContext;
    private final List<String> mBigCategorys;
    private final Map<String, List<String>> mSmallCategory;
    private final View mRootView;
    /**
     * The dialog wraps mRootView, which holds the pager; show only displays it, and nothing
     * rebuilds the pages after construction.
     */
    private final MaterialDialog mDialog;
    private String selectBigC = null;
    private ViewPager viewPager;
    private PagerTabStrip pagerTabStrip;
    private List<View> viewList;
    private List<String> titleList;

    private OnSelectedListener onSelectedListener;

    /**
     * Assigned after initView returns, so it is still null while the pages are built; the
     * listeners read this field only later, once it is set.
     */
    private List<String> selectItems;

    public TypeMultiCategoryDialog(Context context,
                                   SpannableString title, List<String> bigCategorys,
                                   Map<String, List<String>> smallCategory) {
        mBigCategorys = bigCategorys;
        mSmallCategory = smallCategory;
        mContext = context;
        mRootView = LayoutInflater.from(mContext).inflate(
                R.layout.select_item_view_pager, null);
        // Runs before selectItems is assigned, which is why initView checks it for null instead of
        // using it.
        initView(mRootView);
        selectItems = new ArrayList<>();
        mDialog = new MaterialDialog.Builder(mContext).setTitle(title)
                .setContentView(mRootView)
                .setNegativeButton(R.string.close, null)
                .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {

                        // With no listener or an empty selection, the click neither calls back nor
                        // calls dismiss itself.
                        if (null != onSelectedListener&&selectItems!=null&&selectItems.size()!=0) {
                            StringBuffer sb=new StringBuffer();
                            for(String i:selectItems){
                                sb.append(i).append(",");
                            }
                            // For selectItems ["A","B"] the buffer becomes "A,B," and subSequence
                            // drops the last comma, giving "A,B"; the empty-string branch cannot
                            // be reached because the size was checked above.
                            String str=String.valueOf(sb.length()>0? sb.subSequence(0, sb.length()-1):"");
                            // The listener gets the live selectItems list, not a copy, along with
                            // the joined string and a null issue type.
                            onSelectedListener.OnSelected(selectBigC,str,selectItems,null);
                            dialog.dismiss();
                        }
                        return false;
                    }
                }).create();
    }

    public TypeMultiCategoryDialog(Context context,
                                   String title, List<String> bigCategorys,
                                   Map<String, List<String>> smallCategory, List<IssueBigType> bigTypeList) {
        mBigCategorys = bigCategorys;
        mSmallCategory = smallCategory;
        mContext = context;
        mRootView = LayoutInflater.from(mContext).inflate(
                R.layout.select_item_view_pager, null);
        initView(mRootView);
        selectItems = new ArrayList<>();
        mDialog = new MaterialDialog.Builder(mContext).setTitle(title)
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

    public interface OnSelectedListener {
        /**
         * This class only invokes the four-argument form; an implementer must still supply both.
         */
        void OnSelected(String bigType, String smalType, String issueType);

        void OnSelected(String bigType, String smalType,
                        List<String> selectItems, String IssueType);
    }

    private void initView(View view) {
        viewPager = view.findViewById(R.id.viewpager);
        pagerTabStrip = (PagerTabStrip) view.findViewById(R.id.pagertab);
        pagerTabStrip.setTabIndicatorColor(mContext.getResources().getColor(R.color.btn_view_sel_color));
        //不显示pagerTabStrip的下划线
        pagerTabStrip.setDrawFullUnderline(false);
        pagerTabStrip.setTextSpacing(50);
        viewList = new ArrayList<>();
        titleList = new ArrayList<>();
        // Every big category must be a key in mSmallCategory: a missing key makes get return null,
        // and addAll(null) throws NullPointerException.
        for (int i = 0; i < mBigCategorys.size(); i++) {
            // selectItems is null during construction, so this guard is what keeps the loop from
            // failing there.
            if (selectItems != null && selectItems.size() > 0) {
                selectItems.clear();
            }
            ListView view1 = new ListView(mContext);
            view1.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            titleList.add(mBigCategorys.get(i).toString());
            final String str = mBigCategorys.get(i);
            // A fresh list per page, so each adapter owns its copy rather than the map's list.
            List<String> list = new ArrayList<String>();
            list.clear();
            list.addAll(mSmallCategory.get(str));
            SmallCategoryAdapter adapter = new SmallCategoryAdapter(view1);
            adapter.setInfo(list);
            adapter.setBigType(str);
            view1.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // A row click only ever adds the item, never removes it; notifyDataSetChanged redraws
            // the rows so that row's checkbox turns on. Removal happens only through the checkbox
            // listener in getView.
            view1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String name = (String) parent.getAdapter().getItem(position);
                    if (!selectItems.contains(name)) {
                        selectItems.add(name);
                        ((SmallCategoryAdapter) parent.getAdapter()).notifyDataSetChanged();
                    }
                }
            });
            viewList.add(view1);
        }

        // The pages are prebuilt views kept in viewList; instantiateItem attaches one and returns
        // that same view as the key, so isViewFromObject can compare by identity and destroyItem
        // detaches it again.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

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

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        viewPager.setAdapter(adapter);
        // Switching pages makes the new page's category current and empties selectItems, so items
        // picked on an earlier page are dropped before confirm.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectBigC = mBigCategorys.get(position);
                selectItems.clear();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // selectBigC is assigned directly so it names the first category before any page change;
        // with an empty category list it stays null.
        viewPager.setCurrentItem(0);
        if (mBigCategorys.size() > 0) {
            selectBigC = mBigCategorys.get(0);
        }
    }

    /**
     * Each row shows a name with a checkbox whose state comes from whether selectItems contains
     * that name when the row is bound, so redrawing the list syncs the boxes with the shared
     * selection.
     */
    private class SmallCategoryAdapter extends BaseAdapter {
        private ListView listview;

        public SmallCategoryAdapter(ListView listView) {
            listview = listView;
        }

        private List<String> smallData;

        public void setInfo(List<String> data) {
            smallData = data;
        }

        private String bigType;

        public void setBigType(String type) {
            bigType = type;
        }

        private Drawable imgRight;

        public HashSet<Long> selectedItems = new HashSet<Long>();

        @Override
        public int getCount() {
            return smallData.size();
        }

        @Override
        public String getItem(int position) {
            return smallData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since rows have no id of their own.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Inflates a row only when no recycled view is given; a recycled row keeps its old
            // checkbox listener until it is cleared below.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.dialog_houseinfo__multi_category, null);
            }
            TextView item_name = (TextView) convertView
                    .findViewById(R.id.type_dialog);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.checkbox);
            final String temp = getItem(position);
            // Clears any drawables from the name text, including on a recycled row.
            item_name.setCompoundDrawables(null, null, null, null);
            item_name.setText(temp);
            // Detaching first matters on recycled rows: the old listener captured another row's
            // name, and resetting the box to false would otherwise remove that name from
            // selectItems.
            check.setOnCheckedChangeListener(null);
            check.setChecked(false);
            // Leaves the box checked only when the name equals some entry in selectItems, the same
            // result as a contains check, so a row shows as checked only when its name is
            // selected.
            for (String item : selectItems) {
                if (item.equals(temp)) {
                    check.setChecked(true);
                    break;
                } else {
                    check.setChecked(false);
                }
            }

            // Checking adds the item to selectItems and unchecking removes it. This
            // listener is attached after the setChecked calls above, so those calls do not reach
            // it.
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!selectItems.contains(temp)) {
                            selectItems.add(temp);
                        }
                    } else {
                        selectItems.remove(temp);
                    }
                }
            });
            item_name.setText(temp);
            item_name.setTag(position);
            check.setTag(position);

            return convertView;
        }
    }

}
