/*
 * A settings row that pairs a title with a CheckSwitchButton, with a thin divider below it. The
 * title comes from the android:text attribute when the view is inflated from XML. Every listener
 * registered through setOnCheckedChangeListener is kept and receives each toggle of the switch.
 * setEnabled and the state accessors forward directly to the switch.
 */
package com.aldelin.cmm.app.environment.view;

import com.aldelin.lib.viewcontrol.view.itembox.CheckSwitchButton;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.lib.util.TQWindowsUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchItemView extends LinearLayout {
	protected CheckSwitchButton mButton;
	protected String mTitle;
	private View mLineView;
	private TextView titleTxt;
	private RelativeLayout layout_2;
	/**
	 * Standard Android XML namespace, used to read the android:text attribute as a resource id.
	 */
	protected final String nameSpace = "http://schemas.android.com/apk/res/android";
	/**
	 * Created on first registration; until then a toggle notifies nobody.
	 */
	private List<OnCheckedChangeListener> onCheckedChangeListener;

	public interface OnCheckedChangeListener {
		void onCheckedChanged(CheckSwitchButton btn, boolean isChecked);
	};

	public SwitchItemView(Context context) {
		super(context);
		// Code-created rows keep mTitle null, so initExpansionView leaves the title text unset.
		mTitle = null;
		init(context, null);
	}

	public SwitchItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTitle = null;
		try {
			int resId = attrs.getAttributeResourceValue(nameSpace, "text", -1);
			// Only a resource reference is accepted here; any other value gives an empty title,
			// which still renders as " :".
			if (resId > 0)
				mTitle = context.getString(resId);
			else
				mTitle = "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		// mTitle must already be set at this point, because initExpansionView reads it while
		// building the row.
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		setGravity(Gravity.TOP);
		addView(this.initExpansionView(context, attrs));
		// The divider is created before setOnSelectLineColor runs, since that method does nothing
		// while mLineView is null.
		mLineView = new View(context);
		setOnSelectLineColor(context, getResources().getColor(R.color.divider),
				false);
		addView(mLineView);
	}

	public View initExpansionView(Context context, AttributeSet attrs) {
		LayoutInflater inflate = LayoutInflater.from(context);
		layout_2 = (RelativeLayout) inflate.inflate(R.layout.switch_item_box,
				null);
		titleTxt = (TextView) layout_2.findViewById(R.id.swith_item_box_txt);
		mButton = (CheckSwitchButton) layout_2
				.findViewById(R.id.swith_item_box_btn);
		mButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		// The inner listener passes mButton rather than the CompoundButton argument, so callers
		// always get the CheckSwitchButton type.
		mButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {

				if (onCheckedChangeListener != null) {
					for (OnCheckedChangeListener o : onCheckedChangeListener)
						o.onCheckedChanged(mButton, isChecked);
				}
			}
		});

		if (mTitle != null) {
			// A title "Wi-Fi" is shown as " Wi-Fi:".
			StringBuffer txt = new StringBuffer().append(" ").append(mTitle)
					.append(":");
			titleTxt.setText(txt);
		}
		layout_2.setMinimumHeight(TQWindowsUtils.dip2px(context, 55));
		return layout_2;
	}

	protected void setOnSelectLineColor(Context context, int color,
			boolean b13) {
		// Sizes the divider at 1.3 dp when b13 is true and 0.8 dp otherwise, filling the full
		// width.
		if (mLineView != null) {
			LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, b13 ? TQWindowsUtils.dip2px(
							context, 1.3f) : TQWindowsUtils.dip2px(context,
							0.8f));
			mLineView.setLayoutParams(params);
			mLineView.setBackgroundColor(color);
		}
	}

	public boolean getSwitchState() {
		return mButton.isChecked();
	}

	public void setSwitchState(boolean isChecked) {
		mButton.setChecked(isChecked);
	}

	/**
	 * Each call adds another listener instead of replacing the previous one, so registering twice
	 * means two notifications per toggle.
	 */
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		if (onCheckedChangeListener == null) {
			onCheckedChangeListener = new ArrayList<OnCheckedChangeListener>();
		}
		onCheckedChangeListener.add(listener);
	}

	/**
	 * The switch is disabled along with the row, so it cannot be toggled while the row is
	 * disabled.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		mButton.setEnabled(enabled);
	}

}
