/*
 * Screen for entering an identity or document number through the KeyboardUtil keyboard. The number
 * is checked locally with IDCardUtil, and in population mode it is also checked with the server
 * through IdCardApiHandle. When the keyboard completes, the number is validated. A changed number
 * in population mode goes to remoteValidateIDCardRepeated, which may chain into
 * validateIDCardByOrgIdAndIdCardNo, then doIDCardValidatedResultAnalysis, and possibly a dialog
 * that opens the existing record's edit page. The fields mOriginalIDCard, isRepeat,
 * checkIDCardSuccess, population and IDCardValidatedResult carry state between these callbacks and
 * goToActivity. When the next-step button is pressed, goToActivity uses that state to open the
 * target page, or to return the number through setResult and the static listener.
 */
package com.aldelin.cmm.lib.framework.widget.idCardInput;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.MPeople;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.member.util.KeyboardUtil;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.widget.idCardInput.api.IdCardApiHandle;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.IDCardUtil;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.util.entity.Result;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InputIdNumActivity extends MobileActivity implements View.OnClickListener {
    /**
     * Default mode; replaced by the "action" extra when present, and Add, Edit and View lead to
     * different exits in goToActivity.
     */
    private Action mAction = Action.Edit;
    private KeyboardUtil keyboardUtil;
    private EditText editText; // 输入编辑框
    private String mPopulationType; // 人口类型
    private Organization belongOrg; // 所属网格
    private Button mNextStep; // 下一步按钮
    /**
     * Last accepted number; isIDCardChanged compares new input against it, and successful checks
     * or a server record overwrite it.
     */
    private String mOriginalIDCard; // 原始身份证
    /**
     * True only after the server returned a record carrying an idCardNo; forwarded as "isIDResult"
     * on the Add path.
     */
    private boolean IDCardValidatedResult = false; // 身份证验证结果
    private Class targetClass; // 新增时跳转的目标页面
    /**
     * Filled by doIDCardValidatedResultAnalysis, or built by setPopulationData when still null at
     * exit.
     */
    private MCountrymen population; // 服务器返回的当前身份证的数据
    /**
     * Set when the server reports the number as already taken; goToActivity refuses to continue
     * while it is true, and the next passing check clears it.
     */
    private boolean isRepeat = false;
    private boolean isFromPopulation = false; // 是否从人口入口进入
    private boolean isCheckIDCard = true; // 是否检验身份证有效性
    private IdCardApiHandle idCardApiHandle;
    /**
     * Holds the raw server response when isSuspected is non-zero, and is returned as the "age"
     * extra.
     */
    private String age = "";
    /**
     * Static, so it outlives the instance; startActivity sets it and goToActivity calls it with
     * the entered number before finishing.
     */
    public static InputNumFinishListener inputNumFinishListener;
    public interface InputNumFinishListener {
        void onFinish(String idnumber);
    }

    /**
     * Launch helper for the plain input mode; it passes only the prefilled number and the checking
     * flag, so isFromPopulation stays false on the opened screen.
     */
    public static void startActivity(AppCompatActivity activity, String idNum,
                                     boolean isCheckIDCard, InputNumFinishListener inputNumFinishListener) {
        Intent intent = new Intent(activity, InputIdNumActivity.class);
        intent.putExtra("tag_id_num", idNum);
        intent.putExtra("isCheckIDCard", isCheckIDCard);
        InputIdNumActivity.inputNumFinishListener = inputNumFinishListener;
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_id_activity);
        idCardApiHandle = new IdCardApiHandle(this);

        EditItemBox editItemBox = (EditItemBox) findViewById(R.id.idNum);
        // Without the idNum view the rest of setup is skipped, leaving keyboardUtil, editText and
        // mNextStep unset.
        if (editItemBox == null) {
            return;
        }
        if (getIntent().hasExtra("tag_id_num")) {
            mOriginalIDCard = getIntent().getStringExtra("tag_id_num");
        }
        // The original number is shown only when Util.isLegal accepts it, but mOriginalIDCard
        // keeps the extra either way.
        if (Util.isLegal(mOriginalIDCard)) {
            editItemBox.setText(mOriginalIDCard);
        }

        if (getIntent().hasExtra("action")) {
            mAction = (Action) getIntent().getSerializableExtra("action");
        }

        if (getIntent().hasExtra("selectOrganiztion")) {
            belongOrg = (Organization) getIntent().getSerializableExtra("selectOrganiztion");
        }
        if (getIntent().hasExtra("identify")) {
            mPopulationType = getIntent().getStringExtra("identify");
        }
        if (getIntent().hasExtra("targetClass")) {
            targetClass = (Class) getIntent().getSerializableExtra("targetClass");
        }
        if (getIntent().hasExtra("target_class_uri_name")) {
            targetClassUri = getIntent().getStringExtra("target_class_uri_name");
        }
        if (getIntent().hasExtra("typeName")) {
            // -1 when the extra is absent; forwarded unchanged as "typeName" on the Add path.
            populationTypePosition = getIntent().getIntExtra("typeName", -1);
        }
        if (getIntent().hasExtra("moduleName")) {
            moduleName = getIntent().getStringExtra("moduleName");
        }
        if (getIntent().hasExtra("isSuspected")) {
            isSuspected = getIntent().getIntExtra("isSuspected", 0);
        }
        isFromPopulation = getIntent().getBooleanExtra("isFromPopulation", false);
        // Defaults to true, so local legality checks apply unless a caller turns them off.
        isCheckIDCard = getIntent().getBooleanExtra("isCheckIDCard", true);

        setTitle(R.string.input_card);
        mNextStep = (Button) findViewById(R.id.next_step);
        mNextStep.setText(isFromPopulation ? R.string.next_step : R.string.confirm);
        editText = editItemBox.getEditText();
        // With checking off, the field is relabelled for any document number, since legality rules
        // will not be enforced.
        if (!isCheckIDCard) {
            editItemBox.setTitle("证件号码");
            editItemBox.setHint("请填写真实的证件号码");
        }

        // complete is the callback given to KeyboardUtil for the entered number; every branch
        // decides whether the next-step button becomes visible.
        keyboardUtil = new KeyboardUtil(this, editText) {
            @Override
            public void complete(String idNum) {
                // Population mode: an illegal number shows the IDCardUtil error. A changed legal
                // number waits on the server. An unchanged one shows the button only if the last
                // server check succeeded.
                if (isFromPopulation) {
                    Result result = IDCardUtil.validateIDNum(idNum);
                    if (result.isLegal()) {
                        if (isIDCardChanged(idNum)) {
                            remoteValidateIDCardRepeated(idNum);
                        } else {
                            if (checkIDCardSuccess)
                                mNextStep.setVisibility(View.VISIBLE);
                            else {
                                mNextStep.setVisibility(View.GONE);
                                Tip.show(R.string.error_idNoChange);
                            }
                        }
                    } else {
                        IDCardValidatedResult = false;
                        result.showError();
                    }
                } else {
                    // Plain mode never calls the server. With isCheckIDCard false, any input that
                    // differs from the original is accepted, even if IDCardUtil rejects it.
                    Result result = IDCardUtil.validateIDNum(idNum);
                    if (isCheckIDCard && !result.isLegal()) {
                        IDCardValidatedResult = false;
                        result.showError();
                    } else if (isIDCardChanged(idNum)) {
                        IDCardValidatedResult = false;
                        // Recording the accepted number makes typing it again count as unchanged
                        // and trigger the "no change" tip.
                        mOriginalIDCard = InputIdNumActivity.this.editText.getText().toString().trim();
                        isRepeat = false;
                        keyboardUtil.hideKeyboard();
                        mNextStep.setVisibility(View.VISIBLE);
                    } else {
                        mNextStep.setVisibility(View.VISIBLE);
                        Tip.show(R.string.error_idNoChange);
                    }
                }
            }
        };

        // TYPE_NULL gives the field no text input type for the system input method, so entry goes
        // through KeyboardUtil's keyboard.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping the field hides the button, so it only reappears after complete or the
                // server callback approves a number.
                mNextStep.setVisibility(View.GONE);
                keyboardUtil.showKeyboard();
            }
        });
        if (isFromPopulation) {
            // In population mode the toolbar navigation ends the screen with RESULT_OK, like the
            // Back key in onKeyDown.
            getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backToList();
                }
            });
        }
    }

    private boolean isIDCardChanged(String idNum) {
        // A null mOriginalIDCard never equals the input, so the first entry without a prefilled
        // number always counts as changed.
        return !idNum.equals(mOriginalIDCard);
    }

    public boolean hasInfo;
    public int isSuspected = 0;
    private String targetClassUri;

    public void remoteValidateIDCardRepeated(String idNumber) {
        // Uses the selected grid's id, then the logged-in user's organization, and falls back to
        // an empty string when there is no user.
        String orgid = belongOrg != null ? belongOrg.getId().toString()
            : (MemberCache.getInstance().userNotEmpty() ?
            MemberCache.getInstance().getMember().getUser().getOrganization().getId().toString()
            : "");

        hasInfo = false;
        idCardApiHandle.IDCardRepeatedOrGetPopulationInfo(orgid, idNumber, mPopulationType, isSuspected, false, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // With isSuspected 0, "true" means the number already exists for this population
                // type. Any other answer except "{}" counts as a pass.
                if (isSuspected == 0) {
                    if ("true".equals(s)) {
                        // With the matching permission for the type, the existing record is
                        // fetched. The call reads editText while building its arguments, before
                        // the next line clears the field.
                        if ((MemberCache.accessPermission(PermissionKey.householdStaffXCManage) && "RESIDENT".equals(mPopulationType))
                            || (MemberCache.accessPermission(PermissionKey.floatingPopulationXCManage) && "TRAMPRESIDENT".equals(mPopulationType)))
                            getNextInfo();
                        editText.setText("");
                        if ("TRAMPRESIDENT".equals(mPopulationType)) {
                            Tip.show("流动人口已存在请核实");
                        } else if ("RESIDENT".equals(mPopulationType)) {
                            Tip.show("户籍人口已存在请核实");
                        } else {
                            Tip.show(R.string.idcard_unavailable, false);
                        }
                        isRepeat = true;
                        mNextStep.setVisibility(View.GONE);
                        checkIDCardSuccess = false;
                    } else {
                        // An answer of "{}" only shows a retry tip and leaves the button and flags
                        // as they were.
                        if (!s.equals("{}")) {
                            // On a pass the record lookup starts, then the current text becomes
                            // the accepted number and the button is shown.
                            validateIDCardByOrgIdAndIdCardNo();
                            IDCardValidatedResult = false;
                            Tip.show(R.string.ps_idcard_legal, false);
                            mOriginalIDCard = editText.getText().toString().trim();
                            isRepeat = false;
                            mNextStep.setVisibility(View.VISIBLE);
                            checkIDCardSuccess = true;
                        } else {
                            Tip.show("证件校验失败，请重试", false);
                        }
                    }
                } else {
                    // For the suspected path "true" is a pass and "false" a duplicate; any other
                    // string changes nothing.
                    if ("true".equals(s)) {
                        validateIDCardByOrgIdAndIdCardNo();
                        IDCardValidatedResult = false;
                        Tip.show(R.string.ps_idcard_legal, false);
                        mOriginalIDCard = editText.getText().toString().trim();
                        isRepeat = false;
                        mNextStep.setVisibility(View.VISIBLE);
                        checkIDCardSuccess = true;
                    } else if ("false".equals(s)) {
                        Tip.show(R.string.idcard_has, false);
                        editText.setText("");
                        isRepeat = true;
                        mNextStep.setVisibility(View.GONE);
                        checkIDCardSuccess = false;
                    }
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

    private void getNextInfo() {
        validateIDCardByOrgIdAndIdCardNo();
    }

    public void validateIDCardByOrgIdAndIdCardNo() {
        // Unlike the duplicate check, this call sends no population type and the opposite boolean
        // flag, and its answer is parsed as a record.
        idCardApiHandle.IDCardRepeatedOrGetPopulationInfo(belongOrg != null ? belongOrg.getId().toString()
            : MemberCache.getInstance().getMember().getUser().getOrganization().getId().toString(), editText.getText().toString(), null, isSuspected, true, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String response) {
                doIDCardValidatedResultAnalysis(response);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void doIDCardValidatedResultAnalysis(String response) {
        // For isSuspected 0 the response is parsed as an MCountrymen; otherwise it is kept as text
        // in age and population keeps its previous value.
        if (isSuspected == 0) {
            try {
                Gson gson = new GsonBuilder().create();
                MCountrymen mCountrymen = gson.fromJson(response, MCountrymen.class);
                // Gson can yield null, for example on empty input; an empty object makes the
                // idCardNo check below treat it as "no record".
                if (mCountrymen == null) {
                    mCountrymen = new MCountrymen();
                }
                if (mCountrymen.getIdCardNo() == null) {
                    IDCardValidatedResult = false;
                    // A record without an id number is discarded, so population becomes null and
                    // goToActivity will build one from the input.
                    mCountrymen = null;
                } else {
                    if (belongOrg != null && mCountrymen.getOrganization() == null)
                        mCountrymen.setOrganization(belongOrg);
                    // The server's number becomes the accepted one, so re-entering it counts as
                    // unchanged in complete.
                    mOriginalIDCard = mCountrymen.getIdCardNo();
                    IDCardValidatedResult = true;
                }

                if (mCountrymen != null) {
                    // Maps the population type from the intent onto the record's actual type;
                    // other types leave it unset.
                    if ("TRAMPRESIDENT".equals(mPopulationType)) {
                        mCountrymen.setActualPopulationType("floatingPopulation");
                    } else if ("RESIDENT".equals(mPopulationType)) {
                        mCountrymen.setActualPopulationType("householdStaff");
                    }
                }
                population = mCountrymen;
                keyboardUtil.hideKeyboard();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // Malformed JSON clears any earlier record so a stale one is not forwarded.
                population = null;
                IDCardValidatedResult = false;
            }
        } else {
            this.age = response;
        }

        // The dialog appears only when a record exists and the user holds the permission matching
        // its type, the same test used before fetching it.
        if (population != null && ((MemberCache.accessPermission(PermissionKey.householdStaffXCManage) && "RESIDENT".equals(mPopulationType))
            || (MemberCache.accessPermission(PermissionKey.floatingPopulationXCManage) && "TRAMPRESIDENT".equals(mPopulationType))))
            showNextDialog();
    }

    private void showNextDialog() {
        // Both buttons dismiss the dialog and fetch the same record; they differ only in passing
        // Edit or View to the next page.
        new MaterialDialog.Builder(this)
            .setTitle("提示")
            .setMessage("系统已有此人口信息")
            .setPositiveButton("去修改", new MaterialDialog.OnClickListener() {
                @Override
                public boolean onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    getPeopleDetail(String.valueOf(population.getId()), population, Action.Edit);
                    return false;
                }
            })
            .setNegativeButton("去查看", new MaterialDialog.OnClickListener() {
                @Override
                public boolean onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    getPeopleDetail(String.valueOf(population.getId()), population, Action.View);
                    return false;
                }
            })
            .create().show();
    }

    public void getPeopleDetail(String id, MPeople people, Action action) {
        // An id of -1 stops here with a failure tip and no request.
        if (people.getId() == -1L) {
            Tip.show("获取信息失败");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("population.id", id);
        // The request always uses Action.View and picks the module by type: "HouseRegister" for
        // RESIDENT, "Floating" for anything else. The action argument reaches only the next page's
        // extras.
        idCardApiHandle.populaitonHanle(params, "RESIDENT".equals(mPopulationType) ? "HouseRegister" : "Floating", Action.View, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String response) {
                // The route follows the same RESIDENT test, so non-resident types open the
                // floating-population editor.
                Intent intent = TQRouter.getIntentOfUri("RESIDENT".equals(mPopulationType) ? "population/householdRegisterEdit" : "population/floatingPopulationEdit", InputIdNumActivity.this);
                Bundle bundle = new Bundle();
                putDataForNextPage(intent, action);

                // The detail page is started only if the response parses as JSON; this screen is
                // then finished so the detail page replaces it.
                if (dispatchData(response, intent, bundle)) {
                    intent.putExtra("page_data", bundle);
                    intent.putExtra("populationId", true);
                    startActivityForResult(intent, 1);
                    finish();
                } else {
                    Tip.show("parse error", false);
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

    private void putDataForNextPage(Intent intent, Action action) {
        intent.putExtra("action", action);
        intent.putExtra("identify", mPopulationType); // 存储人口类型
        intent.putExtra("moduleName", moduleName); // 存储moduleName
    }

    protected boolean dispatchData(String response, Intent intent,
                                   android.os.Bundle bundle) {
        try {
            LogUtil.getInstance().e(" ######### : DETAILE : " + response);
            JSONObject json = new JSONObject(response);
            if (json.has("actualPopulation")) {
                bundle.putString("actualPopulation",
                    json.getString("actualPopulation"));
            }
            if (json.has("population")) {
                bundle.putString("population", json.getString("population"));
            }
            if (json.has("houseInfo")) {
                bundle.putString("houseInfo", json.getString("houseInfo"));
            }
            return true;
        } catch (JSONException e) {
            TQLogUtils.e(e);
        }
        return false;
    }

    // 校验输入后跳转到下一页或返回结果
    private void goToActivity() {
        // Checks run in order: empty input, then a reported duplicate, then the exit chosen by
        // entry mode, isSuspected and mAction.
        String idCardText = editText.getText().toString();
        String orgid = "";
        if ("".equals(idCardText)) {
            Tip.show(R.string.id_input_hint);
            return;
        }
        if (isRepeat) {
            Tip.show(R.string.error_idRepeate);
            return;
        }
        if (isFromPopulation) {
            if (isSuspected == 0) {
                if (mAction == Action.Add) {
                    // 校验重点青少年的年龄
                    if (!isTeenager()) {
                        return;
                    }
                    Intent intent = new Intent();
                    // An explicit target class takes priority; otherwise the page comes from the
                    // router URI extra.
                    if (targetClass != null) {
                        intent.setClass(this, targetClass);
                    } else {
                        intent = TQRouter.getIntentOfUri(targetClassUri, this);
                    }
                    intent.putExtra("action", mAction);// 传递事件
                    intent.putExtra("identify", getIntent().getStringExtra("identify"));
                    // Without a selected grid the orgid extra is an empty string.
                    orgid = belongOrg != null ? belongOrg.getId().toString() : orgid;
                    intent.putExtra("orgid", orgid);
                    intent.putExtra("isIDResult", IDCardValidatedResult);
                    intent.putExtra("isGridMember", getIntent().getBooleanExtra("isGridMember", false));
                    intent.putExtra("isAddFirstJump", isFromPopulation);
                    intent.putExtra("typeName", populationTypePosition);
                    // No server record means a fresh one built from the grid and the typed number.
                    if (population == null) {
                        setPopulationData();
                    } else {
                        String populationObjIDCardNo = population.getIdCardNo(); // 服务端返回的人口身份证号
                        String inputIDCardNo = editText.getText().toString(); // 输入框带入的身份证号
                        // The server's number is replaced by the input only when it is missing or
                        // already equal, so a differing server number is kept.
                        if (populationObjIDCardNo == null || (populationObjIDCardNo != null && inputIDCardNo.equals(populationObjIDCardNo))) {
                            population.setIdCardNo(inputIDCardNo);
                        }
                    }
                    intent.putExtra("IDCardInfo", population);
                    intent.putExtra("isShowHouseHold", true); // 默认显示出户籍信息
                    intent.putExtra("params_prefix", "population.");

                    intent.putExtra("isBackIDInput", true); // 返回直接返回到证件号输入页面
                    intent.putExtra("moduleName", moduleName);
                    startActivity(intent);
                    finish();
                } else if (mAction == Action.Edit) {
                    Intent intent = new Intent();
                    if (population == null) {
                        setPopulationData();
                    }
                    intent.putExtra("population", population);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                Intent intent = new Intent();
                // In View mode nothing happens and the screen stays open; otherwise the number and
                // the age text from the server are returned.
                if (mAction != Action.View) {
                    intent.putExtra("IDNumber", editText.getText().toString());
                    intent.putExtra("age", age);
                    if (inputNumFinishListener != null) {
                        inputNumFinishListener.onFinish(editText.getText().toString());
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        } else {
            Intent intent = new Intent();
            // Plain mode returns only the number, both through setResult and the static listener.
            if (mAction != Action.View) {
                intent.putExtra("IDNumber", editText.getText().toString());
                if (inputNumFinishListener != null) {
                    inputNumFinishListener.onFinish(editText.getText().toString());
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private void setPopulationData() {
        // The record carries only the grid (possibly null) and the typed number.
        population = new MCountrymen();
        population.setOrganization(belongOrg);
        population.setIdCardNo(editText.getText().toString());
    }

    private boolean isTeenager() {
        // The age comes from ActivityUtils.getAge on the typed number. Only the module "重点青少年" is
        // limited: an age of 26 is rejected with a tip, while 25 passes.
        int age = ActivityUtils.getAge(editText.getText().toString());
        if ("重点青少年".equals(moduleName) && age > 25) {
            Tip.show(getString(R.string.error_teenager), false);
            return false;
        }
        return true;
    }


    private int populationTypePosition;
    private String moduleName;
    private boolean checkIDCardSuccess = false;

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the next-step button runs goToActivity, and the back title ends
        // the screen.
        int i = v.getId();// 点击下一步进入相应的视图
        if (i == R.id.next_step) {
            goToActivity();

        } else if (i == R.id.back_title_id) {
            backToList();
        }
    }

    /**
     * 用于从人口入口进入时的返回
     */
    private void backToList() {
        // Ends with RESULT_OK and no data, so callers must not expect a number from this exit.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In population mode the Back key ends the screen this way.
        if (isFromPopulation && keyCode == KeyEvent.KEYCODE_BACK) {
            backToList();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getTitleByString() {
        return "身份证输入";
    }
}
