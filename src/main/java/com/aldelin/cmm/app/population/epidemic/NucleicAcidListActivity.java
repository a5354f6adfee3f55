/*
 * Lists an arriving person's past records of one kind, either nucleic acid tests or temperature
 * checks as chosen by the "type" extra, under a header with the person's name, gender, ID number,
 * control status and source risk level. onCreate reads the intent, fills the header, installs the
 * adapter for the chosen kind, and then fetches records through PopulationApiHandle. The add
 * button opens the add screen with the same person and type. When that screen returns RESULT_OK,
 * the list is fetched again, so a new record appears without reopening this screen.
 */
package com.aldelin.cmm.app.population.epidemic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.api.PopulationApiHandle;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.ArrivalPeople;
import com.aldelin.cmm.lib.framework.entity.ArrivalPeopleNat;
import com.aldelin.cmm.lib.framework.entity.ArrivalPeopleTemperature;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NucleicAcidListActivity extends MobileActivity implements View.OnClickListener {


    private TextView mTextViewName;
    private TextView mTextViewSex;
    private TextView mTextViewIdCardNo;
    private TextView mTextViewControlStatus;
    private TextView mTextViewRiskLevel;
    protected DataDictionaryCache dataDictionaryCache;
    private Button mBtnAdd;
    private ArrivalPeople mArrivalPeople;
    private PopulationApiHandle mHandle;
    private RecyclerView mListView;
    private NucleicAdapter mNatAdapter;
    private TemperatureAdapter mTemperatureAdapter;
    /**
     * 0 shows nucleic acid records; any other value shows temperature records, and the same value
     * is forwarded to the add screen.
     */
    private int type = 0;
    private List<PropertyDict> mSourceRiskLevelData = new ArrayList<>();
    private List<PropertyDict> mControlStatusData = new ArrayList<>();

    /**
     * Tags the add-screen launch so that onActivityResult reloads only for that result.
     */
    private static final int REQUEST_CUCLEIC_CHECK_ADD = 291;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nucleic_acid_list_activity);
        dataDictionaryCache = DataDictionaryCache.getInstance();
        mControlStatusData = getDataList("管控状态(疫情防控)");
        mSourceRiskLevelData = getDataList("来源地风险等级(疫情防控)");
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
        }
        if (getIntent().hasExtra("data")) {
            mArrivalPeople = (ArrivalPeople) getIntent().getSerializableExtra("data");
        }
        // setView() must run before onRequestData(), because the response callbacks write into the
        // adapter that setView() creates.
        mHandle = new PopulationApiHandle(this);
        mListView = (RecyclerView) findViewById(R.id.list_view);
        mBtnAdd = (Button) findViewById(R.id.btn_save);
        mBtnAdd.setOnClickListener(this);
        setBasicInfo();
        setView();
        onRequestData();
    }

    private void onRequestData() {
        // This picks the same branch as setView(), so the adapter being filled is the one that was
        // created.
        if (type == 0) {
            getNucleicData();
        } else {
            getTemperatureData();
        }
    }

    private void setBasicInfo() {
        mTextViewName = (TextView) findViewById(R.id.textView_name);
        mTextViewSex = (TextView) findViewById(R.id.textView_sex);
        mTextViewIdCardNo = (TextView) findViewById(R.id.textView_idCardNo);
        mTextViewControlStatus = (TextView) findViewById(R.id.textView_control_status);
        mTextViewRiskLevel = (TextView) findViewById(R.id.textView_source_risk_level);
        if (mArrivalPeople != null) {
            mTextViewName.setText(mArrivalPeople.getName());
            if (mArrivalPeople.getGender() != null) {
                String sex = "";
                int genderCount = dataDictionaryCache.getDataDictionary("性别").getData().size();
                if (genderCount == 0) {
                    sex = "";
                } else {
                    sex = dataDictionaryCache.getDataDictionary("性别").getPropertyDictIfExist(mArrivalPeople.getGender().getId()).getDisplayName();
                }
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
            // The control status label is set only when both the person's value and a non-empty
            // dictionary exist; an id with no dictionary match shows "".
            if (mArrivalPeople.getControlState() != null) {
                if (mControlStatusData.size() <= 0) {
                    mControlStatusData = getDataList("管控状态(疫情防控)");
                }
                if (mControlStatusData.size() > 0) {
                    mTextViewControlStatus.setText(getPropertyNameList(mArrivalPeople.getControlState().getId(), mControlStatusData));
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

    private void setView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(mLinearLayoutManager);
        // Only one adapter is created, and the other field stays null; the request functions rely
        // on type not changing after onCreate.
        if (type == 0) {
            setTitle("核酸检测记录");
            mBtnAdd.setText("添加核酸检测记录");
            mNatAdapter = new NucleicAdapter(this);
            mListView.setAdapter(mNatAdapter);
        } else {
            setTitle("体温排查记录");
            mBtnAdd.setText("添加体温排查记录");
            mTemperatureAdapter = new TemperatureAdapter(this);
            mListView.setAdapter(mTemperatureAdapter);
        }
    }

    private void getTemperatureData() {
        HashMap<String, String> mParams = new HashMap<String, String>();
        // Without a person, the query is sent with no person filter.
        if (mArrivalPeople != null) {
            mParams.put("peopleTemperature.arrivalPeopleId", String.valueOf(mArrivalPeople.getId()));
        }
        mHandle.getArrivalPeopleTemperatureList(mParams, new Observer<List<ArrivalPeopleTemperature>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ArrivalPeopleTemperature> arrivalPeopleTemperatureList) {
                // Each response replaces the adapter contents through setData, so a reload after
                // adding shows the full list again.
                mTemperatureAdapter.setData(arrivalPeopleTemperatureList);
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(NucleicAcidListActivity.this, "体温排查记录加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    private void getNucleicData() {
        HashMap<String, String> mParams = new HashMap<String, String>();
        if (mArrivalPeople != null) {
            mParams.put("peopleNat.arrivalPeopleId", String.valueOf(mArrivalPeople.getId()));
        }
        mHandle.getArrivalPeopleNatList(mParams, new Observer<List<ArrivalPeopleNat>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ArrivalPeopleNat> arrivalPeopleNatList) {
                mNatAdapter.setData(arrivalPeopleNatList);
            }

            @Override
            public void onError(Throwable e) {
                // Load failures only show a toast; the list keeps whatever it showed before.
                Toast.makeText(NucleicAcidListActivity.this, "核酸检测记录加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both branches start the same route with the person, Action.Add and the request code;
        // they differ only in the type they pass, 0 or 1.
        if (view.getId() == R.id.btn_save) {
            if (type == 0) {
                Intent intent = TQRouter.getIntentOfUri("population/nucleicAddPage", getActivity());
                if (mArrivalPeople != null) {
                    intent.putExtra("data", mArrivalPeople);
                }
                intent.putExtra("action", Action.Add);
                intent.putExtra("type", 0);
                startActivityForResult(intent, REQUEST_CUCLEIC_CHECK_ADD);
            } else {
                Intent intent = TQRouter.getIntentOfUri("population/nucleicAddPage", getActivity());
                if (mArrivalPeople != null) {
                    intent.putExtra("data", mArrivalPeople);
                }
                intent.putExtra("action", Action.Add);
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_CUCLEIC_CHECK_ADD);
            }
        }
    }

    private List<PropertyDict> getDataList(String propertyName) {
        return dataDictionaryCache.getDataDictionaryAndLoad(propertyName).getData();
    }

    /**
     * Returns the display name of the last entry whose id equals result, or "" when no entry
     * matches.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add, or any other result code, leaves the list unchanged.
        if (requestCode == REQUEST_CUCLEIC_CHECK_ADD && resultCode == RESULT_OK) {
            onRequestData();
        }
    }
}
