/*
 * Collects a structured address through a dialog and writes the formatted result into a
 * caller-supplied ButtonItemBox. The constructor inflates the form and keeps all six part fields
 * hidden until the user picks an address kind from the select box. That choice sets which fields
 * show, which are required, their titles and their key listeners. showDialog builds one dialog
 * lazily and reuses it. Its confirm button runs validata, which checks the required parts for the
 * chosen kind, then doPost, which copies the fields into the shared Address and composes the
 * display text.
 */
package com.aldelin.cmm.app.marketsupervision.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import com.aldelin.cmm.app.marketsupervision.R;
import com.aldelin.cmm.app.marketsupervision.entity.Address;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import java.util.ArrayList;

public class TaskAddressActionDialog {
    private final FragmentActivity mContext;
    private final View view;
    // 组件
    private final ButtonItemBox itemBox_selectBox;
    private final EditItemBox itemBox_town;
    private final EditItemBox itemBox_village;
    private final EditItemBox itemBox_building;
    private final EditItemBox itemBox_unit;
    private final EditItemBox itemBox_floor;
    private final EditItemBox itemBox_room;
    private final ScrollView scrollView;
    private final ArrayList<Integer> viewIds;


    /**
     * Shared by the floor and room fields in every kind and by building and unit in the first and
     * third kinds; it limits typed characters to those in its string, and setting it also replaces
     * the field's input type with the listener's own.
     */
    private final DigitsKeyListener digitsKeyListener = DigitsKeyListener.getInstance("0123456789/+-=；，。？\\（ ）()+-=;,.? zxcvbnmasdfghjklqwertyuiopZXCVBNMASDFGHJKLQWERTYUIOP");

    private Dialog postDialog;
    /**
     * Single instance overwritten on each confirm; doPost reads it back to build the display text.
     */
    private final Address address = new Address();

    /**
     * Receives the composed address; only a ButtonItemBox gets text, and any other view or null is
     * left untouched while the Address is still filled.
     */
    private View callBackView;
    /**
     * Set to 7 for the first and third kinds and 5 for the second; the unit and floor scroll
     * handlers require it above 4, which both assigned values satisfy.
     */
    private int editTextSize = 7;
    /**
     * Cleared below API 14, so none of the focus handlers scroll there.
     */
    private boolean autoLoad =true;


    /**
     * Only wires up the form and its listeners; nothing is displayed until showDialog is called.
     */
    public TaskAddressActionDialog(FragmentActivity mContext) {
        this.mContext = mContext;
        view = LayoutInflater.from(mContext).inflate(R.layout.marketsupervision_layout_task_address_dialog, null);
        itemBox_selectBox = view.findViewById(R.id.ads_select);
        itemBox_town = view.findViewById(R.id.ads_town);
        itemBox_village = view.findViewById(R.id.ads_village);
        itemBox_building = view.findViewById(R.id.ads_building);
        itemBox_unit = view.findViewById(R.id.ads_unit);
        itemBox_floor = view.findViewById(R.id.ads_floor);
        itemBox_room = view.findViewById(R.id.ads_room);
        scrollView = view.findViewById(R.id.ads_scrollview);
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            autoLoad = false;
        }

        // Focus handlers scroll the form so the focused row comes into view, stepping by thirds of
        // the ScrollView's height. For a view at y 0 and 1000 high, town returns to 0, village
        // scrolls to 333, building to 666, unit to 1000 and floor to 1332. Building's 666 comes
        // from integer division before multiplying: 1000 / 3 * 2.
        itemBox_town.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && autoLoad) {
                    scrollView.scrollTo(0, 0);
                }
            }
        });

        itemBox_village.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus&& autoLoad){
                    scrollView.scrollTo(0, (int)(scrollView.getY() + scrollView.getHeight() / 3));
                }

            }
        });
        itemBox_building.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus&& autoLoad) {
                    scrollView.scrollTo(0, (int)(scrollView.getY() + scrollView.getHeight() / 3 * 2));
                }
            }
        });
        itemBox_unit.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus&& autoLoad && editTextSize > 4) {
                    scrollView.scrollTo(0, (int)(scrollView.getY() + scrollView.getHeight()));
                }
            }
        });
        itemBox_floor.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus&& autoLoad && editTextSize > 4) {
                    scrollView.scrollTo(0, (int)(scrollView.getY() + scrollView.getHeight() / 3 * 4));
                }

            }
        });


        viewIds = new ArrayList<>();
        viewIds.add(itemBox_town.getId());
        viewIds.add(itemBox_village.getId());
        viewIds.add(itemBox_building.getId());
        viewIds.add(itemBox_unit.getId());
        viewIds.add(itemBox_floor.getId());
        viewIds.add(itemBox_room.getId());
        // All parts start hidden, so nothing but the select box can be filled until a kind is
        // chosen.
        itemBox_town.setVisibility(View.GONE);
        itemBox_village.setVisibility(View.GONE);
        itemBox_building.setVisibility(View.GONE);
        itemBox_unit.setVisibility(View.GONE);
        itemBox_floor.setVisibility(View.GONE);
        itemBox_room.setVisibility(View.GONE);

        itemBox_selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped index picks a branch below, and the chosen label is written back into
                // the select box, where validata and doPost compare against these exact strings.
                String[] items = {"城镇", "农村", "其它"};
                new MaterialDialog.Builder(mContext).setItems(items, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {


                        // Switching kind clears every part so values typed for one layout never
                        // carry into another. It then resets building and unit to plain text, and
                        // only the first and third branches re-apply the restricted key listener
                        // to them.
                        itemBox_town.setText("");
                        itemBox_village.setText("");
                        itemBox_building.setText("");
                        itemBox_unit.setText("");
                        itemBox_floor.setText("");
                        itemBox_room.setText("");
                        itemBox_town.getEditText().requestFocus();
                        itemBox_building.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                        itemBox_unit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                        itemBox_floor.getEditText().setKeyListener(digitsKeyListener);
                        itemBox_room.getEditText().setKeyListener(digitsKeyListener);
                        // Urban kind: all six parts are shown and required, with street, number,
                        // building and unit titles.
                        if (which == 0) { // 城镇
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
                            itemBox_selectBox.setText(items[0]);
                            itemBox_town.setTitle("街\\路\\巷");
                            itemBox_village.setTitle("号(附 号)");
                            itemBox_building.setTitle("栋");
                            itemBox_unit.setTitle("单元");
                            editTextSize = 7;
                        } else if (which == 1) {
                            itemBox_town.setVisibility(View.VISIBLE);
                            itemBox_village.setVisibility(View.VISIBLE);
                            itemBox_building.setVisibility(View.VISIBLE);
                            itemBox_unit.setVisibility(View.VISIBLE);
                            itemBox_floor.setVisibility(View.GONE);
                            itemBox_room.setVisibility(View.GONE);
                            itemBox_town.setRequire(true);
                            itemBox_village.setRequire(true);
                            itemBox_building.setRequire(true);
                            itemBox_unit.setRequire(true);
                            itemBox_selectBox.setText(items[1]);
                            itemBox_town.setTitle("镇(乡)");
                            itemBox_village.setTitle("村");
                            itemBox_building.setTitle("组");
                            itemBox_unit.setTitle("号(附 号)");
                            editTextSize = 5;
                        } else if (which == 2) {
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
                            itemBox_building.setRequire(false);
                            itemBox_unit.setRequire(false);
                            itemBox_floor.setRequire(false);
                            itemBox_room.setRequire(false);
                            itemBox_selectBox.setText(items[2]);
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

    /**
     * Returns early if the dialog is already showing. The dialog is created once around the shared
     * form view and then reused, so nothing in the shown code clears the fields between a cancel
     * and a reopen.
     */
    public void showDialog() {
        if (postDialog != null && postDialog.isShowing()) {
            return;
        }
        if (postDialog == null) {
            postDialog = new MaterialDialog.Builder(mContext).setTitle("添加地址").setContentView(view).setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                @Override
                public boolean onClick(DialogInterface dialog, int which) {
                    // When a required part is empty, a tip is shown and true is returned instead
                    // of posting; success returns false after doPost.
                    if (validata()) {
                        doPost();
                    } else {
                        Tip.show("请输入必填项", true);
                        return true;
                    }
                    return false;
                }
            }).setNegativeButton(R.string.cancel, null).create();
        }
        postDialog.show();
    }

    /**
     * A kind must be chosen, and town and village are always needed. Building and unit are also
     * required for urban and rural, and floor and room only for urban. For the other kind, only
     * the first three checks can fail.
     */
    private boolean validata() {
        if (TextUtils.isEmpty(itemBox_selectBox.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(itemBox_town.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(itemBox_village.getText())) {
            return false;
        }

        if ((itemBox_selectBox.getText().equals("城镇") || itemBox_selectBox.getText().equals("农村")) && TextUtils.isEmpty(itemBox_building.getText())) {
            return false;
        }

        if ((itemBox_selectBox.getText().equals("城镇") || itemBox_selectBox.getText().equals("农村")) && TextUtils.isEmpty(itemBox_unit.getText())) {
            return false;
        }
        // Floor and room are checked only for urban, since the rural layout hides them and the
        // other kind leaves them optional.
        if (itemBox_selectBox.getText().equals("城镇") && TextUtils.isEmpty(itemBox_floor.getText())) {
            return false;
        }
        if (itemBox_selectBox.getText().equals("城镇") && TextUtils.isEmpty(itemBox_room.getText())) {
            return false;
        }

        return true;
    }

    /**
     * Copies all six fields into address, including hidden ones, which hold empty text after a
     * kind switch.
     */
    private void doPost() {

        address.setTown(itemBox_town.getText());
        address.setVillage(itemBox_village.getText());
        address.setBuilding(itemBox_building.getText());
        address.setUnit(itemBox_unit.getText());
        address.setFloor(itemBox_floor.getText());
        address.setRoom(itemBox_room.getText());

        // Urban and other kinds append each part's unit word only if the part doesn't already
        // contain it, and empty parts are dropped. Town 解放路, village 12, building 3, unit 2, floor
        // 5 and room 501 give 解放路12号3栋2单元5楼501号. A village typed as 12号 keeps a single 号.
        if (callBackView instanceof ButtonItemBox) {
            String addresstxt = "";
            if (itemBox_selectBox.getText().equals("城镇") || itemBox_selectBox.getText().equals("其它")) {// 城镇及其它
                addresstxt = address.getTown() + (TextUtils.isEmpty(address.getVillage()) ? "" : (address.getVillage() + (address.getVillage().contains("号") ? "" : "号"))) + (TextUtils.isEmpty(address.getBuilding()) ? "" : address.getBuilding() + (address.getBuilding().contains("栋") ? "" : "栋")) + (TextUtils.isEmpty(address.getUnit()) ? "" : address.getUnit() + (address.getUnit().contains("单元") ? "" : "单元")) + (TextUtils.isEmpty(address.getFloor()) ? "" : address.getFloor() + (address.getFloor().contains("楼") ? "" : "楼")) + (TextUtils.isEmpty(address.getRoom()) ? "" : address.getRoom() + (address.getRoom().contains("号") ? "" : "号"));
            } else {// 农村
                // Rural text always includes village and building, adding 村 and 组 unless already
                // present; validata has required both. Unit adds 号 only when it is filled. 青山镇,
                // 李家, 3 and 8 give 青山镇李家村3组8号.
                addresstxt = (address.getTown() + address.getVillage() + (address.getVillage().contains("村") ? "" : "村") + address.getBuilding() + (address.getBuilding().contains("组") ? "" : "组") + (TextUtils.isEmpty(address.getUnit()) ? "" : address.getUnit() + (address.getUnit().contains("号") ? "" : "号")));
            }
            ((ButtonItemBox) callBackView).setText(addresstxt);
        }
    }

    /**
     * Fluent setter returning this so it can be chained before showDialog; it must be set before
     * confirming for the text to appear in the view.
     */
    public TaskAddressActionDialog setCallBackView(View view) {
        callBackView = view;
        return this;
    }


}
