/*
 * Collects one new record for an arriving person and posts it to the server: either a nucleic acid
 * test (date plus a result picked from a dictionary) or a temperature check (date plus a typed
 * number). onCreate loads the lookup dictionaries, reads the person and the "type" flag from the
 * intent, fills the read-only header, then shows only the input boxes for that type. Clicks route
 * to a date picker, the result dialog or submit(). submit() validates the visible boxes, builds
 * form parameters whose prefix depends on type, and on a reply containing "id" returns RESULT_OK
 * to the caller and closes.
 */
package com.aldelin.cmm.app.population.epidemic;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.api.PopulationApiHandle;
import com.aldelin.cmm.lib.framework.entity.ArrivalPeople;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.util.Tip;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NucleicAcidAddActivity extends MobileActivity implements View.OnClickListener {

    private TextView mTextViewName;
    private TextView mTextViewSex;
    private TextView mTextViewIdCardNo;
    private TextView mTextViewControlSatus;
    private TextView mTextViewRiskLevel;
    protected DataDictionaryCache dataDictionaryCache;
    private ButtonItemBox mBtnIBCheckDate;
    private ButtonItemBox mBtnIBCheckValue;
    private ButtonItemBox mBtnIBTemperatureDate;
    private EditItemBox mBtnIBTemperatureValue;
    private Button mBtnAdd;

    private ArrivalPeople mArrivalPeople;
    /**
     * Selects the record kind: 0 means nucleic acid test, and any other value means temperature
     * check, because every branch tests only type == 0.
     */
    private int type = 0;
    /**
     * Dictionary id of the picked test result; it stays -1 until the dialog sets it, and submit()
     * sends it only when it is positive.
     */
    private long mCheckValueId = -1L;

    private List<PropertyDict> mNucleicAcidResultData = new ArrayList<>();
    private List<PropertyDict> mSourceRiskLevelData = new ArrayList<>();
    private List<PropertyDict> mControlStatusData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nucleic_acid_add_activity_layout);
        dataDictionaryCache = DataDictionaryCache.getInstance();
        // Loads the three dictionaries up front; setBasicInfo() and showCheckValueDialog() retry
        // the load later when a list comes back empty.
        mNucleicAcidResultData = getDataList("核酸检测结果(疫情防控)");
        mControlStatusData = getDataList("管控状态(疫情防控)");
        mSourceRiskLevelData = getDataList("来源地风险等级(疫情防控)");
        // Without a "type" extra the screen stays in nucleic acid mode (0).
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
        }
        if (getIntent().hasExtra("data")) {
            mArrivalPeople = (ArrivalPeople) getIntent().getSerializableExtra("data");
        }
        // The person must be read from the intent before setBasicInfo() runs, or the header stays
        // blank.
        setBasicInfo();
        setViewData();
    }

    private void setViewData() {
        mBtnIBCheckDate = (ButtonItemBox) findViewById(R.id.check_date);
        mBtnIBCheckValue = (ButtonItemBox) findViewById(R.id.check_value);
        mBtnIBTemperatureDate = (ButtonItemBox) findViewById(R.id.temperature_date);
        mBtnIBTemperatureValue = (EditItemBox) findViewById(R.id.temperature_value);
        mBtnAdd = (Button) findViewById(R.id.btn_save);
        mBtnAdd.setOnClickListener(this);
        // Only one pair of boxes is visible, and submit() validates and sends only the pair that
        // matches type.
        if (type == 0) {
            setTitle("添加核酸检测记录");
            mBtnIBCheckDate.setVisibility(View.VISIBLE);
            mBtnIBCheckValue.setVisibility(View.VISIBLE);
            mBtnIBTemperatureDate.setVisibility(View.GONE);
            mBtnIBTemperatureValue.setVisibility(View.GONE);
        } else {
            setTitle("添加体温排查记录");
            mBtnIBCheckDate.setVisibility(View.GONE);
            mBtnIBCheckValue.setVisibility(View.GONE);
            mBtnIBTemperatureDate.setVisibility(View.VISIBLE);
            mBtnIBTemperatureValue.setVisibility(View.VISIBLE);
        }
        // Listeners are attached to all three boxes, including hidden ones; a view set to GONE
        // receives no taps.
        mBtnIBCheckDate.setOnClickListener(this);
        mBtnIBTemperatureDate.setOnClickListener(this);
        mBtnIBCheckValue.setOnClickListener(this);
    }

    private void setBasicInfo() {
        mTextViewName = (TextView) findViewById(R.id.textView_name);
        mTextViewSex = (TextView) findViewById(R.id.textView_sex);
        mTextViewIdCardNo = (TextView) findViewById(R.id.textView_idCardNo);
        mTextViewControlSatus = (TextView) findViewById(R.id.textView_control_status);
        mTextViewRiskLevel = (TextView) findViewById(R.id.textView_source_risk_level);
        // With no person passed in, every header field keeps its layout text, and submit() omits
        // the arrivalPeopleId parameter.
        if (mArrivalPeople != null) {
            mTextViewName.setText(mArrivalPeople.getName());
            if (mArrivalPeople.getGender() != null) {
                String sex = "";
                // The gender dictionary is read without loading; when it is empty, the label is
                // set to an empty string and the id lookup is skipped.
                int genderCount = dataDictionaryCache.getDataDictionary("性别").getData().size();
                if (genderCount == 0) {
                    sex = "";
                } else {
                    sex = dataDictionaryCache.getDataDictionary("性别").getPropertyDictIfExist(mArrivalPeople.getGender().getId()).getDisplayName();
                }
                // Only the two known display names are shown, wrapped in brackets; any other name
                // clears the label, and a null name leaves it untouched.
                if (sex != null) {
                    if (sex.equals("男")) {
                        sex = "(男)";
                    } else if (sex.equals("女")) {
                        sex = "(女)";
                    } else {
                        sex = "";
                    }
                    mTextViewSex.setText(sex);
                }
            }
            mTextViewIdCardNo.setText(mArrivalPeople.getIdCardNo());
            if (mArrivalPeople.getControlState() != null) {
                // When the dictionary was empty at onCreate, loading is tried once more; if it is
                // still empty, the label is not set.
                if (mControlStatusData.size() <= 0) {
                    mControlStatusData = getDataList("管控状态(疫情防控)");
                }
                if (mControlStatusData.size() > 0) {
                    mTextViewControlSatus.setText(getPropertyNameList(mArrivalPeople.getControlState().getId(), mControlStatusData));
                }
            }
            if (mArrivalPeople.getFromplaceRiskLevel() != null) {
                if (mSourceRiskLevelData.size() <= 0) {
                    mSourceRiskLevelData = getDataList("来源地风险等级(疫情防控)");
                }
                if (mSourceRiskLevelData.size() > 0) {
                    mTextViewRiskLevel.setText(getPropertyNameList(mArrivalPeople.getFromplaceRiskLevel().getId(), mSourceRiskLevelData));
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Both date boxes open the same day-only picker with no range limit, and the tapped box is
        // passed as its caller; submit() later reads the chosen date from that box's content.
        if (view.getId() == R.id.check_date) {
            new DatePickerWidget(this).noDateLimit().onlyShowDay().setPickerCaller(view).showDatePicker();
        } else if (view.getId() == R.id.check_value) {
            showCheckValueDialog();
        } else if (view.getId() == R.id.temperature_date) {
            new DatePickerWidget(this).noDateLimit().onlyShowDay().setPickerCaller(view).showDatePicker();
        } else if (view.getId() == R.id.btn_save) {
            submit();
        }
    }

    private void submit() {
        // Each check stops at its first empty field with a tip, so the user only ever sees one
        // message at a time.
        if (type == 0) {
            if (TextUtils.isEmpty(mBtnIBCheckDate.getContent())) {
                Tip.show("请选择核酸检测时间！");
                return;
            }
            if (TextUtils.isEmpty(mBtnIBCheckValue.getContent())) {
                Tip.show("请选择核酸检测结果！");
                return;
            }
        } else {
            if (TextUtils.isEmpty(mBtnIBTemperatureDate.getContent())) {
                Tip.show("请选择排查体温时间！");
                return;
            }
            if (TextUtils.isEmpty(mBtnIBTemperatureValue.getContent())) {
                Tip.show("请输入体温！");
                return;
            }
            // The non-empty test is already guaranteed by the check above; this rejects input such
            // as "-1" or ".5" (see isNumeric).
            if (!TextUtils.isEmpty(mBtnIBTemperatureValue.getContent()) && !isNumeric(mBtnIBTemperatureValue.getContent())) {
                Tip.show("体温请输入数字");
                return;
            }
        }
        // Keys use the "peopleNat." prefix for tests and "peopleTemperature." for temperatures,
        // matching the keys the list screen uses for its queries.
        HashMap<String, String> mParams = new HashMap<>();
        if (type == 0) {
            if (mArrivalPeople != null) {
                mParams.put("peopleNat.arrivalPeopleId", String.valueOf(mArrivalPeople.getId()));
            }
            mParams.put("peopleNat.natCheckDate", mBtnIBCheckDate.getContent());
            // A result text can only come from the dialog, which also sets the id, so the id is
            // normally positive here; a non-positive id leaves the key out.
            if (mCheckValueId > 0) {
                mParams.put("peopleNat.natCheckResult.id", String.valueOf(mCheckValueId));
            }
        } else {
            if (mArrivalPeople != null) {
                mParams.put("peopleTemperature.arrivalPeopleId", String.valueOf(mArrivalPeople.getId()));
            }
            mParams.put("peopleTemperature.measurementDate", mBtnIBTemperatureDate.getContent());
            mParams.put("peopleTemperature.measurementValue", mBtnIBTemperatureValue.getContent());
        }
        PopulationApiHandle mHandle = new PopulationApiHandle(this);
        // type is passed along, so the same handle call serves both record kinds.
        mHandle.addNucleicAcidRecord(type, mParams, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                // Success is detected only when the reply text contains "id"; any other reply,
                // including an empty one, keeps the screen open without a message.
                if (!TextUtils.isEmpty(result) && result.contains("id")) {
                    Tip.show("提交成功");
                    // RESULT_OK is what makes the list screen reload its records in
                    // onActivityResult.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showCheckValueDialog() {
        // The result dictionary is reloaded when empty; if it is still empty, no dialog appears
        // and nothing changes.
        if (mNucleicAcidResultData.size() <= 0) {
            mNucleicAcidResultData = getDataList("核酸检测结果(疫情防控)");
        }
        final List<String> exceptionList = new ArrayList<>();
        if (mNucleicAcidResultData.size() > 0) {
            for (PropertyDict checkValue : mNucleicAcidResultData) {
                exceptionList.add(checkValue.getDisplayName());
            }
            new MaterialDialog.Builder(this)
                    .setItems(exceptionList, new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int position) {
                            // Dialog positions match the dictionary order because exceptionList
                            // was built from the same list in the same order; for example,
                            // position 1 maps to the second entry's id and name.
                            mCheckValueId = mNucleicAcidResultData.get(position).getId();
                            mBtnIBCheckValue.setContent(exceptionList.get(position));
                            dialog.dismiss();
                            return false;
                        }
                    }).create().show();
        }

    }

    private List<PropertyDict> getDataList(String propertyName) {
        return dataDictionaryCache.getDataDictionaryAndLoad(propertyName).getData();
    }

    /**
     * Scans the whole list and keeps the last entry whose id equals result. For example, with ids
     * 3, 5, 5 and result 5, it returns the third entry's name; with no match, it returns "".
     */
    private String getPropertyNameList(long result, List<PropertyDict> mList) {
        String valueName = "";
        for (PropertyDict info : mList) {
            if (info.getId() == result) {
                valueName = info.getDisplayName();
            }
        }
        return valueName;
    }

    public static boolean isNumeric(String str) {
        // Requires one or more digits, then an optional dot, then any digits: "36.5" and "37."
        // pass, while ".5", "-1", "36,5" and " 36" fail, because matches() must cover the whole
        // string.
        Pattern pattern = Pattern.compile("[0-9]+\\.?[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
}
