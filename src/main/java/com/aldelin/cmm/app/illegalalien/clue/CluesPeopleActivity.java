/*
 * Edits a list of suspect persons, each with gender, skin, height and a description; the list
 * arrives through the launch intent and goes back as the activity result. getIntent packs the list
 * and an Action, and onCreate unpacks them, loads the gender and skin dictionaries and attaches
 * FamilyMemberAdapter to the list view. The add button and each row's update button open
 * showAddOrUpdateDialog, which changes cluesPeopleList in place and notifies the adapter. A row's
 * delete button removes that entry by index after confirmation. The submit menu item returns the
 * list, and in View mode the add button, row edit controls and submit item are hidden.
 */
package com.aldelin.cmm.app.illegalalien.clue;

import android.app.Activity;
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

import com.aldelin.cmm.app.illegalalien.R;
import com.aldelin.cmm.app.illegalalien.clue.bean.CluesPeople;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.ui.MobileActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CluesPeopleActivity extends MobileActivity implements View.OnClickListener {

    /**
     * Extra key for the incoming list; the result goes back under a different key,
     * cluesPeopleList, in onOptionsItemSelected.
     */
    public static final String KEY_FAMILY_MEMBER = "familyMember";


    /**
     * The list the adapter shows; the add, edit and delete paths change it in place, and submit
     * returns it whole.
     */
    private ArrayList<CluesPeople> cluesPeopleList;
    private FamilyMemberAdapter adapter;
    private ViewBehavioralController mBaseFactory;

    private EditItemBox  heightInputItem, signalmentInputItem;
    private ButtonItemBox  genderInputItem,skinInputItem;
    private MaterialDialog genderDialog;
    private List<PropertyDict> genderDict,skinDict;

    /**
     * -1 means nothing chosen. The pickers preselect index 0 for -1, and the save handler rejects
     * -1.
     */
    private int genderSelectPos = -1,skinSelectPos=-1;
    /**
     * Copied into the new or edited person on save; the save handler rejects null.
     */
    private PropertyDict selectGender = null,selectSkin = null;

    /**
     * Read from the launch intent. View hides the add button, the row edit controls and the submit
     * item; only Add and Edit show submit.
     */
    private Action mAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clues_people);
        setBackTitle("    ");

        // Loaded once here. A picker reloads its dictionary only if it is null or empty when
        // tapped, and rows render values through getPropertyStr against these same lists.
        genderDict = DataDictionaryCache.getInstance().getDataDictionaryAndLoad("性别").getData();
        skinDict = DataDictionaryCache.getInstance().getDataDictionaryAndLoad("肤色").getData();
        // A missing extra or any value that is not an ArrayList falls back to an empty list. The
        // ArrayList cast is unchecked, so element types are not verified here.
        Serializable serializableData = getIntent().getSerializableExtra(KEY_FAMILY_MEMBER);
        if (serializableData == null) {
            cluesPeopleList = new ArrayList<CluesPeople>();
        } else if (serializableData instanceof ArrayList) {
            cluesPeopleList = (ArrayList<CluesPeople>) serializableData;
        } else {
            cluesPeopleList = new ArrayList<CluesPeople>();
        }
        mAction= (Action) getIntent().getSerializableExtra("action");
        setTitle("可疑境外人员");

        Button addButton = (Button) findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        if (mAction == Action.View) {
            addButton.setVisibility(View.GONE);
        }
        ListView mListView = (ListView) findViewById(R.id.listView);
        adapter = new FamilyMemberAdapter();
        mListView.setAdapter(adapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        // Any action other than Add or Edit, including null, hides the submit item; otherwise the
        // item stays and is relabeled.
        if(mAction!=Action.Add&&mAction!=Action.Edit)
            menu.findItem(R.id.menu_id_submit).setVisible(false);
        else menu.findItem(R.id.menu_id_submit).setTitle("保存");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared and only ever makes the item visible, so hiding
        // depends on onCreateOptionsMenu alone.
        if(mAction==Action.Add||mAction==Action.Edit)
            menu.findItem(R.id.menu_id_submit).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        // Returns the whole current list, in-place edits included, with RESULT_OK and closes.
        if (menuId == R.id.menu_id_submit) {
            Intent intent = new Intent();
            intent.putExtra("cluesPeopleList", cluesPeopleList);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The two extras set here are the ones onCreate reads: the list under KEY_FAMILY_MEMBER and
     * the action under "action".
     */
    public static Intent getIntent(Context context, ArrayList<CluesPeople> familyMember, Action action) {
        Intent intent = new Intent(context, CluesPeopleActivity.class);
        intent.putExtra(KEY_FAMILY_MEMBER, familyMember);
        intent.putExtra("action",action);
        return intent;
    }


    @Override
    public void onClick(View v) {
        // Only the add button registers this activity as its click listener, so every call here
        // opens an add dialog.
        showAddOrUpdateDialog(null);
    }


    /**
     * A null argument means add a new entry; otherwise the given entry is changed in place. The
     * selection positions and selected values are activity fields, so they are shared across
     * dialogs; they are set here only when editing, to the given entry's own values.
     */
    public void showAddOrUpdateDialog(final CluesPeople cluesPeople) {
        // Each call inflates a fresh content view and reassigns the four item-box fields, so the
        // pickers and the save handler act on the most recently opened dialog.
        View contentView = getLayoutInflater().inflate(R.layout.dialog_clues_people, null);
        genderInputItem = ((ButtonItemBox) contentView.findViewById(R.id.clue_people_gender));
        genderInputItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (genderDict == null || genderDict.size() <= 0) {//这处的处理,如果始终加载不到,就会致使重新加载字典项,因此,这处的判断建议不要这么写
                    genderDict = DataDictionaryCache.getInstance().getDataDictionaryAndLoad("性别").getData();
                }
                // The reload above can still leave the list empty, in which case only a failure
                // tip is shown.
                if (genderDict != null && genderDict.size() > 0) {
                    List<String> genderList = new ArrayList<>();
                    for (PropertyDict i : genderDict) {
                        genderList.add(i.getDisplayName());
                    }
                    new MaterialDialog.Builder(CluesPeopleActivity.this)
                            .setSingleChoiceItems(genderList, genderSelectPos == -1 ? 0 : genderSelectPos, new MaterialDialog.OnClickListener() {
                                @Override
                                public boolean onClick(DialogInterface dialog, int which) {
                                    genderSelectPos = which;
                                    return false;
                                }
                            }).setTitle("请选择性别")
                            .setNegativeButton(null)
                            .setPositiveButton(new MaterialDialog.OnClickListener() {
                                @Override
                                public boolean onClick(DialogInterface dialog, int which) {
                                    if (genderSelectPos == -1) {
                                        genderSelectPos = 0;
                                    }
                                    // Example: with two gender entries and no tap, genderSelectPos
                                    // goes from -1 to 0, so entry 0 is selected and shown in the
                                    // gender box.
                                    selectGender = genderDict.get(genderSelectPos);
                                    genderInputItem.setContent(selectGender.getDisplayName());
                                    return false;
                                }
                            }).create().show();
                } else {
                    Tip.show("字典项加载失败");
                }
            }
        });

        // Same flow as the gender picker, using skinDict, skinSelectPos and selectSkin.
        skinInputItem = ((ButtonItemBox) contentView.findViewById(R.id.clue_people_skin));
        skinInputItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skinDict == null || skinDict.size() <= 0) {//这处的处理,如果始终加载不到,就会致使重新加载字典项,因此,这处的判断建议不要这么写
                    skinDict = DataDictionaryCache.getInstance().getDataDictionaryAndLoad("肤色").getData();
                }
                if (skinDict != null && skinDict.size() > 0) {
                    List<String> genderList = new ArrayList<>();
                    for (PropertyDict i : skinDict) {
                        genderList.add(i.getDisplayName());
                    }
                    new MaterialDialog.Builder(CluesPeopleActivity.this)
                            .setSingleChoiceItems(genderList, skinSelectPos == -1 ? 0 : skinSelectPos, new MaterialDialog.OnClickListener() {
                                @Override
                                public boolean onClick(DialogInterface dialog, int which) {
                                    skinSelectPos = which;
                                    return false;
                                }
                            }).setTitle("请选择肤色")
                            .setNegativeButton(null)
                            .setPositiveButton(new MaterialDialog.OnClickListener() {
                                @Override
                                public boolean onClick(DialogInterface dialog, int which) {
                                    if (skinSelectPos == -1) {
                                        skinSelectPos = 0;
                                    }
                                    selectSkin = skinDict.get(skinSelectPos);
                                    skinInputItem.setContent(selectSkin.getDisplayName());
                                    return false;
                                }
                            }).create().show();
                } else {
                    Tip.show("字典项加载失败");
                }
            }
        });
       
        heightInputItem = ((EditItemBox) contentView.findViewById(R.id.clue_people_height));
        signalmentInputItem = ((EditItemBox) contentView.findViewById(R.id.clue_people_signalment));

        // Closing this dialog without saving leaves the list unchanged.
        MaterialDialog addOrUpdateDialog = new MaterialDialog.Builder(CluesPeopleActivity.this)
                .setTitle("可疑境外人员")
                .setContentView(contentView)
                .setCanceledOnTouchOutside(true)
                .setPositiveButton("保存", new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        String height = heightInputItem.getContent();
                        String signalment = signalmentInputItem.getContent();
                        // Checks run in the order gender, skin, height; each failure shows a tip
                        // and returns true, and success returns false. The description may be
                        // empty.
                        if (genderSelectPos == -1 || selectGender == null) {
                            Tip.show("请选择性别");
                            return true;
                        }
                        if (skinSelectPos == -1 || selectSkin == null) {
                            Tip.show("请选择肤色");
                            return true;
                        }
                        if (TextUtils.isEmpty(height)) {
                            Tip.show("请输入身高");
                            return true;
                        }

                        // A null argument appends a new person. Otherwise the passed entry object
                        // is updated in place, so it keeps its position in the list.
                        if (cluesPeople == null) {
                            CluesPeople cluesPeople = new CluesPeople();
                            cluesPeople.setGender(selectGender);
                            cluesPeople.setSkin(selectSkin);
                            cluesPeople.setHeight(Integer.valueOf(height));
                            cluesPeople.setSignalment(signalment);
                            cluesPeopleList.add(cluesPeople);
                            adapter.notifyDataSetChanged();
                        } else {
                            cluesPeople.setGender(selectGender);
                            cluesPeople.setSkin(selectSkin);
                            cluesPeople.setHeight(Integer.valueOf(height));
                            cluesPeople.setSignalment(signalment);
                            adapter.notifyDataSetChanged();
                        }
                        return false;
                    }
                })
                .create();
        // Runs after the dialog is built but before it is shown, so the boxes and the selection
        // state already match the edited entry when it appears.
        if (cluesPeople != null) {
            selectGender = cluesPeople.getGender();
            selectSkin = cluesPeople.getSkin();
            // indexOf uses PropertyDict equality. A stored value not found in the loaded
            // dictionary gives -1, which save treats as unselected until the user picks again.
            genderSelectPos = genderDict == null ? -1 : genderDict.indexOf(selectGender);
            skinSelectPos = skinDict == null ? -1 : skinDict.indexOf(selectSkin);
            genderInputItem.setContent(cluesPeople.getGender().getDisplayName());
            skinInputItem.setContent(cluesPeople.getSkin().getDisplayName());
            heightInputItem.setContent(cluesPeople.getHeight() + "");
            signalmentInputItem.setContent(cluesPeople.getSignalment());
        }
        addOrUpdateDialog.show();
    }

    /**
     * Returns the display name of the last entry in dicts equal to dict. A null or empty dicts
     * gives a fixed load-failure text, and no match gives a separate fixed error text. Example: if
     * the second of three entries matches, that entry's name is returned.
     */
    private String getPropertyStr(PropertyDict dict, List<PropertyDict> dicts) {

        String isEmptyText = "字典项加载数据异常";
        String result = "";
        if (dicts == null || dicts.size() == 0) {
            return "字典项加载失败";
        }
        for (PropertyDict i : dicts) {
            if (dict.equals(i)) {
                result = i.getDisplayName();
            }
        }
        if (TextUtils.isEmpty(result)) {
            result = isEmptyText;

        }
        return result;
    }


    /**
     * Besides binding rows, this adapter is the click listener for every row's update and delete
     * buttons. It tells them apart by view id and reads the row index from the view's tag.
     */
    class FamilyMemberAdapter extends BaseAdapter implements View.OnClickListener {

        /**
         * Time of the last accepted click in milliseconds. It starts at 0, so the first click
         * always passes quickClick.
         */
        private long lastChick;

        @Override
        public int getCount() {
            return cluesPeopleList == null ? 0 : cluesPeopleList.size();
        }

        @Override
        public CluesPeople getItem(int position) {
            return cluesPeopleList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new view and holder are made only when convertView is null; otherwise the holder
            // stored in the tag is reused, so every field below must be set on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(CluesPeopleActivity.this).inflate(R.layout.layout_item_clues_people, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CluesPeople currentPeople = getItem(position);
            // Gender and skin text comes from the currently loaded dictionaries via
            // getPropertyStr, not from the stored entries' own display names.
            viewHolder.tvName.setText("性别:" + getPropertyStr(currentPeople.getGender(), genderDict));
            viewHolder.tvRelation.setText("肤色:" + getPropertyStr(currentPeople.getSkin(), skinDict));
            viewHolder.tvWorkUnit.setText("身高(cm):" + currentPeople.getHeight());
            viewHolder.tvPhone.setText("特征描述:" + (TextUtils.isEmpty(currentPeople.getSignalment()) ? "" : currentPeople.getSignalment()));

            // Both branches set visibility because a recycled row keeps whatever state its
            // previous bind left.
            if(mAction==Action.View){
                viewHolder.editLayout.setVisibility(View.GONE);
                viewHolder.line.setVisibility(View.GONE);
            }else{
                viewHolder.editLayout.setVisibility(View.VISIBLE);
                viewHolder.line.setVisibility(View.VISIBLE);
            }

            // Reset on every bind so a recycled button carries its current row index, which
            // onClick reads back.
            viewHolder.btnUpdate.setTag(position);
            viewHolder.btnDelete.setTag(position);

            viewHolder.btnUpdate.setOnClickListener(this);
            viewHolder.btnDelete.setOnClickListener(this);

            return convertView;
        }

        public final boolean quickClick() {
            // Example: an accepted click at 5000 ms sets lastChick. A click at 5600 gives 600 <
            // 1000 and is rejected with a tip without moving lastChick, while a click at 6100
            // passes and becomes the new baseline.
            if (lastChick != -1 && System.currentTimeMillis() - lastChick < 1000) {
                Tip.show(com.aldelin.cmm.lib.framework.R.string.e_quickclick);
                return true;
            } else {
                lastChick = System.currentTimeMillis();
                return false;
            }
        }

        @Override
        public void onClick(View v) {
            if (quickClick()) {
                return;
            }
            // The index is captured when the button is clicked and used again later, when the
            // delete confirmation's positive button runs.
            final int position = (int) v.getTag();
            if (v.getId() == R.id.btn_update) {
                showAddOrUpdateDialog(getItem(position));
            } else if (v.getId() == R.id.btn_delete) {
                new MaterialDialog.Builder(CluesPeopleActivity.this).setTitle("确定要删除吗？")
                        .setPositiveButton("确定", new MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog, int which) {
                                // Removing by index shifts later entries down one place, and
                                // notifyDataSetChanged rebinds the rows so their tags match the
                                // new positions.
                                cluesPeopleList.remove(position);
                                FamilyMemberAdapter.this.notifyDataSetChanged();
                                return false;
                            }
                        })
                        .setNegativeButton("取消", new MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog, int which) {
                                return false;
                            }
                        }).show();
            }
        }
    }

    /**
     * Looks up the row's child views once per inflated row. getView puts gender in tvName, skin in
     * tvRelation, height in tvWorkUnit and the description in tvPhone.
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
            tvName = ((TextView) convertView.findViewById(R.id.tv_name));
            tvWorkUnit = ((TextView) convertView.findViewById(R.id.tv_workUnit));
            tvRelation = ((TextView) convertView.findViewById(R.id.tv_relation));
            tvPhone = ((TextView) convertView.findViewById(R.id.tv_phone));
            line = convertView.findViewById(R.id.item_line);
            editLayout = convertView.findViewById(R.id.layout_edit);
            btnUpdate = ((TextView) convertView.findViewById(R.id.btn_update));
            btnDelete = ((TextView) convertView.findViewById(R.id.btn_delete));
        }
    }

}
