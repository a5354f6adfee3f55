/*
 * Collects an ID number through a custom on-screen keyboard, checks it locally, asks the server
 * whether it is already registered, loads region data for it, and returns the number and region to
 * the calling activity. The keyboard's complete callback starts a chain of local validation, an
 * under-18 age check, the duplicate check and then the population lookup, and each step starts the
 * next only on success. checkIDCardSuccess and mOriginalIDCard carry state between these steps and
 * decide whether the confirm button does anything.
 */
package com.aldelin.cmm.app.highrisk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.aldelin.cmm.app.highrisk.R;
import com.aldelin.cmm.app.highrisk.api.CommonPopulation;
import com.aldelin.cmm.app.highrisk.api.HighRiskApiHandle;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.member.util.KeyboardUtil;
import com.aldelin.lib.util.IDCardUtil;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.util.entity.Result;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class InputIdNumHighRiskActivity extends MobileActivity implements View.OnClickListener {

    private EditText editText;
    private KeyboardUtil keyboardUtil;

    private boolean IDCardValidatedResult = false;
    private boolean isRepeat = false;
    /**
     * Number last accepted by the full chain, first seeded from the "tag_id_num" extra; completing
     * input with the same number skips the server calls.
     */
    private String mOriginalIDCard;
    private boolean isCheckIDCard = true;

    private Button mNextStep;
    private HighRiskApiHandle apiHandle;
    /**
     * True only after a successful population lookup for the current text, and cleared before each
     * duplicate check.
     */
    private boolean checkIDCardSuccess = false;
    private String province;
    private String city;
    private String country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.input_id_activity);
        apiHandle = new HighRiskApiHandle(this);
        final EditItemBox idNum = (EditItemBox) findViewById(R.id.idNum);
        if (getIntent().hasExtra("tag_id_num")) {
            mOriginalIDCard = getIntent().getStringExtra("tag_id_num");
        }

        if (Util.isLegal(mOriginalIDCard)) {
            idNum.setText(mOriginalIDCard);
        }

        if (idNum == null) {
            return;
        }
        setTitle(R.string.input_card);
        mNextStep = (Button) findViewById(R.id.next_step);
        mNextStep.setText(R.string.confirm);
        mNextStep.setOnClickListener(this);
        editText = idNum.getEditText();
        idNum.setTitle("证件号码");
        idNum.setHint("请填写真实的证件号码");
        // A valid number that differs from mOriginalIDCard goes to the server. An unchanged one
        // only restores confirm if the last chain succeeded, and otherwise hides it with a tip.
        keyboardUtil = new KeyboardUtil(this, editText) {
            @Override
            public void complete(final String idNum) {
                //判断合法性
                Result result = IDCardUtil.validateIDNum(idNum);
                if (result.isLegal()) {
                    if (isIDCardChanged(idNum)) {
                        //判断是否重复
                        remoteValidateIDCardRepeated(idNum);
                    } else {
                        if (checkIDCardSuccess) {
                            mNextStep.setVisibility(View.VISIBLE);
                        } else {
                            mNextStep.setVisibility(View.GONE);
                            Tip.show(R.string.error_idNoChange);
                        }
                    }
                } else {
                    IDCardValidatedResult = false;
                    result.showError();
                }
            }
        };
        // TYPE_NULL stops the system soft keyboard from opening, so input comes only from
        // KeyboardUtil.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding confirm while the number is being edited stops a stale number from being
                // returned; it reappears only from the complete callback or a successful lookup.
                mNextStep.setVisibility(View.GONE);
                keyboardUtil.showKeyboard();
            }
        });
    }

    /**
     * Also true when mOriginalIDCard is null, because equals(null) is false, so a first entry
     * always reaches the server.
     */
    private boolean isIDCardChanged(String idNum) {
        return !idNum.equals(mOriginalIDCard);
    }

    private boolean isTeenager() {
        // Reads the age from the field text, not from the caller's argument. An age of 17 returns
        // true; an age of 18 shows a tip and returns false.
        int age = ActivityUtils.getAge(editText.getText().toString());
        if (age >= 18) {
            Tip.show("未成年人必须低于18岁");
            return false;
        }
        return true;
    }

    public void remoteValidateIDCardRepeated(String IDString) {
        if (!isTeenager()) {
            return;
        }

        // Clearing the flag first makes confirm ignore taps until the lookup finishes. onError is
        // empty, so a failed request leaves the flag cleared.
        checkIDCardSuccess = false;
        apiHandle.checkIdCardNo(IDString, new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                //判断条件,如果返回值true,该身份证可用
                if (s.contains("true")) {
                    // Any reply containing the substring "true" counts as an unused number, so the
                    // reply is matched as text rather than parsed.
                    getCommonPopulationByIdCardNo(IDString);
                    Tip.show(R.string.ps_idcard_legal, false);
                } else {
                    Tip.show("该身份证号码已在系统中存在", false);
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

    private void getCommonPopulationByIdCardNo(String idCardNo) {

        apiHandle.getCommonPopulationByIdCardNo(idCardNo, new Observer<CommonPopulation>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonPopulation population) {
                // Drops a late response if the field text has changed since the request, so region
                // data never attaches to another number.
                if (!idCardNo.equals(editText.getText().toString().trim())) {
                    return;
                }

                province = population.getProvince();
                city = population.getCity();
                country = population.getDistrict();
                IDCardValidatedResult = false;
                // Saving the accepted number lets a later complete with the same text skip the
                // server.
                mOriginalIDCard = editText.getText().toString().trim();
                isRepeat = false;
                mNextStep.setVisibility(View.VISIBLE);
                checkIDCardSuccess = true;
                keyboardUtil.hideKeyboard();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onClick(View v) {

        // Does nothing until checkIDCardSuccess is true; the number sent back is the untrimmed
        // field text.
        if (checkIDCardSuccess) {
            Intent intent = new Intent();
            intent.putExtra("IDString", editText.getText().toString());
            intent.putExtra("province",province);
            intent.putExtra("city",city);
            intent.putExtra("country",country);
            InputIdNumHighRiskActivity.this.setResult(RESULT_OK, intent);
            InputIdNumHighRiskActivity.this.finish();
        }
    }
}
