/*
 * A form-field widget that shows a title next to either an editable EditText or a read-only
 * TextView, with an optional arrow for pick-from-list fields. The constructor reads XML attributes
 * into fields, then init inflates the layout and wires clicks. It then calls setViewState, which
 * always ends in bindData to turn the raw value in the shared ItemDataEnter into display text.
 * isVerify does the reverse: it reads the shown text back into that same object, then validates
 * it. bindParams calls isVerify and copies the result into a request map under paramsKey.
 * setEditor and setInput re-run setViewState, so each mode change re-binds the data and notifies
 * the change listener again.
 */
package com.aldelin.cmm.app.mvp.common.base.widget.dataenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnEditTextChanged;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnEnterChangeListener;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnEnterClickListener;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.tools.DictUtils;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.tools.OptionTools;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.tools.Utils;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.lib.util.IDCardUtil;
import com.aldelin.lib.util.entity.Result;

import java.util.Map;

/**
 * The view is the click listener for its own children and for itself. onClick either focuses the
 * text box or hands selection to a listener.
 */
public class DataEnterView extends LinearLayout implements View.OnClickListener {

    //标题 提示  内容
    private String titleText;
    private String hintText;
    private String valueText;
    //内容对齐方式
    private int gravity;
    private float titleWidth;
    private float titleHeight;
    private float editHeight;
    //是否可编辑   是否为输入框  是否多选  是否必填
    private boolean isEditor = false;
    private boolean isInput = false;
    private boolean isMulti = false;
    private boolean isRequired = false;
    private boolean isShowStar = false;
    /**
     * When true, no click listeners are attached and tvValue is always shown, whatever isEditor
     * says.
     */
    private boolean deNoEditable;
    /**
     * 2 (the default) inflates the horizontal layout and any other value the vertical one; only 1
     * also skips title sizing in setTitleWidth.
     */
    private int orientation;

    //输入类型
    private int inputType;
    //验证类型
    private int verifyType;
    //数据类型
    private int valueType;
    //行数
    private int maxLines;
    /**
     * Applied as a LengthFilter to both value views; defaults to 1000 characters.
     */
    private int maxLength;
    //提交服务器的参数key
    private String paramsKey;
    //字典名称
    private String dictText;
    //组件展示控件
    private TextView tvTitle;
    private EditText etValue;
    private TextView tvValue;
    private ImageView ivArrow;
    private View vLine;

    private int textColor;

    private Context mContext;
    private OnEnterClickListener listener;
    /**
     * Seeded from attributes in init and replaced wholesale by setData. The same object is handed
     * to listeners, so their changes show up here.
     */
    private ItemDataEnter data = new ItemDataEnter();
    private OptionTools optionUtil;
    private OnEnterChangeListener changeListener;

    public DataEnterView(Context context) {
        this(context, null);
    }

    public DataEnterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initAttrs(attrs);
        init();
    }

    private void initAttrs(AttributeSet attrs) {
        // The TypedArray is recycled at the end; no field may read it after that.
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.DataEnterView);
        titleText = array.getString(R.styleable.DataEnterView_deTitleText);
        hintText = array.getString(R.styleable.DataEnterView_deHintText);
        valueText = array.getString(R.styleable.DataEnterView_deValueText);
        gravity = array.getInt(R.styleable.DataEnterView_deGravity, Gravity.LEFT);
        isEditor = array.getBoolean(R.styleable.DataEnterView_deIsEditor, false);
        isInput = array.getBoolean(R.styleable.DataEnterView_deIsInput, false);
        isMulti = array.getBoolean(R.styleable.DataEnterView_deIsMulti, false);
        isRequired = array.getBoolean(R.styleable.DataEnterView_deIsRequired, false);
        deNoEditable = array.getBoolean(R.styleable.DataEnterView_deNoEditable, false);
        inputType = array.getInt(R.styleable.DataEnterView_deInputType, 1);

        verifyType = array.getInt(R.styleable.DataEnterView_deVerifyType, 0);
        valueType = array.getInt(R.styleable.DataEnterView_deValueType, 0);
        maxLines = array.getInt(R.styleable.DataEnterView_deMaxLines, 0);
        maxLength = array.getInt(R.styleable.DataEnterView_deMaxLength, 1000);
        paramsKey = array.getString(R.styleable.DataEnterView_deParamsKey);
        dictText = array.getString(R.styleable.DataEnterView_deDictText);
        titleWidth = array.getDimension(R.styleable.DataEnterView_deTitleWidth, mContext.getResources().getDimension(R.dimen.dp_100));
        titleHeight = array.getDimension(R.styleable.DataEnterView_deTitleHeight, mContext.getResources().getDimension(R.dimen.dp_45));
        // 0 means the EditText keeps the height from the layout file.
        editHeight = array.getDimension(R.styleable.DataEnterView_deEditHeight, 0);
        // 0 means no colour override, so a fully transparent colour cannot be set through this
        // attribute.
        textColor = array.getColor(R.styleable.DataEnterView_textColor, 0);
        orientation = array.getInt(R.styleable.DataEnterView_deOrientation, 2);
        array.recycle();
    }

    private void init() {
        // Copies attribute values into data before bindData runs, so XML-only fields still show
        // their title, hint and value.
        data.setValue(valueText);
        data.setHintText(hintText);
        data.setTitle(titleText);
        inflate(mContext, orientation == 2 ? R.layout.mvp_widget_dataenter_layout : R.layout.mvp_widget_dataenter_v_layout, this);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        etValue = (EditText) findViewById(R.id.et_value);
        tvValue = (TextView) findViewById(R.id.tv_value);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        vLine = findViewById(R.id.v_line);

        // Must run after initAttrs because it also uses titleHeight.
        setTitleWidth(titleWidth);
        setEditHeight();
        if (maxLines != 0) {
            etValue.setMaxLines(maxLines);
        }
        // Replaces any filters set in the layout file with just the length limit.
        etValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        etValue.setGravity(gravity);

        if (maxLines != 0) {
            tvValue.setMaxLines(maxLines);
        }
        tvValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        tvValue.setGravity(gravity);

        // The arrow shows only for non-input fields that are editable or multi-select. For
        // example, isInput false, isEditor false and isMulti true gives VISIBLE.
        ivArrow.setVisibility(isInput || (!isEditor && !isMulti) ? GONE : VISIBLE);

        if (textColor != 0) {
            tvValue.setTextColor(textColor);
            etValue.setTextColor(textColor);
        }
        //当前控件是否可以操作
        if (!deNoEditable) {
            etValue.setOnClickListener(this);
            tvValue.setOnClickListener(this);
            ivArrow.setOnClickListener(this);
            tvTitle.setOnClickListener(this);
            // Skips the call for the default text class so the layout's own input type is kept.
            if (inputType != InputType.TYPE_CLASS_TEXT) {
                etValue.setInputType(inputType);
            }
            setOnClickListener(this);
        }
        // Order matters: loadDict may replace an empty dictText with the title before bindData
        // looks values up by dictText.
        loadDict();
        setViewState();
        addChange();
    }

    private void addChange() {
        // Only for ID-card fields. Once the text reaches 15 or more characters, every change
        // copies it into data and notifies changeListener.
        if (verifyType == 4) {
            etValue.addTextChangedListener(new OnEditTextChanged() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (changeListener != null && s.length() >= 15) {
                        data.setValue(s.toString());
                        changeListener.onChangeListener(data);
                    }
                }
            });
        }
    }

    private void intentOptions() {
    }

    /**
     * 加载需要默认加载的数据字典
     */
    private void loadDict() {
        //字典类型
        if (valueType != 1) {
            return;
        }
        // With no dictionary name set, the title text doubles as the dictionary name.
        if (TextUtils.isEmpty(dictText)) {
            dictText = titleText;
        }
        DataDictionaryCache.getInstance().getDataDictionaryAndLoad(dictText);
        LogUtil.getInstance().e("预加载 数据字典: " + dictText);
    }

    /**
     * 视绑定数据
     */
    private void bindData() {
        setTitleText();
        // The default hint is stored in data, not just shown. An editable input gets "请输入", an
        // editable picker "请选择", and a read-only field nothing. isVerify later builds its error
        // toast from this hint.
        if (TextUtils.isEmpty(data.getHintText())) {
            data.setHintText(isEditor ? (isInput ? "请输入" : "请选择") : "");
        }
        etValue.setHint(isEditor ? data.getHintText() : "");
        tvValue.setHint(isEditor ? data.getHintText() : "");
        // A non-empty key carried by the data overrides the deParamsKey attribute; an empty key
        // keeps the previous one.
        if (!TextUtils.isEmpty(data.getKey())) {
            paramsKey = data.getKey();
        }
        if (!isMulti) {
            //转化ID
            if (valueType == 1 && !TextUtils.isEmpty(data.getValueId())) {
                // valueId must parse as a decimal long, or Long.parseLong throws
                // NumberFormatException.
                data.setValue(DictUtils.findDictById(dictText, Long.parseLong(data.getValueId())).getDisplayName());
            } else if (valueType == 3) {
                // The raw value stays in value and the label goes into valueSmart. "true" gives 是,
                // and anything else, null included, gives 否.
                data.setValueSmart("true".equals(data.getValue()) ? "是" : "否");
            } else if (valueType == 4) {
                data.setValueSmart("true".equals(data.getValue()) ? "有" : "无");
            } else if (valueType == 5) {
                data.setValueSmart("1".equals(data.getValue()) ? "是" : "否");
            } else if (valueType == 6) {
                data.setValueSmart("1".equals(data.getValue()) ? "有" : "无");
            } else if (valueType == 20) {
                // An unknown code gives an empty label, so the display falls back to the raw
                // value.
                data.setValueSmart("householdStaff".equals(data.getValue()) ? "户籍人口" : "floatingPopulation".equals(data.getValue()) ? "流动人口" : "");
            }
        } else {
            //转化多ID
            if (isMulti) {
                // With no ids but a non-empty value, the value itself is treated as the id list
                // before the dictionary lookup.
                if (TextUtils.isEmpty(data.getValueId()) && !TextUtils.isEmpty(data.getValue())) {
                    data.setValueId(data.getValue());
                }
                if (data.getValueId() != null) {
                    DictUtils.findDictByIds(dictText, data);
                }
            }
        }
        LogUtil.getInstance().e(data.getTitle() + "：" + dictText + ":  " + isMulti + "多选项IDS: " + data.getValueId() + " value : " + data.getValue());
        // A read-only multi-select shows the raw value; otherwise the label is used if non-empty.
        // For valueType 3 with value "true", the field shows 是.
        etValue.setText(((!isEditor && isMulti) || TextUtils.isEmpty(data.getValueSmart())) ? data.getValue() : data.getValueSmart());
        tvValue.setText((!isEditor && isMulti) || TextUtils.isEmpty(data.getValueSmart()) ? data.getValue() : data.getValueSmart());
        // Fires on every bind, including setData, refresh, setEditor and setInput, not only on
        // user edits.
        if (changeListener != null) {
            changeListener.onChangeListener(data);
        }
    }

    /**
     * 设置标题文字
     */
    private void setTitleText() {
        if (!TextUtils.isEmpty(data.getTitle())) {
            // The red asterisk needs both the required flag and setShowStar(true).
            if (isRequired && isShowStar) {
                tvTitle.setText(Html.fromHtml("<font color=red>*</font>" + data.getTitle()));
            } else {
                tvTitle.setText(data.getTitle());
            }
        }
    }

    /**
     * 设置当前组件针对显示状态
     */
    private void setViewState() {

        // Passes isEditor for input fields and false otherwise, so the EditText is focusable only
        // when it is an editable input.
        setFocus(isInput ? isEditor : isInput);

        ivArrow.setVisibility(isInput || (!isEditor && !isMulti) ? GONE : VISIBLE);

        // Read-only mode overrides isEditor and always shows the plain TextView.
        if (deNoEditable) {
            etValue.setVisibility(GONE);
            tvValue.setVisibility(VISIBLE);
        } else {
            etValue.setVisibility(isEditor ? VISIBLE : GONE);
            tvValue.setVisibility(isEditor ? GONE : VISIBLE);
        }
        bindData();
    }

    /**
     * 是否输入状态
     *
     * @param isFouce
     */
    public void setFocus(boolean isFouce) {
        // Focus is never turned on for a non-input field, but turning it off always goes through.
        if (isFouce && !isInput) {
            return;
        }
        etValue.setCursorVisible(isFouce);
        etValue.setFocusable(isFouce);
        etValue.setFocusableInTouchMode(isFouce);
        etValue.requestFocus();
        if (isFouce) {
            // Puts the cursor after the last character so typing appends.
            etValue.setSelection(etValue.getText().length());
        }
    }

    /**
     * 是否可以编辑
     *
     * @param isEditor
     */
    public void setEditor(boolean isEditor) {
        this.isEditor = isEditor;
        // Re-runs the whole state and binding pass, so the change listener fires again.
        setViewState();
    }

    /**
     * 是否可以输入
     *
     * @param input
     */
    public void setInput(boolean input) {
        isInput = input;
        setViewState();
    }

    /**
     * 将分割线隐藏
     */
    public void hidenLine() {
        vLine.setVisibility(GONE);
    }

    public void setEllipsize() {
        tvValue.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setEditHeight() {
        if (editHeight == 0) {
            return;
        }
        // The new params replace those from the inflated layout: full width, editHeight tall.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) editHeight);
        etValue.setLayoutParams(params);
    }

    /**
     * 设置标题宽度
     *
     * @param titleWidth
     */
    public void setTitleWidth(float titleWidth) {
        // The vertical layout keeps the title size from its XML.
        if (orientation == 1) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) titleWidth, (int) titleHeight);
        tvTitle.setLayoutParams(params);
        ViewGroup.MarginLayoutParams lineParams = (ViewGroup.MarginLayoutParams) vLine.getLayoutParams();
        // Starts the divider just past the title. For a 300 px title and a 10 dp resource of 30
        // px, the left margin is 330 px.
        lineParams.setMargins((int) (titleWidth + mContext.getResources().getDimension(R.dimen.dp_10)), 0, 0, 0);
        vLine.setLayoutParams(lineParams);
    }

    public void setShowStar(boolean showStar) {
        isShowStar = showStar;
        setTitleText();
    }

    /**
     * 是否验证通过
     *
     * @return
     */
    public boolean isVerify() {

        //设置数据
        if (isInput || !isMulti) {
            if (valueType == 3 || valueType == 4) {
                // 是 or 有 gives "true", and any other text gives "false".
                data.setValue(("有".equals(etValue.getText().toString()) || "是".equals(etValue.getText().toString())) ? "true" : "false");
            } else if (valueType == 5 || valueType == 6) {
                data.setValue(("有".equals(etValue.getText().toString()) || "是".equals(etValue.getText().toString())) ? "1" : "0");
            } else if (valueType == 7) {

            } else if (valueType == 20) {
                data.setValue("户籍人口".equals(etValue.getText().toString()) ? "householdStaff" : ("流动人口".equals(etValue.getText().toString()) ? "floatingPopulation" : ""));

            } else {
                data.setValue(etValue.getText().toString());
            }
        }



        // Conversion happens first, so hidden fields still refresh data but always pass.
        if (getVisibility() != VISIBLE) {
            return true;
        }

        if (!isRequired) return true;

        switch (verifyType) {
            case 1:
                //手机号码
                if (!Utils.isConsistentRegularExpression(data.getValue(), "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}$")) {
                    show(R.string.error_telephone_number);
                    setFocus(true);
                    return false;
                }
                // A valid mobile number leaves the switch and reaches the final return true.
                break;
            case 4:
                // Pass or fail, the ID-card case returns from here; a failure toasts the utility's
                // own error message.
                Result result = IDCardUtil.validateIDNum(data.getValue());
                if (result.isLegal()) {
                    return true;
                }
                show(result.getError());
                setFocus(true);
                return false;
            case 3:
                //邮箱
                if (!Utils.isConsistentRegularExpression(data.getValue(), "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
                    show(R.string.error_email);
                    setFocus(true);
                    return false;
                }
                return true;
            case 2:
                //固定电话号码
                if (!Utils.isConsistentRegularExpression(data.getValue(), "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}|[0]{1}[0-9]{2,3}-[0-9]{7,8}$")) {
                    show(R.string.error_number);
                    setFocus(true);
                    return false;
                }
                return true;
            default:
                // For the default prompts, the title is appended. Hint "请选择" with title "性别"
                // toasts "请选择性别"; a custom hint is shown alone.
                if (Utils.isEmpty(data.getValue())) {
                    if ("请输入".equals(data.getHintText()) || "请选择".equals(data.getHintText())) {
                        show(data.getHintText() + (Utils.isNotEmpty(data.getTitle()) ? data.getTitle() : ""));
                    } else {
                        show(data.getHintText());
                    }
                    // Each failing branch shows a toast and then calls setFocus(true), which only
                    // takes focus for input fields.
                    setFocus(true);
                    return false;
                } else {
                    return true;
                }
        }
        return true;
    }

    /**
     * 绑定参数
     *
     * @param params
     */
    public boolean bindParams(Map<String, String> params) {
        if (isVerify()) {
            // A visible required field with no parameter key fails even when its value is valid.
            if (getVisibility() == VISIBLE && isRequired && Utils.isEmpty(paramsKey)) {
                show("参数名未设置");
                return false;
            }
            switch (valueType) {
                case 0:
                    // Empty values are left out of the map, which only fails the bind when the
                    // field is required and visible.
                    if (Utils.isNotEmpty(paramsKey) && Utils.isNotEmpty(data.getValue()))
                        params.put(paramsKey, data.getValue());
                    else if (isRequired && getVisibility() == VISIBLE) {
                        return false;
                    }
                    break;
                case 1:
                    if (Utils.isNotEmpty(paramsKey) && Utils.isNotEmpty(data.getValueId())) {
                        // A multi-select puts the id list under the key itself; a single choice
                        // uses key plus ".id". For example, key "area" and id "12" give
                        // area.id=12.
                        if (isMulti)
                            params.put(paramsKey, data.getValueId());
                        else
                            params.put(paramsKey + ".id", data.getValueId());
                    } else if (getVisibility() == VISIBLE && isRequired) {
                        return false;
                    }
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    LogUtil.getInstance().e("绑定数据： " + data.toString());
                    params.put(paramsKey, data.getValue());
                    break;
                case 20:
                    params.put(paramsKey, data.getValue());
                    break;
                case 21:
                    // Type 21 sends the id rather than the displayed value.
                    params.put(paramsKey, data.getValueId());
                    break;
            }
            // Value types without a case, such as 2, add nothing but still report success.
            return true;
        }
        return false;
    }

    public void refresh() {
        bindData();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless the field is editable or a non-input multi-select.
        if ((!isEditor && isInput) || (!isEditor && !isMulti)) {
            return;
        }
        if (!isInput) {
            if (listener != null) {
                // The listener gets this view so it can push the chosen data back, for example
                // through setData. Without one, the shared OptionTools instance shows the picker.
                listener.OnEnterListener(dictText, data, isMulti, valueType, this);
            } else {
                OptionTools.getInstance().showSelect(this);
            }
        } else {
            setFocus(true);
        }
    }

    public void show(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }

    public void show(int id) {
        Toast.makeText(mContext, mContext.getString(id), Toast.LENGTH_SHORT).show();
    }

    public void setRequired(boolean required) {
        isRequired = required;
        setTitleText();
    }

    public void setRequired(boolean required, String titleText) {
        isRequired = required;
        setTitleText(titleText);
    }

    /**
     * Only changes the label; data's title is untouched, so the next bindData restores data's
     * title if it is non-empty.
     */
    public void setTitleText(String titleText) {
        if (isRequired && isShowStar) {
            tvTitle.setText(Html.fromHtml("<font color=red>*</font>" + titleText));
        } else {
            tvTitle.setText(titleText);
        }
    }

    public void setData(ItemDataEnter data) {
        // Keeps the caller's object rather than a copy, so later edits by either side are shared.
        this.data = data;
        bindData();
    }

    public ItemDataEnter getData() {
        return data;
    }

    public String getParamsKey() {
        // A missing key is reported as an empty string, never null.
        return paramsKey == null ? "" : paramsKey;
    }

    public String getDictText() {
        return dictText;
    }

    public int getValueType() {
        return valueType;
    }

    public void setListener(OnEnterClickListener listener) {
        // Only the first listener is kept; later calls are ignored.
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public void setOptionUtil(OptionTools optionUtil) {
        this.optionUtil = optionUtil;
    }

    public void setChangeListener(OnEnterChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
