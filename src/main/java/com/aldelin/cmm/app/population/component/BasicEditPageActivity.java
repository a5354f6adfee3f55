/*
 * Base screen for adding, viewing and editing one person record of type T. onCreate reads the
 * intent extras (action, prefixes, person, ID-card data, house, module key), then
 * initViewBehavioralController builds the form from a raw view config, the subclass's input items
 * and its config name. The submit menu item runs a chain of validation hooks and then save, which
 * merges any house picked in the address search dialog, caches the request map, and either returns
 * it to the caller or, on the first step of an add, opens the edit page chosen by the module key.
 * Subclasses supply the layout and config name and override the empty hooks. mAction decides
 * whether fields are enabled, whether submit is shown and whether leaving asks for confirmation.
 */
package com.aldelin.cmm.app.population.component;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.importPetitioner.PetitionPeopleEdit;
import com.aldelin.cmm.app.population.importTeenager.TeenagerPeopleEdit;
import com.aldelin.cmm.app.population.realPopulation.floating.FloatingPopulationEdit;
import com.aldelin.cmm.app.population.realPopulation.household_register.HouseholdRegisterEdit;
import com.aldelin.cmm.app.population.realPopulation.overseas.OverseasEdit;
import com.aldelin.cmm.app.population.specialPopulation.aids.AidsPeopleEdit;
import com.aldelin.cmm.app.population.specialPopulation.community_correction.CorrectionPeopleEdit;
import com.aldelin.cmm.app.population.specialPopulation.drug_users.DrugPeopleEdit;
import com.aldelin.cmm.app.population.specialPopulation.mental_patient.MentalPeopleEdit;
import com.aldelin.cmm.app.population.specialPopulation.new_drug_users.NewDrugPeopleEdit;
import com.aldelin.cmm.app.population.specialPopulation.new_mental_patient.MentalPeopleNewEdit;
import com.aldelin.cmm.app.population.specialPopulation.other.OtherPeopleEdit;
import com.aldelin.cmm.app.population.specialPopulation.release_people.ReleasePeopleEdit;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.entity.RentalHouse;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.cmm.lib.framework.widget.addressSearchDiaglog.AddressSearchDialog;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.entity.IDNamePair;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.ItemBoxBase;
import com.aldelin.pat.common.KeySet;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasicEditPageActivity<T extends MCountrymen> extends MobileActivity
        implements View.OnClickListener, KeySet {
    protected PeopleBasicFragment peopleBasicFragment;
    /**
     * Parameters from the latest house picked in the address search dialog; save merges them into
     * the submitted request map.
     */
    private Map<String, String> houseParams = new HashMap<>();
    /**
     * Key prefix passed to InputBinder and AddressSearchDialog; onCreate sets it to "" when the
     * intent has no "params_prefix", and house pages replace it with prefix_House.
     */
    protected String       prefix     = null;
    protected Action mAction = Action.Add;

    protected T              mPoplation         = null;
    /**
     * Person data from the "IDCardInfo" extra; when there is no "population" extra it also becomes
     * mPoplation, and save forwards it again.
     */
    protected T              mPopulationIds     = null;
    /**
     * When true, save starts the module's edit page instead of returning a result to the caller.
     */
    private boolean          isAddFirstJump     = false;
    private AddressSearchDialog liveAddressSeeker;
    private Map<String, MCountrymen> mIdsMap;
    protected boolean         isUnsettled        = false;
    protected Organization    selectOrganization;
    /**
     * Module key from the "identify" extra, never null ("" when absent); setPopulationEdit uses it
     * to choose the next screen.
     */
    protected String            populationModuleKey;
    protected DataDictionaryCache dataDictionaryCache;
    protected ArrayList<String> mRegions;
    private   int[]             mNotEditableView;
    protected RentalHouse mRentalHouse;
    protected RentalHouse       mHouse;
    protected int populationType;
    /**
     * Held per edit page instance; each initViewBehavioralController call replaces it.
     */
    protected ViewBehavioralController mFactory;

    /**
     * The "action" extra is read before super.onCreate runs. A missing extra stores null over the
     * Add default, and every later check compares only with Action.View, so such a page acts as
     * editable.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        mAction = (Action) getIntent().getSerializableExtra("action");
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutResId().intValue());

        if (getIntent().hasExtra("params_prefix")) {
            prefix = getIntent().getStringExtra("params_prefix");
        } else {
            prefix = "";
        }
        if (getIntent().hasExtra("moduleName")) {
            moduleName = getIntent().getStringExtra("moduleName");
        }
        isAddFirstJump = getIntent().getBooleanExtra("isAddFirstJump", false);
        prefix_House = getIntent().getStringExtra("params_prefix_house");
        if (getIntent().hasExtra("population")) {
            mPoplation = (T) getIntent().getSerializableExtra("population");
        }

        // The ID-card person is also stored in InformationDataCache under the key "IDCardInfo",
        // and it stands in for the record when no "population" extra came with the intent.
        if (getIntent().hasExtra("IDCardInfo")) {
            mPopulationIds = (T) getIntent().getSerializableExtra("IDCardInfo");

            mIdsMap = new HashMap<String, MCountrymen>();
            mIdsMap.put("IDCardInfo", mPopulationIds);
            InformationDataCache.getInstance().putBasicPersonInfo(mIdsMap);

            if (mPoplation == null && mPopulationIds != null) {
                mPoplation = mPopulationIds;
            }
        }
        dataDictionaryCache = DataDictionaryCache.getInstance();

        if (getIntent().hasExtra("house")) {
            mHouse = (RentalHouse) getIntent().getSerializableExtra("house");
        }
        isUnsettled = getIntent().getBooleanExtra("isUnsettledPeople", false);
        // Kept non-null so later equals calls and the switch in setPopulationEdit cannot fail on a
        // missing extra.
        populationModuleKey = getIntent().getStringExtra("identify") == null
                ? "" : getIntent().getStringExtra("identify");
        // Runs after prefix, prefix_House, isUnsettled and mAction are set, because building the
        // form reads all of them.
        initViewBehavioralController();
        if (getIntent().hasExtra("persionName")) {
            ((EditItemBox) findViewById(R.id.mytv_personName)).setText(
                    getIntent().getStringExtra("persionName") != null ? getIntent()
                            .getStringExtra("persionName") : "");
        }

        if (mAction != null) {
            setHideRedPoint(mAction == Action.View ? true : false);
        }

        if (getIntent().hasExtra("typeName")) {
            // getIntExtra gives -1 only when the extra has the wrong type; without the extra the
            // field keeps 0, and putData forwards that 0.
            populationType = getIntent().getIntExtra("typeName", -1);
        }

        // The name box stays disabled in every mode; it is only ever filled from the "persionName"
        // extra.
        findViewById(R.id.mytv_personName).setEnabled(false);
    }

    protected abstract Integer getContentLayoutResId();

    /**
     * InputBinder loads R.raw.population_view_config under the current prefix, adds the subclass's
     * items together with the cached request map, and then applies the subclass's named config.
     * mFactory is assigned before the try block, so a failure while adding items or applying the
     * config is only shown as a tip, and the enable state below still runs.
     */
    public void initViewBehavioralController() {
        if (isHouse()) {
            prefix = prefix_House;
        }
        InputBinder binder = InputBinder.create(this, R.raw.population_view_config, prefix);
        mFactory = binder.behavioralController;
        boolean canEdit = true;
        try {
             binder.addInputItems(makeViewData(),  InformationDataCache.getInstance().getRequestMap());
            // The house address is required unless the person is flagged as unsettled.
            mFactory.setViewRequire("pe_houseAddress", !isUnsettled);
            binder.applyConfig(this, getViewConfigName());
        } catch (Exception e) {
            e.printStackTrace();
            Tip.show(e.getMessage());
        }

        if (mFactory != null) {
            // View mode disables every field; otherwise all fields are enabled.
            mFactory.setAllViewEnable(mAction == Action.View ? false : canEdit);
        }
    }

    @Override public void onClick(View v) {
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Checks run in order: subclass special parameters, then the subclass's required-field
        // check (with a generic tip), then the controller's own check of the collected params.
        // save runs only if all of them pass. Every outcome returns true, so the click is
        // consumed.
        if (itemId == R.id.menu_population_id_submit) {
            if (!validateSpecialPrams()) {
                return true;
            }
            if (!validate()) {
                Tip.show("请检查必填信息是否填写完整");
                return true;
            }
            HashMap<String, String> requestMap =
                    (HashMap<String, String>) mFactory.getRequestParams();
            if (validate(mFactory) && mFactory.validateRequestParams(requestMap)) {
                save(requestMap);
            }
            return true;
        }
        if (itemId == R.id.menu_population_id_cancel) {
            showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setHideRedPoint(boolean hideRedPoint) {
    }

    protected boolean isHouse() {
        return false;
    }

    protected List<InputItem> makeViewData() {
        return null;
    }

    protected boolean validate() {
        return true;
    }

    private static boolean validate(ViewBehavioralController factory) {
        return true;
    }

    protected boolean validateSpecialPrams() {
        return true;
    }

    protected void putSpecialParms() {
    }

    /**
     * The house parameters are merged before the map is cached, so the cache and the returned
     * "params" extra both hold them. When isAddFirstJump is true, the same intent (params plus the
     * data from putData and putSaveBackData) opens the module's edit page and this screen
     * finishes. Otherwise the intent goes back to the caller as RESULT_OK.
     */
    protected void save(HashMap<String, String> requestMap) {
        requestMap.putAll(houseParams);
        InformationDataCache.getInstance().putRequestData(requestMap);
        putSpecialParms();
        Intent intent = new Intent();
        intent.putExtra("params", requestMap);
        putData(intent);
        putSaveBackData(intent);
        if (isAddFirstJump) {
            setPopulationEdit(intent);
            if (populationModuleKey.equals("NEWMENTALPATIENT")) {
                intent.setClass(this, MentalPeopleNewEdit.class);
            }
            startActivity(intent);
            finish();
        } else {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    protected void putSaveBackData(Intent intent) {
    }

    /**
     * Fills the extras that the next screen or the caller reads. "orgid" becomes "" without a
     * chosen organization, and "persionName" is null without a fragment. The person record, the
     * ID-card data and the native-address value are added only when the fragment holds population
     * data.
     */
    private void putData(Intent intent) {
        intent.putExtra("action", mAction);
        intent.putExtra("persionName",
                peopleBasicFragment == null ? null : peopleBasicFragment.getName());
        intent.putExtra("orgid", selectOrganization == null ? "" : selectOrganization.getId());
        if (peopleBasicFragment != null && peopleBasicFragment.getPopulationData() != null) {
            intent.putExtra("population", peopleBasicFragment.getPopulationData());
            if (mPopulationIds != null) {
                intent.putExtra("IDCardInfo", mPopulationIds);
            }
            intent.putExtra("idCardNoNativeAddress",
                    peopleBasicFragment.idCardNoNativeAddress());
        }
        intent.putExtra("identify", populationModuleKey);
        if (populationType != -1) {
            intent.putExtra("typeName", populationType);
        }
        if (moduleName != null) {
            intent.putExtra("moduleName", moduleName);
        }
    }

    /**
     * Maps each module key to its edit activity. For example, "TRAMPRESIDENT" opens
     * FloatingPopulationEdit. A key with no case leaves the intent's target unchanged.
     */
    private void setPopulationEdit(Intent intent) {
        switch (populationModuleKey) {
            case "DRUGGY":
                intent.setClass(this, DrugPeopleEdit.class);
                break;
            case "NEWDRUGGY":
                intent.setClass(this, NewDrugPeopleEdit.class);
                break;
            case "MENTALPATIENT":
                intent.setClass(this, MentalPeopleEdit.class);
                break;
            case "RECTIFICATIVEPERSON":
                intent.setClass(this, CorrectionPeopleEdit.class);
                break;
            case "POSITIVEINFO":
                intent.setClass(this, ReleasePeopleEdit.class);
                break;
            case "AIDSPOPULATIONS":
                intent.setClass(this, AidsPeopleEdit.class);
                break;
            case "RESIDENT":
                intent.setClass(this, HouseholdRegisterEdit.class);
                break;
            case "TRAMPRESIDENT":
                intent.setClass(this, FloatingPopulationEdit.class);
                break;
            case "OVERSEAPERSONNEL":
                intent.setClass(this, OverseasEdit.class);
                break;
            case "IDLEYOUTH":
                intent.setClass(this, TeenagerPeopleEdit.class);
                break;
            case "SUPERIORVISIT":
                intent.setClass(this, PetitionPeopleEdit.class);
                break;
            case "NEWMENTALPATIENT":
                intent.setClass(this, MentalPeopleNewEdit.class);
                break;
            case "OTHERATTENTIONPERSONNEL":
                intent.setClass(this, OtherPeopleEdit.class);
                break;
            default:
                break;
        }
    }

    protected abstract String getViewConfigName();

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_population_cannel_submit, menu);
        // Submit is hidden in View mode, so that mode can only cancel or go back.
        if (mAction == Action.View) {
            menu.findItem(R.id.menu_population_id_submit).setVisible(false);
        } else {
            menu.findItem(R.id.menu_population_id_submit).setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected int[] notEditableView() {
        return null;
    }

    /**
     * Uses mFactory, so it must run after initViewBehavioralController. It switches mAction to
     * Edit and re-applies the named config to the existing controller.
     */
    protected void switchToEditMode() {
        mNotEditableView = null;
        mAction = Action.Edit;
        mFactory.applyConfig(this, getViewConfigName());
    }

    @Override public void onBackPressed() {
        showExitDialog();
    }

    /**
     * The back key and onBackPressed both lead to showExitDialog. Returning true here stops the
     * default back handling from closing the screen without confirmation.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * View mode calls super.onBackPressed directly, so it leaves at once without coming back into
     * this class's onBackPressed. Other modes ask for confirmation first, and only the confirm
     * button finishes the screen.
     */
    private void showExitDialog() {
        if (mAction == Action.View) {
            super.onBackPressed();
        } else {
            new MaterialDialog.Builder(this).setMessage("是否返回？").setTitle("提示")
                    .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialogInterface, int i) {
                            BasicEditPageActivity.this.finish();
                            return false;
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
        }
    }

    /**
     * The view with resId must be an ItemBoxBase, or the cast throws.
     */
    protected void setItemBoxRequire(int resId) {
        ((ItemBoxBase) findViewById(resId)).setRequire(true);
    }

    /**
     * Looks up the dictionary named dataname and stores its converted entries in dataDictionarys
     * under key.
     */
    public void putDataDictionary(DataDictionaryCache mDataDictionaryCache,
            SparseArray<Object> dataDictionarys, int key, String dataname) {
        dataDictionarys.put(key, getIDNamePairs(mDataDictionaryCache.getDataDictionary(dataname).getData()));
    }

    private String[] getNeedPropertyNames() {
        return new String[] {
        };
    }

    public List<IDNamePair> getIDNamePairs(List<PropertyDict> list) {
        List<IDNamePair> idNamePairs = new ArrayList<IDNamePair>();
        if (list != null && list.size() > 0) {
            for (PropertyDict p : list) {
            }
        }
        return idNamePairs;
    }

    /**
     * The dialog is built on the first call, with the prefix in effect at that moment, and reused
     * after that. Its callback keeps the chosen house, adds "houseInfo.id" to the params, puts
     * those params in place of houseParams, and writes the address on the view passed to the first
     * call if that view is a ButtonItemBox.
     */
    protected void showHouseSearchDialog(final View view) {
        if (liveAddressSeeker == null) {
            liveAddressSeeker = new AddressSearchDialog(this, true, prefix) {
                @Override
                public void onHouseSelected(RentalHouse currentHouse, String address,
                        HashMap<String, String> params) {
                    if (currentHouse != null) {
                        BasicEditPageActivity.this.mRentalHouse = new RentalHouse();
                        BasicEditPageActivity.this.mRentalHouse = currentHouse;
                    }
                    if (params != null) {
                        if (currentHouse != null) {
                            params.put("houseInfo.id", String.valueOf(currentHouse.getId()));
                        }
                        // Each selection replaces the parameters of the previous one.
                        BasicEditPageActivity.this.houseParams.clear();
                        BasicEditPageActivity.this.houseParams.putAll(params);
                    }
                    if (view instanceof ButtonItemBox) {
                        ((ButtonItemBox) view).setText(address);
                    }
                }
            };
        }
        liveAddressSeeker.show();
    }

    /**
     * Activity results are passed to the address dialog first, so it receives the results of
     * screens it started.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (liveAddressSeeker != null) {
            liveAddressSeeker.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Read from the "moduleName" extra and forwarded by putData only when it is set.
     */
    private String moduleName;

    /**
     * Read from "params_prefix_house"; initViewBehavioralController uses it as the prefix when
     * isHouse returns true.
     */
    private String prefix_House = null;
}
