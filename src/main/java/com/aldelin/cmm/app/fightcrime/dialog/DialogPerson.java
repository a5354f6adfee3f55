/*
 * Form dialog that collects a person's name, nickname, gender, age range, address and phone. On
 * confirm it validates the fields and builds a FightCrimePersonal, hands it to
 * OnMapClickListener.onOneClick and closes. Gender is not typed in: tapping its row opens a
 * DialogDictList over the gender entries from DataDictionaryCache. The pick stores the display
 * name in the text view and the id in genderId, and both are copied into the result.
 */
package com.aldelin.cmm.app.fightcrime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.fightcrime.R;
import com.aldelin.cmm.app.fightcrime.entry.FightCrimePersonal;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.util.Tip;

import java.util.List;

public class DialogPerson extends Dialog implements View.OnClickListener {
    /**
     * These public views are assigned in setView(), called from onCreate, so they stay null until
     * the dialog has been shown.
     */
    public EditText name;
    public EditText nickname;
    public TextView gender;

    public EditText startAge;
    public EditText endAge;
    public EditText address;
    public EditText phone;
    public View layoutGender;
    private Button sureBtn;
    protected DataDictionaryCache dataDictionaryCache;
    private List<PropertyDict> genders;
    private OnMapClickListener onMapClickListener;
    private AppCompatActivity context;
    private String age;
    /**
     * genderId stays 0 until a gender row is picked.
     */
    private long genderId;

    public DialogPerson(@NonNull AppCompatActivity context, OnMapClickListener onMapClickListener) {
        super(context, R.style.dialog_style);
        this.onMapClickListener = onMapClickListener;
        this.context = context;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_dialog);
        dataDictionaryCache = new DataDictionaryCache(context);
        // The dictionary may come back without data here. The gender row click tries loading again
        // when genders is null.
        genders = dataDictionaryCache.getDataDictionaryAndLoad("性别").getData();
        setView();
    }

    public void setView() {
        name = findViewById(R.id.person_dialog_name);
        nickname = findViewById(R.id.person_dialog_nickname);
        gender = findViewById(R.id.person_dialog_gender);
        layoutGender = findViewById(R.id.layout_person_dialog_gender);
        startAge = findViewById(R.id.person_dialog_start_age);
        endAge = findViewById(R.id.person_dialog_end_age);
        address = findViewById(R.id.person_dialog_address);
        phone = findViewById(R.id.person_dialog_phone);
        sureBtn = findViewById(R.id.person_dialog_sure);
        sureBtn.setOnClickListener(this);
        layoutGender.setOnClickListener(this);
    }

    /**
     * Confirm checks the fields in this order: name, gender, start age, end age and address are
     * required, and phone is optional but must pass isMobilePhone if filled. Last, the start age
     * must be strictly below the end age. Each failure shows a tip and returns, leaving the dialog
     * open with its input.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.person_dialog_sure) {
            FightCrimePersonal fightCrimePersonal = new FightCrimePersonal();
            if (TextUtils.isEmpty(name.getText().toString().trim())) {
                Tip.show("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(gender.getText().toString().trim())) {
                Tip.show("请输入性别");
                return;
            }
            if (TextUtils.isEmpty(startAge.getText().toString().trim())) {
                Tip.show("请输入年龄");
                return;
            }
            if (TextUtils.isEmpty(endAge.getText().toString().trim())) {
                Tip.show("请输入年龄段的结束时间");
                return;
            }
            if (TextUtils.isEmpty(address.getText().toString().trim())) {
                Tip.show("请输入地址");
                return;
            }
            if (!TextUtils.isEmpty(phone.getText().toString().trim())) {
                if (!isMobilePhone(context, phone.getText().toString().trim())) {
                    return;
                }
            }
            // Ages go through getNumber, so unparsable text counts as 0. For example, "18" and
            // "30" pass; "30" and "30" fail; "abc" and "5" pass as 0 to 5.
            if (getNumber(startAge.getText().toString()) > getNumber(endAge.getText().toString()) || getNumber(startAge.getText().toString()) == getNumber(endAge.getText().toString())) {
                Tip.show("后面年龄选择必须大于前面");
                return;
            }
            if (TextUtils.isEmpty(endAge.getText().toString())) {
                age = getNumber(startAge.getText().toString()) + "岁";
            } else {
                // Example: "018" and "30" give "18岁至30岁", because the parsed numbers are used and
                // leading zeros drop out.
                age = getNumber(startAge.getText().toString()) + "岁至" + getNumber(endAge.getText().toString()) + "岁";
            }
            // Validation trimmed the text, but the stored values are the raw untrimmed text.
            fightCrimePersonal.setName(name.getText().toString());
            fightCrimePersonal.setNickName(nickname.getText().toString());
            fightCrimePersonal.setAddress(address.getText().toString());
            fightCrimePersonal.setPhone(phone.getText().toString());
            // A fresh PropertyDict is built from the displayed name and the stored genderId rather
            // than reusing the chosen dictionary entry.
            PropertyDict dict = new PropertyDict();
            dict.setDisplayName(gender.getText().toString());
            dict.setId(genderId);
            fightCrimePersonal.setGender(dict);
            fightCrimePersonal.setAgeGroup(age);
            // The listener gets the person before the dialog is dismissed.
            onMapClickListener.onOneClick(fightCrimePersonal);
            dismiss();
        }
        if (v.getId() == R.id.layout_person_dialog_gender) {
            if (genders == null) {
                genders = dataDictionaryCache.getDataDictionaryAndLoad("性别").getData();
            }
            if (genders != null && genders.size() > 0) {
                DialogDictList dialogDictList = new DialogDictList(context, genders, new OnMyItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        gender.setText(genders.get(position).getDisplayName());
                        genderId = genders.get(position).getId();
                    }
                });
                dialogDictList.show();
                WindowManager.LayoutParams params = dialogDictList.getWindow().getAttributes();
                // Window attributes are changed after show(). On a 1080 px SCREEN_WIDTH the list
                // is 864 px wide.
                params.width = (int) (TQWindowsUtils.SCREEN_WIDTH * 0.8);
                dialogDictList.getWindow().setAttributes(params);
            } else {
                Tip.show("没有相关性别数据");
            }
        }
    }

    /**
     * Any parse failure, such as empty text, non-digits or a number beyond int range, prints the
     * stack trace and yields 0.
     */
    private int getNumber(String mun) {
        int number = 0;
        try {
            number = Integer.parseInt(mun);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return number;
    }

    /**
     * Accepts any 11-character string that starts with "1". Each rejection shows its own tip
     * before returning false.
     */
    public boolean isMobilePhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            Tip.show("手机号不能为空");
            return false;
        }
        int len = phone.length();
        if (len != 11) {
            Tip.show("手机号只能是11位数字");
            return false;
        }
        if (len == 11 && !phone.startsWith("1")) {
            Tip.show("手机号只能只能以1开头");
            return false;
        }
        return true;
    }
}
