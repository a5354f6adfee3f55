/*
 * Lays out a vertical panel with an add icon above a ListView whose rows edit an in-memory list of
 * people, one row per entry. The adapter reads mPersonList directly. Text watchers on each row's
 * fields write edits back to the entry at the row's bound position. One shared click listener
 * handles delete, expand/collapse and opening a CallPhoneDialog, and finds the row through view
 * tags. Each add or delete reports the new size to the registered OnListCountChangeListener. Every
 * adapter refresh re-measures the ListView's height through ViewUtil, and enableAdd decides at
 * bind time whether rows are editable.
 */
package com.aldelin.cmm.lib.framework.widget.itembox;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.member.bean.IssuePartyPeople;
import com.aldelin.cmm.lib.framework.widget.dialog.CallPhoneDialog;
import com.aldelin.lib.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加人员的layout
 */
public class AddPersonLayout extends LinearLayout {
	private Context mContext = null;
	/**
	 * The same list instance serves the adapter for its whole life, because setPersonList copies
	 * into it instead of replacing it; the reference returned by getPersonList therefore stays
	 * live.
	 */
	private List<IssuePartyPeople> mPersonList;
	private ListView mListView;
	private ImageView img_add;
	private OnListCountChangeListener listCountChangeListener;
	private AddPersonListAdapter listAdapter;
	/**
	 * Both hide flags are read only in switchLayout, so a change shows only on rows bound or
	 * toggled after it.
	 */
	private boolean hideHomePhone;
	private boolean hideMobilePhone;
	/**
	 * The delete and detail icons carry the row's ViewHolder as their tag. The mobile and phone
	 * fields carry their exTextWatcher, whose position identifies the row.
	 */
	private final OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.img_del) {
				ViewHolder viewHolder = (ViewHolder) view.getTag();
				// Removes the entry at the position stored at the last bind; the refresh then
				// re-binds the rows, so later entries move down one position.
				mPersonList.remove(viewHolder.position);
				listAdapter.notifyDataSetChanged();
				if (listCountChangeListener != null) {

					listCountChangeListener.onListCountChange(mPersonList.size());
				}
			} else if (view.getId() == R.id.img_detail) {

				ViewHolder viewHolder = (ViewHolder) view.getTag();
				IssuePartyPeople item = mPersonList.get(viewHolder.position);
				// Expanding or collapsing changes only this row's visibility in place, so the list
				// height is re-measured directly instead of through a full refresh.
				item.setFlag(!item.getFlag());

				switchLayout(viewHolder, item.getFlag());
				ViewUtil.setListViewHeightBasedOnChildren(mListView);
			} else if (view.getId() == R.id.person_mobile) {
				exTextWatcher textWatcher = (exTextWatcher) view.getTag();
				int position = textWatcher.getPosition();
				// The phone fields get this listener only when editing is disabled; an empty
				// number opens no dialog.
				if (!TextUtils.isEmpty(mPersonList.get(position).getTelephone())) {
					new CallPhoneDialog(mContext, mPersonList.get(position).getTelephone()).showDialog();
				}
			} else if (view.getId() == R.id.person_phone) {
				exTextWatcher textWatcher = (exTextWatcher) view.getTag();
				int position = textWatcher.getPosition();
				if (!TextUtils.isEmpty(mPersonList.get(position).getFixPhone())) {
					new CallPhoneDialog(mContext, mPersonList.get(position).getFixPhone()).showDialog();
				}
			}
		}
	};
	/**
	 * At bind time this decides the delete icon, field focus, text watchers and click-to-call;
	 * through setAddEnabled it also sets the add icon.
	 */
	private boolean enableAdd = true;

	public AddPersonLayout(Context context) {
		super(context);
		init(context, null);
	}

	public AddPersonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		mContext = context;
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.RIGHT);


		// 添加按钮
		img_add = new ImageView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(5, 5, 5, 5);
		img_add.setLayoutParams(params);
		img_add.setImageResource(R.drawable.ic_action_social_add_person);
		img_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addNewPerson();
			}
		});

		// The add icon is added before the list, so it sits above it in this vertical layout.
		addView(img_add);

		// 得到信息列表
		initListView();

		addView(mListView);
	}

	private void initListView() {
		mListView = new ListView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(5, 5, 5, 5);
		mListView.setLayoutParams(params);

		// The list must exist before the adapter is bound, since getCount reads it.
		mPersonList = new ArrayList<IssuePartyPeople>();

		listAdapter = new AddPersonListAdapter();

		mListView.setAdapter(listAdapter);
	}

	/**
	 * Collapsed hides both layouts. Expanded shows layout2 unless hideMobilePhone is set and
	 * layout3 unless hideHomePhone is set; expanded with hideHomePhone true leaves only layout2
	 * visible.
	 */
	private void switchLayout(ViewHolder viewHolder, boolean visibility) {
		if (!visibility) {
			viewHolder.layout2.setVisibility(View.GONE);
			viewHolder.layout3.setVisibility(View.GONE);
		} else {
			viewHolder.layout2.setVisibility(View.VISIBLE);
			if(hideHomePhone){
				viewHolder.layout3.setVisibility(View.GONE);
			} else {
				viewHolder.layout3.setVisibility(View.VISIBLE);
			}
			if(hideMobilePhone){
				viewHolder.layout2.setVisibility(View.GONE);
			} else {
				viewHolder.layout2.setVisibility(View.VISIBLE);
			}
		}
	}

	public boolean isHideHomePhone() {
		return hideHomePhone;
	}

	public void setHideHomePhone(boolean hideHomePhone) {
		this.hideHomePhone = hideHomePhone;
	}

	public void setHideMobilePhone(boolean hideMobilePhone) {
		this.hideMobilePhone = hideMobilePhone;
	}

	public void setListCountChangeListener(OnListCountChangeListener listCountChangeListener) {
		this.listCountChangeListener = listCountChangeListener;
	}

	public void setAddButtonVisible(boolean visible) {
		if (visible) {

			img_add.setVisibility(View.VISIBLE);
		} else {
			img_add.setVisibility(View.GONE);
		}
	}

	public void addNewPerson() {
		// All existing entries collapse, so after the refresh only the new blank entry shows its
		// detail rows.
		for (IssuePartyPeople people : mPersonList) {
			people.setFlag(false);
		}
		IssuePartyPeople near = new IssuePartyPeople();
		near.setFlag(true);
		mPersonList.add(near);
		listAdapter.notifyDataSetChanged();
		if (listCountChangeListener != null) {

			listCountChangeListener.onListCountChange(mPersonList.size());
		}
	}

	public List<IssuePartyPeople> getPersonList() {
		return mPersonList;
	}



	public void setPersonList(List<IssuePartyPeople> personList) {
		// Passing the list returned by getPersonList skips the copy, since clearing it first would
		// empty the source before addAll. Either way the adapter refreshes, and a null argument
		// makes addAll throw.
		if (personList != mPersonList) {
			mPersonList.clear();
			mPersonList.addAll(personList);
		}
		listAdapter.notifyDataSetChanged();
	}

	public interface OnListCountChangeListener {
		void onListCountChange(int count);
	}

	class AddPersonListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPersonList.size();
		}

		@Override
		public IssuePartyPeople getItem(int position) {
			return mPersonList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			// Every refresh, including those from add, delete and setAddEnabled, also recomputes
			// the ListView's height from its rows.
			ViewUtil.setListViewHeightBasedOnChildren(mListView);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder viewHolder;
			exTextWatcher nameWatcher;
			exTextWatcher mobileWatcher;
			exTextWatcher phoneWatcher;
			// A new row builds its holder and three watchers. Each watcher is stored as its
			// EditText's tag, so a recycled row can find and detach it.
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(R.layout.issue_person_item, null);
				viewHolder = new ViewHolder();
				viewHolder.layout2 = (RelativeLayout) view.findViewById(R.id.layout2);
				viewHolder.layout3 = (RelativeLayout) view.findViewById(R.id.layout3);
				viewHolder.img_detail = (ImageView) view.findViewById(R.id.img_detail);
				viewHolder.img_del = (ImageView) view.findViewById(R.id.img_del);
				viewHolder.edit_name = (EditText) view.findViewById(R.id.person_name);
				viewHolder.edit_mobile = (EditText) view.findViewById(R.id.person_mobile);
				viewHolder.edit_phone = (EditText) view.findViewById(R.id.person_phone);
				viewHolder.img_detail.setOnClickListener(onClickListener);
				viewHolder.img_del.setOnClickListener(onClickListener);
				nameWatcher = new exTextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
						getItem(getPosition()).setName(s.toString());
					}
				};

				mobileWatcher = new exTextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
						getItem(getPosition()).setTelephone(s.toString());
					}
				};

				phoneWatcher = new exTextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
						getItem(getPosition()).setFixPhone(s.toString());
					}
				};


				viewHolder.edit_name.setHint(Html.fromHtml("姓名<font color=red>＊</font>"));
				viewHolder.edit_name.setTag(nameWatcher);
				viewHolder.edit_mobile.setTag(mobileWatcher);
				viewHolder.edit_phone.setTag(phoneWatcher);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
				nameWatcher = (exTextWatcher) viewHolder.edit_name.getTag();
				// Detaching the watchers when a row is reused stops addTextChangedListener below
				// from stacking a second copy. It also leaves no watcher attached while the new
				// text is set.
				viewHolder.edit_name.removeTextChangedListener(nameWatcher);
				mobileWatcher = (exTextWatcher) viewHolder.edit_mobile.getTag();
				viewHolder.edit_mobile.removeTextChangedListener(mobileWatcher);
				phoneWatcher = (exTextWatcher) viewHolder.edit_phone.getTag();
				viewHolder.edit_phone.removeTextChangedListener(phoneWatcher);
			}

			IssuePartyPeople item = getItem(position);

			switchLayout(viewHolder, item.getFlag());
			// The holder, set as the tag of both icons, carries this position to the shared click
			// listener.
			viewHolder.position = position;
			viewHolder.img_detail.setTag(viewHolder);
			viewHolder.img_del.setTag(viewHolder);

			viewHolder.img_del.setVisibility(enableAdd ? View.VISIBLE : View.GONE);

			// The watchers must point at the new position before they are attached again, or edits
			// would land in the previously bound entry.
			nameWatcher.setPosition(position);
			mobileWatcher.setPosition(position);
			phoneWatcher.setPosition(position);

			// The text is set while no watcher is attached, so filling the row does not write back
			// into the item.
			viewHolder.edit_name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
			viewHolder.edit_mobile.setText(TextUtils.isEmpty(item.getTelephone()) ? "" : item.getTelephone());
			viewHolder.edit_phone.setText(TextUtils.isEmpty(item.getFixPhone()) ? "" : item.getFixPhone());

			// With editing disabled the fields cannot take focus by touch, so a tap reaches the
			// click listener set below.
			viewHolder.edit_name.setFocusableInTouchMode(enableAdd);
			viewHolder.edit_mobile.setFocusableInTouchMode(enableAdd);
			viewHolder.edit_phone.setFocusableInTouchMode(enableAdd);

			if (enableAdd) {

				viewHolder.edit_name.addTextChangedListener(nameWatcher);
				viewHolder.edit_mobile.addTextChangedListener(mobileWatcher);
				viewHolder.edit_phone.addTextChangedListener(phoneWatcher);
				// When the fields are editable, a tap focuses the field for editing instead of
				// opening the call dialog.
				viewHolder.edit_mobile.setOnClickListener(null);
				viewHolder.edit_phone.setOnClickListener(null);
			} else {

				// The watchers stay detached in this branch, so a disabled row never writes back
				// to its entry.
				viewHolder.edit_name.clearFocus();
				viewHolder.edit_mobile.clearFocus();
				viewHolder.edit_phone.clearFocus();
				viewHolder.edit_mobile.setOnClickListener(onClickListener);
				viewHolder.edit_phone.setOnClickListener(onClickListener);
			}

			return view;
		}
	}

	public void setAddEnabled(boolean enabled) {
		this.enableAdd = enabled;
		setAddButtonVisible(enabled);
		// The refresh re-binds the visible rows so they pick up the new editability.
		listAdapter.notifyDataSetChanged();
	}

	class ViewHolder {
		RelativeLayout layout2;
		RelativeLayout layout3;
		ImageView img_del;
		ImageView img_detail;
		EditText edit_name;
		EditText edit_mobile;
		EditText edit_phone;
		/**
		 * Index of the entry this row showed at its last bind.
		 */
		int position;
	}

	/**
	 * Base watcher that only carries a row position; the subclasses in getView override
	 * afterTextChanged to store the text in the entry at that position.
	 */
	class exTextWatcher implements TextWatcher {

		int position = 0;

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}
}
