/*
 * Supplies the unit-specific parts of the shared unit-and-place edit screen. When adding,
 * showPlaceWidget fixes the type to the unit entry of the place-type dictionary, and it keeps only
 * the category chosen in the selector. getClassId resolves a class position among the unit classes
 * of the classification dictionary. startBasicPage opens one of five basic-info editors chosen by
 * typeId.
 */
package com.aldelin.cmm.app.unitplace.unit;

import android.content.Intent;
import android.view.View;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.app.unitplace.basicview.DangerEditActivity;
import com.aldelin.cmm.app.unitplace.basicview.EducationEditActivity;
import com.aldelin.cmm.app.unitplace.basicview.GovernmentEditActivity;
import com.aldelin.cmm.app.unitplace.basicview.TreatmentEditActivity;
import com.aldelin.cmm.app.unitplace.basicview.UnitOtherEditActivity;
import com.aldelin.cmm.app.unitplace.common.BaseUnitPlaceEditActivity;
import com.aldelin.cmm.app.unitplace.common.PlaceTypeSelectDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.List;

public class UnitEditActivity extends BaseUnitPlaceEditActivity {
    @Override
    public void showPlaceWidget() {

        // Only a new record gets type and class set here; an edited record passes its existing
        // values to the dialog.
        if (mAction == Action.Add) {
            mTypeId = String.valueOf(dataDictionaryCache.getDataDictionaryAndLoad("单位场所类型")
                    .getDictDispalyIdByName("单位"));
            mClassId = classId + "";
        }

        new PlaceTypeSelectDialog(this, getString(R.string.place_select),
                mTypeId, mClassId, mCategoryId) {
            @Override
            protected void onAreaSelected(String typeId, String classId,
                                          int typeNumber, String categoryId, View v) {
                // The dialog's typeId and classId are ignored, so type and class stay as set
                // above.
                UnitEditActivity.this.mCategoryId = categoryId;
            }
        }.setCaller(mSelect).show();
    }

    @Override protected long getClassId(int number) {
        List<PropertyDict> propertyDictList = dataDictionaryCache.getDataDictionaryAndLoad("单位场所分类")
                .getData();
        if (propertyDictList == null) {
            return 0;
        }
        List<PropertyDict> showList = new ArrayList<PropertyDict>();
        for (PropertyDict propertyDict : propertyDictList) {
            // Integer division keeps internal ids 100 to 199: 105 / 100 = 1 is kept, while 205 /
            // 100 = 2 and 99 / 100 = 0 are dropped.
            if ((propertyDict.getInternalId() / 100) == 1) {
                showList.add(propertyDict);
            }

        }
        // number indexes the filtered unit classes, not the whole dictionary; past the end, a tip
        // asks for a dictionary update and 0 is returned, the same result as a missing dictionary.
        if (showList.size() <= number) {
            Tip.show("数据字典出错，请更新");
            return 0;
        }else{
            return showList.get(number).getId();
        }

    }

    @Override protected void startBasicPage() {
        Intent intent = new Intent();
        // The extras carry the record, the action and the class id as a string.
        intent.setClass(this, setIntentTarget(typeId));
        intent.putExtra("basicInfo", mCompanyPlace);
        intent.putExtra("action", mAction);
        intent.putExtra("Class",mClassId);
        startActivity(intent);

    }

    /**************************************************************
     * private method
     *************************************************************************************/
    private Class<?> setIntentTarget(int number) {
        // Numbers 0 to 4 select the government, education, treatment, danger and other-unit
        // editors; any other number gives null.
        switch (number) {
            case 0:
                return GovernmentEditActivity.class;
            case 1:
                return EducationEditActivity.class;
            case 2:
                return TreatmentEditActivity.class;
            case 3:
                return DangerEditActivity.class;
            case 4:
                return UnitOtherEditActivity.class;

            default:
                break;
        }
        return null;
    }
}
