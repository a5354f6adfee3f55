/*
 * Page for the release details of a released person, held in a PositiveInfo. makeViewData binds
 * the entity to input items. The page keeps the placement date and the no-placement reason apart:
 * filling one hides and clears the other. It shows the repeat-crime date only while the this-year
 * checkbox is checked. Submitting from the menu runs field checks in onOptionsItemSelected, and
 * the first failure keeps the base class from handling the item.
 */
package com.aldelin.cmm.app.population.specialPopulation.release_people;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.bean.PositiveInfo;
import com.aldelin.cmm.app.population.component.BasicEditPageActivity;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.DateInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import java.util.ArrayList;
import java.util.List;

public class ReleasePopulationInfo extends
        BasicEditPageActivity<PositiveInfo> implements CompoundButton.OnCheckedChangeListener {
    /**
     * Used for both the release date and the repeat-crime date. The placement date builds its own
     * picker on each click.
     */
    private DatePickerWidget mDatePicker;
    private ButtonItemBox placedDate;
    /**
     * Box for the no-placement reason. It is also cleared on submit when a placement date is set.
     */
    private EditItemBox etb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(R.string.rp_info);
        super.onCreate(savedInstanceState);
        mDatePicker = new DatePickerWidget(this);
        findViewById(R.id.lyrelease).setVisibility(View.GONE);
        etb = (EditItemBox) findViewById(R.id.rp_notPlacedReason);
        placedDate = (ButtonItemBox) findViewById(R.id.rp_placedDate);
        // Typing any reason hides and empties the placement date, and an empty reason shows it
        // again. This mirrors the placement picker in onClick.
        etb.setmCallBackFinish(new EditItemBox.CallBackFinish() {
            @Override
            public void afterTextChanged(String value) {
                if (!TextUtils.isEmpty(value)) {
                    placedDate.setVisibility(View.GONE);
                    placedDate.setText("");
                } else {
                    placedDate.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void setHideRedPoint(boolean isRedShow) {
        // Each of these five boxes is required exactly when isRedShow is false.
        super.setHideRedPoint(isRedShow);
        ButtonItemBox peopleStyle = (ButtonItemBox) findViewById(R.id.rp_peopleStyle);
        peopleStyle.setRequire(!isRedShow);
        ButtonItemBox ipRemoveDateBox = (ButtonItemBox) findViewById(R.id.rp_ipRemoveDate);
        ipRemoveDateBox.setRequire(!isRedShow);
        EditItemBox originalSinName = (EditItemBox) findViewById(R.id.rp_originalSinName);
        originalSinName.setRequire(!isRedShow);
        EditItemBox originallySentence = (EditItemBox) findViewById(R.id.rp_originallySentence);
        originallySentence.setRequire(!isRedShow);
        EditItemBox jail = (EditItemBox) findViewById(R.id.rp_jail);
        jail.setRequire(!isRedShow);
    }

    @Override
    protected List<InputItem> makeViewData() {
        List<InputItem> inputs = new ArrayList<InputItem>();
        // A new empty PositiveInfo is used when none was passed, so bindData always gets an
        // entity.
        if (mPoplation == null) {
            mPoplation = new PositiveInfo();
        }
        bindData(mPoplation, inputs);
        return inputs;
    }

    /**
     * Items pair view ids with entity values. Dictionary items pick from the named data
     * dictionary, and the three date items use yyyy-MM-dd and send their clicks to onClick.
     */
    private void bindData(PositiveInfo person, List<InputItem> inputs) {
        inputs.add((new DataDictionaryInputItem(mFactory, this, R.id.rp_peopleStyle, "刑释解教类型")).setSelectedDict(person.getPositiveInfoType()));
        inputs.add(new TextInputItem(R.id.rp_originalSinName, person.getCaseReason()));
        inputs.add(new TextInputItem(R.id.rp_originallySentence, person.getImprisonmentDate()));
        inputs.add(new TextInputItem(R.id.rp_jail, person.getLaborEduAddress()));
        inputs.add(new DateInputItem(R.id.rp_ipRemoveDate, person.getReleaseOrBackDate(), "yyyy-MM-dd").setOnClickListener(this));
        inputs.add(new TextInputItem(R.id.rp_crimeAction, person.getCriminalBehavior()));
        inputs.add((new DataDictionaryInputItem(mFactory, this, R.id.rp_attentionExtent, "等级管理")).setSelectedDict(person.getAttentionExtent()));
        inputs.add((new DataDictionaryInputItem(mFactory, this, R.id.rp_formerProfessional, "职业")).setSelectedDict(person.getAgoProfession()));
        inputs.add(new CheckInputItem(R.id.rp_isRepeat, person.getIsRepeat()));
        CheckInputItem fifthCheck = new CheckInputItem(R.id.rp_thisYearIsRepeat);
        fifthCheck.setChecked(person.getIsCrime());
        // onCheckedChanged reacts to this box. rp_isRepeat above binds getIsRepeat, while this box
        // binds getIsCrime.
        fifthCheck.setOnCheckedChangeListener(this);
        inputs.add(fifthCheck);
        inputs.add(new DateInputItem(R.id.rp_repeatCrimeDate, person.getCrimeDate(), "yyyy-MM-dd").setOnClickListener(this));
        inputs.add(new DateInputItem(R.id.rp_placedDate, person.getResettlementDate(), "yyyy-MM-dd").setOnClickListener(this));
        inputs.add(new TextInputItem(R.id.rp_notPlacedReason,person.getNoResettlementReason()));//安置日期为空时，显示不安置原因
        String noResettlementReason = person.getNoResettlementReason();
        ButtonItemBox bibsPlacedDate = (ButtonItemBox) findViewById(R.id.rp_placedDate);//安置日期
        EditItemBox eibsnoPlacedReason = (EditItemBox) findViewById(R.id.rp_notPlacedReason);//不安置原因
        // Only null counts as no date, while the reason must be non-null and non-empty to count as
        // set. Example: a null date with the reason "x" hides the date box, and a null date with a
        // null reason shows both boxes.
        if (person.getResettlementDate() != null) {//当安置日期有值时、不安置原因隐藏
            eibsnoPlacedReason.setVisibility(View.GONE);
        } else {//当安置日期为空时，判断不安置原因是否有值
            if (noResettlementReason != null && !"".equals(noResettlementReason)) {//不安置原因有值、安置日期隐藏，不安置原因显示
                bibsPlacedDate.setVisibility(View.GONE);
            } else {//安置日期、不安置原因都显示
                bibsPlacedDate.setVisibility(View.VISIBLE);
                eibsnoPlacedReason.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rp_ipRemoveDate) {
            // Only the repeat-crime date calls notAllowTodayAfter before showing the shared
            // picker.
            mDatePicker.setPickerCaller(view);
            mDatePicker.onlyShowDay();
            mDatePicker.showDatePicker();
        } else if (id == R.id.rp_repeatCrimeDate) {
            mDatePicker.notAllowTodayAfter();
            mDatePicker.setPickerCaller(view);
            mDatePicker.onlyShowDay();
            mDatePicker.showDatePicker();
        } else if (id == R.id.rp_placedDate) {
            // A new picker with a clear option is built on each click. After the base onDatePicked
            // handling, a non-empty date hides and clears the reason. An empty date, as after
            // clearing, shows the reason again.
            new DatePickerWidget(this) {
                @Override
                public void onDatePicked(String date, View view) {
                    super.onDatePicked(date, view);
                    if (date != null && !"".equals(date)) {
                        etb.setVisibility(View.GONE);
                        etb.setText("");
                    } else {
                        etb.setVisibility(View.VISIBLE);
                    }
                }
            }.notAllowTodayAfter().setPickerCaller(view).onlyShowDay().setShowClear().showDatePicker();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking hides the repeat-crime date and the formerreCrimeName view. Because the
        // submit check uses isShown, a hidden date is then not required.
        if (buttonView.getId() == R.id.rp_thisYearIsRepeat) {
            if (isChecked == false) {
                findViewById(R.id.rp_repeatCrimeDate).setVisibility(View.GONE);
                findViewById(R.id.formerreCrimeName).setVisibility(View.GONE);
            } else {
                findViewById(R.id.rp_repeatCrimeDate).setVisibility(View.VISIBLE);
                findViewById(R.id.formerreCrimeName).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public Integer getContentLayoutResId() {
        return R.layout.population_custom_releaseinfo;
    }

    @Override
    protected String getViewConfigName() {
        return "ReleasePeopleEntity";
    }

    /*
 * 判断是否只含有允许的字符
 *
 * @param str
 * @return true为不含特殊字符，false为含有特殊字符
 */
    public boolean isConSpeCharacters(String str) {
        // Each match is an optional run, in this order, of Chinese ideographs, lowercase letters,
        // uppercase letters, digits, hyphens, underscores, whitespace, full-width closing and
        // opening parentheses, and ASCII parentheses. replaceAll repeats the match along the
        // string, so any mix of these characters is removed and only other characters remain.
        // Example: "ab-12" leaves "" and returns true, while "a#b" leaves "#" and returns false.
        // An empty input returns true, and a null input throws NullPointerException.
        String regex = "[\u4e00-\u9fa5]*[a-z]*[A-Z]*\\d*-*_*\\s*）*（*\\(*\\)*";
        str = str.replaceAll(regex, "");
        if (str.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the submit item is checked. A failed check shows a tip and returns false without
        // calling the base class, so later checks do not run.
        if (item.getItemId() == R.id.menu_population_id_submit) {
            ButtonItemBox ipRemoveDateBox = (ButtonItemBox) findViewById(R.id.rp_ipRemoveDate);
            ButtonItemBox repeatCrimeDateBox = (ButtonItemBox) findViewById(R.id.rp_repeatCrimeDate);
            ButtonItemBox placedDateBox = (ButtonItemBox) findViewById(R.id.rp_placedDate);
            EditItemBox originalSinNameBox = (EditItemBox) findViewById(R.id.rp_originalSinName);
            EditItemBox originallySentenceBox = (EditItemBox) findViewById(R.id.rp_originallySentence);
            EditItemBox jailBox = (EditItemBox) findViewById(R.id.rp_jail);
            // The three text fields are optional. Each is checked only when non-empty: first for
            // at least 2 characters, then with isConSpeCharacters. Example: "a" fails the length
            // check, and "ab#" fails the character check.
            if (!originalSinNameBox.getText().equals("")) {
                if (originalSinNameBox.getText().length() < 2) {
                    Tip.show("原罪名/原罪错至少需要输入2个字符！", false);
                    return false;
                }
                if (isConSpeCharacters(originalSinNameBox.getText()) == false) {
                    Tip.show("原罪名不能有非法字符！", false);
                    return false;
                }
            }
            if (!originallySentenceBox.getText().equals("")) {
                if (originallySentenceBox.getText().length() < 2) {
                    Tip.show("原判刑期至少需要输入2个字符！", false);
                    return false;
                }
                if (isConSpeCharacters(originallySentenceBox.getText()) == false) {
                    Tip.show("原判刑期不能有非法字符！", false);
                    return false;
                }
            }
            if (!jailBox.getText().equals("")) {
                if (jailBox.getText().length() < 2) {
                    Tip.show("劳教(服刑)场所至少需要输入2个字符！", false);
                    return false;
                }
                if (isConSpeCharacters(jailBox.getText()) == false) {
                    Tip.show("劳教(服刑)场所不能有非法字符！", false);
                    return false;
                }
            }
            // isShown is false when the box or any ancestor is hidden, so this date is required
            // only while it is shown.
            if (repeatCrimeDateBox.isShown()) {
                if (repeatCrimeDateBox.getText().equals("")) {
                    Tip.show("请输入重犯日期！", false);
                    return false;
                } else {
                    // vildTime gets null, the release date and the later date. A true result
                    // rejects the form with the release-date tip.
                    if (mDatePicker.vildTime(null, ipRemoveDateBox.getText(), repeatCrimeDateBox.getText())) {
                        Tip.show("重犯日期不能小于解教（刑释）日期！", false);
                        return false;
                    }
                }
            }
            if (!placedDateBox.getText().equals("")) {
                if (mDatePicker.vildTime(null, ipRemoveDateBox.getText(), placedDateBox.getText())) {
                    Tip.show("安置日期不能小于解教（刑释）日期！", false);
                    return false;
                }
                // A valid placement date empties the reason box before the base class handles the
                // item.
                etb.setText("");
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
