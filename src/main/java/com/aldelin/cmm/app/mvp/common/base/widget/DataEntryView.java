/*
 * Compound row widget with a title, a tap-to-select TextView and a free-text EditText, configured
 * from XML attributes and then inflated from its layout. isInput decides which of the two value
 * widgets is visible and read back. isEditor decides whether hints, the end arrow and text editing
 * are on. Values arrive as a raw text plus an optional smart value, and what is displayed depends
 * on both and on isEditor. An id is stored separately.
 */
package com.aldelin.cmm.app.mvp.common.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

@Deprecated
public class DataEntryView extends LinearLayout {

    private Context mContext;
    private TextView tvDataTitle;
    private TextView tvSeleData;
    private EditText etInputData;
    private String titleText;//显示title
    private String hintText;//显示提示信息
    private boolean isEditor;//是否编辑
    private boolean isInput;//选项选择

    private String valueText;//显示内容
    private String valueId;//显示内容的id
    private int inputType; // 输入类型
    private int maxLines;//最大行数
    private int maxLength;//输入最大长度
    private String valueSmart;//智能联想关键字

    private TextWatcher textWatcher;

    public DataEntryView(Context context) {
        this(context, null);
    }

    public DataEntryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
        // Defaults when an attribute is absent: editable, selection mode, plain text input, one
        // line and 100 characters.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DataEntryView);
        hintText=ta.getString(R.styleable.DataEntryView_hintText);
        titleText=ta.getString(R.styleable.DataEntryView_titleText);
        isEditor=ta.getBoolean(R.styleable.DataEntryView_isEditor,true);
        isInput=ta.getBoolean(R.styleable.DataEntryView_isInput,false);
        inputType=ta.getInt(R.styleable.DataEntryView_inputMothedType,InputType.TYPE_CLASS_TEXT);
        maxLines=ta.getInt(R.styleable.DataEntryView_maxLines,1);
        maxLength=ta.getInt(R.styleable.DataEntryView_maxLength,100);
        ta.recycle();
        // init must run after every attribute is read, because its setData call applies them to
        // the inflated views.
        init();
    }

    private void init(){
        // inflate attaches the layout to this view, so the findViewById calls below look inside
        // it.
        inflate(mContext, R.layout.mvp_widget_data_entry_view,this);
        tvDataTitle=(TextView) findViewById(R.id.tv_data_title);
        tvSeleData=(TextView) findViewById(R.id.tv_sele_data);
        etInputData=(EditText) findViewById(R.id.et_input_data);
        setData();
    }

    /**
     * Watchers are added, not replaced, so after a second call the first watcher stays attached
     * too.
     */
    public void setTextWatcher(TextWatcher textWatcher){
        this.textWatcher=textWatcher;
        etInputData.addTextChangedListener(textWatcher);
    }

    private void setData(){
        tvDataTitle.setText(titleText);
        // In read-only mode both hints are blanked, so empty fields show nothing.
        etInputData.setHint(isEditor?hintText:"");
        tvSeleData.setHint(isEditor?hintText:"");
        etInputData.setInputType(inputType);
        etInputData.setMaxLines(maxLines);
        etInputData.setMaxLines(maxLines);
        // The same length limit applies both to typing and to text set from code, on both widgets.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        etInputData.setFilters(filters);
        tvSeleData.setFilters(filters);
        // When isInput is false, visibility is left as the layout defines it.
        if(isInput){
            etInputData.setVisibility(View.VISIBLE);
            tvSeleData.setVisibility(View.GONE);
        }
        if(!isEditor) {
            tvSeleData.setCompoundDrawables(null,null,null,null);
            etInputData.setEnabled(false);
        }
    }

    /**
     * Without a smart value, this reads back the visible widget: the EditText in input mode, the
     * TextView otherwise. That text may be the comma-to-newline converted form. With a smart
     * value, it returns the raw value last passed in, not what is shown.
     */
    public String getValue(){
        if(TextUtils.isEmpty(valueSmart)){
            if(isInput){
                return etInputData.getText().toString();
            }
            return tvSeleData.getText().toString();
        }
        return valueText;
    }

    public void setValue(String value) {
        valueText=value;
        tvSeleData.setText(value);
        etInputData.setText(value);
    }

    public void setValue(DataEnter dataEnter) {
        if (dataEnter != null) {
            setData(dataEnter.getValue(), dataEnter.getValueSmart());
        }
    }

    /**
     * Stores both values, then redraws; the display rules are in binData.
     */
    public void setData(String value, String valueSmart) {
        this.valueText=value;
        this.valueSmart=valueSmart;
        binData();
    }

    private void binData(){
        // A non-empty smart value is shown only while editing. Otherwise the raw value is shown
        // with commas turned into line breaks, so "A,B" becomes "A\nB", and a null value empties
        // both widgets.
        if(!TextUtils.isEmpty(valueSmart) && isEditor){
            tvSeleData.setText(valueSmart);
            etInputData.setText(valueSmart);
        }else {
            if(valueText!=null){
                String upDataText=valueText.replace(",","\n");
                tvSeleData.setText(upDataText);
                etInputData.setText(upDataText);
                return;
            }
            tvSeleData.setText(valueText);
            etInputData.setText(valueText);
        }
    }

    /**
     * Returns "" rather than null when no id has been set.
     */
    public String getValueId() {
        return valueId==null?"":valueId;
    }

    public void setValueId(String valueId) {
        this.valueId=valueId;
    }

    private PropertyDict propertyDict;

    public PropertyDict getPropertyDict() {
        return propertyDict;
    }

    /**
     * propertyDict must not be null. Its display name becomes the value, and its id, as text,
     * becomes the value id.
     */
    public void setValue(PropertyDict propertyDict) {
        this.propertyDict=propertyDict;
        setValue(propertyDict.getDisplayName());
        setValueId(propertyDict.getId()+"");
    }

    public void setTitleText(String titleText){
        this.titleText=titleText;
        tvDataTitle.setText(titleText);
    }

    public void setTitleText(SpannableString ssTitle){
        this.titleText=ssTitle.toString();
        tvDataTitle.setText(ssTitle);
    }

    /**
     * Returns early when unchanged. Otherwise it redraws, because binData's choice between the
     * smart and raw value depends on isEditor.
     */
    public void setEditor(boolean isEditor){
       if(this.isEditor == isEditor) return;
        this.isEditor=isEditor;
        binData();
        if(this.isEditor){
            tvSeleData.setHint(hintText);
            etInputData.setHint(hintText);
            // The bounds must be set by hand, because setCompoundDrawables, unlike its
            // WithIntrinsicBounds variant, draws a drawable with no bounds at zero size.
            Drawable drawableEnd=getResources().getDrawable(R.mipmap.mvp_ic_arrow_right_gray);
            drawableEnd.setBounds(0,0,drawableEnd.getMinimumWidth(),drawableEnd.getMinimumHeight());
            tvSeleData.setCompoundDrawables(null,null,isEditor?drawableEnd:null,null);
        }else{
            tvSeleData.setHint("");
            etInputData.setHint("");
            tvSeleData.setCompoundDrawables(null,null,null,null);
        }
        etInputData.setEnabled(isEditor);
    }

    /**
     * Returns early when unchanged. Otherwise it shows exactly one of the two value widgets, which
     * also switches what getValue reads.
     */
    public void setInput(boolean isInput){
        if(this.isInput == isInput) return;
        this.isInput=isInput;
        etInputData.setVisibility(isInput? View.VISIBLE:View.GONE);
        tvSeleData.setVisibility(isInput?View.GONE:View.VISIBLE);
    }

    public TextView getTvSeleData(){
        return tvSeleData;
    }

    public EditText getEtInputData() {
        return etInputData;
    }
}
