/*
 * Shows a list of family members passed in through the launching Intent, lets the user add, edit
 * or delete entries in dialogs, and hands the whole list back as the activity result. The static
 * getIntent builds the launch Intent with the list and an Action, and onCreate reads both back. It
 * falls back to an empty list when the extra is missing or is not an ArrayList. The list, the
 * adapter and the dialog's input boxes are shared fields: the dialog writes into the list and
 * notifies the adapter, and the submit menu item returns the same list. With Action.View, the add
 * button, the per-row edit controls and the submit item are all hidden.
 */
package com.aldelin.cmm.app.highrisk.manage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.cmm.app.highrisk.R;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.BaseInfoFamily;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.lib.util.Tip;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.ui.MobileActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 家庭成员列表
 */
public class FamilyMemberActivity extends MobileActivity implements View.OnClickListener {

    /**
     * Extra key for the incoming list. The result uses a different key, "familyMembers", so
     * callers must read the result under that name.
     */
    public static final String KEY_FAMILY_MEMBER = "familyMember";

    /**
     * These four fields point at the views of the most recently built dialog. Each call to
     * showAddOrUpdateDialog replaces them, and the save listener reads them when the button is
     * clicked.
     */
    private EditItemBox nameInputItem;//姓名
    private EditItemBox relationInputItem;//关系
    private EditItemBox workUnitInputItem;//工作单位
    private EditItemBox phoneInputItem;//联系电话

    private FamilyMemberAdapter adapter;
    /**
     * Backing list for both the adapter and the returned result. Rows are identified by their
     * index in this list.
     */
    private ArrayList<BaseInfoFamily> familyMembers;
    /**
     * View hides every editing control, while Add and Edit show the save item. If the caller
     * passed no action this is null, which hides the save item but leaves the add button and row
     * editing visible.
     */
    private Action mAction;

    private MaterialDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_member);
        setBackTitle("    ");

        Serializable familyMember = getIntent().getSerializableExtra(KEY_FAMILY_MEMBER);
        if(familyMember==null){
            familyMembers = new ArrayList<>();
        } else {
            // An extra of any other Serializable type is ignored rather than cast, so a wrong type
            // yields an empty list instead of a ClassCastException. The element type is not
            // checked by this cast.
            if(familyMember instanceof ArrayList){
                familyMembers = (ArrayList<BaseInfoFamily>) familyMember;
            } else {
                familyMembers = new ArrayList<>();
            }
        }
        // Cast without a check, so the action extra must be an Action or absent.
        mAction = (Action) getIntent().getSerializableExtra("action");
        setTitle("家庭成员");
        Button btn_add = (Button) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        if(mAction == Action.View){
            btn_add.setVisibility(View.GONE);
        }
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new FamilyMemberAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.highrisk_menu_submit, menu);
        // The shared submit menu also defines cancel and edit items, which this screen never
        // shows.
        menu.findItem(R.id.menu_id_cancel).setVisible(false);
        menu.findItem(R.id.menu_id_edit).setVisible(false);

        if (mAction == Action.Add || mAction == Action.Edit) {
            menu.findItem(R.id.menu_id_submit).setTitle("保存");
        } else {
            menu.findItem(R.id.menu_id_submit).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before each display of the menu, so submit is shown again in Add and Edit modes. In
        // other modes it keeps the hidden state set in onCreateOptionsMenu.
        if (mAction == Action.Add || mAction == Action.Edit) {
            menu.findItem(R.id.menu_id_submit).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_submit) {
            Intent intent = new Intent();
            // Returns the current list, including every addition, edit and deletion made on this
            // screen. Leaving by back instead of submit sets no result.
            intent.putExtra("familyMembers", familyMembers);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the launch Intent. Pass Action.View for read-only, or Add or Edit to allow saving. A
     * null list is allowed and becomes an empty list in onCreate.
     */
    public static Intent getIntent(Context context, ArrayList<BaseInfoFamily> familyMembers, Action action){
        Intent intent = new Intent(context, FamilyMemberActivity.class);
        intent.putExtra(KEY_FAMILY_MEMBER, familyMembers);
        intent.putExtra("action", action);
        return intent;
    }

    /**
     * Only the add button registers this listener, so any click here opens an empty dialog for a
     * new member.
     */
    @Override
    public void onClick(View v) {
        showAddOrUpdateDialog(null);
    }

    /**
     * A null argument means add a new member. Otherwise the dialog edits that object in place, so
     * changes land in familyMembers without re-inserting it.
     */
    public void showAddOrUpdateDialog(final BaseInfoFamily familyMember){
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_family_member, null);
        nameInputItem = (EditItemBox) dialogView.findViewById(R.id.family_member_name);
        relationInputItem = (EditItemBox) dialogView.findViewById(R.id.family_member_relation);
        workUnitInputItem = (EditItemBox) dialogView.findViewById(R.id.family_member_work_unit);
        phoneInputItem = (EditItemBox) dialogView.findViewById(R.id.family_member_phone);
        mDialog = new MaterialDialog.Builder(this).setTitle("家庭成员")
                .setContentView(dialogView)
                .setCanceledOnTouchOutside(true)
                .setPositiveButton("保存", new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        String name = nameInputItem.getContent();
                        String relation = relationInputItem.getContent();
                        String workUnit = workUnitInputItem.getContent();
                        String phone = phoneInputItem.getContent();
                        // Name is the only required field. Relation, work unit and phone are
                        // stored as entered, even when empty.
                        if(TextUtils.isEmpty(name)){
                            Tip.show("请输入姓名");
                            return false;
                        }
                        if(familyMember==null){
                            // This local shadows the null parameter, and the new object is
                            // appended at the end of the list.
                            BaseInfoFamily familyMember=new BaseInfoFamily();
                            familyMember.setFamilyName(name);
                            familyMember.setFamilyRelation(relation);
                            familyMember.setFamilyUnitOrg(workUnit);
                            familyMember.setFamilyPhone(phone);
                            familyMembers.add(familyMember);
                            adapter.notifyDataSetChanged();
                            return false;
                        }
                        // Editing mutates the existing entry, so its position in the list is
                        // unchanged.
                        familyMember.setFamilyName(name);
                        familyMember.setFamilyRelation(relation);
                        familyMember.setFamilyUnitOrg(workUnit);
                        familyMember.setFamilyPhone(phone);
                        adapter.notifyDataSetChanged();
                        return false;
                    }
                }).create();
        // Prefill runs after create() but before show(), so an edit dialog opens with the entry's
        // current values.
        if(familyMember!=null){
            nameInputItem.setContent(familyMember.getFamilyName());
            relationInputItem.setContent(familyMember.getFamilyRelation());
            workUnitInputItem.setContent(familyMember.getFamilyUnitOrg());
            phoneInputItem.setContent(familyMember.getFamilyPhone());
        }
        mDialog.show();
    }


    /**
     * Also acts as the click listener for every row's update and delete buttons. The row index
     * travels in each button's tag.
     */
    class FamilyMemberAdapter extends BaseAdapter implements View.OnClickListener{

        @Override
        public int getCount() {
            // Guards against a null list, though onCreate always assigns one.
            return familyMembers == null ? 0 : familyMembers.size();
        }

        @Override
        public BaseInfoFamily getItem(int position) {
            return familyMembers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows through the ViewHolder stored in the view's tag, so
            // findViewById runs only when a row is first inflated.
            ViewHolder viewHolder = null;
            if(convertView==null){
                convertView = LayoutInflater.from(FamilyMemberActivity.this).inflate(R.layout.layout_item_family_member,null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            BaseInfoFamily familyMember = getItem(position);
            // Null or empty values show as the bare label. For example, a member with no phone
            // shows just "联系电话:".
            viewHolder.tvName.setText("姓名:"+ (TextUtils.isEmpty(familyMember.getFamilyName())?"":familyMember.getFamilyName()));
            viewHolder.tvRelation.setText("关系:"+(TextUtils.isEmpty(familyMember.getFamilyRelation())?"":familyMember.getFamilyRelation()));
            viewHolder.tvWorkUnit.setText("工作单位:"+(TextUtils.isEmpty(familyMember.getFamilyUnitOrg())?"":familyMember.getFamilyUnitOrg()));
            viewHolder.tvPhone.setText("联系电话:"+(TextUtils.isEmpty(familyMember.getFamilyPhone())?"":familyMember.getFamilyPhone()));
            // Visibility is set in both branches because a recycled row may still carry the other
            // state.
            if(mAction==Action.View){
                viewHolder.editLayout.setVisibility(View.GONE);
                viewHolder.line.setVisibility(View.GONE);
            } else {
                viewHolder.editLayout.setVisibility(View.VISIBLE);
                viewHolder.line.setVisibility(View.VISIBLE);
            }
            // Tags are reset on every bind, since recycled buttons would otherwise keep an older
            // position.
            viewHolder.btnUpdate.setTag(position);
            viewHolder.btnDelete.setTag(position);
            viewHolder.btnUpdate.setOnClickListener(this);
            viewHolder.btnDelete.setOnClickListener(this);
            return convertView;
        }
        /**
         * Time of the last accepted click in milliseconds. It starts at 0, so the first click
         * always passes.
         */
        private long lastChick;

        /**
         * Rejects a click within 1000 ms of the last accepted one and shows a tip. With clicks at
         * t and t+600 ms, the second is blocked, while a click at t+1200 ms passes. Rejected
         * clicks do not move the timestamp.
         */
        public final boolean quickClick() {
            if (lastChick != -1 && System.currentTimeMillis() - lastChick < 1000) {
                Tip.show(com.aldelin.cmm.lib.framework.R.string.e_quickclick);
                return true;
            }
            lastChick = System.currentTimeMillis();
            return false;
        }

        @Override
        public void onClick(View v) {
            if (quickClick())   return;
            // The position is captured now, so the delete confirmation removes whichever entry
            // sits at that index when it is confirmed.
            final  int position=(Integer) v.getTag();
            if(v.getId()==R.id.btn_update){
                showAddOrUpdateDialog(getItem(position));
            } else if(v.getId()==R.id.btn_delete){
                new MaterialDialog.Builder(FamilyMemberActivity.this)
                        .setTitle("确定要删除吗？")
                        .setPositiveButton("确定", new MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog, int which) {
                                // Removes by index, so later rows shift up, and their button tags
                                // are refreshed by the rebind that the notify call triggers.
                                familyMembers.remove(position);
                                FamilyMemberAdapter.this.notifyDataSetChanged();
                                return false;
                            }
                        }).setNegativeButton("取消", new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {

                        // Cancel leaves the list untouched.
                        return false;
                    }
                }).show();
            }
        }
    }


    /**
     * Holds a row's views so getView can rebind without lookups. The update and delete controls
     * are TextViews that act as buttons.
     */
    class ViewHolder {
        TextView tvName;
        TextView tvWorkUnit;
        TextView tvRelation;
        TextView tvPhone;
        TextView btnUpdate;
        TextView btnDelete;

        View line;
        View editLayout;


        public ViewHolder(View convertView) {
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvWorkUnit = (TextView) convertView.findViewById(R.id.tv_workUnit);
            tvRelation = (TextView) convertView.findViewById(R.id.tv_relation);
            tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            line = convertView.findViewById(R.id.item_line);
            editLayout = convertView.findViewById(R.id.layout_edit);
            btnUpdate = (TextView) convertView.findViewById(R.id.btn_update);
            btnDelete = (TextView) convertView.findViewById(R.id.btn_delete);
        }
    }
}
