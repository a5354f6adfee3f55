/*
 * Collects an address in one of three layouts picked from a pop-up list, then writes the formatted
 * result into a caller-supplied view. The constructor inflates the form, wires focus listeners
 * that scroll the form as the user moves down it, and hides all six edit boxes until a type is
 * chosen. Choosing a type clears every field, then sets which boxes are visible and required,
 * their labels and their key filters. `showDialog` builds the confirm dialog once. On confirm it
 * runs `validata`, and if that passes, `doPost` fills `address` and sets the formatted text on the
 * view given to `setCallBackView`.
 */
package com.aldelin.cmm.app.newtasklist.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.bean.Address;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import java.util.ArrayList;

public class TaskAddressActionDialog
{
	/**
	 * Text is only written back when this is a `ButtonItemBox`. While it is unset or another view
	 * type, a confirmed address goes nowhere.
	 */
	private View callBackView;

	private final FragmentActivity mContext;
	private final View view;
	private Dialog postDialog;
	/**
	 * A single instance is overwritten field by field on every confirm.
	 */
	private final Address address = new Address();
	/**
	 * Restricts a box to digits, ASCII letters, spaces and the listed punctuation, so other
	 * characters cannot be typed into fields that use it.
	 */
	private final DigitsKeyListener digitsKeyListener = DigitsKeyListener.getInstance("0123456789/+-=；，。？\\（ ）()+-=;,.? zxcvbnmasdfghjklqwertyuiopZXCVBNMASDFGHJKLQWERTYUIOP");
	/**
	 * Set to 7 for the first and third types and to 5 for the second. It only gates scrolling for
	 * the unit and floor boxes, which need a value above 4.
	 */
	private int editTextSize = 7;
	/**
	 * Turned off below API 14, which disables every scroll-on-focus listener.
	 */
	private boolean autoLoad = true;

	private final EditItemBox itemBox_town;
	private final EditItemBox itemBox_village;
	private final EditItemBox itemBox_building;
	private final EditItemBox itemBox_unit;
	private final EditItemBox itemBox_floor;
	private final EditItemBox itemBox_room;
	private final ButtonItemBox itemBox_selectBox;
	private final ArrayList<Integer> viewIds;
	private final ScrollView scrollView;

	@SuppressLint("NewApi")
	public TaskAddressActionDialog(FragmentActivity context)
	{
		mContext = context;
		view = LayoutInflater.from(context).inflate(R.layout.layout_task_address_dialog, null);

		itemBox_selectBox = (ButtonItemBox) view.findViewById(R.id.ads_select);
		itemBox_town = (EditItemBox) view.findViewById(R.id.ads_town);
		itemBox_village = (EditItemBox) view.findViewById(R.id.ads_village);
		itemBox_building = (EditItemBox) view.findViewById(R.id.ads_building);
		itemBox_unit = (EditItemBox) view.findViewById(R.id.ads_unit);
		itemBox_floor = (EditItemBox) view.findViewById(R.id.ads_floor);
		itemBox_room = (EditItemBox) view.findViewById(R.id.ads_room);
		scrollView = (ScrollView) view.findViewById(R.id.ads_scrollview);
		if (Build.VERSION.SDK_INT < 14)
		{
			autoLoad = false;
		}
		itemBox_town.getEditText().setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus && autoLoad)
				{
					// The scroll offsets step down by thirds of the scroll view height. With a Y
					// of 0 and a height of 900, town goes to 0, village to 300, building to 600,
					// unit to 900 and floor to 1200.
					scrollView.scrollTo(0, 0);
				}
			}
		});
		itemBox_village.getEditText().setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus && autoLoad)
				{
					scrollView.scrollTo(0, (int) (scrollView.getY() + scrollView.getHeight() / 3));
				}
			}
		});
		itemBox_building.getEditText().setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus && autoLoad)
				{
					// Integer division happens before the multiply. A height of 100 gives 100/3 =
					// 33, then 33 × 2 = 66, not 66.67.
					scrollView.scrollTo(0, (int) (scrollView.getY() + scrollView.getHeight() / 3 * 2));
				}
			}
		});
		itemBox_unit.getEditText().setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// With the second type, `editTextSize` is 5 and the floor box is hidden, so
				// focusing unit does not scroll.
				if (hasFocus && autoLoad && editTextSize > 4)
				{
					scrollView.scrollTo(0, (int) (scrollView.getY() + scrollView.getHeight()));
				}
			}
		});
		itemBox_floor.getEditText().setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus && autoLoad && editTextSize > 4)
				{
					scrollView.scrollTo(0, (int) (scrollView.getY() + scrollView.getHeight() / 3 * 4));
				}
			}
		});
		viewIds = new ArrayList<Integer>();
		viewIds.add(itemBox_town.getId());
		viewIds.add(itemBox_village.getId());
		viewIds.add(itemBox_building.getId());
		viewIds.add(itemBox_unit.getId());
		viewIds.add(itemBox_floor.getId());
		viewIds.add(itemBox_room.getId());

		// Hidden until a type is picked, so the select box is still empty and `validata` rejects a
		// confirm made before that choice.
		itemBox_town.setVisibility(View.GONE);
		itemBox_village.setVisibility(View.GONE);
		itemBox_building.setVisibility(View.GONE);
		itemBox_unit.setVisibility(View.GONE);
		itemBox_floor.setVisibility(View.GONE);
		itemBox_room.setVisibility(View.GONE);

		itemBox_selectBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index passed back matches this order: 0 for "城镇", 1 for "农村" and 2 for "其它".
				String[] types = new String[] { "城镇", "农村", "其它" };
				new MaterialDialog.Builder(mContext).setItems(types, new MaterialDialog.OnClickListener() {
					@Override
					public boolean onClick(DialogInterface dialog, int index) {
						// Every pick starts from empty fields, so values typed under a previous
						// type never carry over, even into boxes that are now hidden.
						itemBox_town.setText("");
						itemBox_village.setText("");
						itemBox_building.setText("");
						itemBox_unit.setText("");
						itemBox_floor.setText("");
						itemBox_room.setText("");
						// Focusing town also fires its listener, which scrolls the form back to
						// the top.
						itemBox_town.getEditText().requestFocus();
						// Setting a text input type replaces any digits filter left on these two
						// boxes by an earlier pick. The second type therefore keeps free text for
						// building and unit, while floor and room always get the filter.
						itemBox_building.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
						itemBox_unit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
						itemBox_floor.getEditText().setKeyListener(digitsKeyListener);
						itemBox_room.getEditText().setKeyListener(digitsKeyListener);
						if (index == 0) {
							itemBox_town.setVisibility(View.VISIBLE);
							itemBox_village.setVisibility(View.VISIBLE);
							itemBox_building.setVisibility(View.VISIBLE);
							itemBox_unit.setVisibility(View.VISIBLE);
							itemBox_floor.setVisibility(View.VISIBLE);
							itemBox_room.setVisibility(View.VISIBLE);
							itemBox_unit.getEditText().setKeyListener(digitsKeyListener);
							itemBox_building.getEditText().setKeyListener(digitsKeyListener);
							itemBox_town.setRequire(true);
							itemBox_village.setRequire(true);
							itemBox_building.setRequire(true);
							itemBox_unit.setRequire(true);
							itemBox_floor.setRequire(true);
							itemBox_room.setRequire(true);
							itemBox_selectBox.setText("城镇");
							itemBox_town.setTitle("街\\路\\巷");
							itemBox_village.setTitle("号(附 号)");
							itemBox_building.setTitle("栋");
							itemBox_unit.setTitle("单元");
							// Keeps the unit and floor scroll gates active for this layout.
							editTextSize = 7;
						} else if (index == 1) {
							itemBox_town.setVisibility(View.VISIBLE);
							itemBox_village.setVisibility(View.VISIBLE);
							itemBox_building.setVisibility(View.VISIBLE);
							itemBox_unit.setVisibility(View.VISIBLE);
							// Floor and room are hidden and not marked required here, and
							// `validata` does not check them for this type.
							itemBox_floor.setVisibility(View.GONE);
							itemBox_room.setVisibility(View.GONE);
							itemBox_town.setRequire(true);
							itemBox_village.setRequire(true);
							itemBox_building.setRequire(true);
							itemBox_unit.setRequire(true);
							itemBox_selectBox.setText("农村");
							itemBox_town.setTitle("镇(乡)");
							itemBox_village.setTitle("村");
							itemBox_building.setTitle("组");
							itemBox_unit.setTitle("号(附 号)");
							editTextSize = 5;
						} else if (index == 2) {
							itemBox_town.setVisibility(View.VISIBLE);
							itemBox_village.setVisibility(View.VISIBLE);
							itemBox_building.setVisibility(View.VISIBLE);
							itemBox_unit.setVisibility(View.VISIBLE);
							itemBox_floor.setVisibility(View.VISIBLE);
							itemBox_room.setVisibility(View.VISIBLE);
							itemBox_unit.getEditText().setKeyListener(digitsKeyListener);
							itemBox_building.getEditText().setKeyListener(digitsKeyListener);
							itemBox_town.setRequire(true);
							itemBox_village.setRequire(true);
							// Only town and village are required for this type. The other four
							// boxes stay optional but visible.
							itemBox_building.setRequire(false);
							itemBox_unit.setRequire(false);
							itemBox_floor.setRequire(false);
							itemBox_room.setRequire(false);
							itemBox_selectBox.setText("其它");
							itemBox_town.setTitle("街\\路\\巷");
							itemBox_village.setTitle("号(附 号)");
							itemBox_building.setTitle("栋");
							itemBox_unit.setTitle("单元");
							editTextSize = 7;
						}
						return false;
					}
				}).create().show();
			}
		});
	}

	public void showDialog()
	{
		// Shows the dialog only if it is not already on screen. It is built on first use and then
		// reused, so the form keeps its values between openings.
		if (postDialog == null || !postDialog.isShowing())
		{
			if (postDialog == null)
			{
				postDialog = new MaterialDialog.Builder(mContext).setTitle("添加地址").setContentView(view).setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
					@Override
					public boolean onClick(DialogInterface dialog, int which)
					{
						// A valid form posts and returns false. An invalid one shows a tip and
						// returns true, so the two results are paired with opposite outcomes.
						if (validata())
						{
							doPost();
							return false;
						}
						else
						{
							Tip.show("请输入必填项", true);
							return true;
						}

					}

				}).setNegativeButton(R.string.cancel, null).create();
			}
			postDialog.show();
		}
	}

	/**
	 * Mirrors the required flags set per type. The type, town and village are always needed,
	 * building and unit are needed for "城镇" and "农村", and floor and room only for "城镇". For
	 * example, "其它" with only town and village filled passes.
	 */
	private boolean validata()
	{
		if (TextUtils.isEmpty(itemBox_selectBox.getText()))
		{
			return false;
		}
		if (TextUtils.isEmpty(itemBox_town.getText()))
		{
			return false;
		}
		if (TextUtils.isEmpty(itemBox_village.getText()))
		{
			return false;
		}
		if ((itemBox_selectBox.getText().equals("城镇") || itemBox_selectBox.getText().equals("农村"))
				&& TextUtils.isEmpty(itemBox_building.getText()))
		{
			return false;
		}
		if ((itemBox_selectBox.getText().equals("城镇") || itemBox_selectBox.getText().equals("农村"))
				&& TextUtils.isEmpty(itemBox_unit.getText()))
		{
			return false;
		}
		if (itemBox_selectBox.getText().equals("城镇") && TextUtils.isEmpty(itemBox_floor.getText()))
		{
			return false;
		}
		if (itemBox_selectBox.getText().equals("城镇") && TextUtils.isEmpty(itemBox_room.getText()))
		{
			return false;
		}
		return true;

	}

	private void doPost()
	{
		// Copies all six boxes, including hidden ones, which are empty because each type pick
		// clears them.
		address.setTown(itemBox_town.getText());
		address.setVillage(itemBox_village.getText());
		address.setBuilding(itemBox_building.getText());
		address.setUnit(itemBox_unit.getText());
		address.setFloor(itemBox_floor.getText());
		address.setRoom(itemBox_room.getText());

		if (callBackView instanceof ButtonItemBox)
		{
			// Appends each non-empty part after town, adding its suffix unless the text already
			// contains it. Town "X" with village "12", unit "2", floor "5" and room "501" gives
			// "X12号2单元5楼501号", and the empty building is skipped.
			if(itemBox_selectBox.getText().equals("城镇")||itemBox_selectBox.getText().equals("其它")){
				((ButtonItemBox) callBackView).setText(address.getTown()
						+ (TextUtils.isEmpty(address.getVillage())?"":( address.getVillage()+(address.getVillage().contains("号") ?"":"号")))
						+ (TextUtils.isEmpty(address.getBuilding())?"":(address.getBuilding()+(address.getBuilding().contains("栋") ? "":"栋")))
						+ (TextUtils.isEmpty(address.getUnit()) ? "" : address.getUnit() + (address.getUnit().contains("单元") ? ""
						: "单元")) + (TextUtils.isEmpty(address.getFloor()) ? "" : address.getFloor() + (address.getFloor().contains("楼") ? ""
						: "楼"))
						+ (TextUtils.isEmpty(address.getRoom()) ? "" : (address.getRoom() + (address.getRoom().contains("号") ? ""
						: "号"))));
			}

			else {
				((ButtonItemBox) callBackView).setText(
						address.getTown() + address.getVillage() + (address.getVillage().contains("村") ? "" :"村")
								+ address.getBuilding() + (address.getBuilding().contains("组") ? "":"组")
								+ (TextUtils.isEmpty(address.getUnit()) ? "" : address.getUnit() + (address.getUnit().contains("号") ? ""
								: "号"))
				);
			}
		}
	}

	/**
	 * Must be called before the user confirms for the formatted address to appear anywhere.
	 */
	public void setCallBackView(View callBackView)
	{
		this.callBackView = callBackView;
	}
}
