/*
 * Dialog listing all fire equipment, with a tick box and a quantity field per row; confirming
 * passes the ticked items to the subclass's callback. Three lists are kept in step: allEquipment
 * holds every row, numbers holds each row's quantity text by the same index, and
 * selectedEquipments holds the ticked entities. A per-row TextWatcher writes typed text into
 * numbers, and each tick-box click and each confirm copy numbers back onto the entities. With
 * enableEdit false, the tick boxes are disabled and confirm closes without calling callback.
 */
package com.aldelin.cmm.app.firecontrol.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.cmm.app.firecontrol.R;
import com.aldelin.cmm.app.firecontrol.entity.FireEquipmentEntity;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择消防设备弹出框
 * 注意！！！回调时请使用selectedEquipments -> class<FireEquipmentEntity> , 而不要用allEquipment!!!
 */

public abstract class FireEquipmentDialog extends Dialog implements View.OnClickListener {
    ListView listView;
    private MyAdapter myAdapter;
    /**
     * The constructor swaps in the caller's list, and the dialog changes those entity objects in
     * place.
     */
    private List<FireEquipmentEntity> allEquipment = new ArrayList<>();
    private List<FireEquipmentEntity> selectedEquipments = new ArrayList<>();
    /**
     * Starts as each entity's own number, then takes typed text.
     */
    private List<String> numbers = new ArrayList<>();//各设备输入的数量

    private boolean enableEdit; //是否可编辑
    private Activity activity;


    public FireEquipmentDialog(Activity activity, List<FireEquipmentEntity> allEquipment,
                               boolean enableEdit) {
        super(activity, R.style.dialog_style);
        this.activity = activity;
        setCanceledOnTouchOutside(true);
        this.allEquipment = allEquipment;
        this.enableEdit = enableEdit;
        // numbers must hold one entry per equipment, because later loops index allEquipment up to
        // numbers.size().
        for (FireEquipmentEntity f : allEquipment) {
            numbers.add(f.number);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_fire_equipment);

        listView = (ListView) findViewById(R.id.dialog_fire_equipment_list);
        Button positive = (Button) findViewById(R.id.dialog_fire_equipment_positive);
        Button negative = (Button) findViewById(R.id.dialog_fire_equipment_negative);
        positive.setOnClickListener(this);
        negative.setOnClickListener(this);

        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_fire_equipment_negative) {
            dismiss();
        }
        if (v.getId() == R.id.dialog_fire_equipment_positive) {
            if (enableEdit) {

                // Typed quantities are copied onto the entities before the check. Removing and
                // re-adding a selected entity moves it to the end of selectedEquipments, and
                // contains and remove rely on FireEquipmentEntity's equals.
                for (int i = 0; i < numbers.size(); i++) {
                    FireEquipmentEntity a = allEquipment.get(i);//更新allEquipment的number
                    a.number = numbers.get(i);
                    allEquipment.set(i, a);
                    if (selectedEquipments.contains(a)) {//更新selectedEquipments中a的number
                        selectedEquipments.remove(a);
                        selectedEquipments.add(a);
                    }
                }
                // Each selected item needs a non-empty, non-zero quantity; "" or "0" shows the tip
                // and keeps the dialog open. Typed "007" becomes "07" in the watcher, and
                // Integer.valueOf gives 7, which passes.
                for (int i = 0; i < selectedEquipments.size(); i++) {
                    if (TextUtils.isEmpty(selectedEquipments.get(i).number)) {
                        Tip.show("请为每个选择的设备输入数量");
                        return;
                    }
                    if (Integer.valueOf(selectedEquipments.get(i).number) == 0) {
                        Tip.show("请为每个选择的设备输入数量");
                        return;
                    }
                }
                // An empty selection passes the check, so callback can receive an empty list.
                callback(selectedEquipments);
            }
            dismiss();
        }
    }

    public abstract void callback(List<FireEquipmentEntity> data);

    public class MyAdapter extends BaseAdapter {
        /**
         * This field is shared by every getView call and only holds the holder bound last.
         */
        ViewHolder viewHolder;

        @Override
        public int getCount() {
            return allEquipment.size();
        }

        @Override
        public FireEquipmentEntity getItem(int position) {
            return allEquipment.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LinearLayout.inflate(activity, R.layout.layout_fire_equipment_item, null);
                viewHolder.checkBox = (ImageButton) convertView.findViewById(R.id.fire_equipment_checkbox);
                viewHolder.name = (TextView) convertView.findViewById(R.id.fire_equipment_name);
                viewHolder.number = (EditText) convertView.findViewById(R.id.fire_equipment_number);
                viewHolder.checkBox.setEnabled(enableEdit);
                viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position comes from the tag set at bind time, because a recycled
                        // view keeps the listener made for its first row.
                        int position = (int) v.getTag();
                        FireEquipmentEntity fireEquipmentEntity = allEquipment.get(position);
                        TQLogUtils.e("您点击了第" + position + "位");
                        if (selectedEquipments.contains(fireEquipmentEntity)) {
                            selectedEquipments.remove(fireEquipmentEntity);
                        } else {
                            selectedEquipments.add(fireEquipmentEntity);
                        }

                        // notifyDataSetChanged rebinds every row from the entities' numbers, so
                        // typed text is copied onto them first.
                        for (int i = 0; i < numbers.size(); i++) {
                            FireEquipmentEntity a = allEquipment.get(i);//更新allEquipment的number
                            a.number = numbers.get(i);
                            allEquipment.set(i, a);
                            if (selectedEquipments.contains(a)) {//更新selectedEquipments中a的number
                                selectedEquipments.remove(a);
                                selectedEquipments.add(a);
                            }
                        }
                        myAdapter.notifyDataSetChanged();
                    }
                });

                // A watcher is made once per new row view, starting with that view's first
                // position.
                viewHolder.watcher = new MyTextWatcher(position);
                viewHolder.number.addTextChangedListener(viewHolder.watcher);//监听数量的变化，并及时写入
                convertView.setTag(viewHolder);// 将ViewHolder存储在View中
            } else {
                viewHolder = (ViewHolder) convertView.getTag();// 重获取ViewHolder
                // The watcher is pointed at the new row before the setText calls below, which fire
                // it, so binding writes to the right index.
                viewHolder.watcher.index = position;// 复用的View改为写入当前行的数量
            }
            FireEquipmentEntity fireEquipmentEntity = getItem(position);

            // Only ticked rows show a quantity and allow editing it.
            if (selectedEquipments.contains(fireEquipmentEntity)) {
                viewHolder.checkBox.setImageResource(R.drawable.checkboxed);
                viewHolder.number.setText(fireEquipmentEntity.number);
                viewHolder.number.setEnabled(true);
            } else {
                viewHolder.checkBox.setImageResource(R.drawable.checkbox_empty);
                // setText fires the watcher, so this also writes "" into numbers for the unticked
                // row.
                viewHolder.number.setText("");
                viewHolder.number.setEnabled(false);
            }
            viewHolder.name.setText(fireEquipmentEntity.name);
            // The tick-box click reads this tag.
            viewHolder.checkBox.setTag(position);
            return convertView;
        }

        class MyTextWatcher implements TextWatcher {   //监听editText值的变化
            private int index = 0;

            public MyTextWatcher(int index) {
                this.index = index;

            }

            @Override
            public void afterTextChanged(Editable s) {

                String number = s.toString();
                // Only one leading zero is removed: "05" becomes "5" and "005" becomes "05", while
                // "0" alone stays.
                if (number.startsWith("0") && number.length() > 1) {
                    number = number.substring(1, number.length());//去除前面的0
                }

                numbers.set(index, number);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        }

    }

    final class ViewHolder {
        ImageButton checkBox;
        TextView name;
        EditText number;
        MyAdapter.MyTextWatcher watcher;
    }


    /**
     * The caller's list itself is kept, so ticking adds to and removes from it directly. A refresh
     * happens only after onCreate has made the adapter, and only when the list is non-empty.
     */
    public void setSelectedEquipments(List<FireEquipmentEntity> selectedEquipments) {
        this.selectedEquipments = selectedEquipments;
        if (myAdapter != null) {
            if (selectedEquipments.size() > 0) {
                myAdapter.notifyDataSetChanged();
            }
        }
    }
}
