/*
 * Grid items for a home-screen menu. Each FunctionModule holds its title, icon and title colour,
 * builds or recycles its own cell view in getView, and leaves click handling to subclasses.
 * FunctionModuleAdapter hands each list position to the matching module.
 */
package com.aldelin.cmm.lib.framework.member.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldelin.cmm.lib.framework.R;

public abstract class FunctionModule {

	protected final Context mContext;
	private Integer moduleNameRes;
	private String moduleName;
	private Integer moduleImgRes;
	/**
	 * Time in milliseconds of the last accepted click. It is read and written by DialogModule's
	 * one-second click filter.
	 */
	public long lastClick;
	private Integer titleColor;

	/**
	 * Caches the cell's child views, stored as the view's tag, so a recycled cell skips the
	 * findViewById lookups.
	 */
	public class ViewHolder {
		public TextView titleTv;
		public ImageView imageView;
		public TextView txt_num;
		public ImageView redPoint;
	}

	public FunctionModule(Context context) {
		this.mContext = context;
	}

	/**
	 * 根据module的对应属性 定义了其点击时的行为
	 */
	public abstract void onClick(AdapterView<?> parent, View view, int position,
			long id);

	/**
	 * A null oldView causes the item layout to be inflated and its children looked up once. A
	 * non-null oldView must have been built by this method, because its tag is cast to ViewHolder.
	 * Either way the module's data is then bound onto the view.
	 */
	public View getView(View oldView) {

		ViewHolder viewHolder;
		View view;
		if (oldView == null) {
			view = initView();
			viewHolder = new ViewHolder();
			viewHolder.titleTv = (TextView) view.findViewById(R.id.textview);
			viewHolder.imageView = (ImageView) view
					.findViewById(R.id.imageview);
			viewHolder.txt_num = (TextView) view
					.findViewById(R.id.txt_notification);
			viewHolder.redPoint = (ImageView) view.findViewById(R.id.red_point);
			view.setTag(viewHolder);
		} else {
			view = oldView;
			viewHolder = (ViewHolder) view.getTag();
		}
		putDataOnView(viewHolder);
		return view;
	}

	/**
	 * The count and red point are hidden on every bind, because a recycled cell may still show
	 * them from another module. Subclasses can override this to show them.
	 */
	protected void putDataOnView(ViewHolder viewHolder) {
		viewHolder.txt_num.setVisibility(View.INVISIBLE);
		if(viewHolder.redPoint!=null){
			viewHolder.redPoint.setVisibility(View.INVISIBLE);
		}
		// A null resource id means no title was set, and the cell keeps whatever text it already
		// has.
		if (viewHolder.titleTv != null && getModuleNameRes() != null) {
			viewHolder.titleTv.setText(getModuleNameRes());
		}
		if (getTitleColor() != null) {
			viewHolder.titleTv.setTextColor(getTitleColor());
		}
		if (viewHolder.imageView != null && getModuleImgRes() != null) {
			viewHolder.imageView.setImageDrawable(mContext.getResources()
					.getDrawable(getModuleImgRes()));
		}
	}

	/**
	 * The view is inflated with no parent; the grid attaches it when getView returns it.
	 */
	protected View initView() {
		return LayoutInflater.from(mContext).inflate(
				R.layout.home_gridview_item, null);
	}

	public Integer getModuleNameRes() {
		return moduleNameRes;
	}

	public void setModuleNameRes(Integer moduleNameRes) {
		this.moduleNameRes = moduleNameRes;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/**
	 * @return the moduleImgRes
	 */
	public Integer getModuleImgRes() {
		return moduleImgRes;
	}

	/**
	 * @param moduleImgRes
	 *            the moduleImgRes to set
	 */
	public void setModuleImgRes(Integer moduleImgRes) {
		this.moduleImgRes = moduleImgRes;
	}

	public Integer getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(Integer titleColor) {
		this.titleColor = titleColor;
	}

}
