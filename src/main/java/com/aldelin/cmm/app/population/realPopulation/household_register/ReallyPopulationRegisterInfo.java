/*
 * Drives an edit/view screen for one person's household-register record, built on
 * BasicEditPageActivity with MHouseholdRegister as the model. makeViewData and bindData turn the
 * model into InputItem entries bound by view id, so the form shows the person's name, an "out"
 * section, a two-level relationship to the household head, resident status and the head's contact
 * details. Dialog, area-picker and checkbox choices are written into the request map of
 * InformationDataCache under keys built from prefix, and bindData reads those keys back when the
 * model field is empty. The householdStaffXCManage permission switches labels, hides and shows
 * rows, and adds the register-type and family checkboxes. mAction sets which widgets are enabled.
 */
package com.aldelin.cmm.app.population.realPopulation.household_register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.bean.MHouseholdRegister;
import com.aldelin.cmm.app.population.component.BasicEditPageActivity;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.areapickerforserver.AreaPickerForServer;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.viewcontrol.behavior.BehaviorOptional;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.DateInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.OptionalInputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.ItemBoxBase;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;

import java.util.ArrayList;
import java.util.List;

//添加户籍信息
public class ReallyPopulationRegisterInfo extends BasicEditPageActivity<MHouseholdRegister> implements CompoundButton.OnCheckedChangeListener {

    private EditItemBox mytv_personName;
    private EditItemBox hs_account_number;
    private ButtonItemBox hs_relationship;
    private ButtonItemBox hs_ph_status;
    private EditItemBox hs_homephone;
    private SwitchItemBox hs_switch_out;
    private EditItemBox hs_household_idcard;
    private EditItemBox hs_household_name;
    private EditItemBox hs_mobile_number;
    private EditItemBox hs_home_number;
    private DatePickerWidget mDatePicker;
    /**
     * Last area chosen in the picker as province, city and district at indexes 0 to 2; it is
     * handed back to showAreaSelector as the starting selection.
     */
    private String[] mRegions = new String[3];
    private AreaPickerForServer mAreaPicker;

    /**
     * Ids and display names of the two-level relationship choice: the first level comes from the
     * "与家长关系" dictionary, the second from a dictionary named after the first-level display name.
     * An id of 0 means nothing is chosen at that level.
     */
    private long relationShipWithHeadFirstId;
    private long relationShipWithHeadId;
    private String relationShipWithHeadFirst;
    private String relationShipWithHead;
    private boolean canselectHead = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The out-section rows are shown or hidden from the switch's state at creation; later
        // toggles go through onCheckedChanged.
        super.onCreate(savedInstanceState);
        setTitle(R.string.ap_householdstaff_info);
        mDatePicker = new DatePickerWidget(this);
        // Loads the first-level relationship dictionary here; bindData and showRelationDialogFirst
        // reload it again whenever the list is null or empty.
        relations = dataDictionaryCache.getDataDictionaryAndLoad("与家长关系").getData();

        SwitchItemBox simpleSwitchItemBox = (SwitchItemBox) findViewById(R.id.hs_switch_out);
        showOutLayout(simpleSwitchItemBox.getSwitchState());
        mytv_personName = (EditItemBox) findViewById(R.id.mytv_personName);
        hs_account_number = (EditItemBox) findViewById(R.id.hs_account_number);
        hs_relationship = (ButtonItemBox) findViewById(R.id.hs_relationship);
        hs_ph_status = (ButtonItemBox) findViewById(R.id.hs_ph_status);
        hs_homephone = (EditItemBox) findViewById(R.id.hs_homephone);
        hs_switch_out = (SwitchItemBox) findViewById(R.id.hs_switch_out);

        //手动设置户号输入框的enable
        if (!hs_account_number.getText().equals("")) {
            hs_account_number.getEditText().setEnabled(false);
        } else {
            hs_account_number.getEditText().setEnabled(true);
        }

        hs_household_idcard = (EditItemBox) findViewById(R.id.hs_household_idcard);
        hs_household_name = (EditItemBox) findViewById(R.id.hs_household_name);
        hs_mobile_number = (EditItemBox) findViewById(R.id.hs_mobile_number);
        hs_home_number = (EditItemBox) findViewById(R.id.hs_home_number);
        // View mode disables both the editable rows and the household-head rows; every other mode
        // enables both.
        if (mAction == Action.View) {
            setViewEnabled(false);
            setFindViewEnabled(false);
        } else {
            setViewEnabled(true);
            setFindViewEnabled(true);
        }

        // Runs after the block above and overrides it for the account box, so in Edit mode every
        // row is enabled except the account number, while Add keeps it enabled.
        if (mAction == Action.Edit || mAction == Action.View) {
            hs_account_number.setEnabled(false);
        } else {
            hs_account_number.setEnabled(true);
        }
        setXiChangView();
    }

    /**
     * The red required marker on the account number, relationship and resident-status rows follows
     * the base class flag: hiding the red point also clears their required state.
     */
    @Override protected void setHideRedPoint(boolean hideRedPoint) {
        super.setHideRedPoint(hideRedPoint);
        ((EditItemBox) findViewById(R.id.hs_account_number)).setRequire(!hideRedPoint);
        ((ButtonItemBox) findViewById(R.id.hs_relationship)).setRequire(!hideRedPoint);
        ((ButtonItemBox) findViewById(R.id.hs_ph_status)).setRequire(!hideRedPoint);
    }

    /**
     * Applies the householdStaffXCManage permission to the layout. With it, the mobile and ID rows
     * are relabelled as contact phone and head certificate number, the home-phone and head
     * telephone rows are hidden, and the register-type row and family title block are shown.
     * Without it, the reverse labels and visibility are set. Views are looked up again here
     * instead of using the fields.
     */
    private void setXiChangView() {
        EditItemBox hs_homephone = (EditItemBox) findViewById(R.id.hs_homephone);
        EditItemBox hs_mobile_number = (EditItemBox) findViewById(R.id.hs_mobile_number);
        EditItemBox hs_home_number = (EditItemBox) findViewById(R.id.hs_home_number);
        EditItemBox hs_household_idcard =
                (EditItemBox) findViewById(R.id.hs_household_idcard);
        ButtonItemBox hs_register_type = (ButtonItemBox) findViewById(R.id.hs_register_type);
        LinearLayout family_title_layout = (LinearLayout) findViewById(R.id.family_title_layout);
        if (MemberCache.accessPermission(PermissionKey.householdStaffXCManage)) {
            hs_mobile_number.getTitleView().setText("联系电话：");
            hs_household_idcard.getTitleView().setText("户主证件号码：");
            hs_mobile_number.getTitleView().setPadding(10, 0, 0, 0);
            hs_household_idcard.getTitleView().setPadding(10, 0, 0, 0);
            hs_homephone.setVisibility(View.GONE);
            hs_home_number.setVisibility(View.GONE);
            hs_register_type.setVisibility(View.VISIBLE);
            family_title_layout.setVisibility(View.VISIBLE);
        } else {
            hs_mobile_number.getTitleView().setText("户主手机：");
            hs_household_idcard.getTitleView().setText("户主身份证号码：");
            hs_mobile_number.getTitleView().setPadding(10, 0, 0, 0);
            hs_household_idcard.getTitleView().setPadding(10, 0, 0, 0);
            hs_homephone.setVisibility(View.VISIBLE);
            hs_home_number.setVisibility(View.VISIBLE);
            hs_register_type.setVisibility(View.GONE);
            family_title_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected List<InputItem> makeViewData() {
        List<InputItem> data = new ArrayList<InputItem>();

        // A missing model is replaced with an empty MHouseholdRegister, so bindData can always
        // read its getters.
        if (mPoplation == null) {
            mPoplation = new MHouseholdRegister();
        }
        bindData(mPoplation, data);
        return data;
    }

    /**
     * Adds one InputItem per form row in display order, filling each from the model. Several rows
     * fall back to earlier picker choices stored in the request map. This is needed because some
     * choices, such as the out destination and the relationship names, are kept only in that map
     * until they are saved.
     */
    public void bindData(MHouseholdRegister mPoplation, List<InputItem> data) {
         data.add(new TextInputItem(R.id.mytv_personName, mPoplation.getName()));

        // Stores the address info id under a fixed key with no prefix, unlike the other
        // request-map entries in this class.
        InformationDataCache.getInstance().getRequestMap().put("householdStaff.addressInfoId",
                mPoplation.getAddressInfoId());
        CheckInputItem switchItem = new CheckInputItem(R.id.hs_switch_out);
        switchItem.setChecked(mPoplation.getOutGone());
        // The activity listens to the switch so that toggling it shows or hides the four
        // out-section rows.
        switchItem.setOnCheckedChangeListener(this);
        data.add(switchItem);
        DataDictionaryInputItem selectedDict =
                new DataDictionaryInputItem(mFactory, this, R.id.hs_out_reason, "外出原因");
        data.add(selectedDict.setSelectedDict(mPoplation.getOutReasons()));
        data.add(
                new DateInputItem(R.id.hs_out_date, mPoplation.getReasonsDate(), "yyyy-MM-dd").setOnClickListener(
                        buttonClick));
        // Null parts become "" so they can be concatenated safely; an empty part is then filled
        // from the request map if the area picker stored a value under that key.
        String outProvince = mPoplation.getOutProvince() != null ? mPoplation.getOutProvince() : "";
        String outCity = mPoplation.getOutCity() != null ? mPoplation.getOutCity() : "";
        String outDistrict = mPoplation.getOutDistrict() != null ? mPoplation.getOutDistrict() : "";
        if (TextUtils.isEmpty(outProvince) && InformationDataCache.getInstance()
                .getRequestMap()
                .containsKey(prefix + "outProvince")) {
            outProvince = InformationDataCache.getInstance()
                    .getRequestMap()
                    .get(prefix + "outProvince")
                    .toString();
        }
        if (TextUtils.isEmpty(outCity) && InformationDataCache.getInstance()
                .getRequestMap()
                .containsKey(prefix + "outCity")) {
            outCity =
                    InformationDataCache.getInstance().getRequestMap().get(prefix + "outCity").toString();
        }
        if (TextUtils.isEmpty(outDistrict) && InformationDataCache.getInstance()
                .getRequestMap()
                .containsKey(prefix + "outDistrict")) {
            outDistrict = InformationDataCache.getInstance()
                    .getRequestMap()
                    .get(prefix + "outDistrict")
                    .toString();
        }
        // The three parts are joined with no separator, so province "P", city "C" and district "D"
        // display as "PCD"; if all are empty the button shows "".
        data.add(new ButtonInputItem(R.id.hs_out_destination, outProvince + outCity + outDistrict).setOnClickListener(
                buttonClick));
        data.add(new TextInputItem(R.id.hs_out_detail_address,
                mPoplation.getGoOutDetailedAddress()));
        data.add(new TextInputItem(R.id.hs_homephone, mPoplation.getHomePhone()));
        data.add(new TextInputItem(R.id.hs_account_number, mPoplation.getAccountNumber()));
        // A missing relationship object gives id 0, which getPropertyName turns into "" unless a
        // dictionary entry happens to have id 0.
        relationShipWithHeadFirstId = mPoplation.getRelationShipWithHeadFirst() != null
                ? mPoplation.getRelationShipWithHeadFirst().getId()
                : 0;
        relationShipWithHeadId = mPoplation.getRelationShipWithHead() != null
                ? mPoplation.getRelationShipWithHead().getId()
                : 0;
        // Reloads the first-level dictionary if it is still empty, for cases where this runs
        // before the load in onCreate or that load returned nothing.
        if (relations == null || relations.size() == 0) {
            relations = dataDictionaryCache.getDataDictionaryAndLoad("与家长关系").getData();
        }
        // First-level name is looked up by id in the loaded dictionary, falling back to the
        // display name saved by the relationship dialog.
        String firstName = getPropertyName(relationShipWithHeadFirstId, relations);
        if (TextUtils.isEmpty(firstName) && InformationDataCache.getInstance()
                .getRequestMap()
                .containsKey(prefix + "relationShipWithHeadFirst.displayName")) {
            firstName = InformationDataCache.getInstance()
                    .getRequestMap()
                    .get(prefix + "relationShipWithHeadFirst.displayName")
                    .toString();
        }
        // The second-level dictionary is named by the first-level display name, so an empty
        // firstName also gives no matching child name from the dictionary.
        List<PropertyDict> sonRelations = dataDictionaryCache.getDataDictionaryAndLoad(firstName).getData();
        String sonName = getPropertyName(relationShipWithHeadId, sonRelations);
        if (TextUtils.isEmpty(sonName) && InformationDataCache.getInstance()
                .getRequestMap()
                .containsKey(prefix + "relationShipWithHead.displayName")) {
            sonName = InformationDataCache.getInstance()
                    .getRequestMap()
                    .get(prefix + "relationShipWithHead.displayName")
                    .toString();
        }
        // Chooses the relationship text: with first "A" and child "B" the button shows "A/B"; when
        // the first level is "其他" with no child it shows "其他" alone; anything else leaves it
        // blank, which validate rejects.
        if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(sonName)) {
            data.add(
                    new ButtonInputItem(R.id.hs_relationship, firstName + "/" + sonName).setOnClickListener(
                            buttonClick));
        } else if ("其他".equals(firstName)) {
            data.add(new ButtonInputItem(R.id.hs_relationship, firstName).setOnClickListener(buttonClick));
        } else {
            data.add(new ButtonInputItem(R.id.hs_relationship, "").setOnClickListener(buttonClick));
        }
        DataDictionaryInputItem htmfd =
                new DataDictionaryInputItem(mFactory, this, R.id.hs_ph_status, "人户状态");
        data.add(htmfd.setSelectedDict(mPoplation.getResidentStatus()));
        // Household-head rows are bound only when the model has a group family; otherwise those
        // rows keep whatever the view already holds.
        if (mPoplation.getGroupFamily() != null) {
            data.add(new TextInputItem(R.id.hs_household_idcard,
                    mPoplation.getGroupFamily().getMasterCardNo()));
            data.add(new TextInputItem(R.id.hs_household_name,
                    mPoplation.getGroupFamily().getFamilyMaster()));
            data.add(new TextInputItem(R.id.hs_mobile_number,
                    mPoplation.getGroupFamily().getMasterMobileNumber()));
            data.add(new TextInputItem(R.id.hs_home_number,
                    mPoplation.getGroupFamily().getMasterTelephone()));
        }
        if (MemberCache.accessPermission(PermissionKey.householdStaffXCManage)) {
            DataDictionaryInputItem selectedDict2 =
                    new DataDictionaryInputItem(mFactory, this, R.id.hs_register_type, "户口类别");
            // The register type is preselected from the model only when a group family exists;
            // otherwise an empty PropertyDict is passed.
            selectedDict2.setSelectedDict(
                    mPoplation.getGroupFamily() != null ? mPoplation.getResidenceType() : new PropertyDict());
            data.add(selectedDict2);
            // The two family checkboxes are set directly on the views rather than through
            // InputItem, and only when the stored flag is non-null.
            if (mPoplation.getGroupFamily() != null
                    && mPoplation.getGroupFamily().getIsFivevirtueFamily() != null) {
                CheckBox checkBox_five_good = (CheckBox) findViewById(R.id.checkBox_five_good);
                checkBox_five_good.setChecked(mPoplation.getGroupFamily().getIsFivevirtueFamily());
            }
            if (mPoplation.getGroupFamily() != null
                    && mPoplation.getGroupFamily().getIsSafetyFamily() != null) {
                CheckBox checkBox_safe_family = (CheckBox) findViewById(R.id.checkBox_safe_family);
                checkBox_safe_family.setChecked(mPoplation.getGroupFamily().getIsSafetyFamily());
            }
        }
    }

    /**
     * Linear search for the display name of the entry with the given id. It returns "" for a null
     * list, a null id or no match, so callers can test the result with TextUtils.isEmpty. The long
     * id of each entry is boxed before comparing, because equals on a Long against a different
     * type would always be false.
     */
    public String getPropertyName(Long id, List<PropertyDict> data) {
        if (data == null) return "";
        if (id == null) return "";
        for (PropertyDict propertyDict : data) {
            if (Long.valueOf(propertyDict.getId()).equals(id)) {

                return propertyDict.getDisplayName();
            }
        }
        return "";
    }

    @Override
    protected int[] notEditableView() {
        return new int[] {
                R.id.hs_household_idcard, R.id.hs_household_name, R.id.hs_mobile_number,
                R.id.hs_home_number
        };
    }

    /**
     * Shows or hides the four out-section rows (reason, date, destination, detail address)
     * together.
     */
    private void showOutLayout(boolean show) {
        if (show) {
            findViewById(R.id.hs_out_reason).setVisibility(View.VISIBLE);
            findViewById(R.id.hs_out_date).setVisibility(View.VISIBLE);
            findViewById(R.id.hs_out_destination).setVisibility(View.VISIBLE);
            findViewById(R.id.hs_out_detail_address).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.hs_out_reason).setVisibility(View.GONE);
            findViewById(R.id.hs_out_date).setVisibility(View.GONE);
            findViewById(R.id.hs_out_destination).setVisibility(View.GONE);
            findViewById(R.id.hs_out_detail_address).setVisibility(View.GONE);
        }
    }

    /**
     * Shared click handler for the date, destination and relationship buttons, told apart by view
     * id.
     */
    private View.OnClickListener buttonClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.hs_out_date) {
                // Configures the picker to reject dates after today, show day granularity and
                // write back to the clicked view, then opens it.
                mDatePicker.notAllowTodayAfter().setPickerCaller(v).onlyShowDay();
                mDatePicker.showDatePicker();
            } else if (id == R.id.hs_out_destination) {
                if (v instanceof ItemBoxBase) {
                    ((ItemBoxBase) v).getTitle();
                }
                String caption = ReallyPopulationRegisterInfo.this.getString(R.string.hs_out_destination);
                // A new picker is created per click; the selection callback stores the three
                // region parts under the prefix keys that bindData reads as its destination
                // fallback.
                mAreaPicker = new AreaPickerForServer(ReallyPopulationRegisterInfo.this, caption) {
                    @Override
                    public void onAreaSelected(String currentClickItem, String[] regions, View caller) {
                        mRegions = regions;
                        InformationDataCache.getInstance()
                                .getRequestMap()
                                .put(prefix + "outProvince", mRegions[0]);
                        InformationDataCache.getInstance().getRequestMap().put(prefix + "outCity", mRegions[1]);
                        InformationDataCache.getInstance()
                                .getRequestMap()
                                .put(prefix + "outDistrict", mRegions[2]);
                    }
                };
                mAreaPicker.setCaller(v).showAreaSelector(mRegions);
            } else if (id == R.id.hs_relationship) {
                showRelationDialogFirst(v);
            }
        }
    };

    @Override
    public Integer getContentLayoutResId() {
        return R.layout.population_custom_registerinfo;
    }

    /**
     * Only the out switch is handled; other buttons that share this listener are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.hs_switch_out) {
            showOutLayout(isChecked);
        }
    }

    /**
     * On an option pick, clears the household-head rows via ValidateAccountNumber and then enables
     * the editable rows again.
     */
    private BehaviorOptional.OnOptionClickListener relationShipItemClick = new BehaviorOptional.OnOptionClickListener() {
        @Override
        public void onOptionClick(int which, OptionalInputItem item) {
            ValidateAccountNumber(hs_account_number.getText());
            setViewEnabled(true);
        }
    };

    /**
     * Ends by blanking all four household-head rows through upDateLookItem; the organization id is
     * read only when a user is present.
     */
    private void ValidateAccountNumber(String accountNumber) {
        String orgid = "";
        if (MemberCache.getInstance().userNotEmpty()) {
            orgid = MemberCache.getInstance().getMember().getUser().getOrganization().getId() + "";
        }
        upDateLookItem("", "", "", "");
    }

    /**
     * Blocks saving only when the relationship button is empty. Under householdStaffXCManage it
     * also records the two family checkboxes as "1" or "0" in the request map before returning
     * true, so those values are set during validation.
     */
    @Override
    protected boolean validate() {
        if (TextUtils.isEmpty(hs_relationship.getContent())) {
            return false;
        }
        if (MemberCache.accessPermission(PermissionKey.householdStaffXCManage)) {
            CheckBox checkBox_five_good = (CheckBox) findViewById(R.id.checkBox_five_good);
            CheckBox checkBox_safe_family = (CheckBox) findViewById(R.id.checkBox_safe_family);
            InformationDataCache.getInstance()
                    .getRequestMap()
                    .put(prefix + "isFivevirtueFamily", (checkBox_five_good.isChecked() ? "1" : "0"));
            InformationDataCache.getInstance()
                    .getRequestMap()
                    .put(prefix + "isSafetyFamily", (checkBox_safe_family.isChecked() ? "1" : "0"));
        }
        return true;
    }

    /**
     * Writes the four household-head values in the order ID number, name, mobile, telephone.
     */
    private void upDateLookItem(String masterCardNo, String fimilMaster, String masterMobile,
            String telMobile) {
        hs_household_idcard.setText(masterCardNo);
        hs_household_name.setText(fimilMaster);
        hs_mobile_number.setText(masterMobile);
        hs_home_number.setText(telMobile);
    }

    /**
     * Toggles the editable rows. The home phone is toggled on its inner EditText, while the others
     * are toggled on the item box itself.
     */
    private void setViewEnabled(boolean isEnable) {
        mytv_personName.setEnabled(isEnable);
        hs_account_number.setEnabled(isEnable);
        hs_relationship.setEnabled(isEnable);
        hs_ph_status.setEnabled(isEnable);
        hs_homephone.getEditText().setEnabled(isEnable);
        hs_switch_out.setEnabled(isEnable);
    }

    private void setFindViewEnabled(boolean isEnable) {
        hs_household_idcard.setEnabled(isEnable);
        hs_household_name.setEnabled(isEnable);
        hs_mobile_number.setEnabled(isEnable);
        hs_home_number.setEnabled(isEnable);
    }

    /**
     * Initialised to an empty list so the null-or-empty checks before each use work before the
     * first dictionary load.
     */
    List<PropertyDict> relations = new ArrayList<>();

    /**
     * Opens the first-level relationship list. Picking an entry other than "其他" opens the
     * second-level list for that name. Picking "其他" completes the choice at once: the child id is
     * reset to 0, the button shows just "其他", and the child id and name are saved as "".
     */
    private void showRelationDialogFirst(final View view) {
        if (relations == null || relations.size() == 0) {
            relations = dataDictionaryCache.getDataDictionaryAndLoad("与家长关系").getData();
        }
        DialogDictList dictList =
                new DialogDictList(this, relations, new OnMyItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        relationShipWithHeadFirstId = relations.get(position).getId();
                        relationShipWithHeadFirst = relations.get(position).getDisplayName();
                        if (!"其他".equals(relationShipWithHeadFirst)) {
                            showRelationDialog(view, relationShipWithHeadFirst);
                        } else {
                            relationShipWithHeadId = 0;
                            relationShipWithHead = "";
                            ((ButtonItemBox) view).setText(relationShipWithHeadFirst);
                            InformationDataCache.getInstance()
                                    .getRequestMap()
                                    .put(prefix + "relationShipWithHeadFirst.id",
                                            relationShipWithHeadFirstId + "");
                            // A child id of 0 is stored as "" rather than "0", so no child
                            // relationship is sent.
                            InformationDataCache.getInstance()
                                    .getRequestMap()
                                    .put(prefix + "relationShipWithHead.id",
                                            relationShipWithHeadId != 0 ? relationShipWithHeadId + "" : "");
                            InformationDataCache.getInstance()
                                    .getRequestMap()
                                    .put(prefix + "relationShipWithHeadFirst.displayName",
                                            relationShipWithHeadFirst);
                            InformationDataCache.getInstance()
                                    .getRequestMap()
                                    .put(prefix + "relationShipWithHead.displayName", relationShipWithHead);
                        }
                    }
                });
        // The window is sized after show() to 80% of the screen width and 60% of its height; for
        // example, a 1080×1920 screen gives 864×1152.
        dictList.show();
        WindowManager.LayoutParams layoutParams = dictList.getWindow().getAttributes();
        layoutParams.width = (int) (TQWindowsUtils.SCREEN_WIDTH * 0.8);
        layoutParams.height = (int) (TQWindowsUtils.SCREEN_HEIGHT * 0.6);
        dictList.getWindow().setAttributes(layoutParams);
    }

    /**
     * Loads the second-level dictionary named by the chosen first-level display name and shows it
     * in the same sized dialog. A pick sets the button to "first/child" and saves both ids and
     * both display names under the prefix keys that bindData reads back.
     */
    private void showRelationDialog(final View view, String firstName) {
        final List<PropertyDict> relationss =
                dataDictionaryCache.getDataDictionaryAndLoad(firstName).getData();
        DialogDictList dictList =
                new DialogDictList(this, relationss, new OnMyItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        relationShipWithHeadId = relationss.get(position).getId();
                        relationShipWithHead = relationss.get(position).getDisplayName();
                        ((ButtonItemBox) view).setText(relationShipWithHeadFirst + "/" + relationShipWithHead);
                        InformationDataCache.getInstance()
                                .getRequestMap()
                                .put(prefix + "relationShipWithHeadFirst.id", relationShipWithHeadFirstId + "");
                        InformationDataCache.getInstance()
                                .getRequestMap()
                                .put(prefix + "relationShipWithHead.id",
                                        relationShipWithHeadId != 0 ? relationShipWithHeadId + "" : "");
                        InformationDataCache.getInstance()
                                .getRequestMap()
                                .put(prefix + "relationShipWithHeadFirst.displayName",
                                        relationShipWithHeadFirst);
                        InformationDataCache.getInstance()
                                .getRequestMap()
                                .put(prefix + "relationShipWithHead.displayName", relationShipWithHead);
                    }
                });
        dictList.show();
        WindowManager.LayoutParams layoutParams = dictList.getWindow().getAttributes();
        layoutParams.width = (int) (TQWindowsUtils.SCREEN_WIDTH * 0.8);
        layoutParams.height = (int) (TQWindowsUtils.SCREEN_HEIGHT * 0.6);
        dictList.getWindow().setAttributes(layoutParams);
    }

    @Override
    protected String getViewConfigName() {
        // Name of the view configuration used by the base class for this page.
        return "HouseHoldAccount";
    }
}
