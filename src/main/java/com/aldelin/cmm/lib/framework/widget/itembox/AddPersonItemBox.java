/*
 * Wraps an AddPersonLayout as this item box's expansion area, and exposes its person list and a
 * comma-joined text of the names. The layout reports every change in list size through
 * onListCountChange. That callback replaces the box's title view with an add-person icon once the
 * list has entries, and puts the title view back when the list empties. The title view's tag holds
 * "1" or "0" to record which of the two sits at index 0 of the first child, so the swap happens
 * only when the state changes.
 */
package com.aldelin.cmm.lib.framework.widget.itembox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.member.bean.IssuePartyPeople;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.viewcontrol.view.itembox.ItemBoxBase;

import java.util.List;

/**
 * 人员列表录入widget
 */
public class AddPersonItemBox extends ItemBoxBase implements AddPersonLayout.OnListCountChangeListener {

	public AddPersonItemBox(Context context) {
		super(context);
	}

	public AddPersonItemBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View initExpansionView(Context context, AttributeSet attrs) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		AddPersonLayout layout = new AddPersonLayout(mContext);
		layout.setLayoutParams(params);
		// Registering this box as the count listener makes each add or delete in the layout call
		// onListCountChange.
		layout.setListCountChangeListener(this);
		return layout;
	}

	@Override
	public AddPersonLayout getExpansionView() {
		return (AddPersonLayout) super.getExpansionView();
	}

	@Override
	public void setContent(String content) {
	}

	@Override
	public String getContent() {

		// Joins the non-empty names with commas and then drops the trailing comma. Names "Li", ""
		// and "Wang" give "Li,Wang", and a list with no names gives an empty string.
		String content = "";
		for (IssuePartyPeople people : getExpansionView().getPersonList()) {

			if (!TextUtils.isEmpty(people.getName())) {

				content = content + people.getName() + ",";
			}
		}
		if (content.length() > 0) {

			content = content.substring(0, content.length() - 1);
		}
		return content;
	}



	public List<IssuePartyPeople> getPersonList() {
		return getExpansionView().getPersonList();
	}

	public void setPersonList(List<IssuePartyPeople> personList) {
		getExpansionView().setPersonList(personList);
	}

	@Override
	public void onListCountChange(int count) {
		if(count > 0) {
			getExpansionView().setAddButtonVisible(false);
			// A null, empty or "0" tag means the title view is still in place, so it is replaced
			// by a new add icon at index 0. With tag "1" the icon is already there and nothing is
			// swapped, for example when going from one person to two.
			if(mTitleView.getTag() == null || TextUtils.isEmpty(mTitleView.getTag().toString()) || mTitleView.getTag().toString().equals("0")) {
				(((LinearLayout) super.getChildAt(0))).removeView(mTitleView);
				(((LinearLayout) super.getChildAt(0))).addView(getNewAddImgView(),0);
			}
			mTitleView.setTag("1");
		} else {
			getExpansionView().setAddButtonVisible(true);
			// Only a "1" tag means the icon is showing, so index 0 is removed and the title view
			// is put back there.
			if(mTitleView.getTag() != null && !TextUtils.isEmpty(mTitleView.getTag().toString()) && mTitleView.getTag().toString().equals("1")) {

				(((LinearLayout) super.getChildAt(0))).removeViewAt(0);
				(((LinearLayout) super.getChildAt(0))).addView(mTitleView,0);
			}
			mTitleView.setTag("0");
		}
	}

	/**
	 * 獲取新的加号图片
	 */
	private View getNewAddImgView() {

		ImageView img_add = new ImageView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(TQWindowsUtils.dip2px(mContext, 15), TQWindowsUtils.dip2px(mContext, 10), TQWindowsUtils.dip2px(mContext, 15), TQWindowsUtils.dip2px(mContext, 10));
		params.gravity = Gravity.TOP;
		img_add.setLayoutParams(params);
		img_add.setImageResource(R.drawable.ic_action_social_add_person);
		// A click adds a blank, expanded person to the layout, which then calls onListCountChange
		// with the new size.
		img_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getExpansionView().addNewPerson();
			}
		});
		return img_add;
	}
	@Override
	public void setEnabled(boolean enabled) {
		// Forwards to the layout, where the flag controls the add icon, the delete icons and
		// whether rows can be edited.
		getExpansionView().setAddEnabled(enabled);
	}

	public void setHideHomePhone(boolean hideHomePhone) {
		getExpansionView().setHideHomePhone(hideHomePhone);
	}

	public void setHideMobilePhone(boolean hideMobilePhone) {
		getExpansionView().setHideMobilePhone(hideMobilePhone);
	}
}
