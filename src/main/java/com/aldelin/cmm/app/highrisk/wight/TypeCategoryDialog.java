/*
 * Shows a category picker in a MaterialDialog, with one ViewPager page for each big category and,
 * on that page, a ListView of that category's small categories. selectBigC follows the current
 * page, and selectItem holds the text of the tapped row. Tapping a row either opens a second
 * dialog of third-level names or reports the big and small category to the listener. In both cases
 * the main dialog is dismissed. The positive button reports only the big category. When a
 * third-level list is given, the static mTypes must hold an entry for each big category before
 * rows are drawn or tapped, because getSecondType reads it.
 */
package com.aldelin.cmm.app.highrisk.wight;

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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.aldelin.cmm.app.highrisk.R;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.IssueBigType;
import com.aldelin.cmm.lib.framework.member.cache.NameValuePair;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeCategoryDialog{
	private final Context mContext;
	private final MaterialDialog mDialog;

	/**
	 * Starts on the first big category in initView, is updated by every page change, and is read
	 * again from the pager when the positive button is pressed.
	 */
	private String selectBigC = null;
	/**
	 * Rows are highlighted by comparing their text with this value, so it is empty until a tap
	 * unless the second constructor supplies itemFirst.
	 */
	private String selectItem = "";
	private ViewPager viewPager;// 页卡内容
	private PagerTabStrip pagerTabStrip;
	private List<View> viewList;// viewpager内容
	private List<String> titleList;// viewpager标题
	/**
	 * Shared by all instances and keyed by big category name; getSecondType uses it to turn a
	 * small category's display text into its NameValuePair.
	 */
	static HashMap<String, IssueBigType> mTypes;
	private OnSelectedListener onSelectedListener;
	private final List<String> mBigCategorys;
	private final Map<String, List<String>> mSmallCategory;
	private final View mRootView;
    /**
     * Null unless the third constructor is used, which turns off every third-level lookup and the
     * row arrows.
     */
    private final List<IssueBigType> mThirdCategory;

	public TypeCategoryDialog(Context context, String title, List<String> bigCategorys, Map<String, List<String>> smallCategory) {
		this.mBigCategorys = bigCategorys;
		this.mSmallCategory = smallCategory;
		this.mThirdCategory = null;
		this.mContext = context;

		// initView reads mContext, mBigCategorys and mSmallCategory, so they must be assigned
		// before this call.
		mRootView = LayoutInflater.from(context).inflate(R.layout.select_item_view_pager, null);
        initView(mRootView);

		mDialog = new MaterialDialog.Builder(mContext)
				.setTitle(title)
				.setContentView(mRootView)
				.setPositiveButton("确定", new MaterialDialog.OnClickListener() {
					@Override
					public boolean onClick(DialogInterface dialog, int which) {
						// If the current page still has small categories, a tip asks the user to
						// choose one and the listener is not called.
						selectBigC = mBigCategorys.get(viewPager.getCurrentItem());
						if (hasSecondList(selectBigC)) {
							Tip.show("请选择！");
							return true;
						}

						onSelectedListener.OnSelected(selectBigC, null, null);
						return false;
					}
				})
				.setNegativeButton(R.string.close, null)
				.create();
	}


    public TypeCategoryDialog(Context context, String title, List<String> bigCategorys, Map<String, List<String>> smallCategory,String type,String itemFirst) {

		this.mBigCategorys = bigCategorys;
		this.mSmallCategory = smallCategory;
		this.mThirdCategory = null;
		this.mContext = context;
		selectItem = itemFirst;
		mRootView = LayoutInflater.from(context).inflate(R.layout.select_item_view_pager, null);
		initView(mRootView);
		// indexOf returns -1 for an unknown type, which leaves the first page chosen by initView.
		// For example, with [A, B, C] and type "B", page 1 opens and selectBigC becomes "B".
		int typeIndex = mBigCategorys.indexOf(type);
		if (typeIndex >= 0) {
			viewPager.setCurrentItem(typeIndex);
			selectBigC = type;
		}

		mDialog = new MaterialDialog.Builder(mContext)
			.setTitle(title)
			.setContentView(mRootView)
			.setPositiveButton("确定", new MaterialDialog.OnClickListener() {
				@Override
				public boolean onClick(DialogInterface dialog, int which) {
					selectBigC = mBigCategorys.get(viewPager.getCurrentItem());
					if (hasSecondList(selectBigC)) {
						Tip.show("请选择！");
						return true;
					}

					onSelectedListener.OnSelected(selectBigC, null, null);
					return false;
				}
			})
			.setNegativeButton(R.string.close, null)
			.create();
	}

	public TypeCategoryDialog(Context context, String title, List<String> bigCategorys, Map<String, List<String>> smallCategory, List<IssueBigType> thirdCategory) {
		this.mBigCategorys = bigCategorys;
		this.mSmallCategory = smallCategory;
		this.mThirdCategory = thirdCategory;
		this.mContext = context;

		mRootView = LayoutInflater.from(context).inflate(R.layout.select_item_view_pager, null);
        initView(mRootView);

		mDialog = new MaterialDialog.Builder(mContext)
				.setTitle(title)
				.setContentView(mRootView)
				.setPositiveButton("确定", new MaterialDialog.OnClickListener() {
					@Override
					public boolean onClick(DialogInterface dialog, int which) {
						// This version reports the current page's big category without checking
						// whether it has small categories.
						selectBigC = mBigCategorys.get(viewPager.getCurrentItem());
						onSelectedListener.OnSelected(selectBigC, null, null);
						return false;
					}
				})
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
		 * Choices that stop at an earlier level pass null for the later arguments.
		 */
		public void OnSelected(String bigCategory, String smallCategory, String third);
	}

	/**
     * @说明：	初始化
     */

	private void initView(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		pagerTabStrip = (PagerTabStrip) view.findViewById(R.id.pagertab);
		pagerTabStrip.setTabIndicatorColor(mContext.getResources().getColor(R.color.btn_view_sel_color));
		pagerTabStrip.setDrawFullUnderline(false);
		pagerTabStrip.setTextSpacing(50);
		viewList = new ArrayList<View>();
		titleList = new ArrayList<String>();

		// Builds one page per big category, titled with the category name.
		for (int i = 0; i < mBigCategorys.size(); i++) {
			ListView listView = new ListView(mContext);
			titleList.add(mBigCategorys.get(i).toString());
			String type = mBigCategorys.get(i);
			List<String> secondList = new ArrayList<String>();
			secondList.clear();
			// Every big category must be a key in mSmallCategory, because addAll on a missing
			// (null) list throws. Copying into a new list keeps the adapter off the map's own
			// list.
			secondList.addAll(mSmallCategory.get(type));
			SmallCategoryAdapter adapter = new SmallCategoryAdapter();
			adapter.setInfo(secondList);
			adapter.setBigType(type);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Only this page's adapter is refreshed, so a highlighted row with the same
					// text on another page updates only when that page redraws.
					String currentItem = (String) parent.getAdapter().getItem(position);
					if (!currentItem.equals(selectItem)) {
						selectItem = currentItem;
						((SmallCategoryAdapter) parent.getAdapter()).notifyDataSetChanged();
					}
					// The big category comes from selectBigC, the current page, and not from the
					// adapter's bigType.
					if (hasThirdTypes(selectBigC, selectItem)) {
						showThirdDialog();
					} else if (onSelectedListener != null) {
						String itemSelect = selectItem;
						onSelectedListener.OnSelected(selectBigC, itemSelect, null);
					}
					mDialog.dismiss();
				}
			});
			viewList.add(listView);
		}

		// The prebuilt ListView is both the page view and its key, so isViewFromObject compares by
		// identity.
		PagerAdapter pagerAdapter = new PagerAdapter() {

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public int getCount() {
				return viewList.size();
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(viewList.get(position));
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titleList.get(position);
			}

			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(viewList.get(position));
				return viewList.get(position);
			}
		};
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectBigC = mBigCategorys.get(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// This needs at least one big category, because get(0) throws on an empty list.
		viewPager.setCurrentItem(0);
		selectBigC = mBigCategorys.get(0);
	}

	private boolean hasSecondList(String bigCategory) {
		List<String> secondList = mSmallCategory.get(bigCategory);
		// A missing or empty list both count as having no small categories.
		if (secondList == null || secondList.size() <= 0) {
			return false;
		}
		return true;
	}

	private boolean hasThirdTypes(String selectBigC, String selectItem) {
		if (mThirdCategory == null) return false;
		NameValuePair type = getSecondType(selectBigC, selectItem);
		if (type == null) return false;
		for(IssueBigType bigType : mThirdCategory) {
			// A small category has third-level types when an IssueBigType id, as a string, equals
			// the name of its NameValuePair. For example, id 12 matches the name "12".
			if( bigType.getId() != null && 
					String.valueOf(bigType.getId()).equals(type.getName())){
				return true;
			}
		}
		return false;
	}

	private void showThirdDialog() {
		final List<String> thirdList = new ArrayList<String>();
		NameValuePair type = getSecondType(selectBigC, selectItem);
		// Takes the subtype values of only the first matching entry. When hasThirdTypes has just
		// returned true, type is not null here.
		for(IssueBigType bigType : mThirdCategory) {
			if( bigType.getId() != null && 
					String.valueOf(bigType.getId()).equals(type.getName())){
				for(NameValuePair item : bigType.getSubTypes()) {
					thirdList.add(item.getValue());
				}
				break;
			}
		}

		new MaterialDialog.Builder(mContext)
                .setTitle(selectItem)
                .setItems(thirdList, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        if (onSelectedListener != null) {
                            // which indexes the same list that was passed to setItems, so it maps
                            // directly to the chosen name.
                            onSelectedListener.OnSelected(selectBigC, selectItem, thirdList.get(which));
                        }
                        return false;
                    }
                })
                .setNegativeButton(R.string.close, null)
                .show();
	}

	/**
	 * One adapter per page. bigType lets each row check for third-level types even when its page
	 * is not the current one.
	 */
	private class SmallCategoryAdapter extends BaseAdapter {
		private List<String> smallData;
		private Drawable imgRight;
		private String bigType;

		public void setInfo(List<String> smallData) {
			this.smallData = smallData;
		}

		public void setBigType(String type) {
			this.bigType = type;
		}

		public SmallCategoryAdapter() {
			try {
				// If loading fails, imgRight stays null and no row shows the arrow.
				imgRight = mContext.getResources().getDrawable(R.drawable.right_arrow);
				// setCompoundDrawables draws using the drawable's own bounds, so they are set once
				// here.
				imgRight.setBounds(0, 0, imgRight.getMinimumWidth(), imgRight.getMinimumHeight());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses recycled row views and inflates only when none is given.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_risk_category, null);
			}
			TextView typeTxt = (TextView) convertView.findViewById(R.id.risk_type_dialog);

			String current = getItem(position);

			// Every branch resets the drawable and background, because a recycled view may still
			// carry the previous row's state.
			if (hasThirdTypes(bigType, current) && imgRight != null) {
				typeTxt.setCompoundDrawables(null, null, imgRight, null);
			} else {
				typeTxt.setCompoundDrawables(null, null, null, null);
			}

			// Matching is by text alone, so the same text on several pages is highlighted on each.
			if (current.equals(selectItem)) {
				typeTxt.setBackgroundResource(R.color.lightgrey);
			} else {
				typeTxt.setBackgroundColor(Color.TRANSPARENT);
			}
			typeTxt.setText(current);
			return convertView;
		}
	}

	public static NameValuePair getSecondType(String selectBigC, String selectItem) {
		// The big category must be a key in mTypes, because its entry is used without a null
		// check. Missing subtypes or an unmatched value both yield null.
		ArrayList<NameValuePair> types = mTypes.get(selectBigC).getSubTypes();
		if (types == null) {
			return null;
		}

		for (NameValuePair subType : types) {
			if (selectItem.equals(subType.getValue())) {
				return subType;
			}
		}
		return null;
	}

}
