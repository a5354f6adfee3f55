/*
 * A two-step screen that checks an ID card number for a population type before opening that type's
 * add form. initData takes the type from the populationType extra, or from moduleName when that
 * extra is empty. It picks the owning organization from the intent, or else from the signed-in
 * member. The button's text selects the action: while it reads the verify label, a click asks the
 * presenter to verify, and after a verify success it reads next. A click on next routes by type to
 * a form, passing the number, the organization and any person info.
 */
package com.aldelin.cmm.app.mvp.common.base.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.mvp.common.base.ui.contract.CommonIDCardVerifyContract;
import com.aldelin.cmm.app.mvp.common.base.ui.presenter.CommonIDCardVerifyPresenter;
import com.aldelin.cmm.app.mvp.common.base.widget.DataEntryView;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.pat.common.entity.Organization;

/***
 * 通用身份证验证
 */
public class CommonIDCardVerifyActivity extends BaseActivity<CommonIDCardVerifyPresenter> implements CommonIDCardVerifyContract.ICommonVerifyViewer, View.OnClickListener {

    private DataEntryView dvIDCard;
    private Button btnNext;
    private boolean isFromPopulation = true;
    /**
     * The last number the presenter confirmed; it stays empty until a verify succeeds. Typed text
     * is compared with it to decide whether to require verifying again.
     */
    private String IDCard = "";
    private String moduleName;
    /**
     * Person details from the presenter. May stay null, and is passed on only when set.
     */
    private MCountrymen population;
    private Organization belongOrg;
    private String populationType;
    /**
     * initData normalizes both DRUG and DRUGGY to NEWDRUGGY.
     */
    private static final String DRUG = "DRUG";
    private static final String DRUGGY = "DRUGGY";
    private static final String NEWDRUGGY = "NEWDRUGGY";
    private static final String NEWMENTALPATIENT="NEWMENTALPATIENT";
    private static final String monksAndPriestsInfo="monksAndPriestsInfo";
    private static final String epidemicPeople="epidemicPeople";

    @Override
    protected int layoutResId() {
        return R.layout.mvp_activity_idcard_verify;
    }

    @Override
    protected void initView() {
        setTitle("新增吸毒人员");
        dvIDCard = findViewById(R.id.dv_id_card);
        btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        dvIDCard.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text that differs from the confirmed number, including a partial edit,
                // resets the button to verify. This way next only ever applies to a verified
                // number.
                if (!s.toString().equals(IDCard)) {
                    btnNext.setText("验证");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {
        moduleName = getIntent().getStringExtra("moduleName");
        populationType = getIntent().getStringExtra("populationType");//路由
        // The populationType extra from the router wins. moduleName is consulted only when that
        // extra is null or empty.
        if (TextUtils.isEmpty(populationType))//入口
            populationType = getPopulationType(moduleName);
        // Example: DRUG becomes NEWDRUGGY and keeps the default title. NEWMENTALPATIENT and
        // epidemicPeople keep their value and each get their own title.
        if (DRUG.equals(populationType) || DRUGGY.equals(populationType)) {
            populationType = NEWDRUGGY;
        } else if (monksAndPriestsInfo.equals(populationType)) {
            populationType = monksAndPriestsInfo;
            setTitle("新增僧尼");
        } else if (NEWMENTALPATIENT.equals(populationType)) {
            setTitle("新增精神患者人员");
        } else if (epidemicPeople.equals(populationType)) {
            setTitle("新增疫区流入人员");
        }

        // An organization passed in the intent wins. Otherwise the signed-in member and its user
        // must be present.
        if (getIntent().hasExtra("selectOrganiztion")) {
            belongOrg = (Organization) getIntent().getSerializableExtra("selectOrganiztion");
        } else {
            belongOrg = MemberCache.getInstance().getMember().getUser().getOrganization();
        }
    }

    /**
     * Maps a module display name to a population type. An unknown name gives an empty string,
     * which matches no route in next.
     */
    private String getPopulationType(String moduleName) {
        switch (moduleName) {
            case "吸毒人员":
                return NEWDRUGGY;
            case "严重精神障碍患者(新)":
                return NEWMENTALPATIENT;
            case "疫区流入人员":
                return epidemicPeople;
            default:
                return "";
        }
    }

    @Override
    public void onClick(View view) {
        // When quickClick returns true, this click is ignored.
        if (quickClick()) {
            return;
        }
        if (view.getId() == R.id.btn_next) {
            if (btnNext.getText().toString().equals("验证")) {
                // Sends the typed number, the type and the org id, or an empty id when there is no
                // organization.
                getPresenter().requestVerifyIDCard(dvIDCard.getValue(),
                        populationType,
                        belongOrg == null ? "" : belongOrg.getId().toString());
            } else {
                next();
            }
        }
    }

    private void next() {
        String action = "";
        // Each type maps to one route. A type that matches none leaves action empty.
        if (DRUG.equals(populationType) || NEWDRUGGY.equals(populationType)) {
            action = "newpopulation/drug_info";
        } else if (NEWMENTALPATIENT.equals(populationType)) {
            action = "newpopulation/mental_patient";
        } else if (monksAndPriestsInfo.equals(populationType)) {
            action = "tibetangrid/addMonks";
        } else if (epidemicPeople.equals(populationType)) {
            action = "newpopulation/epidemicControlAdd";
        }

        Intent intent = TQRouter.getIntentOfUri(action, this);
        intent.putExtra("IDCard", IDCard);
        intent.putExtra("selectOrganiztion", belongOrg);
        if (population != null) {
            intent.putExtra("IDCardInfo", population);
        }
        // Opens the form in add mode under request code 291, then finishes this screen.
        intent.putExtra("action", Action.Add);
        startActivityForResult(intent, 291);
        finish();
    }

    @Override
    public void onRequestVerifySuccess(String IDCard) {
        this.IDCard = IDCard;
        btnNext.setText("下一步");
    }

    @Override
    public void onRequestPopulationInfo(MCountrymen population) {
        this.population = population;
        // Person info that has no organization inherits the chosen one, so the form gets an owner
        // whenever belongOrg is set.
        if (this.population.getOrganization() == null) {
            this.population.setOrganization(belongOrg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded only for request 291 with result 10010 and a non-null intent. The same result
        // code and intent go to this screen's caller before it closes.
        if (requestCode == 291 && resultCode == 10010 && intent != null) {
            setResult(10010, intent);
            finish();
        }
    }
}
