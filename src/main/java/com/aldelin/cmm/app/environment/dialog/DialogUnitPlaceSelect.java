/*
 * An abstract dialog for picking three levels of unit place dictionary entries: type, then class
 * filtered by the type id, then category filtered by the class id. In pick mode (isFirst true)
 * each level opens a list through DialogUtil.showDialogDict. Otherwise type and class are
 * prefilled from the constructor, and only the category can be picked. Picking a category checks
 * that all three labels are filled, then passes the three entries to the subclass through callback
 * and closes.
 */
package com.aldelin.cmm.app.environment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.app.environment.util.UnitPlaceUtil;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.lib.util.Tip;

import java.util.List;

/**
 * description:单位场所筛选条件对话框
 */
public abstract class DialogUnitPlaceSelect extends Dialog implements View.OnClickListener {

    private TextView firstTxt, secondTxt, threeTxt;

    /**
     * The current entry for each level. The first two start as the constructor arguments and are
     * replaced when the user picks from a list.
     */
    private PropertyDict propertyDictFirst = new PropertyDict();
    private PropertyDict propertyDictSecond = new PropertyDict();

    private PropertyDict propertyDictThree = new PropertyDict();

    private AppCompatActivity context;

    DataDictionaryCache dataDictionaryCache;
    /**
     * The full dictionaries, loaded in setView. Levels two and three are filtered again on each
     * click.
     */
    List<PropertyDict> firsrDict;
    List<PropertyDict> secondDict;
    List<PropertyDict> threeDict;

    /**
     * Filter key used for the class list. It stays 0 until a type is picked or prefilled.
     */
    private long mTypeInternalId;

    /**
     * Filter key used for the category list. It stays 0 until a class is picked or prefilled.
     */
    private long classInternalId;

    private String mTypeName;
    private String className;

    boolean isFirst;//true为字典选取，false为默认填充

    public DialogUnitPlaceSelect(AppCompatActivity context, boolean isFirst, PropertyDict mType, PropertyDict classType) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.isFirst = isFirst;
        propertyDictFirst = mType;
        propertyDictSecond = classType;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unitplace_select);
        setView();
    }

    private void setView() {
        dataDictionaryCache = new DataDictionaryCache(context);
        firstTxt = (TextView) findViewById(R.id.dialog_unitplace_select_first);
        secondTxt = (TextView) findViewById(R.id.dialog_unitplace_select_second);
        threeTxt = (TextView) findViewById(R.id.dialog_unitplace_select_three);
        firstTxt.setOnClickListener(this);
        secondTxt.setOnClickListener(this);
        threeTxt.setOnClickListener(this);
        // The three dictionaries are read each time the dialog builds its view.
        firsrDict = dataDictionaryCache.getDataDictionaryAndLoad("单位场所类型").getData();
        secondDict = dataDictionaryCache.getDataDictionaryAndLoad("单位场所分类").getData();
        threeDict = dataDictionaryCache.getDataDictionaryAndLoad("单位场所类别").getData();
        // Prefilled mode needs both mType and classType to be non-null, because their ids and
        // names are read here.
        if (!isFirst) {
            mTypeInternalId = propertyDictFirst.getInternalId().intValue();
            classInternalId = propertyDictSecond.getInternalId().intValue();
            mTypeName = propertyDictFirst.getDisplayName();
            className = propertyDictSecond.getDisplayName();
            firstTxt.setText(mTypeName);
            secondTxt.setText(className);
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.dialog_unitplace_select_first) {
            if (isFirst) {
                DialogUtil.showDialogDict(context, firsrDict, new OnMyItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        propertyDictFirst = firsrDict.get(index);
                        mTypeInternalId = propertyDictFirst.getInternalId().intValue();
                        firstTxt.setText(propertyDictFirst.getDisplayName());
                        // Picking a new type clears both lower labels, since the class and
                        // category shown earlier were filtered by the old type.
                        secondTxt.setText("");
                        threeTxt.setText("");
                    }
                });
            }
        } else if (viewId == R.id.dialog_unitplace_select_second) {
            if (isFirst) {
                //筛选出符合单位场所类型的单位场所分类
                final List<PropertyDict> classList = UnitPlaceUtil.formatDict(mTypeInternalId, secondDict);
                // showDialogDict opens nothing for an empty list. For example, before any type is
                // picked the filter key is 0.
                DialogUtil.showDialogDict(context, classList, new OnMyItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        propertyDictSecond = classList.get(index);
                        classInternalId = propertyDictSecond.getInternalId().intValue();
                        secondTxt.setText(propertyDictSecond.getDisplayName());
                        // Clears the category label, because the category list depends on the
                        // chosen class.
                        threeTxt.setText("");
                    }
                });
            }
        } else if (viewId == R.id.dialog_unitplace_select_three) {
            //筛选出符合单位场所分类的类别
            final List<PropertyDict> categoryList = UnitPlaceUtil.formatDict(classInternalId, threeDict);
            // Runs in both modes. In prefilled mode, classInternalId comes from classType as set
            // in setView.
            DialogUtil.showDialogDict(context, categoryList, new OnMyItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    propertyDictThree = categoryList.get(index);
                    // The label is set before the checks. A failed check shows a tip and keeps the
                    // dialog open, with the category already chosen.
                    threeTxt.setText(propertyDictThree.getDisplayName());
                    if (TextUtils.isEmpty(firstTxt.getText().toString().trim())) {
                        Tip.show("请选择单位场所类型");
                        return;
                    }
                    if (TextUtils.isEmpty(secondTxt.getText().toString().trim())) {
                        Tip.show("请选择单位场所分类");
                        return;
                    }
                    if (TextUtils.isEmpty(threeTxt.getText().toString().trim())) {
                        Tip.show("请选择单位场所类别");
                        return;
                    }
                    // The dialog closes only after the subclass has received all three entries.
                    callback(propertyDictFirst, propertyDictSecond, propertyDictThree);
                    dismiss();
                }
            });
        }
    }

    /**
     * Implemented by callers to receive the chosen type, class and category entries, in that
     * order.
     */
    public abstract void callback(PropertyDict firstCondition, PropertyDict secondCondition, PropertyDict threeCondition);
}
